package com.obverio.aio6.v6

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.di.AppConfig
import app.di.provider.ProviderLocator
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * After a password login the app opens the main tab: the drawers show the member's account and the
 * balance the platform holds (the wallet drawer opens from the toolbar's balance); the drawer's
 * logout ends the session and returns to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainTabAfterLoginTest {

    private fun TextView.shownText() = if (isShown) text.toString() else ""

    /** Taps the toolbar's balance, which opens the wallet drawer, and returns the drawer's total. */
    private fun openWallet(activity: MainActivity): TextView {
        val balance = activity.findViewById<View>(R.id.tvBalance)
        AppRun.waitUntil { AppRun.nextFrame(activity); balance.isShown && balance.width > 0 }
        balance.performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.END) }
        return activity.findViewById(R.id.tvTotalBalanceContent)
    }

    @Test
    fun mainTabShowsTheAccountAndTheBalance() {
        AppRun.platform.addUser("tabuser1", "secret1", balance = "1234.5")
        val activity = AppRun.loginToMainTab("tabuser1", "secret1")
        val balance = openWallet(activity)

        AppRun.waitUntil { balance.shownText() == "1234.50 RMB" }
        assertEquals("tabuser1@${AppConfig.markerToken}", activity.findViewById<TextView>(R.id.tvDrawerAccount).text.toString())
    }

    @Test
    fun refreshShowsTheBalanceThePlatformHoldsNow() {
        AppRun.platform.addUser("tabuser2", "secret2", balance = "10.00")
        val activity = AppRun.loginToMainTab("tabuser2", "secret2")
        val balance = openWallet(activity)
        AppRun.waitUntil { balance.shownText() == "10.00 RMB" }

        AppRun.platform.user("tabuser2")!!.balance = "250.75"
        activity.findViewById<View>(R.id.btnRefresh).performClick()

        AppRun.waitUntil { balance.shownText() == "250.75 RMB" }
    }

    @Test
    fun logoutReturnsToTheLoginScreenWithoutAccount() {
        AppRun.platform.addUser("tabuser3", "secret3", balance = "5.00")
        val activity = AppRun.loginToMainTab("tabuser3", "secret3")
        AppRun.waitUntil { activity.findViewById<TextView>(R.id.tvTotalBalanceContent).text.toString() == "5.00 RMB" }

        // The left drawer's logout runs once the drawer has closed.
        activity.findViewById<View>(R.id.btnLeftDrawer).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START) }
        activity.findViewById<View>(R.id.btnLogout).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is LoginMainFragment }

        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
        // The account corner shows only while someone is logged in.
        assertFalse(activity.findViewById<View>(R.id.apiRight).isShown)
    }

    @Test
    fun oneBackPressOnTheMainTabOnlyWarns() {
        AppRun.platform.addUser("tabuser4", "secret4")
        val activity = AppRun.loginToMainTab("tabuser4", "secret4")

        activity.onBackPressed()
        AppRun.waitUntil { true }
        assertTrue(AppRun.currentScreen(activity) is MainTabFragment)
        assertTrue(ProviderLocator.graph.loginRepository.isLoggedIn())

        // A second press at once is meant: the session ends with the app.
        activity.onBackPressed()
        AppRun.waitUntil { true }
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
        assertTrue(activity.isFinishing)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
