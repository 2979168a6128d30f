package com.obverio.aio6.v6

import android.Manifest
import androidx.navigation.fragment.NavHostFragment
import app.di.provider.ProviderLocator
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.login.LoginQRScanFragment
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

/**
 * The QR tab's login: the camera sees the code the platform shows for a session, and the app logs in
 * with that session, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class QrCodeLoginTest {

    /**
     * What the platform's QR code holds for a session made at [seconds]: the inverse of the app's
     * decodeQrCodeLoginData (8 sid characters and 2 timestamp digits by turns, the halves swapped).
     */
    private fun qrContent(sid: String, seconds: Long): String {
        val time = seconds.toString()
        val joined = (0 until 5).joinToString("") { sid.substring(8 * it, 8 * it + 8) + time.substring(2 * it, 2 * it + 2) }
        return joined.substring(25) + joined.substring(0, 25)
    }

    /** Opens the QR tab with the camera allowed and holds the code of [content] in front of the camera. */
    private fun scan(content: String): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = AppRun.launch("c0ffee00c0ffee00")
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        val login = AppRun.currentScreen(activity) as LoginMainFragment
        var qrTab: LoginQRScanFragment? = null
        AppRun.waitUntil {
            qrTab = login.childFragmentManager.fragments.filterIsInstance<LoginQRScanFragment>().firstOrNull { it.isResumed }
            qrTab != null
        }
        AppRun.showQrCode(qrTab!!.scanView()!!, content)
        return activity
    }

    @Test
    fun scannedSessionLogsIn() {
        val user = AppRun.platform.addUser("qrplayer1", "secret1")
        val sid = AppRun.platform.openSession("qrplayer1")

        val activity = scan(qrContent(sid, System.currentTimeMillis() / 1000))

        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // A device with no pattern yet goes on to set one.
        AppRun.waitUntil { navController.currentDestination?.id == R.id.patternSettingFragment }
        assertTrue(ProviderLocator.graph.loginRepository.isLoggedIn())
        assertEquals(user.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
        assertEquals(sid, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().sid)
    }

    @Test
    fun codeOlderThanFiveMinutesIsRefused() {
        AppRun.platform.addUser("qrplayer2", "secret2")
        val sid = AppRun.platform.openSession("qrplayer2")

        val activity = scan(qrContent(sid, System.currentTimeMillis() / 1000 - 400))

        // The loading spinner shows first, then the message.
        AppRun.waitUntil { AppRun.dialogWith(activity.getString(R.string.qrcode_expired)) != null }
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
        assertTrue(AppRun.currentScreen(activity) is LoginMainFragment)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
