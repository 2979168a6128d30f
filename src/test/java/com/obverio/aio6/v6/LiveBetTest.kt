package com.obverio.aio6.v6

import app.betting.FishPrawnCrabBetManager
import app.di.provider.ProviderLocator
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.zenlarel.BetEntry
import bbin.mobile.data.model.GameConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import pomelo.EntryData

/**
 * The dice bet board's controller on the table the game screen shows: chips placed on areas are
 * sent as one bet and come back confirmed; the confirmed bets can be placed again next round.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBetTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /** Enters the live hall as the lobby does and shows the sicbo table on the game screen. */
    private fun atTable(account: String): GameTableModel {
        AppRun.platform.live.game.apply { bettingSeconds = 3; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.loginToMainTab(account, "secret1")
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        val repository = GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
        AppRun.waitUntil { repository.getTable(301) != null }
        return repository.getTable(301)!!.also { UIState_game.instance.currentTable.onNext(it) }
    }

    /** A board on the table: once betting is open, taps the area with the chip and sends the bets. */
    private fun betOn(table: GameTableModel, area: String, chip: Long, taps: Int = 1) = FishPrawnCrabBetManager().apply {
        listOf("b1", "b2").forEach { bets[it] = BetEntry(null, it) }
        bind(table)
        AppRun.waitUntil(30_000) { table.status.value == GameStatus.NewGameBegin && enabledSubject.value == true && table.time.remainderTime.value!! >= 2 }
        UIStateHall.instance.selectedChip.onNext(chip)
        AppRun.waitUntil { bets[area]!!.maxLimit > 0 }
        repeat(taps) { placeBet(area) }
        assertEquals(chip * taps, bets[area]!!.amount)
        assertTrue(sendBets())
        AppRun.waitUntil { bets[area]!!.pendingAmount == chip * taps && bets[area]!!.amount == 0L }
    }

    @Test
    fun chipsPlacedOnAreasAreSentAndConfirmed() {
        val board = betOn(atTable("livebet1"), "b1", 100L, taps = 2)

        // A chip worth more than the balance is refused with the credit warning and not placed.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        UIStateHall.instance.selectedChip.onNext(5_000L)
        AppRun.waitUntil { true }
        board.placeBet("b2")
        assertTrue(warned)
        assertEquals(0L, board.bets["b2"]!!.amount)
        assertFalse(board.sendBets())
    }

    @Test
    fun theConfirmedBetsArePlacedAgainNextRound() {
        val table = atTable("livebet2")
        val board = betOn(table, "b2", 50L)

        // Next round: repeat puts the last confirmed bets on the board again, and they are sent.
        val round = table.betRound.value!!
        AppRun.waitUntil(30_000) { table.betRound.value!! > round && table.status.value == GameStatus.NewGameBegin }
        board.bind(table)
        board.placeRestoredBets()
        assertEquals(50L, board.bets["b2"]!!.amount)
        assertTrue(board.sendBets())
        AppRun.waitUntil { table.bet.betSum.value == 50L && board.bets["b2"]!!.amount == 0L }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
