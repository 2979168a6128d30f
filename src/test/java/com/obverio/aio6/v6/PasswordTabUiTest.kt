/*
 * Works the password tab through its views. AppRun.typeAndLogin fills the fields and presses
 * login. captchaPage waits for the drawn-captcha dialog and returns it together with the
 * JavaScript interface it registered on its web view, which the test then signals as the page
 * would. A pass signal must close the dialog and reach pattern setting with a session for the
 * user. A cancel signal must close it and leave the user logged out. activity and tab are set by
 * openPasswordTab, which each test calls before anything else.
 */
package com.obverio.aio6.v6

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import app.di.provider.ProviderLocator
import app.ui.dialog.CaptchaDialog
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The password tab as the user works it: typing into its fields, the login button, and the drawn
 * captcha's page answering through the interface the dialog registers (Robolectric's WebView runs no
 * script, so the test calls it as the page does).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PasswordTabUiTest {

    private lateinit var activity: MainActivity
    private lateinit var tab: View

    private fun openPasswordTab() {
        activity = AppRun.launch()
        // The tab's view is captured inside the wait, as soon as passwordTab returns a fragment.
        AppRun.waitUntil { AppRun.passwordTab(activity)?.also { tab = it.requireView() } != null }
    }

    /** The drawn captcha the login asked for, once shown; its page is the captcha page for the account. */
    private fun captchaPage(account: String): Pair<Dialog, CaptchaDialog.CaptchaJsBridge> {
        var webView: WebView? = null
        // Only a dialog that is showing counts, so a dismissed earlier dialog is never taken.
        AppRun.waitUntil { webView = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.wvDrawCaptcha); webView != null }
        // The URL must name the account as vid, which ties the captcha page to this login.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("https://www.captcha-page.example/app/android.html?vid=$account&scene=1"))
        // The interface is fetched by the name it was registered under and cast to the dialog's
        // bridge type.
        return ShadowDialog.getLatestDialog() to shadowOf(webView).getJavascriptInterface("vaptchaInterface") as CaptchaDialog.CaptchaJsBridge
    }

    @Test
    fun emptyPasswordIsRefusedThenTheCaptchaPassLogsInToPatternSetting() {
        AppRun.platform.addUser("uiplayer1", "uisecret1")
        openPasswordTab()

        AppRun.typeAndLogin(tab, "uiplayer1", "")
        // The condition is already true, so this only lets queued work run before the message is
        // read.
        AppRun.waitUntil { true }
        assertEquals(activity.getString(R.string.login_input_empty), tab.findViewById<TextView>(R.id.tvMsg).text.toString())
        // An empty password is refused before any captcha, so no dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        AppRun.typeAndLogin(tab, "uiplayer1", "uisecret1")
        val (dialog, page) = captchaPage("uiplayer1")
        // A pass signal carries the page's token, which lets the pending login go on.
        page.signal("""{"signal":"pass","data":"page-token"}""")

        val navController = activity.findNavController(R.id.nav_host_fragment)
        AppRun.waitUntil { navController.currentDestination?.id == R.id.patternSettingFragment }
        assertFalse(dialog.isShowing)
        // The pattern setting entry receives AfterLoginEvent as BindPattern, matching the
        // BIND_PATTERN login result.
        assertEquals("BindPattern", navController.currentBackStackEntry!!.arguments!!.getString("AfterLoginEvent"))
        assertEquals(AppRun.platform.user("uiplayer1")!!.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @Test
    fun cancellingTheCaptchaLeavesTheUserLoggedOut() {
        AppRun.platform.addUser("uiplayer2", "uisecret2")
        openPasswordTab()

        AppRun.typeAndLogin(tab, "uiplayer2", "uisecret2")
        val (dialog, page) = captchaPage("uiplayer2")
        // A cancel signal carries no token, so the login must stop here.
        page.signal("""{"signal":"cancel","data":""}""")
        AppRun.waitUntil { !dialog.isShowing }

        // The user stays on the login screen after the dialog closes.
        assertTrue(AppRun.currentScreen(activity) is LoginMainFragment)
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
        assertEquals("", AppRun.platform.user("uiplayer2")!!.lastLoginTime)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
