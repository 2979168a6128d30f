package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetViewBullBull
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
 * The Bull-Bull table entered from the live hall: a chip on a player's double bet also places four
 * times it on that double bet's margin, confirm sends both and the server confirms them; a pair
 * over the credit is refused.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBullBetTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aDoubleBetPlacesItsMarginAndOneOverTheCreditIsRefused() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebullbet1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebullbet1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val screen = AppRun.openTable(501, 3315)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val board = XBBActivity.sharedView!!.findViewById<BetViewBullBull>(R.id.betViewBullBull)
        val panel = board.viewModel
        val table = GameUseCase.instance.getTable(501)!!
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.canBetSubject.value == true && table.time.remainderTime.value!! >= 5 }

        UIStateHall.instance.selectedChip.onNext(100L)
        AppRun.nextFrame(screen)
        board.findViewById<View>(R.id.b2).findViewById<View>(R.id.btn).performClick()
        assertEquals(100L to 400L, panel.betClasses["b2"]!!.tmpMoney to panel.betClasses["b3"]!!.tmpMoney)
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betClasses["b3"]!!.betMoney == 400L }
        assertEquals(100L to 0L, panel.betClasses["b2"]!!.betMoney to panel.betClasses["b3"]!!.tmpMoney)

        // 300 and its margin of 1,200 are more than the credit: the credit warning shows.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        UIStateHall.instance.selectedChip.onNext(300L)
        AppRun.nextFrame(screen)
        board.findViewById<View>(R.id.b5).findViewById<View>(R.id.btn).performClick()
        assertTrue(warned)
        assertEquals(0L, panel.betClasses["b5"]!!.tmpMoney)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
