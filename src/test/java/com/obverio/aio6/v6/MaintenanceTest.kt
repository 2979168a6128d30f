package com.obverio.aio6.v6

import app.di.AppConfig
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The balance refresh asks the platform about the wallet's emergency maintenance; the login screen
 * then tells the user of one, and says nothing without one.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MaintenanceTest {

    // Other dialogs (the push prompt, ...) may open after it: the texts of every dialog showing.
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppRun.visibleTexts(it.window!!.decorView) }

    @Test
    fun maintenanceIsShownAtTheLoginScreen() {
        AppRun.platform.addUser("mtuser1", "secret1")
        AppRun.platform.webPages.emergencyMaintenance[4] = "Wallet maintenance"
        try {
            AppRun.loginToMainTab("mtuser1", "secret1")
            AppRun.waitUntil { "Under maintenance" in dialogTexts() }
        } finally {
            AppRun.platform.webPages.emergencyMaintenance.clear()
        }
    }

    @Test
    fun noMaintenanceGoesThrough() {
        AppRun.platform.addUser("mtuser2", "secret2")
        val activity = AppRun.loginToMainTab("mtuser2", "secret2")
        AppRun.mainViewModel(activity).refreshBalance()
        AppRun.waitUntil { !AppConfig.isMaintenance && AppRun.mainViewModel(activity).getCashEvent().value != null }
        assertFalse("Under maintenance" in dialogTexts())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
