/*
 * Robolectric tests that run the app against the platform's live game server and check Bull-Bull
 * table 501. Both tests shorten the server's round timings, add a member with 1,000.00 and enter
 * the live hall. They wait for the app to know table 501, then wait up to 30 seconds for a new
 * history row while the table is in "WaitForNewGame". The first test compares that row with the
 * bull presenter and cards view model bound to the table. The second compares it with the labels
 * on the opened table screen.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import app.game.base.UIState_game
import app.game.cards.BullViewModel
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import game.bullpoker.presenter.BullPokerPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode

/**
 * A Bull-Bull table's hands and result: the dealt hands reach the bull presenters with each hand's
 * bull named, the result is announced and the road's newest round gives the players' wins; the
 * table screen shows the hands.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBullHandsTest {
    /**
     * Drops the game use case, socket client and game UI singletons after every test, so the next
     * test builds them again instead of reusing this test's tables and connection.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theDealtHandsAndTheResultReachTheBullPresenters() {
        val game = AppRun.platform.live.game
        // The 2,000 ms result phase keeps the table in "WaitForNewGame" long enough for the wait
        // below to catch the bound subjects before the next round deals new hands.
        game.apply { bettingSeconds = 5; dealMillis = 20; resultMillis = 2_000 }
        val bull = game.tables.first { it.id == 501 }
        AppRun.platform.addUser("livebullhands1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebullhands1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val table = GameUseCase.instance.getTable(501)!!
        val presenter = BullPokerPresenter().apply { bind(table) }
        val cards = BullViewModel(RuntimeEnvironment.getApplication()).apply { bind(table) }
        val ctx = RuntimeEnvironment.getApplication()
        // Turns a history code into the label the app shows. Only "0", "10" and "11" map to named
        // strings; any other code, such as "7", passes through as its digits.
        fun name(code: String) = when (code) {
            "0" -> ctx.getString(R.string.bull_no_bull); "10" -> ctx.getString(R.string.bull_bull_bull)
            "11" -> ctx.getString(R.string.bull_five_of_jqk); else -> code
        }
        // The next result: the road's newest round gives the players' wins, and until the next
        // round deals, the hands are that round's.
        val before = bull.history.size
        // Ends only once all three hold: a new row, the waiting status, and a presenter road equal
        // to the row's fifth field read as three flags. For example, "101" gives Triple(true,
        // false, true).
        AppRun.waitUntil(30_000) {
            bull.history.size > before && bull.status == "WaitForNewGame" && bull.history.last().split(",")
                .let { row -> presenter.roadMapSubject.value == Triple(row[4][0] == '1', row[4][1] == '1', row[4][2] == '1') }
        }
        val row = bull.history.last().split(",")
        val hands = cards.bullPokersSubject.value!!
        // The row's first four fields are the hands in seat order. A row starting "10,0,3,..."
        // expects the bull-bull label, the no-bull label and "3" for hands 1 to 3.
        assertEquals(row.take(4).map { name(it) }, listOf(hands.hand1, hands.hand2, hands.hand3, hands.hand4).map { it.code })
        // Both result flags must be true once the result is out; the !! fails the test if a
        // subject was never set.
        assertTrue(cards.resultSubject.value!!)
        assertTrue(presenter.resultSubject.value!!)
    }

    @Test
    fun theTableShowsTheDealtHandsWithTheirBulls() {
        val game = AppRun.platform.live.game
        // With a 5,000 ms result phase, the finished round's hands stay on screen while the labels
        // and cards are checked.
        game.apply { bettingSeconds = 2; dealMillis = 20; resultMillis = 5_000 }
        val bull = game.tables.first { it.id == 501 }
        AppRun.platform.addUser("livebullhands2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebullhands2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val screen = AppRun.openTable(501, 3315)
        // Each wait step advances a frame, so layout and posted UI work run; the hands container
        // is read only once it is attached.
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.bullPoker)?.isAttachedToWindow == true }
        val hands = XBBActivity.sharedView!!.findViewById<View>(R.id.bullPoker)
        val ctx = RuntimeEnvironment.getApplication()
        fun name(code: String) = when (code) {
            "0" -> ctx.getString(R.string.bull_no_bull); "10" -> ctx.getString(R.string.bull_bull_bull)
            "11" -> ctx.getString(R.string.bull_five_of_jqk); else -> code
        }
        // The next result: each hand shows its five cards face up and its bull, as the road's newest round gives them.
        val before = bull.history.size
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); bull.history.size > before && bull.status == "WaitForNewGame" }
        val row = bull.history.last().split(",")
        val seats = listOf(R.id.hand1, R.id.hand2, R.id.hand3, R.id.hand4).map { hands.findViewById<View>(it) }
        // The labels may change after the status does, so this is waited for rather than asserted
        // at once. Each seat's cardType text must equal its named code.
        AppRun.waitUntil { AppRun.nextFrame(screen); seats.map { it.findViewById<TextView>(R.id.cardType).text.toString() } == row.take(4).map { name(it) } }
        val cards = listOf(R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5)
        // All five card slots of all four seats must have their front view visible.
        assertTrue(seats.all { seat -> cards.all { seat.findViewById<View>(it).findViewById<View>(R.id.card_front).visibility == View.VISIBLE } })
    }

    companion object {
        /**
         * Reading AppRun.platform here makes its setup on first access happen once before any test
         * of the class.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
