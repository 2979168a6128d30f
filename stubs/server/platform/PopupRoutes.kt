/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the pop notice, the award ads and the VIP
 * countdown the main tab shows, with the state a test sets.
 */
package stubs.platform

import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/** The platform stand-in's paths of the pop notice, award ads (and their pictures) and VIP countdown; recently played games are kept on the device. */
class PopupRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The pop notice the platform publishes (PopNotice); closed ("N") until a test opens one. */
    @Volatile var notice = NoticeResponse("N", "", "", null, null, null, null)

    /** The award ads each member has, by account (AwardAdv); none for a member not listed. */
    val awards: MutableMap<String, List<AwardAdvResponse.AwardAdvEntity>> = ConcurrentHashMap()

    /** A member's VIP period: its end (epoch ms) and the offers listed with its countdown. */
    class VipPeriod(val endsAt: Long, val items: List<VipCountdownResponse.Item>)

    /** The VIP period each member is in, by account (VipCountdown); no countdown for a member not listed. */
    val vipPeriods: MutableMap<String, VipPeriod> = ConcurrentHashMap()

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/AIO6/UserManage/PopNotice" ->
            platform.sessionUser(request)?.let { platform.json(notice) } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/UserManage/AwardAdv" ->
            platform.sessionUser(request)?.let { platform.json(awards[it.account].orEmpty()) } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/UserManage/VipCountdown" -> platform.sessionUser(request)?.let { user ->
            // The seconds left of the member's period as of now; an ended period lists nothing.
            val period = vipPeriods[user.account]
            val left = ((period?.endsAt ?: 0L) - System.currentTimeMillis()).coerceAtLeast(0L) / 1000
            platform.json(VipCountdownResponse(if (left > 0) period?.items else null, left))
        } ?: platform.sessionExpired()
        else -> if (path.startsWith(AWARD_IMAGES)) awardImage() else null
    }

    /** The picture of an award ad (the url its entry names under /award/): a plain gold square. */
    private fun awardImage(): MockResponse {
        val image = BufferedImage(70, 70, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(0xE0B040); fillRect(0, 0, 70, 70); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    companion object {
        /** The path the award ads' pictures are under, e.g. https://platform.test:40123/award/1.png. */
        const val AWARD_IMAGES = "/award/"
    }
}
