package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.game.GameStandIn

/**
 * The platform stand-in's live-dealer paths: the game server's socket (the stand-in game server,
 * stubs/server/game/GameStandIn.kt, runs here so the app reaches it through the same domain setting)
 * and the live API's last auto-bet of a session.
 */
class LiveRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The stand-in game server: its tables, and the bets and auto-bets the members placed there. */
    val game = GameStandIn(platform)

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        GameStandIn.PATH -> MockResponse().withWebSocketUpgrade(game.socket())
        LAST_AUTO_BET -> lastAutoBet(request.requestUrl?.queryParameter("sid").orEmpty())
        else -> null
    }

    /**
     * The session's member's last auto-bet: its table, the rounds played, the valid bets, the payoff
     * and the setting it was started with; an empty data object when the member started none.
     */
    private fun lastAutoBet(sid: String): MockResponse {
        val user = game.member(sid) ?: return platform.sessionExpired()
        val data = com.google.gson.JsonObject()
        game.autoBets[user.account]?.let { bet ->
            data.addProperty("TableID", bet.tableId)
            data.addProperty("Counts", bet.counts)
            data.addProperty("ValidBetAmount", bet.validBet)
            data.addProperty("Payoff", bet.payoff)
            data.add("Setting", com.google.gson.JsonObject().apply {
                addProperty("autoBetRound", bet.rounds)
                add("bets", com.google.gson.JsonObject().apply { bet.bets.forEach { (k, v) -> addProperty(k, v) } })
                addProperty("takeProfit", bet.takeProfit)
                addProperty("stopLoss", bet.stopLoss)
            })
        }
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(com.google.gson.JsonObject().apply { add("data", data) }.toString())
    }

    companion object {
        const val LAST_AUTO_BET = "/elibomApi/LGLiveAPI/API/User/LastAutoBet"
    }
}
