package com.obverio.aio6.v6

import android.widget.ImageView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The hall's Baccarat rows draw their table's big road. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveHallRoadsTest {
    @After fun close() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 800; resultMillis = 3000 }
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aHallRowDrawsItsTablesRoad() {
        val game = AppRun.platform.live.game
        val table = game.tables.first { it.id == 101 }
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        AppRun.platform.addUser("liveroadmaps1", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("liveroadmaps1", "secret1")
        AppRun.mainViewModel(main).openKind("75", null, null)
        // A few rounds for a road, then a long betting time keeps it still.
        AppRun.waitUntil(30_000) { table.history.size >= 3 }
        game.bettingSeconds = 120
        AppRun.waitUntil { table.status == "NewGameBegin" && table.remain > 60 }
        fun row() = AppRun.hallRow(main, "Baccarat 1")
        fun model() = GameUseCase.instance.getTable(101)
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            model()?.roadMap?.parsedHistory?.size == table.history.size && row()?.findViewById<ImageView>(R.id.smallRoadMap)?.drawable != null
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
