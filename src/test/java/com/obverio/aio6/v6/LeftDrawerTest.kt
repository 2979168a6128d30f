/*
 * Drives the main screen through the left drawer under Robolectric. A helper opens the drawer and
 * taps a side-menu row found by its title. Three tests use it: one switches hand and checks that
 * the choice survives a new launch, one clears a cached file as a guest and sees the size drop to
 * zero, and one sees that member-only items send a guest to login. All tests share the platform
 * AppRun holds for the class, so each uses its own account name or removes the menu entry it adds.
 */
package com.obverio.aio6.v6

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.switchHand.SwitchHandFragment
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
import java.io.File
import java.time.Duration

/** The left drawer: the platform's side menu, the hand setting (kept across a restart), clear cache. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LeftDrawerTest {

    /** Opens the drawer and taps its row with this title once it is laid out. */
    private fun tapRow(activity: MainActivity, title: String) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer button is tapped only while the drawer is closed, so a call made with the
        // drawer still open goes straight to the row search.
        if (!drawer.isDrawerOpen(GravityCompat.START)) activity.findViewById<View>(R.id.btnLeftDrawer).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rvSideMenuContent)
        var row: View? = null
        AppRun.waitUntil {
            AppRun.nextFrame(activity)
            // Only the RecyclerView's attached children are searched, so the loop keeps drawing
            // frames until a row with this title has been laid out.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text == title }
            row != null && drawer.isDrawerOpen(GravityCompat.START)
        }
        // row holds the match found by the check that ended the wait.
        row!!.performClick()
    }

    @Test
    fun theHandChosenIsKeptAfterARestart() {
        AppRun.platform.addUser("drawer1", "secret1")
        val activity = AppRun.loginToMainTab("drawer1", "secret1")
        tapRow(activity, activity.getString(R.string.switch_hand))
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is SwitchHandFragment }
        // Taps count once per half second from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Right is the hand in use: choosing it again does nothing.
        activity.findViewById<View>(R.id.clUseRight).performClick()
        AppRun.waitUntil { true }
        assertTrue(AppRun.currentScreen(activity) is SwitchHandFragment)

        activity.findViewById<View>(R.id.clUseLeft).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        activity.finish()
        // The first screen is closed and a new launch reads the saved hand; after choosing left
        // the flag must be false, so false is how left is kept.
        assertEquals(false, AppRun.mainViewModel(AppRun.launch()).handSelectedLive.value)
    }

    @Test
    fun aGuestClearsTheCacheAndIsAskedToLogInForAMemberItem() {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        // The guest goes from login to the main tab through the navigation action, with no account
        // signed in.
        AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        // 2048 zero bytes written to the webview directory show in the drawer as 2048 / 1024 =
        // 2.00 KB, which is waited for before the cache is cleared.
        val page = File(activity.getDir("webview", Context.MODE_PRIVATE), "page.bin").apply { writeBytes(ByteArray(2048)) }
        activity.findViewById<View>(R.id.btnLeftDrawer).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(activity).contains("2.00 KB") }

        tapRow(activity, activity.getString(R.string.clear_cache))
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(activity).contains("0 Bytes") }
        assertFalse(page.exists())

        // The platform's transfer item is for members only.
        tapRow(activity, "Transfer")
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is LoginMainFragment }
    }

    @Test
    fun aGuestIsAskedToLogInForACryptoDeposit() {
        // The extra side-menu entry goes into the platform's shared menu list, and the finally
        // block removes it by its item key so that later tests see the list as it was.
        AppRun.platform.menus.sideMenu.add(bbin.mobile.data.api.home.config.CustomMenuResponse.SideMenu("N", "m_cryptodeposit", "", "Crypto deposit"))
        try {
            val activity = AppRun.launch()
            AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
            AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
            AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
            tapRow(activity, "Crypto deposit")
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is LoginMainFragment }
        } finally {
            AppRun.platform.menus.sideMenu.removeIf { it.item == "m_cryptodeposit" }
        }
    }

    companion object {
        /**
         * Reading AppRun.platform once here makes its first-access work happen before any test in
         * the class runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
