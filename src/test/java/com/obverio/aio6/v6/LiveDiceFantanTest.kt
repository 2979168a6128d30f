package com.obverio.aio6.v6

import activity.XBBActivity
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sicbo.ChipViewFantan
import brinevo.mvvm.game.bet_sicbo.FantanBetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "5,000")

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
        AppRun.pickChip(screen, "5,000")
        AppRun.waitUntil { board.viewModel.getChipAmount("b2") == 5_000L }
        board.findViewById<View>(R.id.b2).performClick()
        assertTrue(warned)
        assertEquals(0L, board.viewModel.chips["b2"]!!.amount)
    }

    @Test
    fun theRoundsWinningFanFlashes() {
        // The table shows its result 3.5 s after it comes, before the next round begins.
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 5000 }
        AppRun.platform.addUser("livefantan2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefantan2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(901) != null }
        val screen = AppRun.openTable(901, 3317)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FantanBetView
        val table = GameUseCase.instance.getTable(901)!!
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == true && board.findViewById<TextView>(R.id.divider_5).text.endsWith("1 : 2.85") && table.time.remainderTime.value!! >= 5 }

        // 100 on each of the four fans, so that one of them wins the round.
        AppRun.pickChip(screen, "100")
        val fans = listOf(R.id.b1, R.id.b2, R.id.b3, R.id.b4).map { board.findViewById<TextView>(it) }
        AppRun.waitUntil { board.viewModel.getChipAmount("b1") == 100L }
        fans.forEach { it.performClick() }
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); (1..4).all { board.viewModel.chips["b$it"]!!.pendingAmount == 100L } }

        // The result's fan (beads counted off by four) flashes, the others don't.
        val results = table.result.filter { it.isNotEmpty() }.test()
        // The screen's clock moves on 100 ms a poll, so the flash comes before the next round even on a slow machine.
        AppRun.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); fans.any { it.background is AnimationDrawable } }
        val won = results.values().first().toInt()
        assertEquals(listOf(won), (1..4).filter { fans[it - 1].background is AnimationDrawable })
        screen.finish()
    }

    @Test
    fun aFingerPutsAChipOnTwoFanAndConfirmsItOnTheScreen() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livefantan3", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefantan3", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(901) != null }
        val screen = AppRun.openTable(901, 3317)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FantanBetView
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == true && board.findViewById<TextView>(R.id.divider_5).text.endsWith("1 : 2.85") && GameUseCase.instance.getTable(901)!!.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.viewModel.getChipAmount("b2") == 100L }

        // The swipe hint over a first table screen goes at a tap.
        screen.findViewById<View>(R.id.gesture).performClick()
        // A finger on fan 2: its chip lies on the fan, and the confirm button on the screen takes the bet.
        val fan = board.findViewById<View>(R.id.b2)
        tap(screen, fan)
        val yes = board.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        val chip = (0 until board.childCount).map { board.getChildAt(it) }.single { it is ChipViewFantan && it.tag == "b2" }
        // The board sizes its chips from the odd area's width, so a chip may stand over a low fan's edges: it lies on the fan's middle.
        assertEquals(window(fan).exactCenterX(), window(chip).exactCenterX(), 1f)
        assertEquals(window(fan).exactCenterY(), window(chip).exactCenterY(), 1f)
        assertTrue(window(screen.window.decorView).contains(window(yes)))
        tap(screen, yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.chips["b2"]!!.pendingAmount == 100L }

        // The confirmed bet is one chip on the fan, and so it stays on the board that shrinks when betting closes.
        fun chipsShown() = (0 until board.childCount).map { board.getChildAt(it) }.filter { it is ChipViewFantan }
            .map { it.tag to shown(it) }
        AppRun.nextFrame(screen)
        assertEquals(listOf("b2"), chipsShown().map { it.first })
        assertTrue(shown(fan).contains(chipsShown().single().second.centerX(), chipsShown().single().second.centerY()))
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == false && board.scaleX < 0.71f }
        assertEquals(listOf("b2"), chipsShown().map { it.first })
        assertTrue(shown(fan).contains(chipsShown().single().second.centerX(), chipsShown().single().second.centerY()))
        screen.finish()
    }

    private fun window(view: View) = AppRun.windowBounds(view)

    /** The part of [view] on the screen, as the board's scale and clip leave it (empty where none). */
    private fun shown(view: View) = Rect().also { if (!view.getGlobalVisibleRect(it)) it.setEmpty() }

    private fun tap(screen: XBBActivity, view: View) = AppRun.fingerTap(screen, view)

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
