package stubs.platform

import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.italking.OnlineServiceResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the platform stand-in: the domain's hall config (GetConfig), its custom footer, middle
 * and side menus (CustomMenu) and its online service address, as the main tab loads them. The
 * menus are the platform's state, which a test may change.
 */
class MenuRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The footer tabs, in order; a custom one ("Y") carries its own icon and link. */
    val footerMenu: MutableList<CustomMenuResponse.FooterMenu> = CopyOnWriteArrayList(listOf(
        footer("home", "Home"), footer("promotion", "Promos"), footer("offer", "Offers"),
        footer("service", "Service"), footer("mcenter", "Member")
    ))

    val middleMenu: MutableList<CustomMenuResponse.MiddleMenu> = CopyOnWriteArrayList(listOf(
        CustomMenuResponse.MiddleMenu("N", "promotion", "", "Promos")
    ))

    /** The left drawer's items; the app adds push settings and clear cache after them. */
    val sideMenu: MutableList<CustomMenuResponse.SideMenu> = CopyOnWriteArrayList(listOf(
        CustomMenuResponse.SideMenu("N", "money_switch", "", "Transfer")
    ))

    /** "Y" lets the member choose the hand the app is laid out for. */
    @Volatile var canSwitchHand = "Y"

    /** The online customer service page; by default a page of the platform's site. */
    @Volatile var serviceUrl: String? = null

    /** The casino lobby order of the hall config. */
    val casinoOrder: MutableList<String> = CopyOnWriteArrayList(platform.games.map { it.gameKind })

    /** The casino kinds the hall config groups under "5" (in the place of "5"): those Home promotes. */
    val promotedKinds: MutableList<String> = CopyOnWriteArrayList()

    /** The hall config's other categories (VIDEO, LOTTERY, SPORT, CHESS), each with its game kinds in order. */
    val categoryOrder: MutableMap<String, List<String>> = java.util.Collections.synchronizedMap(LinkedHashMap())

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/AIO6/UserManage/CustomMenu" -> platform.json(CustomMenuResponse(
            footerMenu.toMutableList(), middleMenu.toList(), sideMenu.toList(),
            CustomMenuResponse.WidthModeEnum.FULL.mode, "N", canSwitchHand))
        "${PlatformStandIn.API}/AIO6/AIOApp/GetConfig" -> platform.json(config(request.requestUrl?.queryParameter("domainCode").orEmpty()))
        "${PlatformStandIn.API}/AIO6/UserManage/OnlineService" -> {
            val domainCode = platform.gson.fromJson(request.body.readUtf8(), NewsRequest::class.java).domainCode
            platform.json(OnlineServiceResponse(OnlineServiceResponse.Service(serviceUrl ?: "${platform.domain}/service/$domainCode")))
        }
        else -> null
    }

    /**
     * The hall config in the platform's shape: "order" is a list of one-category objects and the
     * template holds the same menus under their snake-case names.
     */
    private fun config(domainCode: String): JsonObject = JsonObject().apply {
        add("hall", platform.gson.toJsonTree(ConfigData.Hall(domainCode, ConfigData.Img("", "", null), null)))
        add("labelInfo", JsonArray())
        add("order", JsonArray().apply {
            add(JsonObject().apply { add("CASINO", platform.gson.toJsonTree(casinoOrder.map {
                if (it == "5" && promotedKinds.isNotEmpty()) mapOf("5" to promotedKinds.toList()) else it
            })) })
            categoryOrder.toList().forEach { (category, kinds) -> add(JsonObject().apply { add(category, platform.gson.toJsonTree(kinds)) }) }
        })
        addProperty("returnOldVersion", false)
        addProperty("server", platform.domain)
        add("template_setting", JsonObject().apply {
            add("footer_menu", platform.gson.toJsonTree(footerMenu.map {
                ConfigData.FooterMenu(it.iconPressUrl, it.iconType, it.iconUrl, it.isCustom, it.item, it.link, it.title)
            }))
            add("middle_menu", platform.gson.toJsonTree(middleMenu.map { ConfigData.MiddleMenu(it.isCustom, it.item, it.link, it.title) }))
            add("side_menu", platform.gson.toJsonTree(sideMenu.map { ConfigData.SideMenu(it.isCustom, it.item, it.link, it.title) }))
        })
    }

    private fun footer(item: String, title: String) = CustomMenuResponse.FooterMenu("", "default", "", "N", item, "", title)
}
