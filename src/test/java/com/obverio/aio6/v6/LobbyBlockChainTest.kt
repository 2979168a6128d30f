/*
 * Exercises the blockchain lobby, reached in two ways: through openGame("3_1") on the main view
 * model, and through a "Chain" home card that the second test adds to the platform's home data and
 * menu order. Both tests move through tabs and grid cells, waiting on the grid's child count
 * because lists load asynchronously. Each ends by fetching the WebView's last URL with OkHttp,
 * sending the cookie manager's cookies, and checking the heading and account name in the returned
 * page. The second test undoes its platform changes in a finally block, so other tests see the
 * original home data.
 */
package com.obverio.aio6.v6

import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.CategoryType
import bbin.mobile.data.api.lobby.BlockChainResponse
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.ui.fragment.blockchain.BlockChainFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * The blockchain lobby (kind "3_1" opens it on its live section) lists the stand-in's games by class,
 * a game with several tables shows them, the card section shows its maintenance, and a lottery game
 * opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LobbyBlockChainTest {

    /**
     * Returns null while no screen or view exists yet, so wait conditions can poll it with ?.
     * before the fragment is shown.
     */
    private fun grid(activity: MainActivity) = AppRun.currentScreen(activity)?.view?.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Finds a tab by its text. When no tab matches, the error lists every tab's text, which makes
     * a renamed tab easy to spot.
     */
    private fun tab(tabs: TabLayout, text: String) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
        .firstOrNull { it.text == text } ?: error("no tab $text in " + (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text })

    @Test
    fun tablesByClassAndAGameOpens() {
        AppRun.platform.addUser("blockchain1", "secret1")
        val activity = AppRun.loginToMainTab("blockchain1", "secret1")
        AppRun.mainViewModel(activity).openGame("3_1")
        // The lobby counts as loaded when it shows its three cells.
        AppRun.waitUntil { AppRun.currentScreen(activity) is BlockChainFragment && grid(activity)?.childCount == 3 }
        val view = AppRun.currentScreen(activity)!!.requireView()
        // Under BB Live the Baccarat class keeps its one game; tapping it shows its two tables.
        view.findViewById<TabLayout>(R.id.tlSub).getTabAt(1)!!.select()
        // Selecting the second sub tab narrows the grid to two cells.
        AppRun.waitUntil { grid(activity)?.childCount == 2 }
        // The sub-category view tagged "baccarat" filters the grid down to the one Baccarat game.
        view.findViewById<ViewGroup>(R.id.clSubCategory).findViewWithTag<android.view.View>("baccarat").performClick()
        AppRun.waitUntil { grid(activity)?.childCount == 1 }
        (grid(activity)!!.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The game's two tables, 3001-1 and 3001-2, appear once its cell's second child has been
        // clicked.
        AppRun.waitUntil { AppRun.visibleTexts(activity).containsAll(listOf("3001-1", "3001-2")) }
        // The grid scrolls to the opened tables 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The card section's game kind is under maintenance.
        val tabs = view.findViewById<TabLayout>(R.id.tlMain)
        tab(tabs, "Card").select()
        AppRun.waitUntil { view.findViewById<TabLayout>(R.id.tlSub).tabCount == 2 }
        view.findViewById<TabLayout>(R.id.tlSub).getTabAt(1)!!.select()
        // Maintenance is recognised by the "Back soon" text anywhere on screen.
        AppRun.waitUntil { AppRun.visibleTexts(activity).any { it.contains("Back soon") } }
        // A lottery game opens its page.
        tab(tabs, "Lottery").select()
        // A frame is advanced on each poll so the cell is laid out before fingerTap aims at it.
        AppRun.waitUntil { AppRun.nextFrame(activity); grid(activity)?.childCount == 1 }
        AppRun.fingerTap(activity, (grid(activity)!!.getChildAt(0) as ViewGroup).getChildAt(1))
        // It opens under its kind's name.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null
            && activity.findViewById<android.view.View>(R.id.toolbar).findViewById<android.widget.TextView>(R.id.tvTitle).let { it.isShown && it.text == "Lottery" } }
        // Robolectric's WebView does not fetch pages, so the shadow's lastLoadedUrl is fetched
        // with OkHttp instead. The session cookie is sent along, or an empty header when there is
        // none.
        val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
        val page = OkHttpClient().newCall(Request.Builder().url(url)
            .header("Cookie", CookieManager.getInstance().getCookie(url).orEmpty()).build()).execute().body!!.string()
        // The page is expected to name game kind 12, game 12001 and the logged-in account.
        assertTrue(page, page.contains("<h1>Game 12 12001</h1><p>blockchain1</p>"))
    }

    @Test
    fun aLiveTableOfTheLobbyOpensThatTable() {
        // Adds a "3_1" entry named "Chain" and lists it under VIDEO, so the home screen offers a
        // "Chain" card.
        AppRun.platform.home.defaultData.add(DefaultDataEntity("3_1", "Chain", "Chain", "Chain", "", "1", ""))
        AppRun.platform.menus.categoryOrder["VIDEO"] = listOf("3_1")
        try {
            AppRun.platform.addUser("blockchain2", "secret1")
            val activity = AppRun.loginToMainTab("blockchain2", "secret1")
            AppRun.tapHomeCard(activity, CategoryType.VIDEO, "Chain")
            AppRun.waitUntil { AppRun.currentScreen(activity) is BlockChainFragment && grid(activity)?.childCount == 3 }
            // The game 3001 shows its two tables; the second table is tapped.
            (0 until grid(activity)!!.childCount).map { grid(activity)!!.getChildAt(it) as ViewGroup }
                .first { (it.tag as? BlockChainResponse.Game)?.gameType == "3001" }.getChildAt(1).performClick()
            // Flattens a view tree depth first, each parent before its children, so that text
            // views nested inside a cell can be searched.
            fun views(v: android.view.View): List<android.view.View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            var table: android.view.View? = null
            // The assignment happens inside the wait because the table rows appear only after the
            // click. The lambda's last expression is the condition being polled.
            AppRun.waitUntil { table = views(grid(activity)!!).firstOrNull { (it as? android.widget.TextView)?.text == "3001-2" }; table != null }
            table!!.performClick()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
            val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
            val page = OkHttpClient().newCall(Request.Builder().url(url)
                .header("Cookie", CookieManager.getInstance().getCookie(url).orEmpty()).build()).execute().body!!.string()
            // Opening the second table is expected to produce a page naming game 3001, table
            // 3001-2 and the account.
            assertTrue(page, page.contains("<h1>Game 3 3001 3001-2</h1><p>blockchain2</p>"))
        } finally {
            // Undoes both additions. categoryOrder is emptied entirely, not only its VIDEO entry.
            AppRun.platform.home.defaultData.removeIf { it.gameKind == "3_1" }
            AppRun.platform.menus.categoryOrder.clear()
        }
    }

    companion object {
        /**
         * Reads AppRun.platform once before any test of the class, so its first-access setup is
         * done before the first test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
