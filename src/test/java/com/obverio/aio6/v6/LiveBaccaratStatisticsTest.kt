/*
 * Opens baccarat table 101 from the live hall with very short rounds. One test checks the
 * statistics panel against the history the fake platform keeps; the other checks that the ask-road
 * buttons emit a banker event and then a player event. Each test ends by destroying the game,
 * connection and UI singletons, so the next test opens against fresh instances.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.AskingSide
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The baccarat table entered from the live hall: the statistics panel counts the table's history
 * (player, banker, tie, pairs, total) and the ask-road buttons ask for a banker / player next.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBaccaratStatisticsTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * One-second betting with 20 ms deals and 50 ms results lets many rounds finish in a short
     * wait, which fills the history the panel counts.
     */
    private fun openTable(account: String): XBBActivity {
        AppRun.platform.live.game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.enterLiveHall(account, "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.zenlarelStatistic)?.isAttachedToWindow == true }
        return screen
    }

    @Test
    fun thePanelCountsTheTablesHistory() {
        val screen = openTable("livestats1")
        val panel = XBBActivity.sharedView!!.findViewById<View>(R.id.zenlarelStatistic)
        fun text(id: Int) = panel.findViewById<TextView>(id).text.toString()
        // The history rows the game server sent: outcome (b / p / t), pairs (b / p / t both / n), point.
        fun expected(rows: List<String>) = listOf("P   ${rows.count { it[0] == 'p' }}", "B   ${rows.count { it[0] == 'b' }}",
            "T  ${rows.count { it[0] == 't' }}", "PP   ${rows.count { it[1] == 'p' || it[1] == 't' }}",
            "BP   ${rows.count { it[1] == 'b' || it[1] == 't' }}", "Total   ${rows.size}")
        val game = AppRun.platform.live.game
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            // The history is copied while the game's lock is held, so each check counts one list
            // that cannot change under it.
            val rows = synchronized(game) { game.table(101)!!.history.toList() }
            // The panel can lag behind the history, so the check repeats until both agree on at
            // least six rows. For the rows "bn8" and "tt0" the expected counts are P 0, B 1, T 1,
            // PP 1, BP 1 and Total 2, because a t in the pairs place counts for both pairs.
            rows.size >= 6 && listOf(R.id.player, R.id.banker, R.id.tie, R.id.playerPair, R.id.bankerPair, R.id.total).map(::text) == expected(rows)
        }
        screen.finish()
    }

    @Test
    fun theAskButtonsAskForBankerAndPlayer() {
        val screen = openTable("liveask1")
        val ask = XBBActivity.sharedView!!.findViewById<View>(R.id.roadMapAsk)
        assertEquals("Ask Banker", ask.findViewById<TextView>(R.id.askbanker).text.toString())
        val asked = mutableListOf<AskingSide>()
        // The assertion right after the two clicks expects each click's event to arrive before
        // performClick returns, in click order.
        TableState.instance.eventSubject.subscribe { asked.add(it) }
        ask.findViewById<View>(R.id.askbanker).performClick()
        ask.findViewById<View>(R.id.askplayer).performClick()
        assertEquals(listOf(AskingSide.AskingBanker, AskingSide.AskingPlayer), asked)
        screen.finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
