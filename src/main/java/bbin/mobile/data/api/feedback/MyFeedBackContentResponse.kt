package bbin.mobile.data.api.feedback

/**
 * A feedback or personal-ask thread: its entries oldest first (identity "M" the member, "A" the
 * platform's answer) and close "Y" once the thread is closed.
 */
data class MyFeedBackContentResponse(
    val conversation: List<Conversation>,
    val close: String
) {
    data class Conversation(val identity: String, val content: String, val time: String, val images: List<String> = listOf())
}
