package bbin.mobile.data.api.home.config

/**
 * The custom footer, middle and side menus of a domain. footerMenu is mutable because a missing
 * Home tab is put in before the menus are stored.
 */
data class CustomMenuResponse(
    val footerMenu: MutableList<FooterMenu>,
    val middleMenu: List<MiddleMenu>,
    val sideMenu: List<SideMenu>,
    val widthMode: String,
    val bgColor: String,
    val canSwitchHand: String = "N"
) {
    /**
     * Built positionally: keep the order.
     */
    data class FooterMenu(
        var iconPressUrl: String,
        var iconType: String,
        var iconUrl: String,
        var isCustom: String,
        var item: String,
        var link: String,
        var title: String
    )

    data class MiddleMenu(
        val isCustom: String,
        val item: String,
        val link: String,
        val title: String
    )

    data class SideMenu(
        val isCustom: String,
        val item: String,
        val link: String,
        val title: String
    )

    enum class WidthModeEnum(val mode: String) {
        FULL("full"),
        SIMPLE("simple")
    }
}
