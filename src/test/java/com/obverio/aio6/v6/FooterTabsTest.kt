/*
 * Robolectric tests that bring MainActivity to its main tab and read the footer's
 * BottomNavigationView menu, which is built from AppRun.platform's footerMenu. A test reaches the
 * main tab in one of two ways: as a guest, by navigating past the login screen, or by logging in
 * through AppRun. Tests that rewrite footerMenu copy it first and put it back in a finally block.
 * This matters because startPlatform touches one shared platform for the class, so a leftover menu
 * would change later tests. Tabs are chosen by item id: a MainTab ordinal, or a custom item's
 * title hashCode.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.core.util.MainTab
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import bbin.mobile.ui.fragment.member.news.NewsFragment
import bbin.mobile.ui.fragment.member.personal.PersonalFragment
import bbin.mobile.ui.fragment.withdrawal.WithdrawalFragment
import bbin.mobile.data.api.home.config.CustomMenuResponse
import com.game6.`in`.r1.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import ui.webgame.WebGameFragment

/** The main tab's footer shows the platform's menu; each tab opens its page or the login screen. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FooterTabsTest {

    /**
     * Its item ids are what the tests set as selectedItemId or look up to click.
     */
    private fun tabs(activity: MainActivity): BottomNavigationView = activity.findViewById(R.id.navView)

    /**
     * Titles are read in menu order, so comparing them to a list checks both which tabs exist and
     * their order.
     */
    private fun titles(activity: MainActivity) = tabs(activity).menu.let { m -> (0 until m.size()).map { m.getItem(it).title.toString() } }

    /**
     * Wait for the login screen first, because the main-tab action is defined from it. The second
     * wait makes sure callers get an activity already showing MainTabFragment.
     */
    private fun guestOnMainTab(): MainActivity {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        return activity
    }

    @Test
    fun guestSeesThePlatformTabsServiceOpensOutsideAndAMemberTabAsksForLogin() {
        val activity = guestOnMainTab()
        // The platform's default footer menu gives these five tabs in this order.
        AppRun.waitUntil { titles(activity) == listOf("Home", "Promos", "Offers", "Service", "Member") }
        val main = AppRun.currentScreen(activity) as MainTabFragment
        // The hall config, with the service address, comes after the menu.
        AppRun.waitUntil { main.viewModel.config.value?.configData?.order?.CASINO?.order == listOf("3", "5", "75") }
        // Waiting for onlineServiceUrl lets the Service tap below find an address to open.
        AppRun.waitUntil { main.viewModel.onlineServiceUrl.value != null }

        // Service starts an outside activity whose data is the domain, then "/service/", then
        // markerToken. The footer's selection stays on Home, as the next assertion checks.
        tabs(activity).selectedItemId = MainTab.Service.ordinal
        assertEquals("${AppRun.platform.domain}/service/${app.di.AppConfig.markerToken}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(MainTab.Home.ordinal, tabs(activity).selectedItemId)

        // For a guest, the Offer tab leads to the login screen instead of its page.
        tabs(activity).selectedItemId = MainTab.Offer.ordinal
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
    }

    @Test
    fun aWebKeyTabOpensItsWebPageUnderItsTitle() {
        // Each test adds its own account name, so users never clash on the shared platform.
        AppRun.platform.addUser("footer1", "secret1")
        val activity = AppRun.loginToMainTab("footer1", "secret1")
        AppRun.waitUntil { titles(activity).contains("Offers") }

        tabs(activity).selectedItemId = MainTab.Offer.ordinal
        val main = AppRun.currentScreen(activity) as MainTabFragment
        // The isResumed and isHidden checks make the wait pass only for the page on screen, not
        // for one that was added but is hidden.
        AppRun.waitUntil { main.childFragmentManager.fragments.any { it is WebGameFragment && it.isResumed && !it.isHidden } }
        val title = activity.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTitle)
        AppRun.waitUntil { title.isShown && title.text == activity.getString(R.string.label_offer) }
    }

    @Test
    fun aMemberTapsEachMemberTabOntoItsScreen() {
        // A copy taken before clear() is what the finally block restores.
        val saved = AppRun.platform.menus.footerMenu.toList()
        AppRun.platform.menus.footerMenu.apply {
            clear()
            addAll(listOf("home" to "Home", "withdraw" to "Withdraw", "mcenter" to "Member", "news" to "News", "user_msg" to "Messages")
                .map { (item, title) -> CustomMenuResponse.FooterMenu("", "default", "", "N", item, "", title) })
        }
        try {
            AppRun.platform.addUser("footer2", "secret2")
            val activity = AppRun.loginToMainTab("footer2", "secret2")
            AppRun.waitUntil { titles(activity) == listOf("Home", "Withdraw", "Member", "News", "Messages") }
            val main = AppRun.currentScreen(activity) as MainTabFragment
            listOf(MainTab.Withdrawal to WithdrawalFragment::class, MainTab.Mcenter to PersonalFragment::class,
                MainTab.News to NewsFragment::class, MainTab.UserMsg to MessageMainFragment::class).forEach { (tab, screen) ->
                tabs(activity).findViewById<View>(tab.ordinal).performClick()
                // Each tab must show an instance of its screen class with a created view before
                // the loop moves to the next tab.
                AppRun.waitUntil { main.childFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed && !it.isHidden && it.view != null } }
            }
        } finally {
            AppRun.platform.menus.footerMenu.apply { clear(); addAll(saved) }
        }
    }

    @Test
    fun theLoanTabShowsTheLoanPageUnderItsTitle() {
        val saved = AppRun.platform.menus.footerMenu.toList()
        AppRun.platform.menus.footerMenu.apply {
            clear()
            addAll(listOf("home" to "Home", "loan" to "Loan").map { (item, title) -> CustomMenuResponse.FooterMenu("", "default", "", "N", item, "", title) })
        }
        try {
            AppRun.platform.addUser("footer3", "secret3")
            val activity = AppRun.loginToMainTab("footer3", "secret3")
            AppRun.waitUntil { titles(activity) == listOf("Home", "Loan") }
            tabs(activity).findViewById<View>(MainTab.Loan.ordinal).performClick()
            val main = AppRun.currentScreen(activity) as MainTabFragment
            val page = { main.childFragmentManager.fragments.firstOrNull { it is WebGameFragment && it.isResumed && !it.isHidden }?.view?.findViewById<WebView>(R.id.wvGame) }
            // page() is evaluated again on every poll because the WebGameFragment may not exist
            // yet. The expected URL is AppConfig.webUrl followed by the loan path.
            AppRun.waitUntil { page()?.let { shadowOf(it).lastLoadedUrl } == app.di.AppConfig.webUrl + "/infe/mcenter/#/webview/loan" }
            val title = activity.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTitle)
            AppRun.waitUntil { title.isShown && title.text == activity.getString(R.string.loan) }
        } finally {
            AppRun.platform.menus.footerMenu.apply { clear(); addAll(saved) }
        }
    }

    @Test
    fun aMenuWithoutHomeGetsHomeAddedAndACustomTabOpensItsLink() {
        val saved = AppRun.platform.menus.footerMenu.toList()
        val site = AppRun.platform.domain.removePrefix("https://") + "/forum"
        AppRun.platform.menus.footerMenu.apply {
            // Both home and mcenter are removed: the titles below show Home appended at the end
            // and no Member tab.
            removeIf { it.item == "home" || it.item == "mcenter" }
            // The platform's link lacks its scheme: the app adds http://.
            add(CustomMenuResponse.FooterMenu("", "custom", "", "Y", "forum", site, "Forum"))
        }
        try {
            val activity = guestOnMainTab()
            // Forum comes after Service, and Home is added last even though the menu no longer has
            // it.
            AppRun.waitUntil { titles(activity) == listOf("Promos", "Offers", "Service", "Forum", "Home") }
            assertEquals(MainTab.Home.ordinal, tabs(activity).selectedItemId)

            // A custom item's id is its title's hashCode, so this selects the Forum tab.
            tabs(activity).selectedItemId = "Forum".hashCode()
            assertEquals("http://$site", shadowOf(activity).nextStartedActivity.dataString)
            assertEquals(MainTab.Home.ordinal, tabs(activity).selectedItemId)
        } finally {
            AppRun.platform.menus.footerMenu.apply { clear(); addAll(saved) }
        }
    }

    companion object {
        /**
         * Reading AppRun.platform once before any test starts the platform that all tests in the
         * class share.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
