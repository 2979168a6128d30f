package com.obverio.aio6.v6

import app.di.provider.ProviderLocator
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.zenlarel.TableType
import bbin.mobile.data.model.GameConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import pomelo.EntryData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The table repository keeps one table model per listed table: it follows its table's round,
 * takes the player's bets on it (a refused one changes nothing) and draws its roads.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveModelTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aTableModelFollowsItsRoundAndTakesABet() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livemodel1", "secret1", balance = "1000.00")
        AppRun.loginToMainTab("livemodel1", "secret1")
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        val repository = GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))

        AppRun.waitUntil { repository.getTable(101) != null }
        val table = repository.getTable(101)!!
        assertEquals(TableType.Zenlarel, table.secondaryItem)

        AppRun.waitUntil(30_000) { table.status.value == GameStatus.NewGameBegin }
        val results = CopyOnWriteArrayList<String>().also { list -> table.result.skip(1).subscribe { list.add(it) } }
        table.reportResults(1, listOf(BetData("b1", 100)))
        AppRun.waitUntil { table.bet.betSum.value == 100L }
        assertEquals(100L, table.bet.betRestore.value!!.getLong("b1"))

        // A stake far above the table's limit is refused; the confirmed bets stay as they were.
        table.reportResults(1, listOf(BetData("b1", 100_000_000)))
        AppRun.waitUntil { table.observeErrors().value != null }
        assertEquals(100L, table.bet.betSum.value)

        // The round's result, and the history it ends up in drawn as the table's roads.
        AppRun.waitUntil(30_000) { results.isNotEmpty() }
        AppRun.waitUntil { table.roadMap.bigRoadSubject.value?.isNotEmpty() == true }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
