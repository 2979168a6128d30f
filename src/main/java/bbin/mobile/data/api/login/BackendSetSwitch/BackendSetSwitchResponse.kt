package bbin.mobile.data.api.login.BackendSetSwitch

/**
 * This extends ArrayList so Gson parses the top-level JSON array straight into it. Each entry is
 * one backend switch, found by type.
 */
class BackendSetSwitchResponse : ArrayList<BackendSetSwitchResponse.Data>() {
    data class Data(
        val type: String,
        val switch: Boolean?
    )
}
