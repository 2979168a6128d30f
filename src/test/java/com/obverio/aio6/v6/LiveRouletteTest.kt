/*
 * Drives the roulette grid board of table 401 with synthetic touches and checks the results in the
 * pending-bet ledger, the credit warning and the confirmed totals. It also checks that a touch at
 * screen coordinates reaches the right cell and that each number cell 0 to 36 has a visible label
 * with the same bounds. Each betting test follows the same order: enter the hall, wait for table
 * 401, open the screen, preload the chips, then wait for an open round before touching. The
 * platform is started once for the class, and the game singletons are destroyed after every test.
 */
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
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The roulette table's grid board: straight, split and corner bets placed by touch and confirmed; no view on the screen covers a number. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteTest {

    /**
     * Releases the game, connection and UI-state singletons after each test, so the next test's
     * hall entry does not reuse this test's table or screen state.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /** A finger down and up at (x, y) of the view. */
    private fun tap(view: View, x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Down and up share one timestamp, so each tap is an instant press at a single point. The
        // coordinates are in the receiving view's own space.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x, y, 0))
    }

    @Test
    fun touchesOnTheGridPlaceStraightSplitAndCornerBetsThatAreConfirmed() {
        // Fast deal and result phases keep rounds cycling quickly. Eight betting seconds leave
        // room for the five-second margin required below.
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val five = board.findViewById<View>(R.id.b5)
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "1,000")
        AppRun.pickChip(screen, "100")
        // Touching is safe only once four things hold: the cell is laid out, betting has opened,
        // b114's limit has loaded, and at least 5 seconds of betting remain for all the taps.
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            five.width > 0 && table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b114"]!!.maxLimit > 0 && GameUseCase.instance.getTable(401)!!.time.remainderTime.value!! >= 5
        }
        // Reselects 100 inside the open round, so each of the three taps below stakes 100.
        AppRun.pickChip(screen, "100")

        // The middle of 5, its right edge (split 5/6) and its bottom-right corner (5/6/8/9).
        tap(five, five.width / 2f, five.height / 2f)
        // Points one pixel inside the right edge, and then inside the bottom-right corner, reach
        // the split (b47) and corner (b114) keys rather than straight 5.
        tap(five, five.width - 1f, five.height / 2f)
        tap(five, five.width - 1f, five.height - 1f)
        // The ledger holds only unconfirmed chips: three taps of 100 make 300 pending.
        assertEquals(mapOf("b5" to 100L, "b47" to 100L, "b114" to 100L), BetLedger.instance.getTableBets("401"))

        // A chip that takes the placed chips over the credit is refused and not placed.
        var warned = false
        // Subscribes before the 1,000 chip is picked, so the refusal's emission is not missed.
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "1,000")
        tap(five, five.width / 2f, five.height / 2f)
        // Checked with no wait: 300 pending plus 1,000 would be 1,300 against a balance of 1,000,
        // and the refusal arrives within the tap itself.
        assertTrue(warned)
        assertEquals(100L, BetLedger.instance.getTableBets("401")["b5"])

        // The confirm button appears only after chips are on the board, so the test waits for it
        // before clicking.
        val yes = board.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betAreas["b114"]!!.confirmedBet == 100L }
        // Confirmation moves the 300 into the table's bet sum, and the platform balance drops from
        // 1,000.00 to 700.00.
        assertEquals(300L, table.bet.betSum.value)
        assertEquals("700.00", AppRun.platform.user("liveroulette1")!!.balance)
        assertTrue(BetLedger.instance.getTableBets("401").isEmpty())
        screen.finish()
    }

    @Test
    fun aFingerOnTwentyOneOnTheScreenPlacesABetThere() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette21", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette21", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val cell = board.findViewById<View>(R.id.b21)
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            cell.width > 0 && table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b21"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 5
        }
        AppRun.pickChip(screen, "100")
        // The swipe hint over a first table screen goes at a tap; then the finger lands on whatever lies over 21.
        screen.findViewById<View>(R.id.gesture).performClick()
        // getLocationInWindow gives the cell's top-left corner in window coordinates. Adding half
        // its width and height gives its centre. Dispatching at the decor view lets whichever view
        // lies topmost there take the touch.
        val at = IntArray(2).also { cell.getLocationInWindow(it) }
        tap(screen.window.decorView, at[0] + cell.width / 2f, at[1] + cell.height / 2f)
        assertEquals(mapOf("b21" to 100L), BetLedger.instance.getTableBets("401"))
        // Confirm and cancel show beside 21, so a finger on the middle column's 2:1 bets that column.
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.b146))
        assertEquals(mapOf("b21" to 100L, "b146" to 100L), BetLedger.instance.getTableBets("401"))
        // Cancels the pending chips before the screen closes.
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    @Test
    fun theGridsCellsShowTheirNumbers() {
        AppRun.platform.addUser("liveroulettenumbers", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("liveroulettenumbers", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        // No round timing is needed here. The wait covers only the layout, until the cells have a
        // width.
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.b5).width > 0 }
        // Only the board's direct TextView children that are actually shown count as labels.
        val texts = (0 until board.childCount).map { board.getChildAt(it) }.filterIsInstance<TextView>().filter { it.isShown }
        for (n in 0..36) {
            // Cell ids are looked up by name, because b0 to b36 cannot be built from the loop
            // variable as R.id fields.
            val cell = board.findViewById<View>(screen.resources.getIdentifier("b$n", "id", screen.packageName))
            // The message names the failing number. A label must match its cell's text and all
            // four bounds exactly.
            assertTrue("$n", texts.any { it.text == "$n" && it.left == cell.left && it.top == cell.top && it.right == cell.right && it.bottom == cell.bottom })
        }
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    /**
     * Reading AppRun.platform once starts the platform before the first test runs.
     */
    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
