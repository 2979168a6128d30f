package com.obverio.aio6.v6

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
 * bull named, the result is announced and the road's newest round gives the players' wins.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBullHandsTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theDealtHandsAndTheResultReachTheBullPresenters() {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 5; dealMillis = 20; resultMillis = 2_000 }
        val bull = game.tables.first { it.id == 501 }
        AppRun.platform.addUser("livebullhands1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livebullhands1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(501) != null }
        val table = GameUseCase.instance.getTable(501)!!
        val presenter = BullPokerPresenter().apply { bind(table) }
        val cards = BullViewModel(RuntimeEnvironment.getApplication()).apply { bind(table) }
        val ctx = RuntimeEnvironment.getApplication()
        fun name(code: String) = when (code) {
            "0" -> ctx.getString(R.string.bull_no_bull); "10" -> ctx.getString(R.string.bull_bull_bull)
            "11" -> ctx.getString(R.string.bull_five_of_jqk); else -> code
        }
        // The next result: the road's newest round gives the players' wins, and until the next
        // round deals, the hands are that round's.
        val before = bull.history.size
        AppRun.waitUntil(30_000) {
            bull.history.size > before && bull.status == "WaitForNewGame" && bull.history.last().split(",")
                .let { row -> presenter.roadMapSubject.value == Triple(row[4][0] == '1', row[4][1] == '1', row[4][2] == '1') }
        }
        val row = bull.history.last().split(",")
        val hands = cards.bullPokersSubject.value!!
        assertEquals(row.take(4).map { name(it) }, listOf(hands.hand1, hands.hand2, hands.hand3, hands.hand4).map { it.code })
        assertTrue(cards.resultSubject.value!!)
        assertTrue(presenter.resultSubject.value!!)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
