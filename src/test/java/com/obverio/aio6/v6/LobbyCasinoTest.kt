package com.obverio.aio6.v6

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.casino.CasinoFragment
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A game kind of the casino order opens its lobby: the menu's tabs with their games, a search that
 * finds nothing turns red, and a game of the grid opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LobbyCasinoTest {

    private fun openLobby(account: String): Pair<MainActivity, View> {
        AppRun.platform.addUser(account, "secret1")
        val activity = AppRun.loginToMainTab(account, "secret1")
        // Home has its category tabs: the hall config is in.
        AppRun.waitUntil { (activity.findViewById<android.widget.RadioGroup?>(R.id.radioGroup)?.childCount ?: 0) > 0 }
        AppRun.mainViewModel(activity).openGame("5")
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? CasinoFragment)?.view != null }
        val root = AppRun.currentScreen(activity)!!.requireView()
        AppRun.waitUntil { AppRun.visibleTexts(root).containsAll(listOf("Lucky Slots", "Gold Rush", "Dragon Reels")) }
        return activity to root
    }

    @Test
    fun aLobbyShowsItsTabsAndGames() {
        val (_, root) = openLobby("lobbycasino1")
        assertTrue(AppRun.visibleTexts(root).containsAll(listOf("All games", "New", "Classic")))
        root.findViewById<TabLayout>(R.id.lobbyFilterTab).getTabAt(1)!!.select()
        AppRun.waitUntil { !AppRun.visibleTexts(root).contains("Lucky Slots") }
        assertTrue(AppRun.visibleTexts(root).contains("Dragon Reels"))
    }

    @Test
    fun aSearchThatFindsNothingTurnsRed() {
        val (activity, root) = openLobby("lobbycasino2")
        val search = root.findViewById<SearchView>(R.id.svCasinoFilter)
        search.setQuery("zzz", false)
        AppRun.waitUntil { root.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0 }
        val text = search.findViewById<TextView>(search.context.resources.getIdentifier("android:id/search_src_text", null, null))
        assertEquals(activity.getColor(R.color.red), text.currentTextColor)
    }

    @Test
    fun aGameOfTheGridOpensItsPage() {
        val (activity, root) = openLobby("lobbycasino3")
        val grid = root.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { AppRun.visibleTexts(it).contains("Gold Rush") }.performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
        val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
        val page = OkHttpClient().newCall(Request.Builder().url(url)
            .header("Cookie", CookieManager.getInstance().getCookie(url).orEmpty()).build()).execute().body!!.string()
        assertTrue(page, page.contains("<h1>Game 5 5002</h1><p>lobbycasino3</p>"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
