/*
 * Tests the casino lobby reached from the CASINO home card "Slots": its tabs, search, grid,
 * carousel, kind column and activity tab. openLobby registers a fresh account, opens the lobby,
 * and waits until three known games show. onTheActivityTab adds an "Activity" entry to menu "5"
 * and a "Spin Fest" activity listing the given games, opens the lobby on that tab, runs the test
 * body, and removes both additions in a finally block. Opened games are checked either by which
 * fragment becomes current, or by fetching the WebView's last URL with OkHttp. Each test uses its
 * own account name, so users added to the shared platform do not collide.
 */
package com.obverio.aio6.v6

import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ui.home.HomeTabTag
import bbin.mobile.ui.fragment.main.drawer.BottomDrawerView
import com.game6.`in`.r1.R
import app.core.util.CategoryType
import bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity
import bbin.mobile.data.api.lobby.CasinoOrderResponse.CasinoOrderEntity
import bbin.mobile.ui.fragment.casino.XBBCasinoSDKGameFragment
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.casino.CasinoFragment
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * A game kind of the casino order opens its lobby: the menu's tabs with their games, a search that
 * finds nothing turns red, and a game of the grid opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LobbyCasinoTest {

    /**
     * The lobby's grid counts as loaded once all three games are visible. Returns the activity
     * together with the lobby's root view.
     */
    private fun openLobby(account: String): Pair<MainActivity, View> {
        AppRun.platform.addUser(account, "secret1")
        val activity = AppRun.loginToMainTab(account, "secret1")
        AppRun.tapHomeCard(activity, CategoryType.CASINO, "Slots")
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? CasinoFragment)?.view != null }
        val root = AppRun.currentScreen(activity)!!.requireView()
        AppRun.waitUntil { AppRun.visibleTexts(root).containsAll(listOf("Lucky Slots", "Gold Rush", "Dragon Reels")) }
        return activity to root
    }

    /** The lobby's activity tab, with one activity listing these games; the lobby opened on it shows its games. */
    private fun onTheActivityTab(account: String, vararg games: ActivityEntity.ActivityGameEntity, run: (MainActivity, View) -> Unit) {
        // One image object with empty strings serves all three image slots of the activity.
        val image = ActivityEntity.ActivityInfo(ActivityEntity.Image("", "", ""))
        // Throws if the platform has no menu "5". The entry carries no games of its own; its games
        // come from the activity.
        AppRun.platform.lobby.menus["5"]!!.add(CasinoOrderEntity(id = "activity", categoryName = "Activity", games = emptyList()))
        AppRun.platform.lobby.activities.add(ActivityEntity("Spin Fest", "5", "1", image, image, image, "/promotion/71", null, 1, games.toList()))
        try {
            val (activity, root) = openLobby(account)
            val tabs = root.findViewById<TabLayout>(R.id.lobbyFilterTab)
            // The activities are loaded (the activity tab opens on the first of them only then).
            AppRun.waitUntil { root.findViewById<TabLayout>(R.id.lobbyActivityFilterTab).tabCount > 0 }
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.lobby_tab_activity) }.select()
            // Requiring "Lucky Slots", which is not in the activity, to be gone proves the grid
            // switched to the activity's games rather than merely gaining them.
            AppRun.waitUntil { AppRun.visibleTexts(root).let { games.all { g -> g.name in it } && "Lucky Slots" !in it } }
            run(activity, root)
        } finally {
            // The cleanup matches on the same id and name added above, so the platform's other
            // entries stay untouched.
            AppRun.platform.lobby.menus["5"]!!.removeIf { it.id == "activity" }
            AppRun.platform.lobby.activities.removeIf { it.name == "Spin Fest" }
        }
    }

    /**
     * Covers only the RecyclerView's attached children, meaning cells currently laid out, not
     * every item of the adapter.
     */
    private fun gridCells(root: View) = root.findViewById<RecyclerView>(R.id.recyclerView).let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }

    /**
     * Clicks the first cell whose visible texts contain the name. Throws NoSuchElementException
     * when no laid-out cell matches.
     */
    private fun tapGame(root: View, name: String) = gridCells(root).first { name in AppRun.visibleTexts(it) }.performClick()

    @Test
    fun backToTheLobbyOnItsActivityTabShowsTheActivityAgain() =
        onTheActivityTab("lobbycasino4", ActivityEntity.ActivityGameEntity("Gold Rush", "5", "", "5002", "")) { activity, _ ->
            tapGame(AppRun.currentScreen(activity)!!.requireView(), "Gold Rush")
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
            activity.onBackPressedDispatcher.onBackPressed()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? CasinoFragment)?.view?.let { v -> gridCells(v).any { "Gold Rush" in AppRun.visibleTexts(it) } } == true }
            assertTrue(gridCells(AppRun.currentScreen(activity)!!.requireView()).none { "Lucky Slots" in AppRun.visibleTexts(it) })
        }

    @Test
    fun aCasinoSdkGameOfTheLobbyLoadsThroughTheSdkStagesOntoItsPage() =
        onTheActivityTab("lobbycasino5", ActivityEntity.ActivityGameEntity("Royal Tables", "76", "76001", "76001", "")) { activity, root ->
            tapGame(root, "Royal Tables")
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? XBBCasinoSDKGameFragment)?.view != null }
            // The SDK stages are watched only after the platform's businessSids holds this
            // account's value.
            AppRun.waitUntil { AppRun.platform.lobby.businessSids.containsValue("lobbycasino5") }
            val loading = AppRun.currentScreen(activity)!!.requireView().findViewById<View>(R.id.loadingInfo)
            val shown = mutableListOf<String>()
            // The SDK's stages come 300 ms apart on the main thread's clock, which moves 100 ms a poll.
            AppRun.waitUntil {
                // The main looper is moved 100 ms on each poll. With stages 300 ms apart, every
                // stage is visible in at least one poll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // A text is recorded only when it differs from the last one recorded, so repeated
                // polls of the same stage count once.
                if (loading.isShown) AppRun.visibleTexts(loading).joinToString(" ").let { if (shown.lastOrNull() != it) shown += it }
                // The wait ends when the loading view hides.
                !loading.isShown
            }
            val (get, unzip, install) = listOf(R.string.sdk_game_downloading, R.string.sdk_game_unzipping, R.string.sdk_game_installing).map { activity.getString(it) }
            // dropWhile removes the leading "checking" entries, whose number depends on timing.
            // The stages after them must come in exactly this order.
            assertEquals(listOf(get, "$get 50%", "$get 100%", "$unzip 100%", "$install 100%", "$install 50%", "$install 100%"),
                shown.dropWhile { it.startsWith(activity.getString(R.string.sdk_game_checking)) })
            assertTrue(AppRun.currentScreen(activity) is XBBCasinoSDKGameFragment)
        }

    @Test
    fun aGameInstalledOnTheDeviceOpensItsLocalPage() {
        // Registers 76002 in the installed map before opening. The map is cleared in finally,
        // which removes every entry in it, not just this one.
        lib.rd3.game.Rd3GameManager.installed["76002"] = "file:///rd3/76002/index.html"
        try {
            onTheActivityTab("lobbycasino7", ActivityEntity.ActivityGameEntity("Dice Hall", "76", "", "76002", "")) { activity, root ->
                tapGame(root, "Dice Hall")
                AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
                // With the game registered as installed, the WebView is expected to load that file
                // URL directly.
                assertEquals("file:///rd3/76002/index.html", shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl)
            }
        } finally {
            lib.rd3.game.Rd3GameManager.installed.clear()
        }
    }

    @Test
    fun gamesOfTheCarouselAndTheActivityTabAreListedUnderRecentlyPlayed() =
        onTheActivityTab("lobbycasino8", ActivityEntity.ActivityGameEntity("Tidal Poker", "5", "", "5001", ""),
            ActivityEntity.ActivityGameEntity("Neon Fruit", "5", "", "5003", "")) { activity, _ ->
            fun lobby() = (AppRun.currentScreen(activity) as? CasinoFragment)?.view
            // The lobby is looked up anew on each call rather than kept, so the tab is always
            // selected on the current screen's view.
            fun tab(title: String) = lobby()!!.findViewById<TabLayout>(R.id.lobbyFilterTab).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }
                .first { it.text == title }.select()
            // The carousel shows on the lobby's other tabs.
            tab("All games")
            var cell: View? = null
            AppRun.waitUntil {
                AppRun.nextFrame(activity)
                // Only shown carousel cells count, so a cell laid out but hidden is not clicked. A
                // frame is advanced on each poll so the carousel can lay out.
                cell = lobby()!!.findViewById<RecyclerView>(R.id.rvCasinoCarousel).children.firstOrNull { it.isShown && "Gold Rush" in AppRun.visibleTexts(it) }
                cell != null
            }
            cell!!.performClick()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
            activity.onBackPressedDispatcher.onBackPressed()
            AppRun.waitUntil { lobby() != null }
            tab(activity.getString(R.string.lobby_tab_activity))
            // Each activity game is opened and backed out of in turn, so that all of them are
            // played from the activity tab.
            for (name in listOf("Tidal Poker", "Neon Fruit")) {
                AppRun.waitUntil { lobby()?.let { v -> gridCells(v).any { name in AppRun.visibleTexts(it) } } == true }
                tapGame(lobby()!!, name)
                AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
                activity.onBackPressedDispatcher.onBackPressed()
            }
            AppRun.waitUntil { lobby() != null }
            // The first back returns to the lobby and this second back returns to the main tab.
            activity.onBackPressedDispatcher.onBackPressed()
            AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
            val drawer = activity.findViewById<BottomDrawerView>(R.id.bottomDrawer)
            val tabs = drawer.getChildAt(0) as TabLayout
            AppRun.waitUntil {
                // The radio click and tab selection are repeated on every poll, since either may
                // not be ready on the first pass. The ?. calls make a not-yet-ready view a no-op.
                activity.findViewById<RadioGroup?>(R.id.radioGroup)?.children?.firstOrNull { (it.tag as? HomeTabTag)?.category == CategoryType.CASINO.name }?.performClick()
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == "Recently played" }?.select()
                AppRun.nextFrame(activity)
                // Passes once the drawer's "Recently played" list shows the carousel game and both
                // activity games.
                drawer.isShown && AppRun.visibleTexts(drawer).containsAll(listOf("Gold Rush", "Tidal Poker", "Neon Fruit"))
            }
        }

    @Test
    fun theActivityTileOpensTheActivitysPage() =
        onTheActivityTab("lobbycasino9", ActivityEntity.ActivityGameEntity("Gold Rush", "5", "", "5002", "")) { activity, root ->
            tapGame(root, "Spin Fest")
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
            val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
            // No cookie is sent here; the activity page is checked for its title and the game it
            // lists.
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
            assertTrue(page, page.contains("<h1>Spin Fest</h1><ul><li>Gold Rush</li></ul>"))
        }

    @Test
    fun aGameOfATableKindOpensUnderTheKindsName() =
        onTheActivityTab("lobbycasino10", ActivityEntity.ActivityGameEntity("Dice Hall", "76", "", "76002", "")) { activity, root ->
            tapGame(root, "Dice Hall")
            // A game of kind 76 is expected to open with "Table games" on screen.
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null && "Table games" in AppRun.visibleTexts(activity) }
        }

    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun theKindColumnNamesFishingWhoseRowOpensTheFishingGames() {
        // Adds "fishing" to the casino order for this test only; finally removes it again.
        AppRun.platform.menus.casinoOrder.add("fishing")
        try {
            val (activity, root) = openLobby("lobbycasino11")
            val column = root.findViewById<RecyclerView>(R.id.rvLobbyCategory)
            // The kind column must list exactly these four names, in this order.
            AppRun.waitUntil { AppRun.visibleTexts(column) == listOf("Live casino", "Slots", "Live dealer", "Fishing") }
            // Taps the row whose only visible text is "Fishing".
            AppRun.fingerTap(activity, column.children.first { AppRun.visibleTexts(it) == listOf("Fishing") })
            // The lobby switches when the fishing games show and Lucky Slots is gone; the toolbar
            // title is then checked.
            AppRun.waitUntil { AppRun.visibleTexts(root).containsAll(listOf("Ocean King", "Fish Master")) && "Lucky Slots" !in AppRun.visibleTexts(root) }
            assertEquals("Fishing", activity.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTitle).text.toString())
        } finally {
            AppRun.platform.menus.casinoOrder.remove("fishing")
        }
    }

    @Test
    fun theCarouselShowsItsGames() {
        val (_, root) = openLobby("lobbycasino6")
        val carousel = root.findViewById<RecyclerView>(R.id.rvCasinoCarousel)
        AppRun.waitUntil { carousel.isShown && AppRun.visibleTexts(carousel).contains("Gold Rush") }
    }

    @Test
    fun aLobbyShowsItsTabsAndGames() {
        val (_, root) = openLobby("lobbycasino1")
        assertTrue(AppRun.visibleTexts(root).containsAll(listOf("All games", "New", "Classic")))
        root.findViewById<TabLayout>(R.id.lobbyFilterTab).getTabAt(1)!!.select()
        // Selecting the second tab hides Lucky Slots while Dragon Reels remains.
        AppRun.waitUntil { !AppRun.visibleTexts(root).contains("Lucky Slots") }
        assertTrue(AppRun.visibleTexts(root).contains("Dragon Reels"))
    }

    @Test
    fun aSearchThatFindsNothingTurnsRed() {
        val (activity, root) = openLobby("lobbycasino2")
        val search = root.findViewById<SearchView>(R.id.svCasinoFilter)
        // The query is set without being submitted, so the empty result comes from filtering on
        // the text alone.
        search.setQuery("zzz", false)
        AppRun.waitUntil { root.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0 }
        // The SearchView's inner text field is found through the framework's search_src_text id.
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
        // The page is expected to name game kind 5, game 5002 and the account.
        assertTrue(page, page.contains("<h1>Game 5 5002</h1><p>lobbycasino3</p>"))
    }

    companion object {
        /**
         * Reads AppRun.platform once before any test of the class, so its first-access setup is
         * done before the first test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
