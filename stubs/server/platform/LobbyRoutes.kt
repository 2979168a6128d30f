/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the lobby paths. The game kinds' maintenance
 * with its whitelist, the free-transfer wallet's moves into a game, the stand-alone game domains, the
 * game links and one-time sessions, the game pages those links open and the activities' pages (served here), as the
 * platform's state, which a test may change.
 */
package stubs.platform

import bbin.mobile.data.api.deposit.TranserWalletRequest
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.ESSportResponse
import bbin.mobile.data.api.lobby.NewBBResponese
import bbin.mobile.data.api.lobby.SpSportResponse
import bbin.mobile.data.api.lobby.VRLotteryResponse
import bbin.mobile.data.api.lobby.AllActivityRequest
import bbin.mobile.data.api.lobby.CasinoCarouselResponse
import bbin.mobile.data.api.lobby.CasinoCategoryResponse
import bbin.mobile.data.api.lobby.CasinoOrderRequest
import bbin.mobile.data.api.lobby.CasinoMenuRecommendResponse
import bbin.mobile.data.api.lobby.CasinoOrderResponse
import bbin.mobile.data.api.lobby.PreActivityRemindRequest
import bbin.mobile.data.api.lobby.PreActivityRemindResponse
import bbin.mobile.data.api.lobby.RecommendRequest
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.data.api.deposit.TranserWalletResponse
import bbin.mobile.data.api.lobby.GameBusinessSidRequest
import bbin.mobile.data.api.lobby.GameBusinessSidResponse
import bbin.mobile.data.api.lobby.GameLinkRequest
import bbin.mobile.data.api.lobby.MaintainRequest
import bbin.mobile.data.api.lobby.MaintainResponse
import bbin.mobile.data.source.local.independent.IndependentEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The platform stand-in's lobby paths: the game kinds, categories, games and activities of its catalogue, and the game links.
 */
class LobbyRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The games of the slots kind ("5"); the product lists (HomePagesRoutes) serve them. */
    val slots: MutableList<ProductListEntity> = CopyOnWriteArrayList(listOf(
        ProductListEntity(gameKind = "5", gameType = "5001", appName = "Lucky Slots", gameHall = "BB", gameStatus = "1"),
        ProductListEntity(gameKind = "5", gameType = "5002", appName = "Gold Rush", gameHall = "BB", gameStatus = "1"),
        ProductListEntity(gameKind = "5", gameType = "5003", appName = "Dragon Reels", gameHall = "BB", gameStatus = "1")
    )).also { platform.homePages.products["5"] = it }

    /** The lobby menu of each game kind (GetCasinoMenu): its tabs with the game types they list, in groups. */
    val menus: MutableMap<String, MutableList<CasinoOrderResponse.CasinoOrderEntity>> = ConcurrentHashMap(mapOf(
        "5" to CopyOnWriteArrayList(listOf(
            CasinoOrderResponse.CasinoOrderEntity(id = "84", categoryName = "All", games = listOf(listOf("5001", "5002", "5003"))),
            CasinoOrderResponse.CasinoOrderEntity(id = "1", categoryName = "New", games = listOf(listOf("5003"))),
            CasinoOrderResponse.CasinoOrderEntity(id = "81", categoryName = "Classic", games = listOf(listOf("5001"), listOf("5002")))
        )),
        "fishing" to CopyOnWriteArrayList(listOf(
            CasinoOrderResponse.CasinoOrderEntity(id = "84", categoryName = "All", games = listOf(listOf("38001", "38002")))
        ))
    ))

    /** The casino categories of the home's bottom drawer (GetCasinoCategory), each a tab of its games; none at first. */
    val casinoCategories: MutableList<CasinoCategoryResponse.Category> = CopyOnWriteArrayList()

    /** The activities of the lobby kinds (GetAllActivity); time "0"-"2" is shown, other times are over. */
    val activities: MutableList<ActivityListResponse.ActivityEntity> = CopyOnWriteArrayList()

    /** The carousel's recommended games (GetCasinoCarousel). */
    val carousel: MutableList<RecommendEntity> = CopyOnWriteArrayList(listOf(
        RecommendEntity(appName = "Gold Rush", gameKind = "5", gameType = "5002")
    ))

    /** The recommended games of each game kind (GetCasinoMenuRecommend). */
    val recommended: MutableMap<String, List<RecommendEntity>> = ConcurrentHashMap(mapOf(
        "5" to listOf(RecommendEntity(appName = "Lucky Slots", gameKind = "5", gameType = "5001"),
            RecommendEntity(appName = "Dragon Reels", gameKind = "5", gameType = "5003"))
    ))

    /** The announced activities (CasinoPreActivity); remind is whether the member asked for a reminder. */
    val preActivities: MutableList<PreActivityEntity> = CopyOnWriteArrayList()

    /** The reminders asked for: account to the announced activities' ids. */
    val reminders: MutableMap<String, MutableSet<Int>> = ConcurrentHashMap()

    /** A maintenance of a game kind: its notice and times (Beijing time, yyyy-MM-dd'T'HH:mm:ss). */
    data class Maintenance(val msg: String, val beginAt: String, val endAt: String)

    /** The game kinds under maintenance (by their numeric code). */
    val maintenance: MutableMap<Int, Maintenance> = ConcurrentHashMap()

    /** The accounts that may play a kind under maintenance. */
    val whitelist: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The free-transfer wallet's moves: account and the game kind its balance went to, oldest first. */
    val transfers: MutableList<Pair<String, Int>> = CopyOnWriteArrayList()

    /** The one-time sessions issued and not yet used: the code to the sid it was issued for. */
    private val oneTimeSessions = ConcurrentHashMap<String, String>()

    /** The game business sids issued (SDK games and the live hall): the sid to the member's account. */
    val businessSids: MutableMap<String, String> = ConcurrentHashMap()

    override fun answer(path: String, request: RecordedRequest): MockResponse? {
        val api = PlatformStandIn.API
        // An activity's page on the web site (its link): its name and its games.
        activities.firstOrNull { it.link == path }?.let { activity ->
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html>\n<html><body><h1>${activity.name}</h1>" +
                activity.gameList.orEmpty().joinToString("", "<ul>", "</ul>") { "<li>${it.name}</li>" } + "</body></html>\n")
        }
        return when (path) {
            "$api/AIO6/GameManage/GetCasinoMenu" -> platform.sessionUser(request)?.let {
                val kind = platform.gson.fromJson(request.body.readUtf8(), CasinoOrderRequest::class.java).gameKind
                platform.json(menus[kind].orEmpty().map { it.copy() })
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/GetCasinoCategory" -> platform.sessionUser(request)?.let {
                platform.json(casinoCategories)
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/GetAllActivity" -> platform.sessionUser(request)?.let {
                val kinds = platform.gson.fromJson(request.body.readUtf8(), AllActivityRequest::class.java).gameKind
                platform.json(activities.filter { it.gameKind in kinds })
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/GetCasinoMenuRecommend" -> platform.sessionUser(request)?.let {
                val kinds = platform.gson.fromJson(request.body.readUtf8(), RecommendRequest::class.java).gameKind
                platform.json(CasinoMenuRecommendResponse().apply { kinds.forEach { k -> recommended[k]?.let { put(k, it) } } })
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/CasinoPreActivity" -> platform.sessionUser(request)?.let { user ->
                val asked = reminders[user.account].orEmpty()
                platform.json(preActivities.map { it.copy(remind = it.id in asked) })
            } ?: platform.sessionExpired()
            // A reminder of an activity the platform announces; any other id is refused.
            "$api/AIO6/GameManage/CasinoPreActivityRemind" -> platform.sessionUser(request)?.let { user ->
                val id = platform.gson.fromJson(request.body.readUtf8(), PreActivityRemindRequest::class.java).activityId
                if (preActivities.none { it.id == id }) platform.apiError(400, "01", "", "No such activity.")
                else {
                    reminders.getOrPut(user.account) { ConcurrentHashMap.newKeySet() }.add(id)
                    platform.json(PreActivityRemindResponse("ok"))
                }
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/GetCasinoCarousel" -> platform.sessionUser(request)?.let {
                platform.json(CasinoCarouselResponse().apply { addAll(carousel) })
            } ?: platform.sessionExpired()
            "$api/GameManage/GetMaintainInfo" -> platform.sessionUser(request)?.let { user ->
                val code = platform.gson.fromJson(request.body.readUtf8(), MaintainRequest::class.java).code
                val m = maintenance[code]
                platform.json(MaintainResponse(user.account in whitelist, m != null, m?.msg.orEmpty(), m?.beginAt.orEmpty(), m?.endAt.orEmpty()))
            } ?: platform.sessionExpired()
            "$api/AIO6/UserManage/FreeTranserWallet" -> platform.sessionUser(request)?.let { user ->
                val kind = platform.gson.fromJson(request.body.readUtf8(), TranserWalletRequest::class.java).gameKind
                transfers.add(user.account to kind)
                platform.json(TranserWalletResponse(kind, user.balance))
            } ?: platform.sessionExpired()
            // Each stand-alone game kind is played on the platform's own host.
            "$api/AIO6/GameManage/GetIndependent" -> platform.sessionUser(request)?.let {
                platform.json(IndependentEntity(platform.domain.removePrefix("https://")))
            } ?: platform.sessionExpired()
            "$api/AIO6/GameManage/Link" -> platform.sessionUser(request)?.let {
                val link = platform.gson.fromJson(request.body.readUtf8(), GameLinkRequest::class.java)
                platform.json(gameLink(link))
            } ?: platform.sessionExpired()
            "$api/UserManage/CreateOneTimeSession" -> platform.sessionUser(request)?.let {
                val code = UUID.randomUUID().toString().replace("-", "")
                oneTimeSessions[code] = request.getHeader("sid").orEmpty()
                platform.json(code)
            } ?: platform.sessionExpired()
            "$api/GameManage/GetGameBusinessSid" -> platform.sessionUser(request)?.let { user ->
                val asked = platform.gson.fromJson(request.body.readUtf8(), GameBusinessSidRequest::class.java)
                val sid = UUID.randomUUID().toString()
                businessSids[sid] = user.account
                platform.json(GameBusinessSidResponse(sid, sid.take(8), "${platform.domain}/game/${asked.gameKind}?bsid=$sid"))
            } ?: platform.sessionExpired()
            // The games played outside the app (VR lottery 45, SunPlus sports 4, NewBB 31, ES sports 31_1):
            // their page here with a one-time session of the member, as the browser has no cookies.
            "$api/UserManage/GetLoginUrl" -> platform.sessionUser(request)?.let { platform.json(VRLotteryResponse(outsideLink("45", request))) } ?: platform.sessionExpired()
            "$api/UserManage/SunPlusURL" -> platform.sessionUser(request)?.let { platform.json(SpSportResponse(outsideLink("4", request))) } ?: platform.sessionExpired()
            "$api/AIOApp/NewBBLink" -> platform.sessionUser(request)?.let { hostLink("31", request).let { (hosts, url) -> platform.json(NewBBResponese(NewBBResponese.Link(hosts, url))) } } ?: platform.sessionExpired()
            "$api/UserManage/ESportsURL" -> platform.sessionUser(request)?.let { hostLink("31_1", request).let { (hosts, url) -> platform.json(ESSportResponse(hosts, url)) } } ?: platform.sessionExpired()
            else -> if (path.startsWith("/game/")) gamePage(path.removePrefix("/game/"), request) else null
        }
    }

    /** The page of a kind played outside, opened with a one-time session of the asking member's session. */
    private fun outsideLink(kind: String, request: RecordedRequest): String {
        val code = UUID.randomUUID().toString().replace("-", "")
        oneTimeSessions[code] = request.getHeader("sid").orEmpty()
        return "${platform.domain}/game/$kind?ots=$code"
    }

    /** An outside link split as the app joins it again: the host list and the path. */
    private fun hostLink(kind: String, request: RecordedRequest) = outsideLink(kind, request).removePrefix("https://").split("/", limit = 2)
        .let { (host, rest) -> mutableListOf(host) to ESSportResponse.Url(ESSportResponse.Default(kind, "/$rest")) }

    /**
     * The link of a game: its page here, for the kind and type asked. The live kind's link ends ready
     * for the one-time session the app appends (ots=).
     */
    private fun gameLink(link: GameLinkRequest): String {
        val page = "${platform.domain}/game/${link.gamekind}?lang=${link.lang}"
        return when (link.gamekind) {
            "3" -> "$page&type=live&ots="
            else -> page + (link.gametype?.let { "&gametype=$it" } ?: "")
        }
    }

    /**
     * A game's page: it shows the kind, the game type and table (game code) asked for, and the player.
     * The player is the member of the one-time session (used once), of the business sid, or of the
     * session cookies; with none the page tells
     * the app (MyHandler) that the session is no longer valid.
     */
    private fun gamePage(kind: String, request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val cookies = request.getHeader("Cookie").orEmpty().split(';')
            .map { it.trim().split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val ots = url?.queryParameter("ots") ?: url?.queryParameter("bbots")
        val player = when {
            ots != null -> oneTimeSessions.remove(ots)?.let { platform.userOfSession(it)?.account }
            url?.queryParameter("bsid") != null -> businessSids[url.queryParameter("bsid")]
            else -> platform.userOfSession(cookies["sid"].orEmpty())?.takeIf { it.id.toString() == cookies["userid"] }?.account
        }
        val type = listOfNotNull(url?.queryParameter("gametype"), url?.queryParameter("gamecode")).joinToString("") { " $it" }
        val body = if (player != null) "<h1>Game $kind$type</h1><p>$player</p>"
        else "<p>Please log in.</p><script>MyHandler.JsToAppMessage('{\"event\":\"SESSION_INVALIDATE\"}')</script>"
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<!DOCTYPE html>\n<html><body>$body</body></html>\n")
    }
}
