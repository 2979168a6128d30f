/*
 * Stand-in for the platform's HTTP API (AppConfig.baseUrl + /elibomApi/WebService/...), which is not
 * part of this project: a local HTTPS server on this machine, started in the same JVM by the tests and
 * the start command. It answers the paths the app calls with the shapes of the app's own request and
 * response classes, keeping just the state that what a user enters comes back.
 */
package stubs.platform

import bbin.mobile.data.api.domain.DomainResponse
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.data.api.login.gesture.GetSessionResponse
import bbin.mobile.data.api.login.password.LoginRequest
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.api.register.UserRegisterRequest
import bbin.mobile.data.api.register.UserRegisterResponse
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
import java.io.File
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class PlatformStandIn : Dispatcher() {

    private val server = MockWebServer()
    private val gson = Gson()

    /** The entry domain the app's setting names, e.g. https://platform.test:40123 (see stubs/server/hosts). */
    lateinit var domain: String
        private set

    /** The app release the platform offers; a test may publish a newer one. */
    @Volatile var latestVersion = "6.1.29"
    @Volatile var mustAboveVersion = "6.1.29"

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
        val password: String,
        val currency: String,
        @Volatile var balance: String,
        @Volatile var deviceID: String = "",
        @Volatile var lastLoginTime: String = ""
    )

    private val nextUserId = AtomicInteger(1000)
    private val users = ConcurrentHashMap<String, User>()

    /** The sessions the logins opened: sid to user id. */
    private val sessions = ConcurrentHashMap<String, Int>()

    /** Adds a member who can log in with this account and password. */
    fun addUser(account: String, password: String, currency: String = "RMB", balance: String = "0.00"): User =
        User(nextUserId.incrementAndGet(), account, password, currency, balance).also { users[account] = it }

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
                AppInfoV2Response(latestVersion, mustAboveVersion, PACKAGE, "https://$HOST/app/$latestVersion.apk", "Release $latestVersion")
            )
            "$API/AIO6/GameManage/GameNameMapping" -> json(GameNameMappingResponse(games))
            // No puzzle captcha app and no personal check: the drawn captcha alone, then the login.
            "$API/AIO6/UserManage/LoginVerifyType2" -> json(VerifyTypeResponse("N", ""))
            "$API/Mobile/Account/Login" -> login(gson.fromJson(request.body.readUtf8(), LoginRequest::class.java))
            "$API/UserManage/Device/CheckRalleTo" -> userOfSession(request.getHeader("sid").orEmpty())
                ?.let { json(CheckRalleToResponse(false, it.deviceID)) } ?: sessionExpired()
            "$API/UserManage/GetSession" -> request.getHeader("sid").orEmpty().let { sid ->
                userOfSession(sid)?.let { json(it.toSessionResponse(sid)) } ?: sessionExpired()
            }
            "$API/AIO6/UserManage/Register" -> register(gson.fromJson(request.body.readUtf8(), UserRegisterRequest::class.java))
            // The server clock is read from the Date header.
            API -> MockResponse()
                .setHeader("Date", httpDate().format(Date()))
                .setHeader("Content-Type", "application/json")
                .setBody("{}")
            else -> notFound()
        }
    }

    /** The right password opens a new session; an unknown account or a wrong password is refused. */
    private fun login(request: LoginRequest): MockResponse {
        val user = users[request.account]?.takeIf { it.password == request.password }
            ?: return apiError(400, "01", LOGIN_FAILED, "Incorrect account or password.")
        val sid = UUID.randomUUID().toString().replace("-", "")
        sessions[sid] = user.id
        val lastLoginTime = user.lastLoginTime
        user.deviceID = request.deviceID
        user.lastLoginTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        return json(LoginResponse(user.id, sid, user.account, user.balance, user.currency, HALL_ID,
            deviceID = user.deviceID, lastLoginTime = lastLoginTime))
    }

    /** A new account becomes a member; an account already taken is refused. */
    private fun register(request: UserRegisterRequest): MockResponse {
        if (users.containsKey(request.userName)) return json(UserRegisterResponse(ACCOUNT_TAKEN))
        addUser(request.userName, request.password, request.currency)
        return json(UserRegisterResponse(REGISTERED))
    }

    private fun User.toSessionResponse(sid: String) = GetSessionResponse(id, sid, account, balance, currency, HALL_ID,
        deviceID = deviceID, lastLoginTime = lastLoginTime)

    /** The platform's error envelope, under the HTTP status it names. */
    private fun apiError(status: Int, errorCode: String, code: String, msg: String) = json(
        WrapperResponse<Any>(status.toString(), errorCode, code, msg, null)
    ).setResponseCode(status)

    private fun sessionExpired() = apiError(502, "03", "", "Your session has expired. Please log in again.")

    private fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private fun json(body: Any) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(body))

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun trust(certificate: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry(HOST, certificate.certificate)
        }
        val file = File.createTempFile("platform-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
    }

    companion object {
        const val HOST = "platform.test"
        private const val PACKAGE = "com.game6.in.r1"
        private const val API = "/elibomApi/WebService"
        private const val PASSWORD = "stand-in"
        private const val HALL_ID = "1"
        // The stand-in's code for a refused login.
        private const val LOGIN_FAILED = "10010001"
        private const val REGISTERED = "Y"
        private const val ACCOUNT_TAKEN = "ACCOUNT_ERR"
    }
}
