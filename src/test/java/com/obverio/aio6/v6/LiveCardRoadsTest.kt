package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode

/**
 * The card games' road maps: the hall's Bull-Bull rows list the last rounds' hands by their bull
 * names and its Three-Card rows draw the big road; a Three-Face table shows one road column a round,
 * and a baccarat table draws its roads.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveCardRoadsTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.Zenlarel))
    }

    @Test
    fun hallRowsShowTheBullHandsAndTheThreeCardRoad() {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        AppRun.platform.addUser("livecardroads1", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("livecardroads1", "secret1")
        AppRun.openLiveHall(main)
        val bull = game.tables.first { it.id == 501 }
        val threeCard = game.tables.first { it.id == 601 }
        // A few rounds for the roads, then a long betting time keeps them still.
        // The short betting time has reached the running countdowns (one left by an earlier test may be long), and
        // the shoes keep a round's 21 cards over the 31 under which the next round takes a new shoe and clears the road.
        AppRun.waitUntil(30_000) { bull.history.size >= 5 && threeCard.history.size >= 3 && bull.remain <= 1 && threeCard.remain <= 1 && bull.shoe.size >= 52 && threeCard.shoe.size >= 52 }
        game.bettingSeconds = 30
        AppRun.waitUntil { listOf(bull, threeCard).all { it.status == "NewGameBegin" && it.remain > 20 } }
        fun row(name: String) = AppRun.hallRow(main, name)

        // The bull tab: the row's last column is the newest round, its codes by their names.
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.BullBull))
        val ctx = RuntimeEnvironment.getApplication()
        fun name(code: String) = when (code) {
            "0" -> ctx.getString(R.string.bull_no_bull); "10" -> ctx.getString(R.string.bull_bull_bull)
            "11" -> ctx.getString(R.string.bull_five_of_jqk); else -> code
        }
        val newest = bull.history.last().split(",")
        val cells = listOf(R.id.bankerPoint, R.id.player1Point, R.id.player2Point, R.id.player3Point)
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            row("Bull Bull 1")?.findViewById<View>(R.id.hall_table_bull_road)?.findViewById<View>(R.id.his3)
                ?.let { col -> cells.map { col.findViewById<TextView>(it).text.toString() } } == newest.take(4).map { name(it) }
        }
        assertEquals(View.VISIBLE, row("Bull Bull 1")!!.findViewById<View>(R.id.hall_table_bull_road).visibility)
        assertEquals(View.GONE, row("Bull Bull 1")!!.findViewById<View>(R.id.hall_table_road).visibility)

        // The three-card tab: the row draws its table's big road.
        UIStateHall.instance.hallTableTypes.onNext(listOf(TableType.ThreeCard))
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            row("Three Card 1")?.findViewById<View>(R.id.hall_table_three_card_road)?.findViewById<ImageView>(R.id.smallRoadMap)?.drawable != null
        }
    }

    @Test
    fun aThreeFaceTableShowsOneRoadColumnARound() {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        val table = game.tables.first { it.id == 701 }
        AppRun.platform.addUser("livecardroads2", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("livecardroads2", "secret1")
        AppRun.openLiveHall(main)
        AppRun.waitUntil(30_000) { table.history.size >= 3 && GameUseCase.instance.getTable(701) != null && table.remain <= 1 && table.shoe.size >= 52 }
        game.bettingSeconds = 30
        AppRun.waitUntil { table.status == "NewGameBegin" && table.remain > 20 }
        val screen = AppRun.openTable(701, 3314)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val road = XBBActivity.sharedView!!.findViewById<View>(R.id.threeFaceRoadMap).findViewById<RecyclerView>(R.id.roadMapRecycleView)
        AppRun.waitUntil { AppRun.nextFrame(screen); road.adapter?.itemCount == table.history.size }
    }

    @Test
    fun aBaccaratTableDrawsItsRoad() {
        val game = AppRun.platform.live.game
        game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        val table = game.tables.first { it.id == 101 }
        AppRun.platform.addUser("livecardroads3", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livecardroads3", "secret1")
        AppRun.waitUntil(30_000) { table.history.size >= 3 && GameUseCase.instance.getTable(101) != null }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.zenlarelRoadMap)?.isAttachedToWindow == true }
        val road = XBBActivity.sharedView!!.findViewById<View>(R.id.zenlarelRoadMap)
        AppRun.waitUntil { AppRun.nextFrame(screen); road.findViewById<ImageView>(R.id.roadmapCanvas).drawable != null }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
