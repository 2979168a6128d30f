/*
 * Starts the app under Robolectric against the platform AppRun serves, then checks three things in
 * order: the splash screen shows first, then the login screen, and by then the app has set its
 * addresses from the platform's domain and stored the domains the platform serves.
 */
package com.obverio.aio6.v6

import app.di.AppConfig
import app.di.provider.DatabaseDaoFactory
import app.di.provider.ProviderLocator
import app.lifecycle.LifecycleManager
import bbin.mobile.ui.fragment.SplashFragment
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
// The JDK's TLS, which the platform stand-in's HTTPS is made for.
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStartTest {

    @Test
    fun splashFindsThePlatformDomainAndLeadsToLogin() {
        val activity = AppRun.launch()
        assertTrue(AppRun.currentScreen(activity) is SplashFragment)
        // The monitoring agent times the app start.
        assertTrue(LifecycleManager.actionsByName.containsKey("AppStartAction"))

        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }

        val domain = AppRun.platform.domain
        assertEquals(domain.replace("https://", "https://mobapi."), AppConfig.baseUrl)
        assertEquals(domain, AppConfig.webUrl)
        val stored = DatabaseDaoFactory.domainDao(ProviderLocator.database).getDomainListBySingle().blockingGet()
        // The lists are compared in order, so the stored domains must match the served ones in
        // both content and order.
        assertEquals(AppRun.platform.servedDomains, stored.map { it.domain })
    }

    companion object {
        /**
         * Reads AppRun.platform before any test runs, so whatever its first access sets up is done
         * before the first launch.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
