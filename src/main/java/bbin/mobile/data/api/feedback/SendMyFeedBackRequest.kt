package bbin.mobile.data.api.feedback

/** The member's reply in the feedback thread of id, with the addresses of the uploaded images. */
data class SendMyFeedBackRequest(
    val id: String,
    val context: String,
    val bigImage: List<String> = listOf()
)
