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

    /** The cookies of the platform's own pages (kind 1, the main site). */
    fun getMainHeaders(sessionInfo: SessionInfo): MutableMap<String, String> = toSessionTitle(sessionInfo)

    /** The cookies of a game opened by the platform's game link. */
    fun getGameLinkHeaders(sessionInfo: SessionInfo): MutableMap<String, String> = toSessionTitle(sessionInfo)

    /** The cookies of the stand-alone game domains (slots, fishing, 30). */
    fun getBBGamesHeaders(sessionInfo: SessionInfo): MutableMap<String, String> = toSessionTitle(sessionInfo)

    /** The cookies of the lottery domain. */
    fun getLotteryHeaders(sessionInfo: SessionInfo): MutableMap<String, String> = toSessionTitle(sessionInfo)

    /** The cookies of the live domain, with the platform domain the live page returns to. */
    fun getLiveHeaders(domain: String, sessionInfo: SessionInfo): MutableMap<String, String> =
        toSessionTitle(sessionInfo).apply { put("domain", domain) }

    /** The cookies of the e-sports page. */
    fun getESportHeaders(sessionInfo: SessionInfo): MutableMap<String, String> = toSessionTitle(sessionInfo)
}
