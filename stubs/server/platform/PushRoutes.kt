package stubs.platform

import bbin.mobile.data.api.push.PushRequest
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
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
