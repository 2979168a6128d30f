/*
 * Checks the main tab's bottom drawer under Home's casino tab. A member logs in and plays games
 * from the drawer or the lobby; the drawer's Recently played tab then lists them, or shows a note
 * when nothing has been played. The helpers chain together: showDrawer taps the casino tab until
 * the drawer is on screen, and pickTab keeps selecting a titled tab until a condition on the
 * drawer holds. Each test adds its own member, so the games played in one test do not show up in
 * another.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.core.util.CategoryType
import app.ui.home.HomeTabTag
import bbin.mobile.data.api.lobby.CasinoCategoryResponse
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.ui.fragment.main.drawer.BottomDrawerView
import com.game6.`in`.r1.R
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.fragment.casino.CasinoFragment
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The main tab's bottom drawer: the games the member played last, or a note when there are none. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BottomDrawerTest {

    /** Picks the drawer's tab of this title (the tabs are built again as the lobby loads) until [done] holds. */
    private fun pickTab(drawer: BottomDrawerView, title: String, done: (BottomDrawerView) -> Boolean): BottomDrawerView {
        // The drawer's first child is taken to be its TabLayout.
        val tabs = drawer.getChildAt(0) as TabLayout
        // The tab is looked up again on every poll, because the tabs are rebuilt while the lobby
        // loads and a tab found earlier may be gone; select is called only when the tab is not yet
        // selected.
        AppRun.waitUntil {
            (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.firstOrNull { it.text == title }?.let { if (!it.isSelected) it.select() }
            done(drawer)
        }
        return drawer
    }

    /** Taps Home's casino tab, under which the drawer shows, until the drawer is on screen. */
    private fun showDrawer(activity: FragmentActivity): BottomDrawerView {
        val drawer = activity.findViewById<BottomDrawerView>(R.id.bottomDrawer)
        AppRun.waitUntil {
            activity.findViewById<RadioGroup?>(R.id.radioGroup)?.children
                ?.firstOrNull { (it.tag as? HomeTabTag)?.category == CategoryType.CASINO.name }?.performClick()
            // Lets a frame pass so the drawer's visibility is up to date before isShown is read.
            AppRun.nextFrame(activity)
            drawer.isShown
        }
        return drawer
    }

    private fun pickTab(account: String, title: String, done: (BottomDrawerView) -> Boolean) =
        pickTab(AppRun.loginToMainTab(account, "secret").findViewById(R.id.bottomDrawer), title, done)

    @Test
    fun aGamePlayedFromTheDrawerIsListedUnderRecentlyPlayed() {
        // Turns each of the lobby's slot games into a category entity, filling only kind, type,
        // name, hall and status and leaving the other fields empty.
        val games = AppRun.platform.lobby.slots.map { CasinoCategoryEntity("", "", "", "", "", it.gameKind, it.gameType, "", it.appName, it.gameHall, it.gameStatus, "") }
        // A "Hot" category holding those games gives the drawer a Hot tab; the finally block
        // clears the categories again because the lobby stays on the platform after this test.
        AppRun.platform.lobby.casinoCategories.add(CasinoCategoryResponse.Category("Hot", "2", "5", games))
        try {
            AppRun.platform.addUser("bottomdrawer1", "secret")
            val activity = AppRun.loginToMainTab("bottomdrawer1", "secret")
            // Waits until the Hot tab lists 3 games, then takes its RecyclerView so the first game
            // can be tapped.
            val list = pickTab(showDrawer(activity), "Hot") { it.adapter.itemCount == 3 }.binding!!.recyclerView
            // Rows exist only after a layout pass, so frames are driven until the list has
            // children.
            AppRun.waitUntil { AppRun.nextFrame(activity); list.childCount > 0 }
            list.getChildAt(0).performClick()
            AppRun.waitUntil { AppRun.currentScreen(activity) is GameFragment }
            activity.findViewById<View>(R.id.btnToolbarBack).performClick()
            AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }

            // After one game has been played, Recently played must hold exactly one item; the next
            // wait expects it to read Lucky Slots.
            val drawer = pickTab(showDrawer(activity), "Recently played") { it.adapter.itemCount == 1 }
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(drawer).contains("Lucky Slots") }
        } finally {
            AppRun.platform.lobby.casinoCategories.clear()
        }
    }

    @Test
    fun twoGamesPlayedFromTheLobbyAreListedUnderRecentlyPlayed() {
        AppRun.platform.addUser("bottomdrawer3", "secret")
        val activity = AppRun.loginToMainTab("bottomdrawer3", "secret")
        // Opens the casino lobby's Slots card from Home, where both games below are found.
        AppRun.tapHomeCard(activity, CategoryType.CASINO, "Slots")
        for (name in listOf("Lucky Slots", "Gold Rush")) {
            var cell: View? = null
            // Finds the lobby row whose visible texts include the game's name, polling because the
            // lobby is rebuilt after each return from a game.
            AppRun.waitUntil { cell = (AppRun.currentScreen(activity) as? CasinoFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.children?.firstOrNull { name in AppRun.visibleTexts(it) }; cell != null }
            cell!!.performClick()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
            // Going back from the game returns to the casino lobby for the next name in the loop.
            activity.onBackPressedDispatcher.onBackPressed()
        }
        AppRun.waitUntil { AppRun.currentScreen(activity) is CasinoFragment }
        // A second back leaves the lobby for the main tab.
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        // Two distinct games played give two items under Recently played.
        val drawer = pickTab(showDrawer(activity), "Recently played") { it.adapter.itemCount == 2 }
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(drawer).containsAll(listOf("Lucky Slots", "Gold Rush")) }
    }

    @Test
    fun noPlayedGameShowsTheNote() {
        AppRun.platform.addUser("bottomdrawer2", "secret")
        // The account overload of pickTab logs in, finds the drawer and keeps picking the tab
        // until the empty note is visible.
        val drawer = pickTab("bottomdrawer2", "Recently played") { it.binding!!.emptyText.visibility == View.VISIBLE }
        assertEquals("No recently played games yet.", drawer.binding!!.emptyText.text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
