package pomelo

import java.net.URI

/**
 * What the game socket client enters the game server with: the server's socket, on the host of
 * the hall's link (the link the platform gave for the live hall), and the session id the hall was
 * opened with.
 */
class EntryData(hallUrl: String) {
    val url: String = URI(hallUrl).let { "wss://${it.rawAuthority}$GAME_PATH" }

    var sessionId: String = ""
        private set

    fun setSessionId(sid: String): EntryData {
        sessionId = sid
        return this
    }

    companion object {
        /** The game server's socket path on the hall's host. */
        const val GAME_PATH = "/live/game"
    }
}
