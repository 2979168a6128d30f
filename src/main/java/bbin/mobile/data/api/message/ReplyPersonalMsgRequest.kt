package bbin.mobile.data.api.message

/**
 * The member's answer: to a message (id the message's; it opens a personal ask) or in the ask
 * thread of id, with the addresses of the uploaded images.
 */
data class ReplyPersonalMsgRequest(
    val id: String,
    val content: String,
    val images: List<String> = listOf()
)
