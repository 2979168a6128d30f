package com.obverio.aio6.v6

import activity.XBBActivity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sedie.ChipViewZenlarel
import brinevo.mvvm.game.bet_sedie.SedieBetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The Sedie table on the table screen: its bet board takes chips, confirms them to the game server and
 * refuses what the credit can't cover; the countdown warns in red; the result shows its discs and the road map draws;
 * a later round's bet is confirmed by a finger; each round shows one chip an area bet, none on others.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDiceSedieTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /** A new member with 1,000 at Sedie table 801, its board on the screen and the gesture hint tapped away. */
    private fun sedieBoard(user: String, password: String): Pair<XBBActivity, SedieBetView> {
        AppRun.platform.addUser(user, password, balance = "1000.00")
        AppRun.enterLiveHall(user, password)
        AppRun.waitUntil { GameUseCase.instance.getTable(801) != null }
        val screen = AppRun.openTable(801, 3316)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.sedieBetView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<SedieBetView>(R.id.sedieBetView)
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        return screen to board
    }

    // A phone's screen: on a smaller one the quick-table list lies over the board's left cells.
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aBetOnOddIsConfirmedTheCountdownWarnsAndTheDiscsShow() {
        AppRun.platform.live.game.apply { bettingSeconds = 12; dealMillis = 50; resultMillis = 3000 }
        val (screen, board) = sedieBoard("livedice1", "secret1")
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "5,000")

        // Betting opens with the table's odds on the areas; a 100 chip on odd is put on the board, then confirmed.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.betEnabledSubject.value == true && board.findViewById<TextView>(R.id.b5SedieOdds).text == "1:1" && GameUseCase.instance.getTable(801)!!.time.remainderTime.value!! >= 9 }
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.viewModel.resolveStake("b5") == 100L }
        AppRun.fingerTap(screen, board.findViewById(R.id.b5))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b5"]!!.placed == 100L }
        assertEquals(0L, board.viewModel.bets["b5"]!!.stake)
        assertEquals(listOf("b5"), AppRun.chipTags<ChipViewZenlarel>(board))

        // A 5,000 chip is more than the credit: the warning comes and nothing is put on even.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "5,000")
        AppRun.waitUntil { board.viewModel.resolveStake("b6") == 5_000L }
        AppRun.fingerTap(screen, board.findViewById(R.id.b6))
        assertTrue(warned)
        assertEquals(0L, board.viewModel.bets["b6"]!!.stake)

        // The countdown turns red from 6 seconds on.
        val seconds = XBBActivity.sharedView!!.findViewById<TextView>(R.id.SecText)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); seconds.visibility == View.VISIBLE && seconds.text.trim().toString().toIntOrNull() in 1..6 }
        assertEquals(Color.RED, seconds.currentTextColor)

        // The round's discs come with the odd / even word of their red count.
        val disc = GameUseCase.instance.getTable(801)!!.disc
        val word = XBBActivity.sharedView!!.findViewById<View>(R.id.sediePokerView).findViewById<TextView>(R.id.result)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); disc.value != null && word.text.isNotEmpty() }
        assertEquals(if (disc.value!!.value!! % 2 == 0) "EVEN" else "ODD", word.text.toString())

        // The road map draws the table's history.
        val road = XBBActivity.sharedView!!.findViewById<ImageView>(R.id.roadmapCanvas)
        AppRun.waitUntil { AppRun.nextFrame(screen); road.drawable != null }

        // A later round of the same visit: a bet on odd by finger is confirmed and taken off the credit once.
        val table = GameUseCase.instance.getTable(801)!!
        val round = table.betRound.value
        AppRun.waitUntil(60_000) { AppRun.nextFrame(screen); table.betRound.value != round && board.viewModel.betEnabledSubject.value == true && board.viewModel.bets["b5"]!!.placed == 0L && table.time.remainderTime.value!! >= 9 }
        // The cells show no pool figures of the round before (its 100 on odd).
        val pools = listOf(R.id.b1SediePoolInfo, R.id.b2SediePoolInfo, R.id.b3SediePoolInfo, R.id.b4SediePoolInfo, R.id.b5SediePoolInfo, R.id.b6SediePoolInfo)
        AppRun.waitUntil { AppRun.nextFrame(screen); pools.all { board.findViewById<TextView>(it).text.toString() == "0 / 0" } }
        assertEquals(emptyList<String>(), AppRun.chipTags<ChipViewZenlarel>(board))
        AppRun.settleBeforeLaterBet(screen, "livedice1")
        val before = AppRun.platform.user("livedice1")!!.balance.toFloat()
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.viewModel.resolveStake("b5") == 100L }
        AppRun.fingerTap(screen, board.findViewById(R.id.b5))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b5"]!!.placed == 100L }
        assertEquals(before - 100, AppRun.platform.user("livedice1")!!.balance.toFloat())
        AppRun.waitUntil { AppRun.nextFrame(screen); LiveConfigManager.instance.observeCredit().value == before - 100 }
        assertEquals(listOf("b5"), AppRun.chipTags<ChipViewZenlarel>(board))
    }

    // A bet's answer (its area's chip rebuilt as a confirmed one) comes while a chip on another area is pending: the
    // rebuilt chip takes an id of its own, so the pending chip stays on its area.
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aPendingChipStaysOnItsAreaWhenABetIsAnswered() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 50; resultMillis = 200 }
        val (screen, board) = sedieBoard("livedice2", "secret2")
        val table = GameUseCase.instance.getTable(801)!!
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.betEnabledSubject.value == true && table.time.remainderTime.value!! >= 10 }
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { board.viewModel.resolveStake("b5") == 100L }
        AppRun.fingerTap(screen, board.findViewById(R.id.b5))
        AppRun.waitUntil { AppRun.nextFrame(screen); AppRun.chipTags<ChipViewZenlarel>(board) == listOf("b5") }
        table.handleMessage(org.json.JSONObject("""{"betDetail":{"b1":100}}"""))
        AppRun.waitUntil { AppRun.nextFrame(screen); AppRun.chipTags<ChipViewZenlarel>(board) == listOf("b1", "b5") }
        val chip = AppRun.windowBounds(board.children.filterIsInstance<ChipViewZenlarel>().first { it.tag == "b5" })
        assertTrue(AppRun.windowBounds(board.findViewById(R.id.b5)).contains(chip.centerX(), chip.centerY()))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
