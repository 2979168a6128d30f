/*
 * Tests of the blockchain baccarat table 111 and one unit check of TableDataStore's roulette
 * history. Each UI test sets the round timings, adds a user, enters the live hall and opens table
 * 111, passing the table's secondaryItem as the second argument. It then polls with frame advances
 * until the view under test is attached. The history test builds a TableDataStore directly and
 * needs neither the platform nor a screen.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.TableDataStore
import app.pomelo.manager.PomeloManager
import app.zenlarel.RouletteBall
import brinevo.mvvm.game.bet_sedie.BetView
import com.rd7.xbb_game.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The blockchain baccarat board: its card view follows the table's round, its question button
 * opens the sheet that tells how a card is checked, and its watch-shoe button the shoe's dealt cards.
 * A blockchain table's round history (with seeds) also takes the live rounds after an empty results batch.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBlockchainBoardTest {

    /**
     * Destroying the singletons after each test keeps one test's tables and connection out of the
     * next.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theBoardShowsTheRoundsWinnerAndItsQuestionButtonOpensTheSheet() {
        // A result time of 8,000 ms keeps a round's result and cards on the table while the board
        // and sheets are checked.
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livechain2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livechain2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.blockChainBoard)?.isAttachedToWindow == true }
        val cards = XBBActivity.sharedView!!.findViewById<View>(R.id.blockChainBoard).findViewById<View>(R.id.blockChainPokerView)
        fun shown(id: Int) = cards.findViewById<View>(id).visibility == View.VISIBLE

        // Waiting first for an empty result, then for a filled one, catches a round that ends
        // after the screen opened rather than one already shown on entry.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isEmpty() }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        val result = table.result.value!!
        // The winner shows a second (of the screen's clock) after the round's cards: the clock moves on 100 ms a poll, so it shows even on a slow machine.
        AppRun.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shown(R.id.tv_PlayerWin) || shown(R.id.tv_BankerWin) || shown(R.id.tv_Tie) }
        // The result's first character picks the label: a result starting with 'b' expects [false,
        // true, false], so exactly the banker label is visible.
        assertEquals(listOf(result[0] == 'p', result[0] == 'b', result[0] == 't'),
            listOf(shown(R.id.tv_PlayerWin), shown(R.id.tv_BankerWin), shown(R.id.tv_Tie)))

        XBBActivity.sharedView!!.findViewById<View>(R.id.questionButton).performClick()
        // The rule title and rule text are each looked up among the open dialogs by their strings.
        AppRun.waitUntil { AppRun.nextFrame(screen); AppRun.dialogWith(screen.getString(R.string.bc_zenlarel_rule_title)) != null }
        assertNotNull(AppRun.dialogWith(screen.getString(R.string.bc_zenlarel_rule)))
    }

    // A results batch with no rounds, then the live record of round 3: the history holds that record.
    @Test
    fun aLiveRoundAfterAnEmptyResultsBatchStartsTheHistory() {
        // The empty batch comes before the live record, so the history starts from that record and
        // holds nothing else.
        val store = TableDataStore().apply { headEnabled = true; setRouletteResults(JSONArray()) }
        store.addRouletteResult(JSONObject(mapOf("c" to 7, "i" to 3)))
        assertEquals(listOf(RouletteBall(7, 3)), store.roulettePlayHistory.value)
    }

    @Test
    fun theWatchShoeButtonListsTheShoesDealtCards() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livechain3", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livechain3", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.watchBoot)?.isAttachedToWindow == true }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isEmpty() }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        // The round's last card closes the shoe so far: the sheet lists every card from the shoe's first, then the next card's place.
        val cards = table.cards.value!!
        // Shoe indices start at 0, so the highest index among the round's cards plus one counts
        // the cards dealt. For example, cards at indices 0 to 5 give 6.
        val dealt = cards.keys().asSequence().maxOf { cards.getJSONObject(it).getInt("i") } + 1

        XBBActivity.sharedView!!.findViewById<View>(R.id.watchBoot).performClick()
        val shoe = { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.completeShoeView) }
        AppRun.waitUntil { AppRun.nextFrame(screen); (shoe()?.childCount ?: 0) > 0 }
        // With 6 cards dealt, the sheet holds 7 items: the dealt cards plus the next card's place.
        assertEquals(dealt + 1, shoe()!!.adapter!!.itemCount)
        // The first row shows the shoe's first card, index 0, as the three-digit "001".
        assertEquals("001", shoe()!!.getChildAt(0).findViewById<TextView>(R.id.card_index).text.toString())
    }

    @Test
    fun aChipOnBankerIsPlacedOnTheBetBoardAndConfirmed() {
        // Ten betting seconds with a 7-second floor below leave time to place and confirm within
        // the round.
        AppRun.platform.live.game.apply { bettingSeconds = 10; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livechain5", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livechain5", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
        val banker = board.viewModel.bets["b1"]!!
        // This first pick puts the 100 chip on the bar before the round; the second, within the
        // round, selects it.
        AppRun.pickChip(screen, "100")
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && table.time.remainderTime.value!! >= 7 }

        AppRun.pickChip(screen, "100")
        // Each poll taps b1 again, so tmpMoney can hold several chips. That is why the amount is
        // recorded below instead of assuming 100.
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); banker.tmpMoney >= 100L }
        val placed = banker.tmpMoney
        board.findViewById<View>(R.id.yes).performClick()
        // Confirmation moves the whole pending amount to betMoney and clears tmpMoney.
        AppRun.waitUntil { AppRun.nextFrame(screen); banker.betMoney == placed && banker.tmpMoney == 0L }
    }

    companion object {
        /**
         * Reading AppRun.platform before the class's tests runs its first access outside any
         * single test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
