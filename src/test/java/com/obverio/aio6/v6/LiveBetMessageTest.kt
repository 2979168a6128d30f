/*
 * Robolectric tests that open a live table screen against the test platform and check the text of
 * its bet message strip. Each test does the same steps in order. It sets the platform's round
 * timings and adds a user with a balance. It enters the live hall, opens a table, and polls with
 * frame advances until the board is attached and betting is open with at least 5 seconds left. It
 * then picks a chip, taps an area, and polls the strip until its text equals a string resource,
 * ignoring case.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sedie.BetView
import brinevo.mvvm.game.bet_sicbo.FantanBetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * The baccarat table's bet message strip: a chip under the area's minimum shows the under-minimum
 * message at confirm, a bet the game server takes shows the bet-taken message. The Fan-Tan table's
 * strip shows why a chip beyond the credit is refused.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBetMessageTest {

    /**
     * After each test the three singletons are destroyed so that the next test builds its tables,
     * connection and game UI state again.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theStripShowsTheUnderMinimumWarningAndThenTheTakenBet() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livemessage1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livemessage1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null }
        // An earlier test's table screen never finished: its shared game view goes, as at finish.
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
        val strip = XBBActivity.sharedView!!.findViewById<TextView>(R.id.betMessage)
        val res = RuntimeEnvironment.getApplication().resources
        // The "1:0.95" odds on b1 show that the board has taken the table's data. The 5-second
        // floor is there so the two bets below happen within one round.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && board.findViewById<TextView>(R.id.b1_Odds).text == "1:0.95" && GameUseCase.instance.getTable(101)!!.time.remainderTime.value!! >= 5 }

        AppRun.pickChip(screen, "5")
        // Each poll taps b2 again, so tmpMoney can grow by several 5 chips; the check only needs
        // one to have landed.
        AppRun.waitUntil { board.findViewById<View>(R.id.b2).performClick(); board.viewModel.bets["b2"]!!.tmpMoney > 0 }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); strip.text.toString().equals(res.getString(R.string.message_under_min), true) }
        // Cancel drops the b2 chips still unconfirmed on the board before the b1 bet.
        board.findViewById<View>(R.id.cancel).performClick()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppRun.pickChip(screen, "100")
        // The same repeated tap as for b2: at least one 100 chip on b1, possibly more.
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); board.viewModel.bets["b1"]!!.tmpMoney >= 100L }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); strip.text.toString().equals(res.getString(R.string.message_bet_success), true) }
    }

    @Test
    fun theFanTanStripShowsWhyAChipBeyondTheCreditIsRefused() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livemessage2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livemessage2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(901) != null }
        val screen = AppRun.openTable(901, 3317)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FantanBetView
        val strip = XBBActivity.sharedView!!.findViewById<TextView>(R.id.betMessage)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == true && GameUseCase.instance.getTable(901)!!.time.remainderTime.value!! >= 5 }

        // A 5,000 chip against the balance of 1,000 is the chip beyond the credit.
        AppRun.pickChip(screen, "5,000")
        // The tap waits until the picked chip's amount has reached the board's view model.
        AppRun.waitUntil { board.viewModel.getChipAmount("b2") == 5_000L }
        board.findViewById<View>(R.id.b2).performClick()
        // No confirm is pressed: the refusal shows on the strip at the tap itself.
        AppRun.waitUntil { AppRun.nextFrame(screen); strip.text.toString().equals(RuntimeEnvironment.getApplication().getString(R.string.common_insufficient_credit), true) }
    }

    companion object {
        /**
         * AppRun.platform is read once before any test of the class, so its first access happens
         * before the tests and not inside one.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
