package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import app.betting.HighlightSide
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sedie.BetViewInsuranceZenlarel
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * The insurance baccarat table entered from the live hall: chips on banker and player are confirmed
 * by the finger each round (CONFIRM on the screen, the credit lowered once) until, from the second
 * round on, the side ahead after four cards is offered insurance; a chip above the offer's
 * largest amount is refused, one within it is confirmed by the game server as the insurance bet.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveInsuranceBaccaratTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun theSideAheadIsOfferedInsuranceAndABetWithinTheOfferIsConfirmed() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 50; resultMillis = 200; insuranceSeconds = 12 }
        AppRun.platform.addUser("liveinsure1", "secret1", balance = "100000.00")
        AppRun.enterLiveHall("liveinsure1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(103) != null }
        val table = GameUseCase.instance.getTable(103)!!
        val screen = AppRun.openTable(103, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betViewInsurance)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetViewInsuranceZenlarel>(R.id.betViewInsurance)
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        val bets = board.viewModel.bets
        val yes = board.findViewById<View>(R.id.yes)
        val decor = screen.window.decorView

        // Each round 1000 on banker and on player, tapped and confirmed with the finger, until a round after the
        // second confirmed one offers the side ahead insurance. The max chip on the bar too, for the offer later.
        AppRun.pickChip(screen, "MAX")
        AppRun.pickChip(screen, "1,000")
        var round = -1
        var confirmed = 0
        AppRun.waitUntil(240_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (table.status.value == GameStatus.NewGameBegin && board.viewModel.bettingState.value == true && table.time.remainderTime.value!! >= 12 && round != table.betRound.value
                && bets["b1"]!!.betMoney == 0L && bets["b2"]!!.betMoney == 0L) {
                round = table.betRound.value!!
                val before = AppRun.platform.user("liveinsure1")!!.balance.toFloat()
                AppRun.fingerTap(screen, board.findViewById(R.id.b1))
                AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.tmpMoney == 1000L && yes.visibility == View.VISIBLE }
                // CONFIRM, set above the banker cell, lies on the screen.
                val shown = AppRun.windowBounds(yes)
                assertTrue("$shown", shown.top >= 0 && shown.bottom <= decor.height && shown.left >= 0 && shown.right <= decor.width)
                AppRun.fingerTap(screen, board.findViewById(R.id.b2))
                AppRun.fingerTap(screen, yes)
                AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.betMoney == 1000L && bets["b2"]!!.betMoney == 1000L }
                repeat(5) { AppRun.nextFrame(screen) }
                assertEquals(listOf("b1", "b2"), AppRun.chipTags<brinevo.mvvm.game.bet_sedie.ChipViewZenlarel>(board))
                // Within the betting window: the credit is lowered once, by the two chips, as the platform holds it.
                assertEquals(GameStatus.NewGameBegin, table.status.value)
                assertEquals(before - 2000, AppRun.platform.user("liveinsure1")!!.balance.toFloat())
                assertEquals(before - 2000, LiveConfigManager.instance.observeCredit().value)
                confirmed++
            }
            // The offer's own status too: a past round's highlight goes only after the offer's end settles (500 ms).
            confirmed >= 2 && board.viewModel.highlightInsurance.value != HighlightSide.NoneHighlight &&
                table.status.value.let { it == GameStatus.BankerInsurance || it == GameStatus.PlayerInsurance }
        }
        val banker = board.viewModel.highlightInsurance.value == HighlightSide.BankerHighlight
        assertEquals(if (banker) GameStatus.BankerInsurance else GameStatus.PlayerInsurance, table.status.value)
        val area = if (banker) "b16" else "b17"
        val insurance = bets[area]!!
        assertTrue(board.findViewById<View>(if (banker) R.id.b16 else R.id.b17).isEnabled)

        // The most the offer takes is the bet on that side over the odds, less one: a 1000 chip is above it.
        var aboveMax = false
        TableState.instance.betAboveMax.subscribe { aboveMax = it }
        board.findViewById<View>(if (banker) R.id.b16 else R.id.b17).performClick()
        assertTrue(aboveMax)
        assertEquals(0L, insurance.tmpMoney)

        // The max chip takes the largest amount, which the game server confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val largest = insurance.maxLimit
        AppRun.pickChip(screen, "MAX")
        AppRun.waitUntil { board.findViewById<View>(if (banker) R.id.b16 else R.id.b17).performClick(); insurance.tmpMoney == largest }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); insurance.betMoney == largest && insurance.tmpMoney == 0L }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
