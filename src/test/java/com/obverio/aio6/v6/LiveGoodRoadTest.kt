/*
 * Drives the table screen's good-road settings sheet from start to finish. It logs in, fetches the
 * kind-75 game link and connects PomeloManager to it with that session. It then opens table 101
 * and taps the settings button. Local helpers find the sheet's SwipeRecyclerView, row 6 and that
 * row's three-button swipe menu. Results are pressed in, the row's check box is tapped, and the
 * outcome is read back from UIStateHall.goodRoads. A road of two results is refused and one of
 * three is kept. A fresh connection's entry data must then carry the saved road.
 */
package com.obverio.aio6.v6

import app.game.base.UIState_game
import activity.XBBActivity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.di.provider.ProviderLocator
import app.game.base.UIStateHall
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.util.toUpperFirstWord
import bbin.mobile.data.model.GameConfig
import com.rd7.xbb_game.R
import com.yanzhenjie.recyclerview.SwipeMenuView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import pomelo.EntryData

/** The table screen's good-road sheet: a custom road set with the row's swipe buttons, checked and saved on the game server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveGoodRoadTest {

    /**
     * Each singleton is destroyed so the next test builds its own game use case, connection and
     * game UI state.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aCustomGoodRoadIsSetCheckedAndSaved() {
        AppRun.platform.addUser("liveroads2", "secret1", balance = "1000.00")
        AppRun.loginToMainTab("liveroads2", "secret1")
        // blockingGet waits for the lookup to finish. Its url and sid are reused for the reconnect
        // near the end of the test.
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
        // The wait also requires the CUSTOM_1 entry, so the sheet opened below has the custom road
        // to list.
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null && UIStateHall.instance.goodRoads.value!!.containsKey("CUSTOM_1") }
        val screen = AppRun.openTable(101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }

        screen.findViewById<View>(R.id.btn_good_road_setting).performClick()
        // The list is looked up again on every call instead of being stored. It follows the newest
        // fragment and gives null until the sheet's view exists.
        fun list() = (screen.supportFragmentManager.fragments.last() as DialogFragment).view?.findViewById<SwipeRecyclerView>(R.id.good_road_list)
        AppRun.waitUntil { AppRun.nextFrame(screen); list()?.adapter != null }
        // Scrolling first gives position 6 a view holder; findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        list()!!.scrollToPosition(6)
        // Row 6 is CUSTOM_1, empty at first; its swipe buttons add banker (0) or player (1) or clear (2).
        fun row() = list()!!.findViewHolderForAdapterPosition(6)!!.itemView
        // This is a depth-first search that returns the first SwipeMenuView with exactly three
        // children. It returns null if no such view is found.
        fun buttons(view: View): SwipeMenuView? = (view as? SwipeMenuView)?.takeIf { it.childCount == 3 }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { buttons(g.getChildAt(it)) } }
        // Each key waits until row 6 has a view holder again, then clicks that index in its menu.
        // For example, press(1, 1) clicks button 1 twice.
        fun press(vararg keys: Int) = keys.forEach { AppRun.waitUntil { AppRun.nextFrame(screen); list()!!.findViewHolderForAdapterPosition(6) != null }; buttons(row())!!.getChildAt(it).performClick() }
        // The frame is drawn first so the pressed results are bound before the check box is
        // tapped.
        fun check() { AppRun.nextFrame(screen); row().findViewById<CheckBox>(R.id.checkSetting).performClick() }

        // Two results are too few: the check is refused with its dialog and the row emptied.
        press(1, 1)
        check()
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        // The expected text goes through toUpperFirstWord so it matches the message as the dialog
        // shows it.
        assertEquals(screen.getString(R.string.message_good_road_at_least_three).toUpperFirstWord(), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        // The entry is a pair of checked flag and road text; after the refusal it is unchecked and
        // empty.
        assertEquals(false to "", UIStateHall.instance.goodRoads.value!!["CUSTOM_1"])

        press(0, 0, 0)
        check()
        assertEquals(true to "0,0,0", UIStateHall.instance.goodRoads.value!!["CUSTOM_1"])
        // The game server gives the saved road back at the next entry (the save has no answer: a moment to arrive).
        Thread.sleep(500)
        // Destroying the manager ends this connection, so the instance connected next has to fetch
        // entry data again with the same url and sid.
        PomeloManager.destroyInstance()
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
        // entered stays null until the new connection's entry answer arrives.
        AppRun.waitUntil { PomeloManager.instance.entered.value != null }
        // brareRen is read as a string holding JSON, so the check is a plain text match with
        // escaped quotes.
        assertTrue(PomeloManager.instance.entered.value!!.getJSONObject("road").getString("brareRen").contains("\"CUSTOM_1\":\"1_0,0,0\""))
    }

    /**
     * AppRun.platform is read once before the class's first test, so its start-up does not happen
     * inside a test.
     */
    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
