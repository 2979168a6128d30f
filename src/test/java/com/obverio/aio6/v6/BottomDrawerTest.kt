package com.obverio.aio6.v6

import android.view.View
import app.di.provider.ProviderLocator
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import bbin.mobile.ui.fragment.main.drawer.BottomDrawerView
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The main tab's bottom drawer: the games the member played last, or a note when there are none. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BottomDrawerTest {

    /** Logs in, then picks the drawer's tab of this title (the tabs are built again as the lobby loads) until [done] holds. */
    private fun pickTab(account: String, title: String, done: (BottomDrawerView) -> Boolean): BottomDrawerView {
        val drawer = AppRun.loginToMainTab(account, "secret").findViewById<BottomDrawerView>(R.id.bottomDrawer)
        val tabs = drawer.getChildAt(0) as TabLayout
        AppRun.waitUntil {
            (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.firstOrNull { it.text == title }?.let { if (!it.isSelected) it.select() }
            done(drawer)
        }
        return drawer
    }

    @Test
    fun aPlayedGameIsListedUnderRecentlyPlayed() {
        val user = AppRun.platform.addUser("drawer1", "secret")
        ProviderLocator.graph.lobbyRepository.insertRecentlyPlayed(RecentlyPlayedEntity("drawer1-slot", user.id, "5", "5001", "",
            "Lucky Slot", "BB", "1", "", System.currentTimeMillis())).subscribeOn(Schedulers.io()).blockingFirst()
        val drawer = pickTab("drawer1", "Recently played") { it.adapter.itemCount == 1 }
        assertEquals(View.GONE, drawer.binding!!.emptyText.visibility)
    }

    @Test
    fun noPlayedGameShowsTheNote() {
        AppRun.platform.addUser("drawer2", "secret")
        val drawer = pickTab("drawer2", "Recently played") { it.binding!!.emptyText.visibility == View.VISIBLE }
        assertEquals("No recently played games yet.", drawer.binding!!.emptyText.text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
