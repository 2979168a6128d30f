/*
 * Checks that hall rows draw roads built from rounds the platform has played. Short timings let
 * tables 101 and 801 each record three rounds. After that, a long betting time keeps the roads
 * from changing. The test waits until the app has parsed as many results for table 101 as the
 * platform holds and the Baccarat row's small road has a drawable. It then switches the hall's
 * table types to Sedie and waits for that row's road canvas. Teardown restores the timings and the
 * Zenlarel tab.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.ImageView
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.zenlarel.TableType
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The hall's Baccarat and Sedie rows draw their table's roads. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveHallRoadsTest {
    @After fun close() {
        // The game timings belong to the shared platform, so the values this test shortened are
        // set back for later tests.
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 800; resultMillis = 3000 }
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
        // UIStateHall is not destroyed here, so its table types are pushed back to Zenlarel.
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.Zenlarel))
    }

    @Test
    fun aHallRowDrawsItsTablesRoad() {
        val game = AppRun.platform.live.game
        val table = game.tables.first { it.id == 101 }
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        AppRun.platform.addUser("liveroadmaps1", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("liveroadmaps1", "secret1")
        AppRun.openLiveHall(main)
        // A few rounds for a road, then a long betting time keeps it still.
        AppRun.waitUntil(30_000) { table.history.size >= 3 && game.tables.first { it.id == 801 }.history.size >= 3 }
        game.bettingSeconds = 120
        // A remain above 60 seconds means no round ends during the waits below, so the history
        // size stays fixed while it is compared.
        AppRun.waitUntil { table.status == "NewGameBegin" && table.remain > 60 }
        fun row() = AppRun.hallRow(main, "Baccarat 1")
        fun model() = GameUseCase.instance.getTable(101)
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            // Matching sizes show the app has parsed every recorded round before the drawn road is
            // accepted.
            model()?.roadMap?.parsedHistory?.size == table.history.size && row()?.findViewById<ImageView>(R.id.smallRoadMap)?.drawable != null
        }
        // The Sedie tab: the row draws its big road and the three roads derived from it.
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.Sedie))
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            AppRun.hallRow(main, "Sedie 1")?.findViewById<View>(R.id.hall_table_sedie_road)?.findViewById<ImageView>(R.id.roadmapCanvas)?.drawable != null
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
