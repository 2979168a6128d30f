package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sedie.BetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * The baccarat table entered from the live hall: a chip under the area's minimum is refused at
 * confirm and cancelled off the board; chips on banker are confirmed by the game server, each adding to
 * the area's confirmed amount, the second confirmed by a finger.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBaccaratBetTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aChipUnderTheMinimumIsRefusedAndCancelledAndOneOnBankerIsConfirmed() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebaccarat1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebaccarat1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null && GameUseCase.instance.getTable(701) != null }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        val bets = board.viewModel.bets
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && board.findViewById<TextView>(R.id.b1_Odds).text == "1:0.95" && GameUseCase.instance.getTable(101)!!.time.remainderTime.value!! >= 12 }

        // 5 is under player's minimum (10): it goes on the board, confirm refuses it with the warning, cancel takes it off.
        var belowMin = false
        TableState.instance.betBelowMin.subscribe { belowMin = it }
        AppRun.pickChip(screen, "5")
        AppRun.waitUntil { board.findViewById<View>(R.id.b2).performClick(); bets["b2"]!!.tmpMoney > 0 }
        board.findViewById<View>(R.id.yes).performClick()
        assertTrue(belowMin)
        board.findViewById<View>(R.id.cancel).performClick()
        assertEquals(0L, bets["b2"]!!.tmpMoney + bets["b2"]!!.betMoney)
        assertEquals(View.INVISIBLE, board.findViewById<View>(R.id.yes).visibility)

        // After the confirm button's pause, a 100 chip on banker is sent and comes back confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); bets["b1"]!!.tmpMoney >= 100L }
        val placed = bets["b1"]!!.tmpMoney
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.betMoney == placed && bets["b1"]!!.tmpMoney == 0L }
        assertEquals(listOf("b1"), AppRun.chipTags<brinevo.mvvm.game.bet_sedie.ChipViewZenlarel>(board))

        // A second chip on banker adds to what is confirmed there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); bets["b1"]!!.tmpMoney >= 100L }
        val more = bets["b1"]!!.tmpMoney
        // The buttons shown for the next bet take a finger again (the accepted confirm disabled them).
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.betMoney == placed + more && bets["b1"]!!.tmpMoney == 0L }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
