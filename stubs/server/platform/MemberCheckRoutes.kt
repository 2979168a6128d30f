package stubs.platform

import bbin.mobile.data.api.home.BannerResponse
import bbin.mobile.data.api.home.banner.BannerRotate
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.member.user.EditPwdRequest
import bbin.mobile.data.api.member.user.EditPwdResponse
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.api.member.user.EditStatusResponse
import bbin.mobile.data.api.ralleto.CheckPasswordRequest
import bbin.mobile.data.api.ralleto.CheckPasswordResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.api.ralleto.CheckVerifyRequest
import bbin.mobile.data.api.ralleto.CheckVerifyResponse
import bbin.mobile.data.api.ralleto.EditStatusRequest
import bbin.mobile.data.api.ralleto.GetRalleToAccountResponse
import bbin.mobile.data.api.ralleto.ResetRalleToResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The platform stand-in's paths of post-login checks: the member's data, the banner answer that
 * carries the banners and the forced password change (chg_passwd), the password change and its
 * "keep my password" answer, and the RalleTo authenticator a member must bind (its check and the code check).
 */
class MemberCheckRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** What the platform asks of one member after a login. */
    class Checks {
        /** 0 nothing; 2 asks for a password change; 3 forces it. */
        @Volatile var chgPasswd = 0
        /** The member may edit the personal data (and so the password). */
        @Volatile var personalEdit = true
        /** The member must log in with a RalleTo authenticator. */
        @Volatile var ralleToSwitch = false
        @Volatile var ralleToBound = false
        /** The code the member's authenticator shows now. */
        @Volatile var ralleToCode = ""
    }

    private val checks = ConcurrentHashMap<Int, Checks>()

    /** The banners the platform rotates on Home (GetBanner), in order; a test may change them. */
    val banners: MutableList<BannerRotate> by lazy {
        CopyOnWriteArrayList(listOf(banner(1, "Welcome bonus", "/promotion/1"), banner(2, "Live casino", "/promotion/2")))
    }

    /** A banner opening [link], whose pictures (every size and language) are the platform's /banner/<number>.png. */
    fun banner(number: Int, title: String, link: String): BannerRotate {
        val url = "${platform.domain}${HomeRoutes.BANNER_IMAGES}$number.png"
        val image = BannerRotate.ImageSizeData.ImageDetail(url, url, url, url, url)
        return BannerRotate(title, BannerRotate.SubGameId("", ""), BannerRotate.ImageSizeData(image, image), "", emptyList(), "5", "", link)
    }

    private val random = SecureRandom()

    /** The checks the platform holds for this member. */
    fun checks(account: String): Checks = checks.getOrPut(platform.user(account)!!.id) { Checks() }

    /**
     * Turns RalleTo on for this member, who has not bound an authenticator yet; the 6-digit code the
     * authenticator then shows.
     */
    fun requireRalleTo(account: String): String = checks(account).run {
        ralleToSwitch = true
        ralleToBound = false
        ralleToCode = (100000 + random.nextInt(900000)).toString()
        ralleToCode
    }

    /** The login answer with the member's RalleTo state and the authenticator's links. */
    internal fun withRalleTo(response: LoginResponse): LoginResponse = checksOf(response.userId).let {
        response.copy(ralleToSwitch = it.ralleToSwitch, ralleToAlreadyBind = it.ralleToBound,
            ralleToDownloadLink = "${platform.domain}/ralleto/download", ralleToBindLink = "${platform.domain}/ralleto/bind")
    }

    /** The session answer with the member's RalleTo state, as the login gave it. */
    internal fun withRalleTo(response: GetSessionResponse): GetSessionResponse = checksOf(response.userId).let {
        response.copy(ralleToSwitch = it.ralleToSwitch, ralleToAlreadyBind = it.ralleToBound,
            ralleToDownloadLink = "${platform.domain}/ralleto/download", ralleToBindLink = "${platform.domain}/ralleto/bind")
    }

    /** A bound authenticator is valid on the device the member logged in on. */
    internal fun checkRalleTo(request: RecordedRequest): MockResponse {
        val user = platform.userOfSession(request.getHeader("sid").orEmpty()) ?: return platform.sessionExpired()
        return platform.json(CheckRalleToResponse(checksOf(user.id).ralleToBound, user.deviceID))
    }

    override fun answer(path: String, request: RecordedRequest): MockResponse? {
        val api = PlatformStandIn.API
        // A banner's page on the web site: the promotion of the banner that links to it.
        if (path.startsWith("/promotion/")) return banners.firstOrNull { it.openLink == path }?.let {
            MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html>\n<html><body><h1>${it.title}</h1></body></html>\n")
        }
        if (path !in PATHS.map { api + it }) return null
        // A guest gets the banners with no password check.
        val user = member(request) ?: return if (path == "$api/AIO6/ADManage/GetBanner")
            platform.json(BannerResponse(0, "", "", "", banners.toList(), "", "")) else platform.sessionExpired()
        val checks = checksOf(user.id)
        return when (path) {
            // The nickname and the e-mail state are the member centre's (MemberRoutes); the bank account bound is the usual one.
            "$api/AIO6/UserManage/GetUserInfo" -> platform.member.mailStatus(user).let { mail ->
                platform.json(MemberResponse(user.account, platform.member.nickname(user), mail.data.emailAddress,
                    checks.personalEdit, null, null, listOf(user.bankAccount).filter { it.isNotEmpty() }.map { mapOf("bank_account" to it) },
                    emptyList(), mail))
            }
            "$api/AIO6/ADManage/GetBanner" -> platform.json(BannerResponse(checks.chgPasswd, "", "", "", banners.toList(), "", ""))
            "$api/AIO6/UserManage/Login/EditPwd" -> editPwd(user, checks, platform.gson.fromJson(request.body.readUtf8(), EditPwdRequest::class.java))
            "$api/AIO6/UserManage/IgnorePwdChg" -> {
                platform.gson.fromJson(request.body.readUtf8(), IgnorePwdChgRequest::class.java)
                checks.chgPasswd = 0
                platform.json(IgnorePwdChgResponse(OK))
            }
            // The member's own RalleTo page: its state, turning it on (the authenticator then shows a code) or off,
            // and unbinding after the login password is checked.
            "$api/UserManage/GetRalleToAccount" -> platform.json(GetRalleToAccountResponse(checks.ralleToSwitch, checks.ralleToBound))
            "$api/UserManage/RalleTo/EditStatus" -> {
                checks.ralleToSwitch = platform.gson.fromJson(request.body.readUtf8(), EditStatusRequest::class.java).enable
                if (checks.ralleToSwitch && checks.ralleToCode.isEmpty()) checks.ralleToCode = (100000 + random.nextInt(900000)).toString()
                platform.json(EditStatusResponse("N", "", "Y"))
            }
            "$api/UserManage/CheckPassword" ->
                platform.json(CheckPasswordResponse(platform.gson.fromJson(request.body.readUtf8(), CheckPasswordRequest::class.java).password == user.password))
            "$api/UserManage/Device/ResetRalleTo" -> {
                checks.ralleToBound = false
                platform.json(ResetRalleToResponse(OK))
            }
            else -> {
                val code = platform.gson.fromJson(request.body.readUtf8(), CheckVerifyRequest::class.java).code
                val right = checks.ralleToSwitch && code == checks.ralleToCode
                if (right) checks.ralleToBound = true
                platform.json(CheckVerifyResponse(right))
            }
        }
    }

    /** With the right old password the new one replaces it, and the request to change it ends. */
    private fun editPwd(user: PlatformStandIn.User, checks: Checks, request: EditPwdRequest): MockResponse {
        if (request.oldPassword != user.password) return platform.apiError(400, "01", OLD_PASSWORD_WRONG, "Incorrect old password.")
        user.password = request.newPassword
        checks.chgPasswd = 0
        platform.member.passwordChanged(user)
        // The member centre's editor reads "true" as done.
        return platform.json(EditPwdResponse("N", "true"))
    }

    private fun checksOf(userId: Int) = checks.getOrPut(userId) { Checks() }

    /** The member of the userid and sid, sent as headers or (member data, password change) in the query. */
    private fun member(request: RecordedRequest): PlatformStandIn.User? = platform.sessionUser(request)
        ?: request.requestUrl?.let { url ->
            platform.userOfSession(url.queryParameter("sid").orEmpty())?.takeIf { it.id.toString() == url.queryParameter("userid") }
        }

    companion object {
        private val PATHS = listOf("/AIO6/UserManage/GetUserInfo", "/AIO6/ADManage/GetBanner", "/AIO6/UserManage/Login/EditPwd",
            "/AIO6/UserManage/IgnorePwdChg", "/UserManage/RalleTo/Verify", "/UserManage/GetRalleToAccount", "/UserManage/RalleTo/EditStatus",
            "/UserManage/CheckPassword", "/UserManage/Device/ResetRalleTo")
        private const val OK = "OK"
        // The platform's code for a wrong old password, which the password editor tells apart.
        private const val OLD_PASSWORD_WRONG = "150390006"
    }
}
