/*
 * Covers app-wide behaviour of the shell after login: a session ended on the platform, repeated
 * API errors, a missing network, the back press on the main tab and full-screen mode. Failures are
 * caused on the platform side (ended sessions, a wallet outage) or in the connectivity shadow,
 * then surfaced by a refresh or a launch. Dialogs are found by their exact visible text among all
 * dialogs currently showing, which lets a test count duplicates.
 */
package com.obverio.aio6.v6

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.di.provider.ProviderLocator
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The shell's app-wide dialogs (forced logout, API errors), back press on the main tab and full screen. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ShellDialogsTest {

    /**
     * Returns every showing dialog with a visible text exactly equal to text; a list, so a test
     * can count more than one.
     */
    private fun shownWith(text: String) = ShadowDialog.getShownDialogs()
        .filter { it.isShowing && AppRun.visibleTexts(it.window!!.decorView).contains(text) }

    @Test
    fun theAppLogsOutWhenThePlatformEndsTheSession() {
        AppRun.platform.addUser("shell1", "secret1")
        val activity = AppRun.loginToMainTab("shell1", "secret1")
        // Only the platform forgets the session; the app finds out on its next request, which the
        // refresh sends.
        AppRun.platform.endSessions("shell1")

        activity.findViewById<View>(R.id.btnRefresh).performClick()
        val message = activity.getString(R.string.err50203)
        AppRun.waitUntil { shownWith(message).isNotEmpty() }
        // Confirming the session-ended dialog is what logs the app out and returns it to the login
        // screen.
        shownWith(message)[0].findViewById<View>(R.id.btnConfirm).performClick()

        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
    }

    @Test
    fun theSameApiErrorTwiceShowsOneDialog() {
        AppRun.platform.addUser("shell2", "secret2")
        val activity = AppRun.loginToMainTab("shell2", "secret2")
        var errors = 0
        // Counts each apiError emission, so the waits below know the error reached the view model.
        AppRun.mainViewModel(activity).apiError.observe(activity) { errors++ }
        try {
            // Cleared in finally, so later tests are not left facing the outage.
            AppRun.platform.wallet.outage = "The wallet service is down."
            // The balance loaded at login may meet the outage too, so each refresh adds at least one error.
            repeat(2) {
                activity.findViewById<View>(R.id.btnRefresh).performClick()
                // Pass 0 waits for at least one error and pass 1 for at least two, so both
                // refreshes have failed before the count of dialogs is taken.
                AppRun.waitUntil { errors > it }
            }
        } finally {
            AppRun.platform.wallet.outage = null
        }
        // The platform's message shows with its error code in parentheses; two or more errors
        // still give one dialog.
        assertEquals(1, shownWith("The wallet service is down.(10020001)").size)
    }

    @Test
    fun withoutNetworkTheAppSaysSo() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Cleared before launch, so the app's first request already sees no network.
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = AppRun.launch()
        AppRun.waitUntil { shownWith(activity.getString(R.string.errNetwork)).isNotEmpty() }
    }

    @Test
    fun aBackPressAfterTwoSecondsOnlyWarnsAgain() {
        AppRun.platform.addUser("shell3", "secret3")
        val activity = AppRun.loginToMainTab("shell3", "secret3")
        activity.onBackPressed()
        // 2,100 ms passes the two-second window, so the second press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        activity.onBackPressed()
        AppRun.waitUntil { true }
        assertTrue(AppRun.currentScreen(activity) is MainTabFragment)
        assertTrue(ProviderLocator.graph.loginRepository.isLoggedIn())
        // Still on the main tab, still logged in and not finishing: the second press did not exit.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun fullScreenHidesTheToolbarUntilClosed() {
        AppRun.platform.addUser("shell4", "secret4")
        val activity = AppRun.loginToMainTab("shell4", "secret4")
        // A game page's toolbar offers full screen.
        // (set again until it shows: the Home tab sets its own toolbar as it resumes)
        val fullScreen = activity.findViewById<View>(R.id.tvFullScreen)
        // The config is set again on every pass until the button shows, because the Home tab
        // replaces the toolbar as it resumes.
        AppRun.waitUntil {
            if (!fullScreen.isShown) AppRun.mainViewModel(activity)
                .setToolBarConfig(ToolBarConfig("Game", ToolBarType.BACK_TITLE_FULLSCREEN, ToolBarStyle.COMMON))
            AppRun.nextFrame(activity)
            fullScreen.isShown
        }
        val appbar = activity.findViewById<View>(R.id.appbar)

        activity.findViewById<View>(R.id.tvFullScreen).performClick()
        // Frames are advanced on each pass so the visibility change is laid out before being read.
        AppRun.waitUntil { AppRun.nextFrame(activity); appbar.visibility == View.GONE }
        activity.findViewById<View>(R.id.btnCloseFullScreen).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); appbar.isShown }
        // Closing full screen brings the app bar back and hides its own close button.
        assertFalse(activity.findViewById<View>(R.id.btnCloseFullScreen).isShown)
    }

    companion object {
        /**
         * Starts the platform before any test in this class launches the app.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
