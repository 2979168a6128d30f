/*
 * Checks that Room-backed home repository data matches what the platform serves after the main tab
 * or Home loads. Each repository LiveData gets an empty observeForever so it stays active and
 * updates while the test waits on its value. The first test checks the banners, lobby pictures
 * written to the app's LobbyImg directory and the default data. It then drops a banner on the
 * platform and reopens the main tab to see the stored list replaced. The second test checks the
 * marquee, activity labels and easy link, then moves the main looper five minutes forward to set
 * off Home's poll.
 */
package com.obverio.aio6.v6

import android.content.Context
import android.os.Looper
import app.di.AppConfig
import app.di.provider.ProviderLocator
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.io.File
import java.time.Duration

/**
 * The hall data Home shows, stored in Room as the main tab and Home load them: the banners, the game
 * kinds' default data with their lobby pictures, the marquee (polled), the game labels and the easy link.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HallDataTest {

    @Test
    fun theMainTabStoresTheBannersAndTheLobbyPictures() {
        AppRun.platform.addUser("hall1", "secret1")
        val activity = AppRun.loginToMainTab("hall1", "secret1")
        // Room LiveData queries only while it has an active observer, so the empty observer keeps
        // value current.
        val banners = ProviderLocator.graph.homeRepository.getBanners().apply { observeForever { } }
        AppRun.waitUntil { banners.value?.map { it.title } == listOf("Welcome bonus", "Live casino") }

        // The file is named after an image's mainKey ("5_0") with a .webp suffix.
        val picture = File(activity.getDir("LobbyImg", Context.MODE_PRIVATE), "5_0.webp")
        AppRun.waitUntil { picture.exists() }
        val images = ProviderLocator.graph.homeRepository.getDefaultDataImgListDirectly()
        // Sorted, because the stored order of the image rows is not checked.
        assertEquals(listOf("3_0", "5_0", "75_0"), images.map { it.mainKey }.sorted())
        assertTrue(images.all { it.img_URL!!.startsWith(AppRun.platform.domain) })
        // Default data is read from the login repository, where kind 5's English name is "Slots".
        assertEquals("Slots", ProviderLocator.graph.loginRepository.getDefaultDataDirectly().first { it.gameKind == "5" }.nameEn)

        // The main tab opened again loads again, and replaces the banners: one the platform dropped is gone.
        val saved = AppRun.platform.memberChecks.banners.toList()
        // Removing the first banner leaves only "Live casino", which the reload below must
        // reflect.
        AppRun.platform.memberChecks.banners.removeAt(0)
        try {
            // Leaving for the login screen and coming back makes the main tab load its data again.
            AppRun.mainViewModel(activity).navigate(R.id.action_mainTabFragment_to_loginFragment)
            AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
            AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
            AppRun.waitUntil { banners.value?.map { it.title } == listOf("Live casino") }
        } finally {
            AppRun.platform.memberChecks.banners.apply { clear(); addAll(saved) }
        }
    }

    @Test
    fun homeStoresTheMarqueeLabelsAndEasyLinkAndItsPollPicksUpAChangedMarquee() {
        AppRun.platform.addUser("hall2", "secret2")
        AppRun.loginToMainTab("hall2", "secret2")
        val repository = ProviderLocator.graph.homeRepository
        val news = repository.getNewsList().apply { observeForever { } }
        val labels = repository.getActivityLabels().apply { observeForever { } }
        // Sorted, because the check is about which marquee items are stored, not their order.
        AppRun.waitUntil { news.value?.map { it.contents }?.sorted() == listOf("New slots every week.", "Welcome to the platform.") }
        AppRun.waitUntil { labels.value?.map { it.gameKind to it.title } == listOf("5" to "Hot") }
        val link = repository.getLink(AppConfig.markerToken).apply { observeForever { } }
        // The easy link is the platform domain, then "/easy/", then markerToken.
        AppRun.waitUntil { link.value?.link == "${AppRun.platform.domain}/easy/${AppConfig.markerToken}" }

        val saved = AppRun.platform.home.marquee.toList()
        // The platform's marquee becomes a single new item that the poll must store.
        AppRun.platform.home.marquee.apply { clear(); add("Maintenance tonight.") }
        try {
            // Home asks again every 5 minutes, and the new marquee replaces the old one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            AppRun.waitUntil { news.value?.map { it.contents } == listOf("Maintenance tonight.") }
        } finally {
            AppRun.platform.home.marquee.apply { clear(); addAll(saved) }
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
