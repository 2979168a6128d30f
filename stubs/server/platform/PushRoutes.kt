package stubs.platform

import bbin.mobile.data.api.push.PushHistoryResponse
import bbin.mobile.data.api.push.PushRequest
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.source.local.basic.PushSwitchEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform stand-in's paths of push registration and push settings: the devices each member
 * registered for pushes, and each member's push settings as the member last set them.
 */
class PushRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The devices each member registered (Push/Update), by member id, then by device id. */
    val devices: MutableMap<Int, MutableMap<String, PushRequest>> = ConcurrentHashMap()

    /** The pushes each member was sent, oldest first, and the time of the newest one the member has seen, by member id. */
    private val history = ConcurrentHashMap<Int, MutableList<PushHistoryResponse.MsgList>>()
    private val lastSeen = ConcurrentHashMap<Int, String>()

    /** The platform pushes the member a notice of this kind ("1".."6") that opens page open ("1" none .. "9" a link); text by language. */
    fun sendPush(account: String, kind: String, open: String, time: String, texts: Map<String, String>) {
        history.getOrPut(platform.user(account)!!.id) { java.util.concurrent.CopyOnWriteArrayList() }
            .add(PushHistoryResponse.MsgList(texts, kind, open, time))
    }

    /** Whether the site offers the account and the offer notices ("Y") as push switches. */
    @Volatile var offeredAccount = "Y"
    @Volatile var offeredOffer = "Y"

    /** Each member's push settings, by member id. */
    private val settings = ConcurrentHashMap<Int, PushSettingRequest>()

    /**
     * The member's push settings: a member who never set them has push_switch 3 (the app asks),
     * the others at 2, the value the app itself takes for a setting it is not given.
     */
    fun setting(userId: Int): PushSettingRequest = settings.getOrPut(userId) { PushSettingRequest(2, ASK, 2, 2, 2) }

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/AIO6/Push/Update" -> platform.sessionUser(request)?.let { user ->
            val device = platform.gson.fromJson(request.body.readUtf8(), PushRequest::class.java)
            devices.getOrPut(user.id) { ConcurrentHashMap() }[device.deviceUid] = device
            platform.json(device)
        } ?: platform.sessionExpired()
        // The history, newest first, with the newest time the member had seen; it has now seen them all.
        "${PlatformStandIn.API}/AIO6/Push/History" -> platform.sessionUser(request)?.let { user ->
            val list = history[user.id].orEmpty().sortedByDescending { it.lastUpdateTime }
            platform.json(PushHistoryResponse(lastSeen[user.id].orEmpty(), list))
                .also { list.firstOrNull()?.let { lastSeen[user.id] = it.lastUpdateTime } }
        } ?: platform.sessionExpired()
        // The push switches the site offers the member (all pushes, account and offer notices).
        "${PlatformStandIn.API}/AIO6/UserManage/PushSwitch" -> platform.sessionUser(request)?.let { user ->
            platform.json(PushSwitchEntity(user.id, "Y", offeredAccount, offeredOffer))
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Push/Setting" -> platform.sessionUser(request)?.let { user ->
            if (request.method == "POST") {
                settings[user.id] = platform.gson.fromJson(request.body.readUtf8(), PushSettingRequest::class.java)
            }
            setting(user.id).let {
                platform.json(PushSettingResponse(user_id = user.id.toString(), user_name = user.account,
                    push_offer = it.offer.toString(), push_switch = it.switch.toString(), push_account = it.account.toString(),
                    push_person = it.person.toString(), push_type = it.type.toString(), status = "OK"))
            }
        } ?: platform.sessionExpired()
        else -> null
    }

    companion object {
        private const val ASK = 3
    }
}
