/*
 * Stand-in for the platform's HTTP API (AppConfig.baseUrl + /elibomApi/WebService/...), which is not
 * part of this project: a local HTTPS server on this machine, started in the same JVM by the tests and
 * the start command. It answers the paths the app calls with the shapes of the app's own request and
 * response classes, keeping just the state that what a user enters comes back.
 */
package stubs.platform

import bbin.mobile.data.api.domain.DomainResponse
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.data.api.login.BackendSetSwitch.BackendSetSwitchResponse
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.gesture.PatternBindingRequest
import bbin.mobile.data.api.login.gesture.PatternBindingResponse
import bbin.mobile.data.api.login.gesture.PatternDisableRequest
import bbin.mobile.data.api.login.gesture.PatternDisableResponse
import bbin.mobile.data.api.login.gesture.PatternLoginRequest
import bbin.mobile.data.api.login.gesture.PatternLoginResponse
import bbin.mobile.data.api.login.gesture.RemoveBindingRequest
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse
import bbin.mobile.data.api.login.password.ForgetPwdRequest
import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.api.login.password.LoginRequest
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.api.register.CheckAccountRequest
import bbin.mobile.data.api.register.CheckCGPayRequest
import bbin.mobile.data.api.register.CheckCGPayResponse
import bbin.mobile.data.api.register.CheckIntrRequest
import bbin.mobile.data.api.register.CheckNickNameRequest
import bbin.mobile.data.api.register.CheckRegisterDataRequest
import bbin.mobile.data.api.register.CheckRegisterDataResponse
import bbin.mobile.data.api.register.CheckResponse
import bbin.mobile.data.api.register.MailRequest
import bbin.mobile.data.api.register.RegisterInitResponse
import bbin.mobile.data.api.register.SecurimageResponse
import bbin.mobile.data.api.register.UserRegisterRequest
import bbin.mobile.data.api.register.UserRegisterResponse
import bbin.mobile.data.api.register.VerifyCodeResponse
import bbin.mobile.data.api.retrofit.WrapperResponse
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.api.login.gameNameMapping.GameNameMappingResponse
import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.awt.Color
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class PlatformStandIn : Dispatcher() {

    private val server = MockWebServer()
    internal val gson = Gson()

    /** The entry domain the app's setting names, e.g. https://platform.test:40123 (see stubs/server/hosts). */
    lateinit var domain: String
        private set

    /** The app release the platform offers; a test may publish a newer one. */
    @Volatile var latestVersion = "6.1.29"
    @Volatile var mustAboveVersion = "6.1.29"

    /**
     * The login verification the platform asks for (LoginVerifyType2): a puzzle captcha app id puts the
     * puzzle in place of the drawn captcha; strSwitchPersonal "Y" makes the login check the member's real
     * name and bank account. A test may switch them on.
     */
    @Volatile var verifyType = VerifyTypeResponse("N", "")

    /** The game kinds the platform runs, with their names. */
    val games = listOf(
        GameNameMappingEntity("3", "視訊", "Live casino", "视讯", "LV"),
        GameNameMappingEntity("5", "電子", "Slots", "电子", "SL"),
        GameNameMappingEntity("75", "真人", "Live dealer", "真人", "LD")
    )

    /** A member of the platform; balance is in its currency. */
    data class User(
        val id: Int,
        val account: String,
        @Volatile var password: String,
        val currency: String,
        @Volatile var balance: String,
        @Volatile var deviceID: String = "",
        @Volatile var lastLoginTime: String = "",
        @Volatile var withdrawalPassword: String = "",
        val mail: String = "",
        val realName: String = "",
        val bankAccount: String = ""
    )

    /** The backend switches the platform sets for the app (BackendSetSwitch), by type; a test may turn one. */
    val backendSwitches: MutableMap<String, Boolean> = ConcurrentHashMap(listOf("deposit_native", "withdrawal_native",
        "agreement_web_view", "hide_home_banner", "show_pop_notice", "edit_member_nickname").associateWith { false })

    private val nextUserId = AtomicInteger(1000)
    private val users = ConcurrentHashMap<String, User>()

    /** The sessions the logins opened: sid to user id. */
    private val sessions = ConcurrentHashMap<String, Int>()

    /** Adds a member who can log in with this account and password. */
    fun addUser(account: String, password: String, currency: String = "RMB", balance: String = "0.00",
                withdrawalPassword: String = "", mail: String = "", realName: String = "", bankAccount: String = ""): User =
        User(nextUserId.incrementAndGet(), account, password, currency, balance,
            withdrawalPassword = withdrawalPassword, mail = mail, realName = realName, bankAccount = bankAccount).also { users[account] = it }

    /**
     * Opens a session for this member as a login elsewhere does (the platform's web site shows it as a
     * login QR code); the sid of the new session.
     */
    fun openSession(account: String): String = newSid().also { sessions[it] = users.getValue(account).id }

    /** Ends every session of this member, as the platform does when it logs a member out. */
    fun endSessions(account: String) {
        users[account]?.let { user -> sessions.values.removeIf { it == user.id } }
    }

    /** The mails the platform sent, oldest first. */
    data class Mail(val to: String, val text: String)
    val mails: MutableList<Mail> = java.util.Collections.synchronizedList(mutableListOf<Mail>())

    /** A secure code the platform issued (Verifycode), with the image session it was drawn for (Verifyimage). */
    private class SecureCode(val code: String, val ss: String, val ts: String, @Volatile var sessionId: String = "")

    /** The secure codes not yet used, by their SR. */
    private val secureCodes = ConcurrentHashMap<String, SecureCode>()
    private val random = SecureRandom()

    /** The code the last drawn secure-code image shows, as the person reads it from the screen. */
    @Volatile var lastImageCode: String? = null
        private set

    /** Uses up the image session a picture was drawn for (one try each): false when there is none. */
    fun takeImageSession(sessionId: String?): Boolean =
        secureCodes.entries.firstOrNull { it.value.sessionId == sessionId }?.let { secureCodes.remove(it.key) } != null

    /** The member of this account, if there is one. */
    fun user(account: String): User? = users[account]

    /** The member whose session this sid is, if it is a live session. */
    fun userOfSession(sid: String): User? = sessions[sid]?.let { id -> users.values.firstOrNull { it.id == id } }

    /** The domains the platform lists as its current ones; the app stores them. */
    val servedDomains: List<String> get() = listOf(domain.replace("://", "://www."))

    /**
     * Starts the server with a certificate for platform.test and its mobapi. host, and makes this JVM
     * trust it, as a device trusts the platform's real certificate.
     */
    fun start(): PlatformStandIn {
        val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName(HOST)
            .addSubjectAlternativeName("*.$HOST")
            .addSubjectAlternativeName("*.www.$HOST")
            .build()
        trust(certificate)
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = this
        server.start()
        domain = "https://$HOST:${server.port}"
        return this
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return notFound()
        return when (path) {
            "$API/AIO6/DomainManage/DomainList" -> json(DomainResponse(status = "OK", data = servedDomains))
            "$API/AIO6/UserManage/GetAppInfoV2" -> json(
                AppInfoV2Response(latestVersion, mustAboveVersion, PACKAGE, "$domain/app/$latestVersion.apk", "Release $latestVersion")
            )
            "$API/AIO6/GameManage/GameNameMapping" -> json(GameNameMappingResponse(games))
            "$API/AIO6/DepositManage/BackendSetSwitch" -> json(backendSwitches.map { (type, on) -> BackendSetSwitchResponse.Data(type, on) })
            // By default no puzzle captcha app and no personal check: the drawn captcha alone, then the login.
            "$API/AIO6/UserManage/LoginVerifyType2" -> json(verifyType)
            "$API/Mobile/Account/Login" -> login(gson.fromJson(request.body.readUtf8(), LoginRequest::class.java))
            "$API/UserManage/Device/CheckRalleTo" -> memberChecks.checkRalleTo(request)
            "$API/UserManage/GetSession" -> request.getHeader("sid").orEmpty().let { sid ->
                userOfSession(sid)?.let { json(it.toSessionResponse(sid)) } ?: sessionExpired()
            }
            "$API/AIO6/UserManage/Register" -> register(gson.fromJson(request.body.readUtf8(), UserRegisterRequest::class.java))
            "$API/AIO6/UserManage/Verifycode" -> json(issueSecureCode())
            // The login form sends the SR it got from Verifycode; a form that sends none gets a new code.
            "$API/AIO6/UserManage/Verifyimage" -> secureCodeImage(gson.fromJson(request.body.readUtf8(), Map::class.java)["sr"] as String?)
            "$API/AIO6/UserManage/ForgetPwd" -> forgetPwd(gson.fromJson(request.body.readUtf8(), ForgetPwdRequest::class.java))
            "$API/AIO6/UserManage/RegisterUserInit" -> json(registerForm())
            // The register form's picture: a new code under a new image session.
            "$API/AIO6/UserManage/Securimage" -> secureCodeImage(null)
            "$API/AIO6/UserManage/RegisterUserAccount" -> gson.fromJson(request.body.readUtf8(), CheckAccountRequest::class.java)
                .let { checked(!users.containsKey(it.account)) }
            // A free nickname is answered "ok" (as the member centre's nickname check reads it).
            "$API/AIO6/UserManage/CheckNickName" -> gson.fromJson(request.body.readUtf8(), CheckNickNameRequest::class.java)
                .let { r -> json(CheckResponse(if (registrations.values.none { it.nickName == r.nickName }) "ok" else CHECK_REFUSED)) }
            // An introducer is a member of the platform.
            "$API/AIO6/UserManage/RegisterCheckIntr" -> gson.fromJson(request.body.readUtf8(), CheckIntrRequest::class.java)
                .let { checked(users.containsKey(it.intr)) }
            "$API/AIO6/UserManage/CheckRegisterData" -> checkRegisterData(gson.fromJson(request.body.readUtf8(), CheckRegisterDataRequest::class.java))
            "$API/AIO6/DepositManage/CGPay/Check" -> gson.fromJson(request.body.readUtf8(), CheckCGPayRequest::class.java)
                .let { json(CheckCGPayResponse(if (cgPayWallets[it.email] == it.authCode) CHECK_PASSED else CHECK_REFUSED)) }
            "$API/AIO6/UserManage/MailCheckResend" -> mailCheckResend(gson.fromJson(request.body.readUtf8(), MailRequest::class.java))
            // The package of the release offered now; an older release's package is gone.
            "/app/$latestVersion.apk" -> MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(okio.Buffer().write(releasePackage(latestVersion)))
            // The captcha page CaptchaDialog opens (its captcha-page host is a placeholder that stays).
            "/app/android.html" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(captchaPage(UUID.randomUUID().toString()))
            // Gesture login: a logged-in member binds the device, a bound member logs in on it by gesture.
            "$API/AIO6/SlideManage/Binding" -> bindPattern(request,
                gson.fromJson(request.body.readUtf8(), PatternBindingRequest::class.java).deviceId)
            "$API/AIO6/SlideManage/Account/Login2" -> patternLogin(gson.fromJson(request.body.readUtf8(), PatternLoginRequest::class.java))
            "$API/SlideManage/Device/Binding/Disable" -> disablePattern(
                gson.fromJson(request.body.readUtf8(), PatternDisableRequest::class.java).deviceKey)
            "$API/AIO6/SlideManage/Device/Binding/Remove" -> removePattern(request,
                gson.fromJson(request.body.readUtf8(), RemoveBindingRequest::class.java).deviceId)
            // The server clock is read from the Date header.
            API -> MockResponse()
                .setHeader("Date", httpDate().format(Date()))
                .setHeader("Content-Type", "application/json")
                .setBody("{}")
            else -> routes.firstNotNullOfOrNull { it.answer(path, request) } ?: notFound()
        }
    }

    /** One part of the platform's paths, with the state that part keeps; null for a path it does not serve. */
    interface Routes {
        fun answer(path: String, request: RecordedRequest): MockResponse?
    }

    /** Config, custom and footer menus, banners, online service and the lobby lists of the main tab. */
    val menus = MenuRoutes(this)
    /** Balances per wallet, the free-transfer wallet and the transfer mode. */
    val wallet = WalletRoutes(this)
    /** Push registration and push settings. */
    val push = PushRoutes(this)
    /** Post-login checks: forced password change and its editor, the RalleTo bind. */
    val memberChecks = MemberCheckRoutes(this)
    /** Notices, award ads, VIP countdown and recently played. */
    val popups = PopupRoutes(this)
    /** Member-centre web pages and maintenance. */
    val webPages = WebPageRoutes(this)
    /** The RalleTo authee socket and the login it confirms. */
    val authee = PomeloRoutes(this)
    /** Home's marquee, labels, easy link, default data and lobby pictures. */
    val home = HomeRoutes(this)
    /** The product lists of Home's category pages. */
    val homePages = HomePagesRoutes(this)
    /** The lobbies' catalogue and game links. */
    val lobby = LobbyRoutes(this)
    /** The blockchain lobby's area. */
    val blockChain = BlockChainRoutes(this)
    /** The member centre. */
    val member = MemberRoutes(this)
    /** Messages, news, feedback and push notices. */
    val messages = MessageRoutes(this)
    /** Deposit. */
    val deposit = DepositRoutes(this)
    /** Withdrawal, wallet transfer and balance. */
    val withdrawal = WithdrawalRoutes(this)
    /** The live-dealer game server's socket and the live API. */
    val live = LiveRoutes(this)
    private val routes: List<Routes> get() = listOf(menus, wallet, push, memberChecks, popups, webPages, authee, home, homePages,
        lobby, blockChain, member, messages, deposit, withdrawal, live)

    /** The package file of a release: 64 KiB fixed by its version (no real app is built here). */
    fun releasePackage(version: String): ByteArray =
        ByteArray(64 * 1024).also { java.util.Random(version.hashCode().toLong()).nextBytes(it) }

    /**
     * A plain captcha page: "pass" hands the app this page's token, "cancel" closes it, both through the
     * vaptchaInterface the app registers.
     */
    private fun captchaPage(token: String) = """<!DOCTYPE html>
<html><body>
<button onclick="send('pass', '$token')">Pass</button>
<button onclick="send('cancel', '')">Cancel</button>
<script>
function send(signal, data) { vaptchaInterface.signal(JSON.stringify({signal: signal, data: data})); }
</script>
</body></html>
"""

    /** The members bound to gesture login on each device: device id to member ids. */
    internal val patternBindings = ConcurrentHashMap<String, MutableSet<Int>>()

    /** Whether this member logs in by gesture on this device. */
    fun isPatternBound(account: String, deviceId: String): Boolean =
        users[account]?.let { patternBindings[deviceId]?.contains(it.id) } == true

    /** The member of the userid header, when the sid header is a live session of that member. */
    internal fun sessionUser(request: RecordedRequest): User? =
        userOfSession(request.getHeader("sid").orEmpty())?.takeIf { it.id.toString() == request.getHeader("userid") }

    private fun bindPattern(request: RecordedRequest, deviceId: String): MockResponse {
        val user = sessionUser(request) ?: return sessionExpired()
        patternBindings.getOrPut(deviceId) { ConcurrentHashMap.newKeySet() }.add(user.id)
        return json(PatternBindingResponse(PATTERN_OK))
    }

    /** A member bound on the device opens a new session; any other is refused. */
    private fun patternLogin(request: PatternLoginRequest): MockResponse {
        val user = users.values.firstOrNull { it.id == request.userId }
            ?.takeIf { patternBindings[request.deviceId]?.contains(it.id) == true }
            ?: return apiError(400, "01", LOGIN_FAILED, "Gesture login is off for this account on this device.")
        val sid = newSid()
        sessions[sid] = user.id
        val lastLoginTime = user.lastLoginTime
        user.deviceID = request.deviceId
        user.lastLoginTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        member.recordLogin(user, gesture = true)
        return json(PatternLoginResponse(user.id, sid, user.account, user.balance, user.currency, HALL_ID,
            deviceID = user.deviceID, lastLoginTime = lastLoginTime))
    }

    /** Gesture login goes off for every member on the device the key names (device id and app package). */
    private fun disablePattern(deviceKey: String): MockResponse {
        patternBindings.keys.filter { it + PACKAGE == deviceKey }.forEach { patternBindings.remove(it) }
        return json(PatternDisableResponse(PATTERN_OK))
    }

    private fun removePattern(request: RecordedRequest, deviceId: String): MockResponse {
        val user = sessionUser(request) ?: return sessionExpired()
        patternBindings[deviceId]?.remove(user.id)
        return json(RemoveBindingResponse(PATTERN_OK))
    }

    /** The right password opens a new session; an unknown account or a wrong password is refused. */
    private fun login(request: LoginRequest): MockResponse {
        val user = users[request.account]?.takeIf { it.password == request.password }
            ?: return apiError(400, "01", LOGIN_FAILED, "Incorrect account or password.")
        // With the personal check on, the member's real name and bank account go with the login.
        if (verifyType.strSwitchPersonal == "Y" && (request.realName != user.realName || request.strBank != user.bankAccount)) {
            return apiError(400, "01", LOGIN_FAILED, "Incorrect real name or bank account.")
        }
        val sid = newSid()
        sessions[sid] = user.id
        val lastLoginTime = user.lastLoginTime
        user.deviceID = request.deviceID
        user.lastLoginTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        member.recordLogin(user, gesture = false)
        return json(authee.withAuthee(memberChecks.withRalleTo(LoginResponse(user.id, sid, user.account, user.balance, user.currency, HALL_ID,
            deviceID = user.deviceID, lastLoginTime = lastLoginTime))))
    }

    /**
     * A new account becomes a member; an account already taken is refused, and so is a wrong secure
     * code (a code is good for one try) or, when the form asks for the captcha, a missing captcha.
     */
    private fun register(request: UserRegisterRequest): MockResponse {
        val code = secureCodes.entries.firstOrNull { it.value.sessionId == request.securImage }?.also { secureCodes.remove(it.key) }?.value
        if (registerCaptcha) {
            if (request.ckKey.isNullOrEmpty()) return json(UserRegisterResponse(CAPTCHA_ERR))
        } else if (code == null || code.code != request.secureCode) return json(UserRegisterResponse(SECURE_CODE_ERR))
        if (users.containsKey(request.userName)) return json(UserRegisterResponse(ACCOUNT_TAKEN))
        addUser(request.userName, request.password, request.currency, mail = request.mail.orEmpty())
        registrations[request.userName] = request
        return json(UserRegisterResponse(REGISTERED))
    }

    /** With it on, the register form asks for the drawn captcha in place of the secure code. */
    @Volatile var registerCaptcha = false

    /** The registrations, by account: the nickname and the data a member registered with. */
    private val registrations = ConcurrentHashMap<String, UserRegisterRequest>()

    /** The CG Pay wallets the platform knows: e-mail to auth code. */
    private val cgPayWallets = ConcurrentHashMap<String, String>()

    fun addCGPayWallet(email: String, authCode: String) {
        cgPayWallets[email] = authCode
    }

    /** The register form: account, password, nickname, e-mail (confirmed by mail), introducer, secure code. */
    private fun registerForm(): RegisterInitResponse {
        fun item(required: Boolean, verify: Boolean? = null, confirm: Boolean? = null) =
            RegisterInitResponse.FormItem(true, required, verify, confirm)
        return RegisterInitResponse(RegisterInitResponse.FormInfo(
            userName = item(true), password = item(true), passwd = item(true), rmNum = item(true),
            country = null, multiPwd = null, nickname = item(false), wechat = null, qqNum = null, englishName = null,
            idCode = null, intr = item(false), birthday = null, realName = null, tel = null,
            email = item(false, verify = true, confirm = true), cgPayCode = null, cgPayMail = null
        ), if (registerCaptcha) "Y" else "N")
    }

    private fun checked(passed: Boolean) = json(CheckResponse(if (passed) CHECK_PASSED else CHECK_REFUSED))

    /** The one value asked about is unique while no member registered with it (nor has it as mail address). */
    private fun checkRegisterData(r: CheckRegisterDataRequest): MockResponse {
        val taken = registrations.values.any {
            listOf(it.mail to r.email, it.realName to r.realName, it.phone to r.phone, it.wechat to r.wechat,
                it.idCode to r.idCode, it.passport to r.passport, it.driver to r.driver, it.insurance to r.insurance,
                it.health to r.health).any { (held, asked) -> asked != null && held == asked }
        } || (r.email != null && users.values.any { it.mail == r.email })
        return json(CheckRegisterDataResponse(!taken))
    }

    /**
     * Mails the member the link that confirms the e-mail address again, given the code of the secure
     * code image (good for one try), the account and its registered e-mail.
     */
    private fun mailCheckResend(r: MailRequest): MockResponse {
        val code = secureCodes.remove(r.mailSR)?.takeIf { it.sessionId == r.cid && it.ss == r.mailSS && it.ts == r.mailTS }
            ?: return json(CheckResponse(SECURE_CODE_INVALID))
        if (code.code != r.rmNum) return json(CheckResponse(SECURE_CODE_ERR))
        val user = users[r.userName] ?: return json(CheckResponse(ACCOUNT_TAKEN))
        if (user.mail.isEmpty() || user.mail != r.email) return json(CheckResponse(EMAIL_ERR))
        mails += Mail(user.mail, "Please confirm the e-mail address of your account ${user.account}.")
        return json(CheckResponse(MAIL_SENT))
    }

    /** 40 hex characters: the app's QR login reads 8 characters of sid to each 2 of a 10-digit timestamp. */
    private fun newSid(): String = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").take(40)

    /** A new four-digit secure code under a new SR; the code itself is only shown in its image. */
    private fun issueSecureCode(): VerifyCodeResponse {
        val sr = UUID.randomUUID().toString().replace("-", "")
        val code = SecureCode((0 until 4).map { random.nextInt(10) }.joinToString(""),
            UUID.randomUUID().toString().replace("-", ""), (System.currentTimeMillis() / 1000).toString())
        secureCodes[sr] = code
        return VerifyCodeResponse(sr, code.ss, code.ts)
    }

    /** Draws the code of this SR (seven-segment digits on white) under a new image session. */
    private fun secureCodeImage(sr: String?): MockResponse {
        val code = secureCodes[sr ?: issueSecureCode().sr] ?: return apiError(400, "01", "", "Unknown secure code.")
        code.sessionId = UUID.randomUUID().toString().replace("-", "")
        val image = BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 100, 40)
        g.color = Color.BLACK
        code.code.forEachIndexed { i, digit ->
            val x = 8 + i * 22
            // Segments a..g: top, upper right, lower right, bottom, lower left, upper left, middle.
            listOf(Rectangle(x, 5, 14, 3), Rectangle(x + 11, 5, 3, 15), Rectangle(x + 11, 20, 3, 15), Rectangle(x, 32, 14, 3),
                Rectangle(x, 20, 3, 15), Rectangle(x, 5, 3, 15), Rectangle(x, 19, 14, 3)).forEachIndexed { s, r ->
                if (SEGMENTS[digit - '0'] shr s and 1 == 1) g.fill(r)
            }
        }
        g.dispose()
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        lastImageCode = code.code
        return json(SecurimageResponse(Base64.getEncoder().encodeToString(png), code.sessionId, ""))
    }

    /**
     * A secure code is good for one try. With the code of its image, the account and its withdrawal
     * password, the member gets a new password by mail.
     */
    private fun forgetPwd(request: ForgetPwdRequest): MockResponse {
        val code = secureCodes.remove(request.SR)
        if (code == null || code.sessionId != request.cid || code.ss != request.SS || code.ts != request.TS || code.code != request.rmNum) {
            return apiError(400, "01", "", "Incorrect secure code.")
        }
        val user = users[request.userName]?.takeIf { it.withdrawalPassword == request.password }
            ?: return apiError(400, "01", "", "Incorrect account or withdrawal password.")
        user.password = (1..8).map { PASSWORD_CHARS[random.nextInt(PASSWORD_CHARS.length)] }.joinToString("")
        mails += Mail(user.mail, "Your password was reset. New password: ${user.password}")
        return json(ForgetPwdResponse(user.mail, ""))
    }

    private fun User.toSessionResponse(sid: String) = memberChecks.withRalleTo(GetSessionResponse(id, sid, account, balance, currency, HALL_ID,
        deviceID = deviceID, lastLoginTime = lastLoginTime))

    /** The platform's error envelope, under the HTTP status it names. */
    internal fun apiError(status: Int, errorCode: String, code: String, msg: String) = json(
        WrapperResponse<Any>(status.toString(), errorCode, code, msg, null)
    ).setResponseCode(status)

    internal fun sessionExpired() = apiError(502, "03", "", "Your session has expired. Please log in again.")

    private fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    internal fun json(body: Any) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(body))

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun trust(certificate: HeldCertificate) {
        // A stand-in of another Robolectric sandbox in this JVM keeps its certificate trusted beside this one.
        val earlier = System.getProperty("javax.net.ssl.trustStore")?.let(::File)?.takeIf { it.name.startsWith("platform-trust") }
        val store = KeyStore.getInstance("PKCS12").apply {
            if (earlier != null) earlier.inputStream().use { load(it, PASSWORD.toCharArray()) } else load(null, null)
            setCertificateEntry(HOST + size(), certificate.certificate)
        }
        val file = File.createTempFile("platform-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        // The JVM reads its default trust once, when a connection first takes it (an image load does): it takes this store anew.
        val context = SSLContext.getInstance("TLS").apply {
            init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }.trustManagers, null)
        }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    companion object {
        const val HOST = "platform.test"
        private const val PACKAGE = "com.game6.in.r1"
        internal const val API = "/elibomApi/WebService"
        private const val PASSWORD = "stand-in"
        private const val HALL_ID = "1"
        // The stand-in's result of a gesture binding request that went through.
        private const val PATTERN_OK = "OK"
        // The stand-in's code for a refused login.
        private const val LOGIN_FAILED = "10010001"
        private const val REGISTERED = "Y"
        private const val ACCOUNT_TAKEN = "ACCOUNT_ERR"
        // The answers of the register field checks and the CG Pay check.
        private const val CHECK_PASSED = "Y"
        private const val CHECK_REFUSED = "N"
        private const val SECURE_CODE_ERR = "SECURE_CODE_ERR"
        private const val CAPTCHA_ERR = "CAPTCHA_ERR"
        // The answers of the mail resend; ALREADY_SENT: the mail went out.
        private const val SECURE_CODE_INVALID = "SECURE_CODE_INVALID"
        private const val EMAIL_ERR = "EMAIL_ERR"
        private const val MAIL_SENT = "ALREADY_SENT"
        // Seven-segment digits 0..9, bit 0 = segment a .. bit 6 = segment g.
        private val SEGMENTS = intArrayOf(63, 6, 91, 79, 102, 109, 125, 7, 127, 111)
        private const val PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789"
    }
}
