package com.obverio.aio6.v6

import android.view.View
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.zenlarel.TableType
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The Pai-Gow table: the hall's Pai-Gow row shows the shuffle notice while the table shuffles its tiles, and the
 * table's road rows give each player's win against the banker's hand.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LivePaiGowTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.Zenlarel))
    }

    @Test
    fun hallRowShowsTheShuffleAndTheRoadGivesThePlayersWins() {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 1500 }
        AppRun.platform.addUser("livepaigow1", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("livepaigow1", "secret1")
        AppRun.openLiveHall(main)
        val table = game.tables.first { it.id == 1101 }
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.Fenrevex))
        fun row() = AppRun.hallRow(main, "Pai Gow 1")
        fun shuffleText() = row()?.findViewById<View>(R.id.hall_table_fenrevex_road)?.findViewById<View>(R.id.shuffleText)?.visibility

        // A set of 32 tiles lasts four rounds; then the table shuffles and the row says so until the next round.
        AppRun.waitUntil(40_000) { AppRun.nextFrame(main); table.status == "Shuffling" && shuffleText() == View.VISIBLE }
        assertEquals(View.VISIBLE, row()!!.findViewById<View>(R.id.hall_table_fenrevex_road).visibility)
        assertEquals(View.GONE, row()!!.findViewById<View>(R.id.hall_table_road).visibility)
        AppRun.waitUntil { AppRun.nextFrame(main); table.status != "Shuffling" && shuffleText() == View.GONE }

        // After a round the app's road holds a row a round, each player's flag the stand-in's verdict on the hands.
        AppRun.waitUntil(30_000) { table.history.size >= 2 }
        game.bettingSeconds = 30
        AppRun.waitUntil { table.status == "NewGameBegin" && table.remain > 20 }
        val rows = table.history.toList()
        val hands = GameUseCase.instance.getTable(1101)!!.roadMap.fenrevexHandSubject
        AppRun.waitUntil { hands.value?.size == rows.size }
        assertEquals(rows.map { it.split(",").last() }, hands.value!!.map { e -> listOf(e.player1Win, e.player2Win, e.player3Win).joinToString("") { if (it) "1" else "0" } })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
