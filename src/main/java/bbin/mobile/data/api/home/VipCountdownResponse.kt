package bbin.mobile.data.api.home

/**
 * A null or empty list means there is no countdown to show. countdown is the seconds left of the
 * member's VIP period, which the dialog counts down.
 */
data class VipCountdownResponse(
    val list: List<Item>?,
    val countdown: Long? = null
) {
    data class Item(
        val title: String?,
        val content: String?
    )
}
