/*
 * Tests the roulette table 411, whose wheel is a WebView page driven by evaluated JavaScript.
 * Robolectric's shadow records the last loaded URL and the last script, and the tests poll those
 * records to see the spin and the stop on the round's ball. A second test compares the client's
 * result list with the server-side round history as rounds advance. A third checks that a finger
 * tap on the dozen area books a bet.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.webkit.WebView
import app.bet.ledger.BetLedger
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.RouletteBetViewForOffline
import bbin.mobile.xbb.presentation.mvvm.game.poker_roulette.BCRoulettePokerSpineView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** The blockchain roulette table: its wheel spins while the ball is out and stops on the round's ball; its result list follows the rounds. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteWheelTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theWheelSpinsAndStopsOnTheRoundsBall() {
        // A five-second betting window brings the spin and the ball sooner.
        AppRun.platform.live.game.apply { bettingSeconds = 5; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette7", "secret7", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette7", "secret7")
        AppRun.waitUntil { GameUseCase.instance.getTable(411) != null }
        val table = GameUseCase.instance.getTable(411)!!
        val screen = AppRun.openTable(411, table.secondaryItem.value.toInt())
        // The safe calls make the condition false rather than throwing while the shared view or
        // the wheel does not exist yet.
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.bcRouletteWheel)?.isAttachedToWindow == true }
        val page = XBBActivity.sharedView!!.findViewById<BCRoulettePokerSpineView>(R.id.bcRouletteWheel).findViewById<WebView>(R.id.wv)
        val shadow = shadowOf(page)
        assertEquals("file:///android_asset/cocos_creator/index.html?gameType=3323", shadow.lastLoadedUrl)
        // Robolectric's WebView loads nothing: the page reports itself loaded.
        shadow.webViewClient.onPageFinished(page, shadow.lastLoadedUrl)

        // A last script ending in spinWithoutBall() shows that the wheel turns before any ball is
        // known.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); shadow.lastEvaluatedJavascript.orEmpty().endsWith("spinWithoutBall()") }
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            // The ball stays null until the round's result arrives, so the wait keeps polling
            // until then.
            val ball = table.ball.value?.number
            // The comma-or-parenthesis guard pins the exact number. For ball 3 the pattern matches
            // showBall(3) or showBall(3,… but not showBall(30).
            ball != null && Regex("showBall\\($ball[,)]").containsMatchIn(shadow.lastEvaluatedJavascript.orEmpty())
        }
    }

    @Test
    fun theTableKeepsItsBallsFromTheHistoryAndEachRound() {
        // Two betting seconds keep rounds short, so new results arrive well within the wait.
        val game = AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette8", "secret8", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette8", "secret8")
        AppRun.waitUntil { GameUseCase.instance.getTable(411) != null }
        val table = GameUseCase.instance.getTable(411)!!
        val rounds = game.table(411)!!.history
        // Waits for at least one server round before opening the screen, so there is history to
        // load.
        AppRun.waitUntil(30_000) { rounds.isNotEmpty() }
        val screen = AppRun.openTable(411, table.secondaryItem.value.toInt())
        // The statistics panel asks for the history: the table's result list holds the stand-in's balls, then each new round's.
        AppRun.waitUntil { AppRun.nextFrame(screen); table.dataStore.rouletteHistory.value != null }
        // This first size is the baseline that a later round must exceed.
        val first = table.dataStore.rouletteHistory.value!!.size
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            // ArrayList copies the current list before mapping, so the comparison works on one
            // snapshot.
            val balls = ArrayList(table.dataStore.rouletteHistory.value!!).map { it.number.toString() }
            // Passes only after a new round arrives and the client's balls equal the server's last
            // same-sized run, in order. For example, a first size of 20 plus one round gives 21
            // balls against rounds.takeLast(21). The server list is read under the game's lock.
            balls.size > first && balls == synchronized(game) { rounds.takeLast(balls.size) }
        }
    }

    @Test
    fun aFingerOnTheFirstDozenPlacesABetThere() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette9", "secret9", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette9", "secret9")
        AppRun.waitUntil { GameUseCase.instance.getTable(411) != null }
        val table = GameUseCase.instance.getTable(411)!!
        val screen = AppRun.openTable(411, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.bcRouletteWheel)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        // b148 is the dozen area named in the test.
        val dozen = board.findViewById<View>(R.id.b148)
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            // Waits for the same conditions as the grid tests: laid out, betting open, limit
            // loaded, and at least 5 seconds left.
            dozen.width > 0 && table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b148"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 5
        }
        AppRun.pickChip(screen, "100")
        // The swipe hint over a first table screen goes at a tap; then the finger lands on whatever lies over the dozen.
        screen.findViewById<View>(R.id.gesture).performClick()
        AppRun.fingerTap(screen, dozen)
        assertEquals(mapOf("b148" to 100L), BetLedger.instance.getTableBets("411"))
        // Cancels the pending chip before the screen closes.
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
