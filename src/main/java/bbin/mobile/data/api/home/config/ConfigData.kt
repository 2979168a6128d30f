/*
 * Gson model of a home configuration payload: hall branding, dated labels, per-category game
 * ordering, and the footer, middle and side menus. Gson fills each nested class from the matching
 * nested JSON object, using the @SerializedName keys. Fields are set by reflection, so Kotlin
 * non-null types are not checked, and a key missing from the JSON leaves that field null.
 */
package bbin.mobile.data.api.home.config

import com.google.gson.annotations.SerializedName

data class ConfigData(
    @SerializedName("hall") val hall: Hall,
    @SerializedName("labelInfo") val labelInfo: List<LabelInfo>,
    @SerializedName("order") val order: Order,
    @SerializedName("returnOldVersion") val returnOldVersion: Boolean,
    @SerializedName("server") var server: String,
    @SerializedName("template_setting") val templateSetting: TemplateSetting,
    @SerializedName("orderList") val orderList: List<String>
) {
    data class Hall(
        @SerializedName("domainCode") val domainCode: String,
        @SerializedName("img") val img: Img,
        @SerializedName("layout") val layout: String?
    )

    data class Img(
        @com.google.gson.annotations.SerializedName("ic_launcher") val icLauncher: String,
        @com.google.gson.annotations.SerializedName("loading_logo") val loadingLogo: String,
        @com.google.gson.annotations.SerializedName("nav_logo") val navLogo: String?
    )

    data class LabelInfo(
        @SerializedName("blockHall") val blockHall: List<String>,
        @SerializedName("currency") val currency: List<Any>,
        @SerializedName("endDate") val endDate: String,
        @SerializedName("gameKind") val gameKind: String,
        @SerializedName("startDate") val startDate: String,
        @SerializedName("title") val title: String,
        @SerializedName("type") val type: String
    )

    /**
     * CASINO and VIDEO hold objects, while the other keys hold plain string arrays. A payload with
     * the other shape makes Gson throw while parsing.
     */
    data class Order(
        @SerializedName("CASINO") val CASINO: CasinoOrder,
        @SerializedName("CHESS") val CHESS: List<String>,
        @SerializedName("LOTTERY") val LOTTERY: List<String>,
        @SerializedName("VIDEO") val VIDEO: VideoOrder,
        @SerializedName("SPORT") val SPORT: List<String>
    )
    data class VideoOrder(
        val promoteItems: List<String>,
        val order: List<String>
    )
    data class CasinoOrder(
        val promoteItems: List<String>,
        val order: List<String>
    )

    data class TemplateSetting(
        @SerializedName("footer_menu") val footerMenu: MutableList<FooterMenu>,
        @SerializedName("middle_menu") val middleMenu: List<MiddleMenu>,
        @SerializedName("side_menu") val sideMenu: List<SideMenu>
    )

    data class FooterMenu(
        @SerializedName("icon_press_url") var iconPressUrl: String,
        @SerializedName("icon_type") var iconType: String,
        @SerializedName("icon_url") var iconUrl: String,
        @SerializedName("is_custom") var isCustom: String,
        @SerializedName("item") var item: String,
        @SerializedName("link") var link: String,
        @SerializedName("title") var title: String
    )

    data class MiddleMenu(
        @SerializedName("is_custom") val isCustom: String,
        @SerializedName("item") val item: String,
        @SerializedName("link") val link: String,
        @SerializedName("title") val title: String
    )

    data class SideMenu(
        @SerializedName("is_custom") val isCustom: String,
        @SerializedName("item") val item: String,
        @SerializedName("link") val link: String,
        @SerializedName("title") val title: String
    )
}
