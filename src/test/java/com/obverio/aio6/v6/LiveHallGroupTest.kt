/*
 * Checks the live hall's group row with multi-table mode switched on. After login it opens the
 * live hall and waits until the hall fragment's table list and group row both have children. It
 * then compares their labels and taps two groups in quick succession. Only the first tap may take
 * effect, so the list has to settle on Hall 2's table and still show it a frame later. Teardown
 * switches the flag back off and resets the singletons.
 */
package com.obverio.aio6.v6

import activity.XBBNewHallFragment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.session2.MultiTableFlag
import bbin.mobile.ui.fragment.live.XbbLiveFragment
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/** The hall's group row: picking a group of the stand-in's table groups narrows the table list to it. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveHallGroupTest {
    companion object { @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform } }

    @After fun close() {
        // getInstance gives one shared flag, so it is turned off again for the tests that follow.
        MultiTableFlag.getInstance().isEnabled = false
        // UIStateHall is reset here as well, because this test built the hall with groups.
        UIStateHall.destroyInstance()
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * Only the children currently laid out are read, so each list asserted below is what is on
     * screen.
     */
    private fun texts(rv: RecyclerView, id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun aGroupNarrowsTheListAndAQuickSecondTapIsIgnored() {
        // Tables are grouped only in multi-table mode, which nothing in the app turns on yet.
        MultiTableFlag.getInstance().isEnabled = true
        AppRun.platform.addUser("lhgroup1", "secret1", balance = "1000.00")
        val main = AppRun.loginToMainTab("lhgroup1", "secret1")
        AppRun.openLiveHall(main)
        var view: View? = null
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            // Any missing link in the lookup chain leaves view null, and the wait tries again.
            view = ((AppRun.currentScreen(main) as? XbbLiveFragment)?.childFragmentManager?.findFragmentByTag("XBBGame") as? XBBNewHallFragment)?.view
            listOf(R.id.xbb_hall_rv, R.id.tabBar2).all { (view?.findViewById<RecyclerView>(it)?.childCount ?: 0) > 0 }
        }
        val groups = view!!.findViewById<RecyclerView>(R.id.tabBar2)
        val list = view!!.findViewById<RecyclerView>(R.id.xbb_hall_rv)
        assertEquals(listOf("All", "Hall 1", "Hall 2"), texts(groups, R.id.tabContent))
        assertEquals(listOf("Baccarat 1", "Baccarat 2"), texts(list, R.id.hall_table_name))

        // The row takes taps half a second after it is made, and half a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Child 2 is Hall 2, going by the labels checked above. The tap on child 1 that follows
        // comes too soon to count.
        groups.getChildAt(2).performClick()
        groups.getChildAt(1).performClick()
        AppRun.waitUntil { AppRun.nextFrame(main); texts(list, R.id.hall_table_name) == listOf("Baccarat 2") }
        AppRun.nextFrame(main)
        // The extra frame and the repeated assert would catch a late switch caused by the ignored
        // tap.
        assertEquals(listOf("Baccarat 2"), texts(list, R.id.hall_table_name))
    }
}
