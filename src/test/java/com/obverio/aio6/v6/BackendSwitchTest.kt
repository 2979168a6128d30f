package com.obverio.aio6.v6

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.di.AppConfig
import bbin.mobile.ui.fragment.auth.agreement.AgreementFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The platform's backend switches, which the login host fetches: a switch the platform turns changes
 * what the app shows.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BackendSwitchTest {

    @Test
    fun theAgreementWebViewSwitchShowsTheAgreementInTheWebView() {
        AppRun.platform.backendSwitches["agreement_web_view"] = true
        try {
            val activity = AppRun.launch()
            // The login host applies the switches it fetched at its start.
            AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment && AppConfig.isDebugMode }
            activity.findNavController(R.id.nav_host_fragment).navigate(
                R.id.agreementFragment, bundleOf("title" to "Terms of use", "content" to "<p>Players must be 18 or older.</p>")
            )
            AppRun.waitUntil { AppRun.currentScreen(activity) is AgreementFragment }

            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wvAgreement).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.svAgreement).visibility)
        } finally {
            // The platform and the app (one per JVM) go back to the text view for the other tests.
            AppRun.platform.backendSwitches["agreement_web_view"] = false
            AppConfig.setAgreementWebViewEnabled(false)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
