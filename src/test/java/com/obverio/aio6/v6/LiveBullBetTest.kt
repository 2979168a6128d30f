package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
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
 * over the credit is refused, and a later round's bet is confirmed by a finger. The head card turns face up once dealt, and a round's result reaches the
 * win counts.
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
        AppRun.platform.live.game.apply { bettingSeconds = 12; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livebullbet1", "secret1", balance = "2000.00")
        AppRun.enterLiveHall("livebullbet1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val screen = AppRun.openTable(501, 3315)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val board = XBBActivity.sharedView!!.findViewById<BetViewBullBull>(R.id.betViewBullBull)
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        val panel = board.viewModel
        val table = GameUseCase.instance.getTable(501)!!
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "500")
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.canBetSubject.value == true && table.time.remainderTime.value!! >= 5 }

        AppRun.pickChip(screen, "100")
        AppRun.nextFrame(screen)
        board.findViewById<View>(R.id.b2).findViewById<View>(R.id.btn).performClick()
        assertEquals(100L to 400L, panel.betClasses["b2"]!!.tmpMoney to panel.betClasses["b3"]!!.tmpMoney)
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betClasses["b3"]!!.betMoney == 400L }
        assertEquals(100L to 0L, panel.betClasses["b2"]!!.betMoney to panel.betClasses["b3"]!!.tmpMoney)
        // One chip an area, whichever of the answer's detail and the round's bets to restore the board has taken.
        assertEquals(listOf("b2", "b3"), AppRun.chipTags<brinevo.mvvm.game.bet_sedie.ChipViewBullBull>(board))

        // 500 and its margin of 2,000 are more than the 1,500 left: the credit warning shows.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "500")
        board.findViewById<View>(R.id.b5).findViewById<View>(R.id.btn).performClick()
        assertTrue(warned)
        assertEquals(0L, panel.betClasses["b5"]!!.tmpMoney)

        // A later round of the same visit: a double bet by finger is confirmed and taken off the credit once.
        val round = table.betRound.value
        AppRun.waitUntil(60_000) { AppRun.nextFrame(screen); table.betRound.value != round && panel.canBetSubject.value == true && table.time.remainderTime.value!! >= 9 }
        AppRun.settleBeforeLaterBet(screen, "livebullbet1")
        val before = AppRun.platform.user("livebullbet1")!!.balance.toFloat()
        AppRun.pickChip(screen, "100")
        AppRun.fingerTap(screen, board.findViewById<View>(R.id.b2).findViewById(R.id.btn))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betClasses["b3"]!!.betMoney == 400L }
        assertEquals(before - 500, AppRun.platform.user("livebullbet1")!!.balance.toFloat())
        AppRun.waitUntil { AppRun.nextFrame(screen); LiveConfigManager.instance.observeCredit().value == before - 500 }
    }

    @Test
    fun theHeadCardShowsAndARoundReachesTheCounts() {
        // Hands dealt 400 ms apart: the round stays in Playing for two seconds after the head card.
        val bull = AppRun.platform.live.game.apply { bettingSeconds = 3; dealMillis = 400; resultMillis = 3_000 }.tables.first { it.id == 501 }
        AppRun.platform.addUser("livebullroad1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebullroad1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val screen = AppRun.openTable(501, 3315)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val view = XBBActivity.sharedView!!
        val front = view.findViewById<View>(R.id.headCard).findViewById<View>(R.id.card_front)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); bull.status == "Playing" && bull.cards.has("h") && front.visibility == View.VISIBLE }

        // A result reaches the counts; the banker's is of the rounds no player won (the road's blank padding is none).
        val before = bull.history.size
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            bull.history.size > before && bull.status == "WaitForNewGame" && text(R.id.banker1) == "B  ${bull.history.count { !it.split(",")[4].contains('1') }}" &&
                text(R.id.player1) == "P1  ${bull.history.count { it.split(",")[4][0] == '1' }}"
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
