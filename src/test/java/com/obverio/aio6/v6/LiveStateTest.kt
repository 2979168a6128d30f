/*
 * Logs in, fetches the hall's link and session id, then connects the game socket and waits for
 * table 102 and the member's credit. Only then is table 102 pushed as the current table. The test
 * checks that the watermark presenter and the table-info view model both pick it up: the table and
 * hall names, the limit maximum and the formatted balance.
 */
package com.obverio.aio6.v6

import app.di.provider.ProviderLocator
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.viewmodel.TableInfoViewModel
import app.pomelo.manager.PomeloManager
import bbin.mobile.data.model.GameConfig
import game.state.GameStatePresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import pomelo.EntryData

/**
 * The game screen's state presenters follow the table it shows: the watermark names the table and
 * its hall group, the table header its name, limit and the member's balance.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveStateTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theWatermarkAndHeaderFollowTheShownTable() {
        AppRun.platform.addUser("livebet3", "secret1", balance = "1234.50")
        AppRun.loginToMainTab("livebet3", "secret1")
        // blockingGet holds the test until the hall's url and session id arrive.
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        val repository = GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
        // A non-null credit shows that the balance has reached the client, which the header's
        // amount needs.
        AppRun.waitUntil { repository.getTable(102) != null && PomeloManager.instance.credit.value != null }

        // Both presenters are created before the current table is set.
        val watermark = GameStatePresenter()
        val header = TableInfoViewModel()
        UIState_game.instance.currentTable.onNext(repository.getTable(102)!!)
        AppRun.waitUntil { watermark.tableNameSubject.value == "Baccarat 2" && header.name.value == "Baccarat 2" && header.limit.value != null }
        assertEquals("Baccarat 2", watermark.tableNameSubject.value)
        assertEquals("Hall 2", watermark.displaySubject.value)
        assertEquals("Baccarat 2", header.name.value)
        assertEquals(50_000L, header.limit.value!!.max)
        // The balance of 1234.50 is shown as a currency sign, a space and grouped digits, with the
        // trailing zero dropped. It is awaited because it may arrive later than the name.
        AppRun.waitUntil { header.amount.value == "\u00a5 1,234.5" }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
