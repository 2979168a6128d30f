package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import androidx.core.view.children
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetViewBCBullBull
import brinevo.mvvm.game.bet_sedie.ChipViewBullBull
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
 * The blockchain Bull-Bull table (type 3325) entered as the hall enters it: the screen shows the
 * blockchain board, which refuses a double bet whose margin (four times it) passes the credit and
 * places one that fits with its margin; the server confirms both, and the board shows one chip on each area's cell.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBullBlockchainTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theBlockchainBoardRefusesADoubleBetOverTheCreditAndTakesOneThatFits() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebcbull1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebcbull1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(511) != null }
        val table = GameUseCase.instance.getTable(511)!!
        val screen = AppRun.openTable(511, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.isAttachedToWindow == true && XBBActivity.sharedView?.findViewById<View>(R.id.betViewBCBullBull) != null }
        val board = XBBActivity.sharedView!!.findViewById<BetViewBCBullBull>(R.id.betViewBCBullBull)
        val panel = board.viewModel
        AppRun.pickChip(screen, "1,000")
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.canBetSubject.value == true && table.time.remainderTime.value!! >= 5 }

        // 1,000 and its margin of 4,000 are more than the credit of 1,000: the credit warning shows.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        AppRun.fingerTap(screen, board.findViewById<View>(R.id.b5).findViewById(R.id.btn))
        assertTrue(warned)
        assertEquals(0L, panel.betClasses["b5"]!!.tmpMoney)

        AppRun.pickChip(screen, "100")
        AppRun.fingerTap(screen, board.findViewById<View>(R.id.b2).findViewById(R.id.btn))
        assertEquals(100L to 400L, panel.betClasses["b2"]!!.tmpMoney to panel.betClasses["b3"]!!.tmpMoney)
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        fun chips() = board.children.filterIsInstance<ChipViewBullBull>().toList()
        val placed = chips()
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        // The round's confirmed bets are rebuilt on the board (new chips): one chip an area, on its cell, and the amounts as bet.
        AppRun.waitUntil { AppRun.nextFrame(screen); chips().any { it !in placed } }
        assertEquals(listOf("b2", "b3"), AppRun.chipTags<ChipViewBullBull>(board))
        chips().forEach { chip -> val c = AppRun.windowBounds(chip)
            assertTrue(AppRun.windowBounds(board.findViewById(if (chip.tag == "b2") R.id.b2 else R.id.b3)).contains(c.centerX(), c.centerY())) }
        assertEquals(100L to 400L, panel.betClasses["b2"]!!.betMoney to panel.betClasses["b3"]!!.betMoney)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
