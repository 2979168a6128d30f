package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sicbo.FantanBetView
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
 * The Fan-Tan table on the table screen: its bet board shows the table's odds, takes a chip on a fan,
 * confirms it to the game server and refuses a chip the credit can't cover.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDiceFantanTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aBetOnAFanIsConfirmedAndOneBeyondTheCreditRefused() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livefantan1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefantan1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(901) != null }
        val screen = AppRun.openTable(901, 3317)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FantanBetView

        // Betting opens with the odds of the table's plays on the board; a 100 chip goes on fan 1 and is confirmed.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == true && board.findViewById<TextView>(R.id.divider_5).text.endsWith("1 : 2.85") && GameUseCase.instance.getTable(901)!!.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.viewModel.getChipAmount("b1") == 100L }
        board.findViewById<View>(R.id.b1).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.chips["b1"]!!.pendingAmount == 100L }
        assertEquals(0L, board.viewModel.chips["b1"]!!.amount)

        // A 5,000 chip is more than the credit: the warning comes and nothing is put on fan 2.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        UIStateHall.instance.selectedChip.onNext(5_000L)
        AppRun.waitUntil { board.viewModel.getChipAmount("b2") == 5_000L }
        board.findViewById<View>(R.id.b2).performClick()
        assertTrue(warned)
        assertEquals(0L, board.viewModel.chips["b2"]!!.amount)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
