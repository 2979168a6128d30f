package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.bet.ledger.BetLedger
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.RouletteBetViewForOffline
import brinevo.mvvm.game.gameStatisticsView.GameStatisticsRouletteView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The roulette hot / cold statistics: hot numbers and area shares from the table's history; a wedge and an area bet by touch. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteStatisticsTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    private fun tap(view: View, x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x, y, 0))
    }

    /** A new member with 1,000 at roulette table 401 whose rounds before were [history]; the statistics panel shows in the board's place. */
    private fun statisticsPanel(user: String, history: List<String>): Pair<XBBActivity, GameStatisticsRouletteView> {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        synchronized(game) { game.table(401)!!.history.apply { clear(); addAll(history) } }
        AppRun.platform.addUser(user, "secret3", balance = "1000.00")
        AppRun.enterLiveHall(user, "secret3")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val screen = AppRun.openRouletteTable()
        XBBActivity.sharedView!!.findViewById<View>(R.id.rouletteBetView).visibility = View.INVISIBLE
        val statistics = XBBActivity.sharedView!!.findViewById<GameStatisticsRouletteView>(R.id.rouletteStatisticsView)
        statistics.visibility = View.VISIBLE
        return screen to statistics
    }

    @Test
    fun theStatisticsShowHotNumbersAndBetOnATouchedWedgeAndArea() {
        // 60 rounds played before: 17 twenty times, 5 ten times, the rest 0..29 once each.
        val (screen, statistics) = statisticsPanel("liveroulette3", List(20) { "17" } + List(10) { "5" } + (0..29).map { "$it" })
        val table = GameUseCase.instance.getTable(401)!!
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val pie = statistics.findViewById<View>(R.id.xbbPieChart)
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "1,000")
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            pie.width > 0 && statistics.findViewById<TextView>(R.id.hotNum0).text == "17" &&
                table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b48"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 5
        }
        assertEquals("5", statistics.findViewById<TextView>(R.id.hotNum1).text)
        assertTrue(statistics.findViewById<TextView>(R.id.percentage_b0).text.startsWith("1"))
        AppRun.pickChip(screen, "100")

        // Three o'clock on the pie is 17's wedge; then the tiers area (six splits).
        tap(pie, pie.width - 2f, pie.width / 2f)
        val tiers = statistics.findViewById<View>(R.id.tiers)
        tap(tiers, 2f, 2f)
        AppRun.waitUntil { AppRun.nextFrame(screen); BetLedger.instance.getTableBets("401").size == 7 }
        assertEquals((listOf("b17", "b48", "b55", "b61", "b77", "b84", "b94")).associateWith { 100L }, BetLedger.instance.getTableBets("401"))

        // Zero game with chips of 1,000: the board refuses what passes the credit.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "1,000")
        tap(statistics.findViewById(R.id.zero), 2f, 2f)
        AppRun.waitUntil { AppRun.nextFrame(screen); warned }
        assertEquals(null, BetLedger.instance.getTableBets("401")["b26"])
        // Leave the table as a player does: the chips left on the board cancelled, the screen closed.
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    @Test
    fun theSliderAtItsEndSelectsAllOfFiveHundredRuns() {
        val (screen, statistics) = statisticsPanel("liveroulette3runs", List(520) { "${it % 37}" })
        val runs = statistics.findViewById<TextView>(R.id.tv_runs)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); runs.text.isNotEmpty() }
        // The slider starts at its end: the 500 runs the label names, not 490.
        assertEquals("500", runs.text.toString())
        screen.finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
