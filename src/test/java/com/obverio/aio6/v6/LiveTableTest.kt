package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.zenlarel.TableType
import com.google.android.material.tabs.TabLayout
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * The table screen entered with a table of the stand-in game server: the table's game view sits in
 * its page, a swipe to the next table makes that one the current table and moves the view there, and
 * back leaves only once the swipe hint is closed; a maintenance of the table shown offers only OK, which leaves.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveTableTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aTableEnteredShowsItsGameAndASwipeGoesToTheNextTable() {
        AppRun.platform.addUser("livetable1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livetable1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(102) != null }

        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        assertEquals(101, UIState_game.instance.currentTable.value!!.id)
        assertEquals(TableType.Zenlarel, XBBActivity.currentTableType)
        // The header names the round being played: its id goes with the round number beside the shoe.
        AppRun.waitUntil { AppRun.nextFrame(screen); Regex("-(\\d+)\n.* : 101-\\1$").containsMatchIn(screen.findViewById<TextView>(R.id.roundInfo).text) }

        // The group's pager lists [102, 101, 102, 101] (wrap copies at both ends); 101 is page 1.
        val tables = (screen.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView).getChildAt(0) as ViewPager2
        assertEquals(1, tables.currentItem)
        // A finger swipe up: the next table's page settles in.
        tables.beginFakeDrag()
        repeat(6) { tables.fakeDragBy(-tables.height / 10f); AppRun.nextFrame(screen) }
        tables.endFakeDrag()
        AppRun.waitUntil { AppRun.nextFrame(screen); (XBBActivity.sharedView?.parent as View?)?.tag == "V2" }
        assertEquals(102, UIState_game.instance.currentTable.value!!.id)

        // Back is ignored while the swipe hint shows; once the hint is tapped away, back leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<View>(R.id.back_ib).performClick()
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.gesture).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<View>(R.id.back_ib).performClick()
        assertTrue(screen.isFinishing)
        assertNull(XBBActivity.sharedView)
    }

    @Test
    fun aMaintenanceOfTheTableShownOffersOnlyOkWhichLeaves() {
        AppRun.platform.addUser("livetablem", "secret1")
        AppRun.enterLiveHall("livetablem", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(102) != null }
        val screen = AppRun.openTable(102, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }

        AppRun.platform.live.game.announceMaintenance("MaintainGame", "12:00 - 14:00", 102)
        AppRun.waitUntil { AppRun.dialogWith("The game is under maintenance.") != null }
        val dialog = AppRun.dialogWith("The game is under maintenance.") as AlertDialog
        assertFalse(screen.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitUntil { screen.isFinishing }
    }

    @Test
    fun aGameTypeTabMovesTheScreenToThatGamesTable() {
        AppRun.platform.addUser("livetable2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livetable2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(201) != null }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }

        val tabs = screen.findViewById<TabLayout>(R.id.gameTablayout_sedie)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == TableType.DragonTiger.key }.view.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.currentTableType == TableType.DragonTiger }
        // The screen stays on the Dragon Tiger table, its tab selected, once the pages are rebuilt.
        repeat(10) { AppRun.nextFrame(screen) }
        assertEquals(201, UIState_game.instance.currentTable.value!!.id)
        assertEquals(TableType.DragonTiger, XBBActivity.currentTableType)
        assertEquals(TableType.DragonTiger.key, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
