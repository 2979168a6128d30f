package bbin.mobile.data.api.feedback

/** A new feedback: its topic, subtitle and text, and the addresses of the uploaded images. */
data class SendFeedBackRequest(
    val topic: String,
    val subTitle: String,
    val content: String,
    val images: List<String> = listOf()
)
