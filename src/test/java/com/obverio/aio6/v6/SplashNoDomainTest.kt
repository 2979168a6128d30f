/*
 * Checks that when no configured domain answers, the app stays on the splash screen and shows the
 * all-domains-failed dialog. The companion points the domain setting at an unreachable port before
 * the class runs and restores the platform's domain afterwards.
 */
package com.obverio.aio6.v6

import bbin.mobile.MyHiltApplication
import bbin.mobile.ui.fragment.SplashFragment
import com.game6.`in`.r1.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// The JDK's TLS, which the platform stand-in's HTTPS is made for.
@ConscryptMode(ConscryptMode.Mode.OFF)
class SplashNoDomainTest {

    @Test
    fun noDomainAnsweringStaysOnSplashWithRetryDialog() {
        val activity = AppRun.launch()
        val message = RuntimeEnvironment.getApplication().getString(R.string.errGetDomainApiAllFail)

        AppRun.waitUntil { AppRun.dialogWith(message) != null }

        // The dialog appears while the splash is still current, so the app never moved past it.
        assertTrue(AppRun.currentScreen(activity) is SplashFragment)
    }

    companion object {
        // Nothing listens on port 1 of this machine, so every domain check fails.
        @BeforeClass @JvmStatic fun pointAtNothing() {
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, "https://platform.test:1")
        }

        @AfterClass @JvmStatic fun pointAtPlatform() {
            // Restored so test classes run later in the same JVM reach the platform again.
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, AppRun.platform.domain)
        }
    }
}
