package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_dt.BetViewDragonTiger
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
 * The Dragon-Tiger table entered from the live hall: a chip under the area's minimum is refused at
 * confirm, one on the dragon is confirmed by the game server; the dragon's and the tiger's cards
 * dealt from the server's shoe are turned, the higher rank wins and a winning bet's area lights up.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDragonTigerTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aBetUnderTheMinimumIsRefusedOneOnDragonConfirmedAndTheHigherCardWins() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livedt1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livedt1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(201) != null }
        val table = GameUseCase.instance.getTable(201)!!
        val screen = AppRun.openTable(201, 3311)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.dragonTigerPoker)?.isAttachedToWindow == true }
        val cards = XBBActivity.sharedView!!.findViewById<View>(R.id.dragonTigerPoker)
        fun shown(id: Int) = cards.findViewById<View>(id).visibility == View.VISIBLE
        val board = XBBActivity.sharedView!!.findViewById<BetViewDragonTiger>(R.id.betView)
        val bets = board.viewModel.bets
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "5")
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            board.viewModel.bettingState.value == true && table.time.remainderTime.value!! >= 4 && bets["b1"]?.minLimit == 10L
        }

        // 5 is under the dragon's minimum (10): confirm refuses it with the warning, cancel takes it off.
        var belowMin = false
        TableState.instance.betBelowMin.subscribe { belowMin = it }
        AppRun.pickChip(screen, "5")
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); bets["b1"]!!.tmpMoney > 0 }
        board.findViewById<View>(R.id.yes).performClick()
        assertTrue(belowMin)
        board.findViewById<View>(R.id.cancel).performClick()
        assertEquals(0L, bets["b1"]!!.tmpMoney + bets["b1"]!!.betMoney)

        // After the confirm button's pause, 100 on the dragon is sent and comes back confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); bets["b1"]!!.tmpMoney >= 100L }
        val placed = bets["b1"]!!.tmpMoney
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.betMoney == placed && bets["b1"]!!.tmpMoney == 0L }
        assertEquals(listOf("b1"), AppRun.chipTags<brinevo.mvvm.game.bet_sedie.ChipViewDragonTiger>(board))

        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        val result = table.result.value!!
        val dragon = table.cards.value!!.getString("d").substring(1).toInt()
        val tiger = table.cards.value!!.getString("t").substring(1).toInt()
        AppRun.waitUntil { AppRun.nextFrame(screen); shown(R.id.tv_PlayerWin) || shown(R.id.tv_BankerWin) || shown(R.id.tv_Tie) }

        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.player1).findViewById<View>(R.id.card_front).visibility)
        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.banker1).findViewById<View>(R.id.card_front).visibility)
        assertEquals("D   $dragon", cards.findViewById<TextView>(R.id.playerPoint).text.toString())
        assertEquals("$tiger   T", cards.findViewById<TextView>(R.id.bankerPoint).text.toString())
        assertEquals(listOf(dragon > tiger, tiger > dragon, dragon == tiger), listOf(shown(R.id.tv_PlayerWin), shown(R.id.tv_BankerWin), shown(R.id.tv_Tie)))
        assertEquals(if (dragon > tiger) "d" else if (tiger > dragon) "t" else "n", result)
        // The bettor's winning areas light up: the dragon bet when the dragon's card is higher.
        if (dragon > tiger) AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.b1_light).alpha == 1f }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
