package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.poker_fenrevex.BCFenrevexPokerView
import app.game.base.TableState
import androidx.fragment.app.DialogFragment
import bbin.mobile.xbb.application.mvvm.views.commission.BCPaigowHistoryView
import com.rd7.xbb_game.R
import dialog.CardDetailDialog
import dialog.GameRuleDialog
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
 * The Pai-Gow table screen: its card view turns each seat's two tiles with the hand's kind (its
 * name, or the point of a plain hand), marks the players whose hand beat the banker's, and opens
 * the rule sheet and a tile's detail.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LivePaiGowTableTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
        XBBActivity.reset() // the next test's screen sets its own view
    }

    /** Quick Pai-Gow rounds, then [account] in the live hall and on table 1101's screen with its game view. */
    private fun openPaiGow(account: String): XBBActivity {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 4000 }
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.enterLiveHall(account, "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(1101) != null }
        return AppRun.openTable(1101, 3331).also { screen ->
            AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        }
    }

    @Test
    fun aRoundShowsTheTilesTheKindsAndTheWinners() {
        val game = AppRun.platform.live.game
        val screen = openPaiGow("livepaigow2")
        val board = XBBActivity.sharedView!!.findViewById<BCFenrevexPokerView>(R.id.fenrevexPokerView)
        val table = game.tables.first { it.id == 1101 }
        val seats = listOf(R.id.banker, R.id.player1, R.id.player2, R.id.player3)
        fun label(seat: Int, id: Int) = board.findViewById<View>(seats[seat]).findViewById<TextView>(id)

        // A round to its result: the last seat's kind shows once all eight tiles are turned (on the screen's clock, 100 ms a poll).
        AppRun.waitUntil(40_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            table.status == "WaitForNewGame" && table.history.isNotEmpty() && label(0, R.id.cardType).visibility == View.VISIBLE &&
                (1..3).all { label(it, R.id.cardType_top).visibility == View.VISIBLE }
        }
        val names = listOf(R.string.fenrevex_poker_day_high_nine, R.string.fenrevex_poker_teen_high_nine, R.string.fenrevex_poker_day_gong,
            R.string.fenrevex_poker_teen_gong, R.string.fenrevex_poker_teen_wang, R.string.fenrevex_poker_paired_chop_ng,
            R.string.fenrevex_poker_paired_chop_chit, R.string.fenrevex_poker_paired_chop_bot, R.string.fenrevex_poker_paired_chop_gow,
            R.string.fenrevex_poker_paired_look, R.string.fenrevex_poker_paired_tit, R.string.fenrevex_poker_paired_ping,
            R.string.fenrevex_poker_paired_foo, R.string.fenrevex_poker_paired_bon, R.string.fenrevex_poker_paired_chong,
            R.string.fenrevex_poker_paired_mooy, R.string.fenrevex_poker_paired_gor, R.string.fenrevex_poker_paired_yun,
            R.string.fenrevex_poker_gee_joon, R.string.fenrevex_poker_paired_day, R.string.fenrevex_poker_paired_teen)
        // The round's hands as the history row gives them: the four kinds, then the players' wins.
        val row = table.history.last().split(",")
        val kinds = row.take(4).map { it.toInt() }
        val shown = listOf(label(0, R.id.cardType).text) + (1..3).map { label(it, R.id.cardType_top).text }
        kinds.forEachIndexed { seat, kind ->
            if (kind > 0) assertEquals(board.context.getString(names[kind - 1]), shown[seat].toString())
            else assertEquals(1, shown[seat].length)
        }

        // A second later the winners' labels: each player whose hand beat the banker's, or the banker when none did.
        // The screen's clock moves on 100 ms a poll: the labels show well before the next round, even on a slow machine.
        AppRun.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); (0..3).any { label(it, R.id.tvWin).visibility == View.VISIBLE } }
        val wins = row.last().map { it == '1' }
        assertEquals(listOf(wins.none { it }) + wins, (0..3).map { label(it, R.id.tvWin).visibility == View.VISIBLE })

        // The question button opens the rule sheet; the head number's info button the detail of the tile at that place.
        fun sheet() = screen.supportFragmentManager.findFragmentByTag("XbbCompleteShoeBottomSheetDialog")
        board.findViewById<View>(R.id.questionButton).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); sheet() is GameRuleDialog }
        (sheet() as GameRuleDialog).dismiss()
        board.findViewById<View>(R.id.infoBtn).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); sheet() is CardDetailDialog }
        assertEquals(board.context.getString(R.string.fenrevex_card_detail, "01"), sheet()!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertTrue(TableState.instance.dialogShowing.value!!)
    }

    @Test
    fun theHistorySheetListsTheSetsDealtTiles() {
        val game = AppRun.platform.live.game
        val screen = openPaiGow("livepaigow3")
        val table = game.tables.first { it.id == 1101 }
        AppRun.waitUntil(40_000) { table.status == "WaitForNewGame" && table.history.isNotEmpty() }
        // The set's places dealt so far (the stand-in's record), then the sheet from the board's shoe button.
        val dealt = synchronized(game) { table.tileSets[1].map { it.asJsonObject.get("c").asString != "" } }
        XBBActivity.sharedView!!.findViewById<View>(R.id.watchBoot).performClick()
        fun list() = screen.supportFragmentManager.findFragmentByTag("XbbCompleteShoeBottomSheetDialog")
            ?.let { it as? DialogFragment }?.dialog?.findViewById<BCPaigowHistoryView>(R.id.bcFenrevexHistoryView)
        AppRun.waitUntil { AppRun.nextFrame(screen); list()?.adapter?.itemCount == 36 }
        // Each tile place (the list skips 18 and 27) shows its face once dealt, its back while not.
        val places = (1..33).filter { it != 9 }
        val adapter = list()!!.adapter!!
        fun faceUp(p: Int) = adapter.createViewHolder(list()!!, 0).also { adapter.bindViewHolder(it, p + (if (p >= 18) 1 else 0) + (if (p >= 26) 1 else 0)) }
            .itemView.findViewById<View>(R.id.card_back).visibility != View.VISIBLE
        assertTrue(dealt[1])
        assertEquals(places.map { dealt[it] }, places.map { faceUp(it) })
        list()!!.rootView.findViewById<View>(R.id.cancelBtn).performClick()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
