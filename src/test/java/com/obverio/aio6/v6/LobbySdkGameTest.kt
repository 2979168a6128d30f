/*
 * Opens the SDK game screens from a logged-in main tab and checks what they load and how they
 * close. The chess test reads the URL the chess view loaded and fetches that page over HTTP with
 * the cookies the WebView cookie store holds for it. It expects the account in the page, then
 * closes through the view's JavaScript bridge. The casino test starts a game with an empty
 * external ID and expects a business sid for the account plus an error dialog, whose confirm
 * leaves the screen. The service test follows the service shortcut to a page whose button starts
 * an outside activity.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.CookieManager
import app.core.util.ShortcutKey
import bbin.mobile.chessgameview.ChessGameView
import bbin.mobile.data.model.GameConfig
import bbin.mobile.ui.fragment.casino.XBBCasinoSDKGameFragment
import bbin.mobile.ui.fragment.chess.ChessSDKGameFragment
import bbin.mobile.ui.fragment.norranex.NorraNexFragment
import com.game6.`in`.r1.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** The SDK game pages (chess kind 66, casino kind 76) and the online-service page. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LobbySdkGameTest {

    @Test
    fun aChessGameOpensInTheChessViewAndClosesFromThePage() {
        AppRun.platform.addUser("lobbysdk1", "secret1")
        val activity = AppRun.loginToMainTab("lobbysdk1", "secret1")
        AppRun.mainViewModel(activity).openGame("66")
        // The chess view is looked up in the activity, so the fragment's view must exist first.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? ChessSDKGameFragment)?.view != null }
        val view = activity.findViewById<ChessGameView>(R.id.chessGameView)
        // The view loads its page only after the fragment is shown, and until then lastLoadedUrl
        // is null.
        AppRun.waitUntil { shadowOf(view).lastLoadedUrl != null }
        val url = shadowOf(view).lastLoadedUrl
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("${AppRun.platform.domain}/game/66"))
        // The member's session cookies were set for the game's domain: the page knows the player.
        val page = OkHttpClient().newCall(Request.Builder().url(url)
            .header("Cookie", CookieManager.getInstance().getCookie(url).orEmpty()).build()).execute().body!!.string()
        // A new OkHttpClient sends no cookies of its own, so the account in the page comes from
        // the Cookie header built from the cookie store. When the store has nothing for the URL,
        // orEmpty sends an empty header.
        assertTrue(page, page.contains("<p>lobbysdk1</p>"))
        (shadowOf(view).getJavascriptInterface("ChessGameView") as ChessGameView.Bridge).postMessage("{\"event\":\"close\"}")
        // Posting the close event through the registered bridge, as the page's script would, must
        // take the app off the chess fragment.
        AppRun.waitUntil { AppRun.currentScreen(activity) !is ChessSDKGameFragment }
    }

    @Test
    fun aCasinoSdkGameWithoutAnExternalIdSignsInWithABusinessSidAndReportsAFailedStart() {
        AppRun.platform.addUser("lobbysdk2", "secret1")
        val activity = AppRun.loginToMainTab("lobbysdk2", "secret1")
        // The config has an empty URL, no cookies and an empty externalID, and the checks below
        // expect a business sid sign-in and a failed start from it.
        AppRun.mainViewModel(activity).openSdkGame(R.id.xbbCasinoSDKGameFragment,
            GameConfig(url = "", cookies = mutableMapOf(), gameKind = "76", titleName = "Casino", externalID = ""))
        val failed = activity.getString(R.string.sdk_game_error)
        // This is a lambda, so each call searches the shown dialogs again. lastOrNull takes the
        // newest showing dialog that has the error text and ignores any other dialog open at the
        // same time.
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && failed in AppRun.visibleTexts(it.window!!.decorView) } }
        AppRun.waitUntil { dialog() != null }
        // The account name is looked up among the map's values, not its keys.
        assertTrue(AppRun.platform.lobby.businessSids.containsValue("lobbysdk2"))
        dialog()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming the error dialog must also leave the casino SDK screen.
        AppRun.waitUntil { AppRun.currentScreen(activity) !is XBBCasinoSDKGameFragment }
    }

    @Test
    fun theServiceShortcutShowsTheServicePageWhoseButtonOpensTheLinkOutside() {
        AppRun.platform.addUser("lobbysdk3", "secret1")
        val activity = AppRun.loginToMainTab("lobbysdk3", "secret1")
        // The service shortcut is posted as an event on the main view model, without any tap.
        AppRun.mainViewModel(activity).postEvent(ShortcutKey.Service.key, null, true, null)
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? NorraNexFragment)?.view != null }
        // The click waits until the view model's url is set, because the started intent is checked
        // against a service link.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as NorraNexFragment).viewModel.url.value != null }
        activity.findViewById<View>(R.id.btnService).performClick()
        // Robolectric records started activities without launching them. nextStartedActivity
        // returns the intent, whose data must start with the platform's service path.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("${AppRun.platform.domain}/service/"))
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
