/*
 * Tests the Home tab inside the main tab. home returns the HomeFragment child that has a view, and
 * the tests read its banner, middle menu, marquee, account and balance header. pageOfShownBanner
 * taps the banner's current page, waits for the game screen and fetches the loaded URL with OkHttp
 * to read the page. The pop notice needs both a backend switch and a notice held on the platform.
 * Tests that change switches, notices or banners restore them in finally, because one platform
 * serves the whole class.
 */
package com.obverio.aio6.v6

import android.widget.TextView
import app.di.AppConfig
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.banner.BannerRotate
import androidx.recyclerview.widget.RecyclerView
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import com.youth.banner.Banner
import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import stubs.platform.WalletRoutes.PlatformWallet
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import ui.fragment.home.HomeFragment

/** The Home tab: banners, middle menu and marquee from the platform, the header and the pop notice. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeTest {

    /**
     * Returns null until the main tab and Home's view exist, so callers can poll it in waitUntil.
     */
    private fun home(activity: MainActivity): HomeFragment? =
        (AppRun.currentScreen(activity) as? MainTabFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeFragment>()?.firstOrNull { it.view != null }

    /** Taps the banner's shown page and reads the page that the game screen then loads. */
    private fun pageOfShownBanner(activity: MainActivity, banner: Banner<*, *>): String {
        (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
        val url = shadowOf(AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)).lastLoadedUrl
        // The page is fetched without cookies.
        return OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
    }

    /** The platform holds a pop notice; the member logs in and Home shows the member's account. */
    private fun loginToHomeWithNotice(account: String, password: String): MainActivity {
        AppRun.platform.addUser(account, password)
        // The notice's content "Holiday hours" is the text the tests look for in dialogs.
        AppRun.platform.popups.notice = NoticeResponse("Y", "", "Notice", null, null, null,
            listOf(NoticeResponse.NoticeContent("Holiday hours", "Open all week.")))
        val activity = AppRun.loginToMainTab(account, password)
        AppRun.waitUntil { home(activity) != null }
        val header = home(activity)!!.requireView().findViewById<TextView>(R.id.tvAccount)
        // The header shows the account, then "@", then markerToken, once the member's data has
        // loaded.
        AppRun.waitUntil { header.text == "$account@${AppConfig.markerToken}" }
        return activity
    }

    @Test
    fun guestSeesBannersMiddleMenuAndMarqueeAndAMenuItemOpensItsPage() {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
        AppRun.waitUntil { home(activity) != null }
        val view = home(activity)!!.requireView()
        // The wait passes once the banner shows the platform's two banners.
        AppRun.waitUntil { view.findViewById<Banner<*, *>>(R.id.banner).adapter?.realCount == 2 }
        AppRun.waitUntil { AppRun.visibleTexts(view).contains("Promos") }
        val marquee = view.findViewById<TextView>(R.id.tvAnnounce)
        AppRun.waitUntil { marquee.text.contains("Welcome to the platform.") }

        // The middle menu's "promotion" item opens its page.
        val item = view.findViewById<android.view.ViewGroup>(R.id.llMiddleView).getChildAt(0)
        // The first child of the middle menu is clicked; leaving MainTabFragment shows it opened
        // its page.
        item.performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) !is MainTabFragment }
    }

    @Test
    fun aMemberSeesTheAccountThePopNoticeWhenTheSwitchIsOnAndABannerOpensItsPage() {
        // With show_pop_notice on, the notice set in loginToHomeWithNotice appears as a dialog.
        AppRun.platform.backendSwitches["show_pop_notice"] = true
        try {
            val activity = loginToHomeWithNotice("home1", "secret1")
            AppRun.waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && AppRun.visibleTexts(it.window!!.decorView).contains("Holiday hours") } }

            // A banner with a promotion link opens its page.
            val banner = home(activity)!!.requireView().findViewById<Banner<*, *>>(R.id.banner)
            AppRun.waitUntil { banner.realCount == 2 }
            val page = pageOfShownBanner(activity, banner)
            // The shown item may be either banner, so any banner title in the page's h1 passes.
            assertTrue(page, AppRun.platform.memberChecks.banners.any { page.contains("<h1>${it.title}</h1>") })
        } finally {
            AppRun.platform.backendSwitches["show_pop_notice"] = false
            AppRun.platform.popups.notice = NoticeResponse("N", "", "", null, null, null, null)
        }
    }

    @Test
    fun aBannerWithoutAPictureIsLeftOutAndTheShownBannerOpensItsOwnPage() {
        val banners = AppRun.platform.memberChecks.banners
        val saved = banners.toList()
        val none = BannerRotate.ImageSizeData.ImageDetail("", "", "", "", "")
        // The first banner gets empty image details, so Home leaves it out and shows only the
        // second.
        banners[0] = saved[0].copy(image = BannerRotate.ImageSizeData(none, none))
        try {
            AppRun.platform.addUser("home5", "secret5")
            val activity = AppRun.loginToMainTab("home5", "secret5")
            AppRun.waitUntil { home(activity) != null }
            val banner = home(activity)!!.requireView().findViewById<Banner<*, *>>(R.id.banner)
            // The only banner left shows the second banner's 640X225 English image.
            AppRun.waitUntil { banner.realCount == 1 && banner.adapter.getRealData(0) == saved[1].image.size640X225.en }
            val page = pageOfShownBanner(activity, banner)
            assertTrue(page, page.contains("<h1>${saved[1].title}</h1>"))
        } finally {
            banners[0] = saved[0]
        }
    }

    @Test
    fun theHeaderShowsTheMainWallet() {
        AppRun.platform.addUser("home4", "secret4", balance = "100.00")
        // The 7.00 in kind 5's wallet must not change the header, which ends with the main balance
        // 100.00.
        AppRun.platform.wallet.wallets("home4")["5"] = PlatformWallet("7.00")
        val activity = AppRun.loginToMainTab("home4", "secret4")
        AppRun.waitUntil { home(activity) != null }
        val header = home(activity)!!.requireView().findViewById<TextView>(R.id.tvBalance)
        AppRun.waitUntil { header.text.endsWith(" 100.00") }
    }

    @Test
    fun noPopNoticeWhileTheSwitchIsOff() {
        try {
            val activity = loginToHomeWithNotice("home2", "secret2")
            // Five frames give a dialog time to show before the check that none holds the notice.
            repeat(5) { AppRun.nextFrame(activity) }
            assertTrue(ShadowDialog.getShownDialogs().none { AppRun.visibleTexts(it.window!!.decorView).contains("Holiday hours") })
        } finally {
            AppRun.platform.popups.notice = NoticeResponse("N", "", "", null, null, null, null)
        }
    }

    @Test
    fun aMovedGameAsksFirstAndOpensItsNewKind() {
        AppRun.platform.addUser("home3", "secret3")
        val activity = AppRun.loginToMainTab("home3", "secret3")
        AppRun.waitUntil { home(activity) != null }
        // Kind 23 first shows the toNewMG dialog; confirming it launches kind "82".
        AppRun.mainViewModel(activity).openGame("23")
        AppRun.waitUntil { AppRun.dialogWith(activity.getString(R.string.toNewMG)) != null }
        AppRun.dialogWith(activity.getString(R.string.toNewMG))!!.let { AppRun.fingerTap(it.window!!, it.findViewById(R.id.btnConfirm)) }
        assertEquals("82", AppRun.mainViewModel(activity).gameLaunchLive.value?.peekContent())
        // The new hall's game opens under the kind's name.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null && "MG" in AppRun.visibleTexts(activity) }
    }

    companion object {
        /**
         * Reading AppRun.platform once before any test starts the platform that all tests in the
         * class share.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
