package app.core.util

import bbin.mobile.data.model.SessionInfo

/**
 * Turns the logged-in session into the cookies a web page of the platform is opened with.
 */
object SessionUtils {

    /**
     * The session's userid and sid as cookies. The map is mutable: callers add entries such as
     * return_url or theme before the page loads.
     */
    fun toSessionTitle(sessionInfo: SessionInfo): MutableMap<String, String> = mutableMapOf(
        "userid" to sessionInfo.userId.toString(),
        "sid" to sessionInfo.sid
    )
}
