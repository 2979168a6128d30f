package bbin.mobile.data.api.home

/**
 * The pop notice. open says whether to show it; recurrence_m "repeat" shows it again after it was
 * seen. Built positionally: keep the order.
 */
data class NoticeResponse(
    val open: String,
    val recurrence_m: String,
    val title: String,
    val begin_time: String?,
    val end_time: String?,
    val update_time: String?,
    val content: List<NoticeContent>?
) {
    data class NoticeContent(
        val title: String,
        val content: String?
    )
}
