/*
 * Checks two text pages reached around login, starting from a freshly launched app with no one
 * logged in. The privacy test finds the password tab among the login screen's child fragments,
 * follows its privacy button and comes back through confirm. The agreement test navigates straight
 * to the agreement destination with a title and HTML content as arguments. It expects the content
 * as plain text, the web view gone and the title visible.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.ui.login.LoginFragment
import bbin.mobile.ui.fragment.auth.agreement.AgreementFragment
import bbin.mobile.ui.fragment.login.PrivacyFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The text pages around the login: the privacy page from the password tab, and the agreement page with
 * the title and content its caller passes.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginInfoPagesTest {

    @Test
    fun privacyShowsTheAppNameAndConfirmGoesBack() {
        val activity = AppRun.launch()
        var tab: View? = null
        AppRun.waitUntil {
            // The password tab sits in the login screen's child fragment manager, and its view
            // comes later than the screen. The search is therefore repeated inside the wait,
            // keeping the first LoginFragment that has a view.
            tab = (AppRun.currentScreen(activity) as? LoginMainFragment)?.childFragmentManager?.fragments
                ?.firstOrNull { it is LoginFragment && it.view != null }?.view
            tab != null
        }
        // tab is non-null here because the wait ended only when it was set.
        tab!!.findViewById<View>(R.id.btnPrivacy).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is PrivacyFragment }

        val text = activity.findViewById<TextView>(R.id.txt_privacy).text.toString()
        // The whole privacy text is the failure message, so a wrong page shows what it held.
        assertTrue(text, text.startsWith("Game6 respects your privacy."))
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirm must pop back to the login screen.
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
    }

    @Test
    fun theAgreementShowsItsTitleAndHtmlAsText() {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        // The navigation passes the argument bundle directly, with the keys title and content, so
        // only the page's handling of those two values is tested.
        activity.findNavController(R.id.nav_host_fragment).navigate(
            R.id.agreementFragment,
            bundleOf("title" to "Terms of use", "content" to "<p>Players must be <b>18</b> or older.</p>")
        )
        AppRun.waitUntil { AppRun.currentScreen(activity) is AgreementFragment }

        // The tags are dropped, and "<p>Players must be <b>18</b> or older.</p>" becomes the bare
        // sentence. trim removes the line breaks that HTML-to-text conversion leaves after a
        // paragraph.
        assertEquals("Players must be 18 or older.", activity.findViewById<TextView>(R.id.tvAgreement).text.toString().trim())
        // The content shows in the text view, so the web view stays gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.wvAgreement).visibility)
        assertTrue(AppRun.visibleTexts(activity).contains("Terms of use"))
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
