/*
 * Checks that the balance a live table screen shows after a bet the game server accepts matches
 * the balance the fake platform holds. One test bets on a Bull-Bull board, where a confirmed
 * double bet also places a margin on another area. One places a roulette bet and then has a chip
 * larger than the remaining credit refused. One enters a baccarat table three times from the hall
 * and checks that no visit takes an earlier bet off the credit again. Each test sets the
 * platform's round timings and adds its own user.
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
import app.game.result.LiveConfigManager
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.core.util.CategoryType
import brinevo.mvvm.game.bet_sedie.BetView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetViewBullBull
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

/**
 * The balance on the table screen after a confirmed bet is the one the platform holds: a board
 * that takes the confirmed bet off itself (Bull-Bull) and the roulette board.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBetBalanceTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * The credit label holds the amount after its last space; callers cut it there to compare it
     * with the platform's balance string.
     */
    private fun shownBalance(screen: XBBActivity) = screen.findViewById<TextView>(R.id.userCredit).text.toString()

    @Test
    fun aConfirmedBullBullBetLeavesTheBalanceThePlatformHolds() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebalance1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebalance1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val screen = AppRun.openTable(501, 3315)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betViewBullBull)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetViewBullBull>(R.id.betViewBullBull)
        val table = GameUseCase.instance.getTable(501)!!
        // Betting must be open with at least five seconds left, so the chip, tap and confirm below
        // all happen in the same betting window.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.canBetSubject.value == true && table.time.remainderTime.value!! >= 5 }

        // 100 on a double bet and its margin of 400: the server takes 500 of the 1,000.
        AppRun.pickChip(screen, "100")
        AppRun.nextFrame(screen)
        board.findViewById<View>(R.id.b2).findViewById<View>(R.id.btn).performClick()
        board.findViewById<View>(R.id.yes).performClick()
        // The chip goes on b2 and its 400 margin lands on b3; b3's confirmed amount reaching 400
        // shows that the server accepted the bet.
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betClasses["b3"]!!.betMoney == 400L }
        repeat(5) { AppRun.nextFrame(screen) }
        assertEquals("500.00", AppRun.platform.user("livebalance1")!!.balance)
        // 1000.00 less the 100 bet and its 400 margin leaves 500.00, both on the platform and on
        // the screen.
        assertEquals("500.00", shownBalance(screen).substringAfterLast(' '))
    }

    @Test
    fun aConfirmedRouletteBetLeavesTheBalanceThePlatformHolds() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebalance2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebalance2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val five = board.findViewById<View>(R.id.b5)
        // The roulette area is tapped with a real down-and-up touch at its centre instead of
        // performClick, so the area needs a laid-out width and height.
        fun tapFive() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val now = SystemClock.uptimeMillis()
            five.dispatchTouchEvent(MotionEvent.obtain(now, now, it, five.width / 2f, five.height / 2f, 0))
        }
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "1,000")
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            // Waiting for a new round, a loaded b5 limit and five seconds left keeps the tap
            // inside the betting window; a width above zero puts the touch point inside b5.
            five.width > 0 && table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b5"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 5
        }

        AppRun.pickChip(screen, "100")
        tapFive()
        val yes = board.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betAreas["b5"]!!.confirmedBet == 100L }
        // Within the betting window, before the round's result: the credit drops by the confirmed bet at once.
        assertEquals(900f, LiveConfigManager.instance.observeCredit().value)
        assertEquals("900.00", AppRun.platform.user("livebalance2")!!.balance)
        AppRun.waitUntil { AppRun.nextFrame(screen); shownBalance(screen).endsWith(" 900.00") }

        // A chip over what is left is refused with the credit warning and not placed.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "1,000")
        tapFive()
        assertTrue(warned)
        // After the refused tap the ledger holds no bet for table 401 and the round is unchanged,
        // so the refusal happened within the same betting window.
        assertTrue(BetLedger.instance.getTableBets("401").isEmpty())
        assertEquals(GameStatus.NewGameBegin, table.status.value)

        // Leave the table as a player does: the screen closed.
        screen.finish()
    }

    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aSecondVisitToATableTakesEachBetOffTheCreditOnce() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebalance3", "secret1", balance = "500.00")
        val main = AppRun.loginToMainTab("livebalance3", "secret1")
        // The hall card is tapped only once the main view model has the config for "75" with
        // open_method "3".
        AppRun.waitUntil { AppRun.mainViewModel(main).findConfig("75")?.open_method == "3" }
        AppRun.tapHomeCard(main, CategoryType.CASINO, "Live dealer")
        val credit = mutableListOf<Float>()
        // Every credit value emitted in the hall or at the table is collected; the list is cleared
        // on each visit, so each visit's check sees only its own values.
        LiveConfigManager.instance.observeCredit().subscribe { credit.add(it) }
        repeat(3) {
            AppRun.waitUntil { AppRun.nextFrame(main); AppRun.hallRow(main, "Baccarat 1") != null }
            val before = AppRun.platform.user("livebalance3")!!.balance.toFloat()
            credit.clear()
            // The main looper's clock moves 600 ms forward before the hall row is tapped, so each
            // visit's tap comes well after the previous one.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            AppRun.fingerTap(main, AppRun.hallRow(main, "Baccarat 1")!!)
            var intent: android.content.Intent? = null
            // The tap only records the started intent; the table screen is built from that intent
            // with Robolectric and made visible here.
            AppRun.waitUntil { AppRun.nextFrame(main); intent = shadowOf(main).nextStartedActivity; intent != null }
            val table = Robolectric.buildActivity(XBBActivity::class.java, intent).setup().visible()
            val screen = table.get()
            AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
            val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
            val round = GameUseCase.instance.getTable(101)!!
            if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
            AppRun.pickChip(screen, "20")
            AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && board.findViewById<TextView>(R.id.b2_Odds).text.startsWith("1:") && round.time.remainderTime.value!! >= 12 }
            // Opening the table takes nothing off: no earlier bet is taken off the credit again.
            assertTrue("$credit below $before", credit.all { it >= before })
            AppRun.waitUntil { AppRun.fingerTap(screen, board.findViewById(R.id.b2)); AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
            AppRun.fingerTap(screen, board.findViewById(R.id.yes))
            AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b2"]!!.betMoney == 20L }
            repeat(5) { AppRun.nextFrame(screen) }
            assertEquals(GameStatus.NewGameBegin, round.status.value)
            // The round is still the one the bet was made in, so the shown amount is compared with
            // the platform's balance before any result settles it.
            assertEquals(AppRun.platform.user("livebalance3")!!.balance, shownBalance(screen).substringAfterLast(' '))
            AppRun.fingerTap(screen, screen.findViewById(R.id.back_ib))
            // The table activity is paused, stopped and destroyed, so the next visit builds a new
            // one.
            table.pause().stop().destroy()
            // Back in the hall before the round's result: the hall's credit is the one the platform holds.
            repeat(5) { AppRun.nextFrame(main) }
            assertEquals(GameStatus.NewGameBegin, round.status.value)
            // The hall label is compared after its leading non-digit characters are dropped, so a
            // balance of 480.00 must show there as exactly 480.00.
            assertEquals(AppRun.platform.user("livebalance3")!!.balance, main.findViewById<TextView>(R.id.credit_tv).text.dropWhile { !it.isDigit() })
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
