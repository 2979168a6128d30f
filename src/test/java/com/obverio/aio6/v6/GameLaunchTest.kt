/*
 * Tests how game kinds open. openGame, or a tap on a Home card, leads to a page that the tests
 * fetch with OkHttp from the platform. The tests then check that the HTML names the kind and the
 * member. gamePage takes the URL the game web view last loaded and sends it again with that URL's
 * WebView cookies, so the platform sees the member's session. The platform's lobby records wallet
 * transfers and holds maintenance entries and a whitelist. Tests that add maintenance or default
 * data remove it in finally, because one platform serves the whole class.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.core.util.CategoryType
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import stubs.platform.LobbyRoutes

/**
 * A game kind without a lobby opens its game: the wallet moves into it and its link opens the
 * platform's game page in the game web view; a kind under maintenance shows the maintenance unless
 * the member is on its whitelist.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GameLaunchTest {

    private fun gamePage(activity: MainActivity): String {
        // The wait ends once the current screen is a GameFragment with a view, so requireView
        // below has a view to read.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
        val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
        // If the WebView holds no cookies for the URL, orEmpty sends an empty Cookie header.
        return OkHttpClient().newCall(Request.Builder().url(url)
            .header("Cookie", CookieManager.getInstance().getCookie(url).orEmpty()).build()).execute().body!!.string()
    }

    @Test
    fun aGameOpensItsPage() {
        AppRun.platform.addUser("lobbygame1", "secret1")
        val activity = AppRun.loginToMainTab("lobbygame1", "secret1")
        AppRun.mainViewModel(activity).openGame("92")
        assertTrue(gamePage(activity).contains("<h1>Game 92 92001</h1><p>lobbygame1</p>"))
        // The last transfer recorded for this member moved the wallet into kind 92.
        assertEquals("lobbygame1" to 92, AppRun.platform.lobby.transfers.last { it.first == "lobbygame1" })
    }

    @Test
    fun maintenanceStopsAllButTheWhitelist() {
        AppRun.platform.addUser("lobbygame2", "secret1")
        // Kind 93 now reports maintenance with the message "Upgrading", which the dialog below is
        // expected to show.
        AppRun.platform.lobby.maintenance[93] = LobbyRoutes.Maintenance("Upgrading", "2026-12-16T10:00:00", "2026-12-16T12:00:00")
        try {
            val activity = AppRun.loginToMainTab("lobbygame2", "secret1")
            AppRun.mainViewModel(activity).openGame("93")
            AppRun.waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && AppRun.visibleTexts(it.window!!.decorView).any { t -> t.contains("Upgrading") } } }
            // While the kind is under maintenance, no transfer is made for the member.
            assertTrue(AppRun.platform.lobby.transfers.none { it.first == "lobbygame2" })
            // Closes every dialog still showing. The safe call skips dialogs without a btnConfirm
            // button.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.findViewById<View>(R.id.btnConfirm)?.performClick() }
            AppRun.platform.lobby.whitelist.add("lobbygame2")
            AppRun.mainViewModel(activity).openGame("93")
            // Once the member is whitelisted, the same call opens the game page.
            assertTrue(gamePage(activity).contains("<p>lobbygame2</p>"))
        } finally {
            AppRun.platform.lobby.maintenance.remove(93)
        }
    }

    @Test
    fun aKindPlayedOutsideOpensItsPageInTheBrowser() {
        AppRun.platform.home.defaultData.add(DefaultDataEntity("45", "VR Lottery", "VR Lottery", "VR Lottery", "", "1", ""))
        // Listing kind 45 under LOTTERY puts its card on Home for tapKomeCard to find.
        AppRun.platform.menus.categoryOrder["LOTTERY"] = listOf("45")
        try {
            AppRun.platform.addUser("lobbygame3", "secret1")
            val activity = AppRun.loginToMainTab("lobbygame3", "secret1")
            AppRun.tapHomeCard(activity, CategoryType.LOTTERY, "VR Lottery")
            var url: String? = null
            // url is reassigned on every poll until an activity is started; nextStartedActivity
            // hands each started intent back once.
            AppRun.waitUntil { url = shadowOf(activity).nextStartedActivity?.dataString; url != null }
            // No cookie header is sent; the member still appears in the page, which shows the link
            // itself identifies the member.
            val page = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().body!!.string()
            assertTrue(page, page.contains("<h1>Game 45</h1><p>lobbygame3</p>"))
        } finally {
            AppRun.platform.home.defaultData.removeIf { it.gameKind == "45" }
            AppRun.platform.menus.categoryOrder.clear()
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
