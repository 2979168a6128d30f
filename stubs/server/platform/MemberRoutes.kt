package stubs.platform

import bbin.mobile.data.api.member.record.BetAmountResponse
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeRequest
import bbin.mobile.data.api.login.pwdModTime.PwdModTimeResponse
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.data.api.member.user.DeleteUserDeviceRequest
import bbin.mobile.data.api.member.user.DeleteUserDeviceResponse
import bbin.mobile.data.api.member.user.EMailRequest
import bbin.mobile.data.api.member.user.EditDeviceNameRequest
import bbin.mobile.data.api.member.user.EditDeviceNameResponse
import bbin.mobile.data.api.member.user.ExistenceResponse
import bbin.mobile.data.api.member.user.LoginLogResponse
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.api.member.user.ModifyPwdRequest
import bbin.mobile.data.api.member.user.ModifyPwdResponse
import bbin.mobile.data.api.member.user.NicknameRequest
import bbin.mobile.data.api.member.user.NicknameResponse
import bbin.mobile.data.api.member.user.UserDeviceResponse
import bbin.mobile.data.api.ralleto.DomainConfigResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The platform stand-in's member-centre paths: the nickname, the common info (last login, the
 * offer-centre switches), the login log, the devices bound to gesture login (rename, remove), the
 * withdrawal password (exists? set / change), the e-mail verification mail, the time the login
 * password last changed, whether the domain offers the RalleTo authenticator and the valid bets of this and last week. It keeps what each member changes, per member.
 */
class MemberRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** One login of a member: when, by gesture or not, on which device. */
    class Login(val at: Date, val gesture: Boolean, val deviceId: String)

    /** What the platform keeps of one member's centre. */
    class State {
        @Volatile var nickname = ""
        @Volatile var mailAddress: String? = null
        /** 1 verified, 2 not verified (a mail went out), 3 invalid. */
        @Volatile var mailStatus = 1
        @Volatile var passwordChanged = Date()
        val logins: MutableList<Login> = CopyOnWriteArrayList()
        /** The names the member gave the bound devices, by device id. */
        val deviceNames: MutableMap<String, String> = ConcurrentHashMap()
        /** The offer-centre buttons the site shows (rakeback, offer, interest, loan): "Y" shows one. */
        @Volatile var site = CommonInfoResponse.Site("N", "N", "N", "N")
        @Volatile var loanName: String? = null
        /** The member's valid bets by day (the amounts that count), which the valid-bet periods sum. */
        val validBets: MutableMap<java.time.LocalDate, java.math.BigDecimal> = ConcurrentHashMap()
    }

    private val states = ConcurrentHashMap<Int, State>()

    fun state(account: String): State = stateOf(platform.user(account)!!)

    private fun stateOf(user: PlatformStandIn.User) = states.getOrPut(user.id) { State().apply { mailAddress = user.mail } }

    /** A login opened a session for this member. */
    fun recordLogin(user: PlatformStandIn.User, gesture: Boolean) {
        stateOf(user).logins += Login(Date(), gesture, user.deviceID)
    }

    /** The member changed the login password. */
    fun passwordChanged(user: PlatformStandIn.User) {
        stateOf(user).passwordChanged = Date()
    }

    /** The nickname the member set ("" when none). */
    fun nickname(user: PlatformStandIn.User): String = stateOf(user).nickname

    /** The member's e-mail and its verification state, as the member info carries it. */
    fun mailStatus(user: PlatformStandIn.User): MemberResponse.MailStatus = stateOf(user).let {
        MemberResponse.MailStatus("", "OK", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), null, MemberResponse.MailData(it.mailAddress.orEmpty(), it.mailStatus, "", null))
    }

    override fun answer(path: String, request: RecordedRequest): MockResponse? {
        val api = PlatformStandIn.API
        if (path !in PATHS.map { api + it }) return null
        val body = request.body.readUtf8()
        // The login API asks by the account in the body, with no session.
        if (path == "$api/UserManage/GetPwdModifiedTime") {
            val user = platform.user(platform.gson.fromJson(body, PwdModTimeRequest::class.java).account) ?: return platform.sessionExpired()
            return platform.json(PwdModTimeResponse(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(stateOf(user).passwordChanged)))
        }
        val user = member(request) ?: return platform.sessionExpired()
        val state = stateOf(user)
        return when (path) {
            "$api/AIO6/UserManage/Nickname" -> nickname(user, state, platform.gson.fromJson(body, NicknameRequest::class.java))
            "$api/UserManage/GetCommonInfo" -> platform.json(CommonInfoResponse(lastLogin(state), "${platform.domain}/upload",
                state.loanName, state.site))
            // Newest first (the app asks for the id in descending order).
            "$api/UserManage/LoginLog" -> platform.json(LoginLogResponse(state.logins.reversed().map {
                LoginLogResponse.Ret(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(it.at), ANDROID_APP,
                    LoginLogResponse.Mobile(BRAND, state.deviceNames[it.deviceId]), it.gesture)
            }))
            "$api/SlideManage/User/Devices" -> platform.json(UserDeviceResponse().apply {
                platform.patternBindings.filterValues { user.id in it }.keys.forEach { device ->
                    add(UserDeviceResponse.Data(device, state.deviceNames[device] ?: BRAND, "Android", BRAND, BRAND, true, ""))
                }
            })
            "$api/SlideManage/Device/Edit" -> platform.gson.fromJson(body, EditDeviceNameRequest::class.java).let {
                // Only a device bound to the member can be named.
                val bound = platform.patternBindings[it.app_id]?.contains(user.id) == true
                if (bound) state.deviceNames[it.app_id] = it.device_name
                platform.json(EditDeviceNameResponse(user.id.toString(), if (bound) it.app_id else "", it.device_name))
            }
            "$api/AIO6/SlideManage/Binding/Remove" -> platform.gson.fromJson(body, DeleteUserDeviceRequest::class.java).let {
                val removed = platform.patternBindings[it.app_id]?.remove(user.id) == true
                platform.json(DeleteUserDeviceResponse(if (removed) "ok" else "fail"))
            }
            // The domain offers the RalleTo authenticator where the platform asks the member to use one.
            "$api/UserManage/GetDomainConfig" -> platform.json(DomainConfigResponse(platform.memberChecks.checks(user.account).ralleToSwitch))
            "$api/AIO6/UserManage/EffectiveBetting" -> platform.json(betAmount(state))
            "$api/DrawPassword/Existence" -> platform.json(ExistenceResponse(user.withdrawalPassword.isEmpty()))
            "$api/AIO6/UserManage/Withdraw/ModifyPwd" -> modifyPwd(user, platform.gson.fromJson(body, ModifyPwdRequest::class.java))
            else -> platform.gson.fromJson(body, EMailRequest::class.java).let {
                state.mailAddress = it.email
                state.mailStatus = 2
                platform.mails += PlatformStandIn.Mail(it.email, "Verify your e-mail address: ${platform.domain}/mail/verify?user=${user.id}")
                platform.json(mailStatus(user))
            }
        }
    }

    /** The login before this session's one (the first login shows itself). */
    private fun lastLogin(state: State): String = state.logins.let { if (it.size > 1) it[it.size - 2] else it.lastOrNull() }
        ?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(it.at) }.orEmpty()

    /** A nickname another member holds is refused. */
    private fun nickname(user: PlatformStandIn.User, state: State, request: NicknameRequest): MockResponse {
        if (states.any { (id, other) -> id != user.id && other.nickname == request.nickname }) {
            return platform.apiError(400, "01", NICKNAME_IN_USE, "The nickname is in use.")
        }
        state.nickname = request.nickname
        return platform.json(NicknameResponse(user.id, state.nickname, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())))
    }

    /** Sets the withdrawal password when none exists; changes it when the old one is right. */
    private fun modifyPwd(user: PlatformStandIn.User, request: ModifyPwdRequest): MockResponse {
        if (user.withdrawalPassword.isNotEmpty() && request.oldPassword != user.withdrawalPassword) {
            return platform.json(ModifyPwdResponse("The old withdrawal password is wrong.", "N", ""))
        }
        user.withdrawalPassword = request.newPassword
        return platform.json(ModifyPwdResponse("The withdrawal password has been saved.", "Y", ""))
    }

    /**
     * The valid bets of this week (Monday to today, broken down by the days with bets) and of last
     * week, each with its date range.
     */
    private fun betAmount(state: State): BetAmountResponse {
        val today = java.time.LocalDate.now()
        val monday = today.minusDays(today.dayOfWeek.value - 1L)
        fun sum(from: java.time.LocalDate, to: java.time.LocalDate) = state.validBets.filterKeys { it in from..to }
            .values.fold(java.math.BigDecimal.ZERO, java.math.BigDecimal::add).setScale(2).toPlainString()
        val split = state.validBets.filterKeys { it in monday..today }.toSortedMap()
            .map { (day, amount) -> BetAmountResponse.Split(day.toString(), amount.setScale(2).toPlainString()) }
        val lastMonday = monday.minusDays(7)
        return BetAmountResponse("$monday~$today", sum(monday, today), split,
            "$lastMonday~${monday.minusDays(1)}", sum(lastMonday, monday.minusDays(1)))
    }

    /** The member of the userid and sid, sent as the member API's query or as headers. */
    private fun member(request: RecordedRequest): PlatformStandIn.User? = platform.sessionUser(request)
        ?: request.requestUrl?.let { url ->
            platform.userOfSession(url.queryParameter("sid").orEmpty())?.takeIf { it.id.toString() == url.queryParameter("userid") }
        }

    companion object {
        private val PATHS = listOf("/AIO6/UserManage/Nickname", "/UserManage/GetCommonInfo", "/UserManage/LoginLog",
            "/SlideManage/User/Devices", "/SlideManage/Device/Edit", "/AIO6/SlideManage/Binding/Remove", "/DrawPassword/Existence",
            "/AIO6/UserManage/Withdraw/ModifyPwd", "/AIO6/UserManage/SendMailValidation", "/UserManage/GetPwdModifiedTime",
            "/UserManage/GetDomainConfig", "/AIO6/UserManage/EffectiveBetting")
        /** The login source code of the Android app. */
        private const val ANDROID_APP = 6
        /** The app tells the platform no device make; the platform names every device by its system. */
        private const val BRAND = "Android"
        private const val NICKNAME_IN_USE = "150980013"
    }
}
