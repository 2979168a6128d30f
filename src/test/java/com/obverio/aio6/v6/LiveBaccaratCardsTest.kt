package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The baccarat table's cards: the round's cards are turned once betting closes, and a second after
 * the result the winner and its points show as the game server decided them.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBaccaratCardsTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theRoundsCardsAreTurnedAndTheWinnerShownAfterTheResult() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livecards1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livecards1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null }
        val table = GameUseCase.instance.getTable(101)!!
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.zenlarelPoker)?.isAttachedToWindow == true }
        val cards = XBBActivity.sharedView!!.findViewById<View>(R.id.zenlarelPoker)
        fun shown(id: Int) = cards.findViewById<View>(id).visibility == View.VISIBLE

        // A round from its start: its result comes after the deal, then the winner shows.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.status.value == GameStatus.NewGameBegin }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        val result = table.result.value!!
        AppRun.waitUntil { AppRun.nextFrame(screen); shown(R.id.tv_PlayerWin) || shown(R.id.tv_BankerWin) || shown(R.id.tv_Tie) }

        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.player1).findViewById<View>(R.id.card_front).visibility)
        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.banker2).findViewById<View>(R.id.card_front).visibility)
        // The result row: winner (b / p / t), pairs, then the winner's points.
        val points = result.substring(2)
        assertEquals(listOf(result[0] == 'p', result[0] == 'b', result[0] == 't'),
            listOf(shown(R.id.tv_PlayerWin), shown(R.id.tv_BankerWin), shown(R.id.tv_Tie)))
        if (result[0] != 'p') assertEquals("$points   B", cards.findViewById<TextView>(R.id.bankerPoint).text.toString())
        if (result[0] != 'b') assertEquals("P   $points", cards.findViewById<TextView>(R.id.playerPoint).text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
