package com.obverio.aio6.v6

import app.di.provider.ProviderLocator
import app.game.result.RoadMapViewModel
import app.game.result.TableResultStore
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.zenlarel.TableType
import bbin.mobile.data.model.GameConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import pomelo.EntryData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The live game core: the game socket client enters the game server with the live hall's session,
 * gets the table list and a baccarat table's round (betting, cards, result), and the table's road
 * history becomes its roads.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveCoreTest {

    /** Logs the member in and asks for the live hall's session as the lobby does: its link and sid. */
    private fun hallEntry(account: String): EntryData {
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.loginToMainTab(account, "secret1")
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        return EntryData(hall.url!!).setSessionId(hall.sid)
    }

    @After fun closeSocket() = PomeloManager.destroyInstance()

    @Test
    fun aBaccaratTablePlaysARoundAndItsHistoryBecomesRoads() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 200 }
        val entry = hallEntry("livesocket1")
        val client = PomeloManager.instance
        val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        client.tableEvents.filter { it.second.optInt("tableID") == 101 }.subscribe { events.add(it) }
        client.connect(entry)

        AppRun.waitUntil { client.tables.value != null }
        val tables = client.tables.value!!.let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
        assertEquals("3310", tables.first { it.getInt("tableID") == 101 }.getString("tableType"))

        // A round from its start: a bet on banker while betting is open, the cards, the result.
        fun started() = events.lastOrNull { it.first == "onStatus" && it.second.getString("status") == "NewGameBegin" }
        AppRun.waitUntil(30_000) { started() != null }
        val round = started()!!.second.getInt("round")
        val bets = CopyOnWriteArrayList<JSONObject>().also { list -> client.betResults.subscribe { list.add(it) } }
        client.startAutoBet(101, 1, listOf(BetData("b1", 100)))
        AppRun.waitUntil { bets.isNotEmpty() }
        assertEquals(100, bets[0].getJSONObject("betDetail").getInt("b1"))
        assertEquals(900.0, bets[0].getDouble("credit"), 0.001)
        fun ofRound(route: String) = events.firstOrNull { it.first == route && it.second.getInt("round") == round }?.second
        AppRun.waitUntil(30_000) { ofRound("onWinBets") != null }
        assertTrue(ofRound("onCountdown") != null && ofRound("onCards") != null)

        // The dealt cards, read as the app reads them, give the result the server names.
        val result = ofRound("onResult")!!
        val hands = TableResultStore().apply { applyTableResult(result.getJSONObject("cards"), TableType.Zenlarel, false) }.zenlarelSubject.value!!
        fun points(vararg cards: app.zenlarel.Poker?) = cards.sumOf { c -> c?.point?.takeIf { it < 10 } ?: 0 } % 10
        val player = points(hands.player1, hands.player2, hands.player3)
        val banker = points(hands.banker1, hands.banker2, hands.banker3)
        val outcome = if (banker > player) 'b' else if (player > banker) 'p' else 't'
        assertEquals(outcome, result.getString("result")[0])
        assertEquals(mapOf('b' to 1095.0, 'p' to 900.0, 't' to 1000.0)[outcome]!!, client.credit.value!!, 0.001)

        // The road history the server keeps, turned into the table's roads.
        val answers = CopyOnWriteArrayList<JSONObject>().also { list -> client.histories.subscribe { list.add(it) } }
        client.getHistory("101", 500)
        AppRun.waitUntil { answers.isNotEmpty() }
        val history = answers[0].getJSONArray("history")
        val roads = RoadMapViewModel().apply { publishRows(history, TableType.Zenlarel) }
        assertEquals(history.length(), roads.zenlarelStatisticSubject.value!!.total)
        // Each round's cell reads outcome (0 banker, 1 player, 2 tie), pairs and point.
        val last = history.getString(history.length() - 1)
        assertEquals("${"bpt".indexOf(last[0])}", roads.bigRoadFourthSubject.value!!.flatten().last().substringBefore('_'))
        assertTrue(roads.bigRoadSubject.value!!.isNotEmpty())
    }

    @Test
    fun aSessionTheServerDoesNotKnowIsRefused() {
        val entry = hallEntry("livesocket2")
        val client = PomeloManager.instance
        client.connect(EntryData(entry.url).setSessionId("no-such-session"))

        AppRun.waitUntil { client.connection.value!!.second == ConnectionStatus.Disconnected }
        assertEquals("401", client.connection.value!!.first)
        assertTrue(client.entered.value == null && client.tables.value == null)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
