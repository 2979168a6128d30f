/*
 * Checks the withdrawal page's method buttons and its bank-account prompt. The member here is
 * added with a balance only, without a bank account or withdrawal password. With the crypto switch
 * on and CGPay's switch left untouched, the crypto button shows and the CGPay button is GONE.
 * Tapping the bank button raises a dialog holding withdraw_hint_content. The switches are reset in
 * finally because AppRun.platform is shared.
 */
package com.obverio.aio6.v6

import android.view.View
import app.di.AppConfig
import bbin.mobile.ui.fragment.withdrawal.WithdrawalFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The withdrawal page shows the methods the platform offers; a member with no bank account who
 * picks the bank withdrawal is asked to bind one first.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalLandingTest {

    /**
     * Gathers the visible texts of every showing dialog, so the wait can find the hint in any of
     * them.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppRun.visibleTexts(it.window!!.decorView) }

    @Test
    fun pageShowsTheOfferedMethodsAndAsksForABankAccountFirst() {
        AppRun.platform.addUser("withdrawal1", "secret1", balance = "300.00")
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        AppRun.platform.withdrawal.switches.crypto = "Y"
        try {
            val activity = AppRun.loginToMainTab("withdrawal1", "secret1")
            AppRun.waitUntil { AppConfig.isDepositEnabled }
            AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
            // Waiting on the crypto button, rather than just the fragment, lets the visibility
            // check run only once the offered methods are laid out.
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? WithdrawalFragment)?.view?.findViewById<View>(R.id.btnCrypto)?.isShown == true }
            val page = AppRun.currentScreen(activity)!!.requireView()
            assertEquals(View.GONE, page.findViewById<View>(R.id.btnCGPay).visibility)

            // With no bank account bound, the bank button raises a prompt instead of opening the
            // form.
            page.findViewById<View>(R.id.btnWithdraw).performClick()
            AppRun.waitUntil { activity.getString(R.string.withdraw_hint_content) in dialogTexts() }
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
            AppRun.platform.withdrawal.switches.crypto = "N"
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
