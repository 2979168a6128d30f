package com.obverio.aio6.v6

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.core.util.ShortcutKey
import app.di.AppConfig
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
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

/**
 * A member-centre route opens the platform's page in the game web view with the session's cookies:
 * the member's page shows the member, the page's EXIT closes it, and a guest's page sends to login.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberWebPageTest {

    private fun webPage(activity: MainActivity): WebView {
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
        return AppRun.currentScreen(activity)!!.requireView().findViewById(R.id.wvGame)
    }

    /** The page as the web view asks for it, with the cookies it holds for the site. */
    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url)
        .header("Cookie", CookieManager.getInstance().getCookie(url)).build()).execute().body!!.string()

    /** What the page's script hands to MyHandler.JsToAppMessage. */
    private fun send(web: WebView, message: String) = shadowOf(web).getJavascriptInterface("MyHandler").let {
        it.javaClass.getMethod("JsToAppMessage", String::class.java).apply { isAccessible = true }.invoke(it, message)
    }

    private fun openDeposit(account: String): Pair<MainActivity, WebView> {
        AppRun.platform.addUser(account, "secret1", balance = "12.00")
        val activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        return activity to webPage(activity)
    }

    @Test
    fun depositOpensTheMembersPage() {
        val url = shadowOf(openDeposit("pageuser1").second).lastLoadedUrl
        assertEquals(AppConfig.webUrl + "/infe/mcenter/#/webview/deposit", url)
        assertTrue(fetch(url).contains("<h1>pageuser1</h1>"))
    }

    @Test
    fun thePagesExitClosesIt() {
        val (activity, web) = openDeposit("pageuser2")
        send(web, """{"event":"EXIT"}""")
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
    }

    @Test
    fun aGuestIsSentToLogin() {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        AppRun.mainViewModel(activity).openShortcut(ShortcutKey.RakeBack2.key, null, null, null)
        val web = webPage(activity)
        // The guest's session has no member: the page tells the app, which asks to log in again.
        assertTrue(fetch(shadowOf(web).lastLoadedUrl).contains("SESSION_INVALIDATE"))
        send(web, """{"event":"SESSION_INVALIDATE"}""")
        AppRun.waitUntil { AppRun.dialogView(R.id.btnConfirm) != null }
        AppRun.dialogView(R.id.btnConfirm)!!.performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
