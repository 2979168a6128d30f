/*
 * Drives Three-Card table 601 through its screen on a small phone layout, after logging a new
 * account into the live hall. A 100 chip on b1 is placed and confirmed, a 5 chip on b4 is refused
 * by submitBets, and the not-opened counters set on the platform's table 601 are read back from b7
 * and b6. In a later round of the same visit, a chip tapped by finger is confirmed, and the
 * platform balance and the client credit are each checked to fall by 100. Each step waits for the
 * state that the next step relies on.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetThreeCardView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Three-Card 601: a confirmed chip, one under the minimum refused, the not-opened counters (999+); a later round's chip confirmed by a finger. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveThreeCardBetTest {
    /**
     * Drops the three singletons after each test, so the next test does not start from this
     * table's state.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    // A phone's screen: on a smaller one the quick-table list lies over the board's left cells.
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aChipIsConfirmedOneUnderTheMinimumRefusedAndCountersShow() {
        val game = AppRun.platform.live.game.apply { bettingSeconds = 12; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livethreecard1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livethreecard1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(601) != null }
        val screen = AppRun.openTable(601, 3319)
        // Each poll advances a frame so layout can progress; the board can be looked up only once
        // sharedView has a parent.
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val board = XBBActivity.sharedView!!.findViewById<BetThreeCardView>(R.id.betThreeCardView)
        // The gesture overlay is tapped away when it shows, so that later finger taps land on the
        // board rather than on it.
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        val panel = board.viewModel
        val table = GameUseCase.instance.getTable(601)!!
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "5")
        // The test waits for betting to be open (loadingSubject true) with at least 5 s left, so
        // that placing and confirming both finish inside the same round.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.loadingSubject.value == true && table.time.remainderTime.value!! >= 5 }

        AppRun.pickChip(screen, "100")
        // Clicking before the view model resolves 100 for b1 would place the previously picked
        // amount.
        AppRun.waitUntil { panel.resolveBetAmount("b1") == 100L }
        board.findViewById<View>(R.id.b1).findViewById<View>(R.id.btn).performClick()
        assertEquals(100L, panel.betItems["b1"]!!.tmpMoney)
        // The confirm button shows only once a pending amount exists. The bet counts as confirmed
        // when betMoney, rather than tmpMoney, reaches 100.
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betItems["b1"]!!.betMoney == 100L }

        var refused = false
        // The subscription is made before the attempt and keeps the latest value, so refused
        // reflects the signal raised by submitBets.
        TableState.instance.betBelowMin.subscribe { refused = it }
        AppRun.pickChip(screen, "5")
        AppRun.waitUntil { panel.resolveBetAmount("b4") == 5L }
        board.findViewById<View>(R.id.b4).findViewById<View>(R.id.btn).performClick()
        // 5 is below this table's minimum, so submitBets returns false and betBelowMin fires.
        assertTrue(!panel.submitBets() && refused)

        game.table(601)!!.notOpened = 1200 to 5
        // The pair set on the platform reaches the client's nTRandnSFRround asynchronously. 1200
        // exceeds 999, which is the case the display caps.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.nTRandnSFRround.value!!.first > 999 }
        AppRun.nextFrame(screen)
        fun counter(id: Int) = board.findViewById<View>(id).findViewById<TextView>(R.id.betNoOpen).text.toString()
        // b7 shows the first count capped, so 1200 appears as "999+". b6 shows the second count as
        // a plain number, here "5".
        assertEquals("999+" to table.nTRandnSFRround.value!!.second.toString(), counter(R.id.b7) to counter(R.id.b6))

        // A later round of the same visit: a chip by finger is confirmed and taken off the credit once.
        val round = table.betRound.value
        // The test needs a new round with betting open and b1 reset to 0. It asks for 9 s left
        // because this round also spends time on the settle step.
        AppRun.waitUntil(60_000) { AppRun.nextFrame(screen); table.betRound.value != round && panel.loadingSubject.value == true && panel.betItems["b1"]!!.betMoney == 0L && table.time.remainderTime.value!! >= 9 }
        AppRun.settleBeforeLaterBet(screen, "livethreecard1")
        // The balance is read after settling, so that the 100 taken by this bet is the only change
        // measured.
        val before = AppRun.platform.user("livethreecard1")!!.balance.toFloat()
        AppRun.pickChip(screen, "100")
        AppRun.fingerTap(screen, board.findViewById<View>(R.id.b1).findViewById(R.id.btn))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betItems["b1"]!!.betMoney == 100L }
        assertEquals(before - 100, AppRun.platform.user("livethreecard1")!!.balance.toFloat())
        // The client credit follows the platform balance later, so it is waited for rather than
        // asserted at once.
        AppRun.waitUntil { AppRun.nextFrame(screen); LiveConfigManager.instance.observeCredit().value == before - 100 }
    }

    companion object {
        /**
         * Reads AppRun.platform once before any test of the class, so whatever its first access
         * sets up is in place for the first test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
