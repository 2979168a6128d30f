package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/** The table screen's quick table list: the tables of the hall with their good-road badges; a tap changes table. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveQuickTableTest {
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aTapOnTheQuickListChangesTable() {
        AppRun.platform.addUser("liveroadmaps2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("liveroadmaps2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(102) != null }
        // Outside cloud mode the list holds the current table's hall: both Baccarat tables in hall 1 here.
        GameUseCase.instance.getTable(102)!!.groupId = 1
        val screen = AppRun.openTable(101, 3310)
        tapQuickRow(screen, "Baccarat 2")
        AppRun.waitUntil { AppRun.nextFrame(screen); UIState_game.instance.currentTable.value?.id == 102 }
    }

    /** A finger on the quick list's row of the table named [name], once the row shows its road. */
    private fun tapQuickRow(screen: XBBActivity, name: String) {
        val list = screen.findViewById<RecyclerView>(R.id.quick_table_list)
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_site).text == name }
        AppRun.waitUntil { AppRun.nextFrame(screen); row(name)?.findViewById<ImageView>(R.id.iv_roadmap)?.drawable != null }

        // A tap within a second of the list being made is taken for a double tap and dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val target = row(name)!!
        val y = (target.top + target.bottom) / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20f, y, 0))
    }

    /**
     * After a quick change to another kind of board, the page shows the new board alone: the snapshot of the
     * earlier board, which the page keeps as its background, is covered by the live board at its bounds.
     */
    @Test
    fun aQuickChangeShowsTheNewBoardAloneOverThePagesSnapshot() {
        AppRun.platform.addUser("livequick3", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livequick3", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(103) != null }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); (XBBActivity.sharedView?.parent as View?)?.background != null }
        tapQuickRow(screen, "Insurance Baccarat 1")
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betViewInsurance)?.isAttachedToWindow == true }
        repeat(10) { AppRun.nextFrame(screen) }
        val board = XBBActivity.sharedView!!
        val page = board.parent as View
        // The page draws its snapshot first; a shown, opaque board at the page's bounds leaves none of it seen.
        assertTrue(page.background != null && board.isShown && board.isOpaque)
        assertEquals(listOf(0, 0, page.width, page.height), listOf(board.left, board.top, board.right, board.bottom))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
