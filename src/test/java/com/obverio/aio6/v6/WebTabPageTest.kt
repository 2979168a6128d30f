/*
 * Opens the Offer footer tab and checks what its web view loads. It also checks how the app
 * handles a session the page reports as ended. openOfferTab logs a new user in, selects the tab by
 * its ordinal and waits for the resumed WebGameFragment to load a URL. The first test replays that
 * URL with the cookie manager's cookies to fetch the page itself. The second calls the page's
 * JavaScript bridge the way the page would, then follows the session-ended dialog.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.core.util.MainTab
import app.di.AppConfig
import com.game6.`in`.r1.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obverio.aio6.v6.ui.activity.MainActivity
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
import org.robolectric.annotation.ConscryptMode
import ui.webgame.WebGameFragment

/**
 * A web-key footer tab shows the platform's page of its route in the tab's web view, with the
 * session and theme cookies; a session the page reports ended is cleared once the user confirms.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WebTabPageTest {

    private fun openOfferTab(account: String): Pair<MainActivity, WebView> {
        AppRun.platform.addUser(account, "secret1")
        val activity = AppRun.loginToMainTab(account, "secret1")
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navView)
        // Footer items use MainTab ordinals as ids, and the menu fills only after login, so the
        // wait comes before the selection.
        AppRun.waitUntil { tabs.menu.findItem(MainTab.Offer.ordinal) != null }
        tabs.selectedItemId = MainTab.Offer.ordinal
        val main = AppRun.currentScreen(activity) as MainTabFragment
        lateinit var page: WebGameFragment
        // Several child fragments can exist; only a resumed WebGameFragment is the one shown, and
        // also stores it in page.
        AppRun.waitUntil { main.childFragmentManager.fragments.filterIsInstance<WebGameFragment>().firstOrNull { it.isResumed }?.also { page = it } != null }
        val web = page.requireView().findViewById<WebView>(R.id.wvGame)
        // The page is returned only after a URL has been loaded, so callers can read lastLoadedUrl
        // without a null check.
        AppRun.waitUntil { shadowOf(web).lastLoadedUrl != null }
        return activity to web
    }

    @Test
    fun theOfferTabShowsTheMembersOfferPage() {
        val url = shadowOf(openOfferTab("webtab1").second).lastLoadedUrl
        assertEquals(AppConfig.webUrl + "/infe/mcenter/#/webView/offer", url)
        val cookies = CookieManager.getInstance().getCookie(url)
        assertTrue(cookies.contains("theme=6"))
        // The fetch sends the cookies the web view would send; the page's heading naming the user
        // shows that the session cookie identifies this member.
        val page = OkHttpClient().newCall(Request.Builder().url(url).header("Cookie", cookies).build()).execute().body!!.string()
        assertTrue(page.contains("<h1>webtab1</h1>"))
    }

    @Test
    fun anEndedSessionIsClearedAfterTheDialog() {
        val (activity, web) = openOfferTab("webtab2")
        // The bridge method is found by name and invoked with the event JSON, just as a call from
        // the page would arrive.
        shadowOf(web).getJavascriptInterface("MyHandler").let {
            it.javaClass.getMethod("JsToAppMessage", String::class.java).apply { isAccessible = true }
                .invoke(it, """{"event":"SESSION_INVALIDATE"}""")
        }
        AppRun.waitUntil { AppRun.dialogWith(activity.getString(R.string.err50203)) != null }
        // While the dialog is open, isLoginEvent is still true; only confirming it clears the
        // login.
        assertEquals(true, AppRun.mainViewModel(activity).isLoginEvent.value)
        AppRun.dialogWith(activity.getString(R.string.err50203))!!.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.waitUntil { AppRun.mainViewModel(activity).isLoginEvent.value == false }
    }

    companion object {
        /**
         * Starts the platform before any test in this class launches the app.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
