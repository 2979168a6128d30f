package stubs.platform

import bbin.mobile.data.api.member.maintain.DepositMaintainRequest
import bbin.mobile.data.api.member.maintain.DepositMaintainResponse
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.data.api.member.maintain.GetMaintainByListRequest
import bbin.mobile.data.api.member.maintain.GetMaintainByListResponse
import bbin.mobile.data.api.member.user.MemberUrlResponse
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform stand-in's paths of member-centre web pages and maintenance: the list of member
 * pages (web key to path), the pages themselves on the web site (they show the member of the session
 * cookies they are opened with), and the maintenance the platform reports, which a test may set.
 */
class WebPageRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The member-centre pages the platform lists: web key to path on its web site. */
    val memberUrls: MutableMap<String, String> = ConcurrentHashMap(mapOf(
        "Deposit" to "/infe/mcenter/#/webview/deposit",
        "Withdraw" to "/m/withdraw?bankWay=bank&loading=Y",
        "Rakeback" to "/infe/mcenter/#/webView/myRakeback",
        "Offer" to "/infe/mcenter/#/webView/offer",
        "promotion" to "/m/promotion",
        "betRecord" to "/infe/mcenter/#/webview/betRecord",
        "cashRecord" to "/infe/mcenter/#/webview/cashRecord",
        "PayFast" to "/infe/mcenter/paybitcoin/#/m/deposit/payfast",
        "BankFirst" to "/infe/mcenter/#/webview/bankFirst",
        "BankData" to "/infe/mcenter/#/webview/bankData",
        "Interest" to "/infe/mcenter/#/webview/interest",
        "Loan" to "/infe/mcenter/#/webview/loan"
    ))

    /** The emergency maintenance on now: content id (4 wallet, 5 payfast) to its notice. */
    val emergencyMaintenance: MutableMap<Int, String> = ConcurrentHashMap()

    /** The deposit methods (e.g. "payfast") and platforms under maintenance, with their notices. */
    val depositMaintenance: MutableMap<String, String> = ConcurrentHashMap()
    val platformMaintenance: MutableMap<String, String> = ConcurrentHashMap()

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when {
        path == "${PlatformStandIn.API}/AIO6/UserManage/GetWebviewUrl" ->
            platform.json(MemberUrlResponse().apply { memberUrls.forEach { (key, url) -> add(MemberUrlEntity(key, url)) } })
        path == "${PlatformStandIn.API}/AIO6/MaintainManage/GMEmergencyMaintain" ->
            emergencyMaintenance[request.requestUrl?.queryParameter("content_id")?.toIntOrNull()].let {
                platform.json(GMEmergencyMaintainResponse(if (it != null) "Y" else "N", it))
            }
        path == "${PlatformStandIn.API}/AIO6/MaintainManage/DepositMaintain" -> platform.sessionUser(request)?.let {
            val type = platform.gson.fromJson(request.body.readUtf8(), DepositMaintainRequest::class.java).type
            platform.json(depositMaintenance[type].let { DepositMaintainResponse(if (it != null) "Y" else "N", it) })
        } ?: platform.sessionExpired()
        path == "${PlatformStandIn.API}/AIO6/MaintainManage/MaintainByList" -> platform.sessionUser(request)?.let {
            val asked = platform.gson.fromJson(request.body.readUtf8(), GetMaintainByListRequest::class.java).list
            platform.json(asked.map { p -> GetMaintainByListResponse.Item(p, false, platformMaintenance.containsKey(p), platformMaintenance[p]) })
        } ?: platform.sessionExpired()
        // The member centre of the web site (its pages are routes after '#', which the browser keeps).
        path.startsWith("/infe/mcenter/") || path.startsWith("/m/") -> memberPage(request)
        else -> null
    }

    /**
     * A member-centre page for the member of the session cookies; without a live session the page
     * tells the app (MyHandler) that the session is no longer valid.
     */
    private fun memberPage(request: RecordedRequest): MockResponse {
        val cookies = request.getHeader("Cookie").orEmpty().split(';')
            .map { it.trim().split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val user = platform.userOfSession(cookies["sid"].orEmpty())?.takeIf { it.id.toString() == cookies["userid"] }
        val body = if (user != null) "<h1>${user.account}</h1><p>${user.balance} ${user.currency}</p>"
        else "<p>Please log in.</p><script>MyHandler.JsToAppMessage('{\"event\":\"SESSION_INVALIDATE\"}')</script>"
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<!DOCTYPE html>\n<html><body>$body</body></html>\n")
    }
}
