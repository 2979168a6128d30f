package bbin.mobile.data.api.home

/**
 * A null or empty list means there is no countdown to show.
 */
data class VipCountdownResponse(
    val list: List<Item>?
) {
    data class Item(
        val title: String?,
        val content: String?
    )
}
