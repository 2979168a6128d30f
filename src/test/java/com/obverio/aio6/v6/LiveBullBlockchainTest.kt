package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetViewBCBullBull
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
 * places one that fits with its margin; the server confirms both.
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
        board.findViewById<View>(R.id.b5).findViewById<View>(R.id.btn).performClick()
        assertTrue(warned)
        assertEquals(0L, panel.betClasses["b5"]!!.tmpMoney)

        AppRun.pickChip(screen, "100")
        board.findViewById<View>(R.id.b2).findViewById<View>(R.id.btn).performClick()
        assertEquals(100L to 400L, panel.betClasses["b2"]!!.tmpMoney to panel.betClasses["b3"]!!.tmpMoney)
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betClasses["b3"]!!.betMoney == 400L }
        assertEquals(100L, panel.betClasses["b2"]!!.betMoney)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
