/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the hall data Home shows besides its menus
 * and banners - the marquee, the game labels, the easy link, the default data of each game kind with
 * its lobby pictures - as the platform's state, which a test may change.
 */
package stubs.platform

import bbin.mobile.data.api.home.ActivityResponse
import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.home.NewsResponse
import bbin.mobile.data.api.login.dafaultData.DefaultDataResponse
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/** The platform stand-in's paths of the marquee, labels, easy link, default data and lobby pictures. */
class HomeRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The marquee messages (GetMarquee), in order. */
    val marquee: MutableList<String> = CopyOnWriteArrayList(listOf("Welcome to the platform.", "New slots every week."))

    /** The labels the games of a kind carry (GetLabelInfo). */
    val labels: MutableList<ActivityResponse.Label> = CopyOnWriteArrayList(listOf(
        ActivityResponse.Label("5", "Hot", "hot", listOf("RMB"), "2026-01-01 00:00:00", "2030-12-31 23:59:59", emptyList())
    ))

    /** The easy-entrance link of the domain (EntraceEasyLink); by default a page of the platform's site. */
    @Volatile var easyLink: String? = null

    /** The default data of each game kind the platform offers (DefaultData). */
    val defaultData: MutableList<DefaultDataEntity> = CopyOnWriteArrayList(platform.games.map {
        // The live dealer kind (75) opens its own hall screen (open method "3").
        DefaultDataEntity(it.gameKind, it.nameTw, it.nameCn, it.nameEn, it.nameAbb, if (it.gameKind == "75") "3" else "1", "")
    } + listOf(
        // The kinds the lobbies list games of but that the platform does not run as a hall of their own:
        // those of the product lists (HomePagesRoutes) and of the blockchain area (BlockChainRoutes) too;
        // and the halls the moved-game notices open (82, 95, 106), whose names title their game pages.
        DefaultDataEntity("38", "街機", "街机", "Arcade", "AR", "1", ""),
        DefaultDataEntity("76", "桌上遊戲", "桌上游戏", "Table games", "TG", "1", ""),
        DefaultDataEntity("fishing", "捕魚", "捕鱼", "Fishing", "FH", "1", ""),
        DefaultDataEntity("12", "彩票", "彩票", "Lottery", "LT", "1", ""),
        DefaultDataEntity("66", "棋牌", "棋牌", "Card games", "CG", "1", ""),
        DefaultDataEntity("82", "MG電子", "MG电子", "MG", "MG", "1", ""),
        DefaultDataEntity("95", "BNG電子", "BNG电子", "BNG", "BN", "1", ""),
        DefaultDataEntity("106", "SUPER體育", "SUPER体育", "Super Sports", "SS", "1", "")
    ))

    /** The lobby pictures of the game kinds; img_URL is a path under the platform's domain. */
    val lobbyImages: MutableList<DefaultDataImgEntity> = CopyOnWriteArrayList(platform.games.map {
        DefaultDataImgEntity("${it.gameKind}_0", it.gameKind, 0, "$LOBBY_IMAGES${it.gameKind}_0.png")
    })

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/GameManage/GetMarquee" -> {
            platform.gson.fromJson(request.body.readUtf8(), NewsRequest::class.java)
            platform.json(NewsResponse(marquee.map { NewsResponse.MessageData(it) }))
        }
        "${PlatformStandIn.API}/AIO6/GameManage/GetLabelInfo" -> platform.json(labels.toList())
        "${PlatformStandIn.API}/AIOApp/EntraceEasyLink" -> {
            val domainCode = platform.gson.fromJson(request.body.readUtf8(), NewsRequest::class.java).domainCode
            platform.json(easyLink ?: "${platform.domain}/easy/$domainCode")
        }
        "${PlatformStandIn.API}/AIO6/GameManage/DefaultData" -> platform.json(DefaultDataResponse(defaultData.toList(),
            lobbyImages.map { it.copy(img_URL = platform.domain + it.img_URL) }))
        else -> if (path.startsWith(LOBBY_IMAGES) || path.startsWith(BANNER_IMAGES)) picture(path) else null
    }

    /** A lobby or banner picture: a plain square whose colour follows its name. */
    private fun picture(path: String): MockResponse {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(path.hashCode() and 0xFFFFFF); fillRect(0, 0, 64, 64); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    companion object {
        /** The path the lobby pictures are under, e.g. https://platform.test:40123/lobby/5_0.png. */
        const val LOBBY_IMAGES = "/lobby/"
        /** The path the banner pictures are under, e.g. https://platform.test:40123/banner/1.png. */
        const val BANNER_IMAGES = "/banner/"
    }
}
