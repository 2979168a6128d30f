/*
 * openLogin sets up a member with a balance, a withdrawal password and a real name, a CGPay wallet
 * CG7788 on the platform, and CGPay and native withdrawal switched on. It then logs in and follows
 * the withdraw shortcut through the CGPay button to the CGPay login page. The tests fill in that
 * page and look for the binding in the platform's payWallets map, keyed by member account and
 * "CGPay". The third test reaches the same login page as a child of the deposit hub's CGPay tab.
 * The switches each test turns on are turned off again afterwards, since the platform outlives
 * each test.
 */
package com.obverio.aio6.v6

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.core.util.PaymentChannel2
import app.di.AppConfig
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.CGPayLoginFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
import com.game6.`in`.r1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * A member without a bound CGPay wallet who picks CGPay on the withdrawal page, or the deposit
 * hub's CGPay tab, logs in to CGPay: the wallet is bound and the CGPay withdrawal form (or the
 * CGPay deposit tab) opens. Blank fields are refused; a wrong
 * password shows the cannot-bind page and binds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositCgPayLoginTest {

    private fun openLogin(account: String): Pair<com.obverio.aio6.v6.ui.activity.MainActivity, CGPayLoginFragment> {
        AppRun.platform.addUser(account, "secret1", balance = "500.00", withdrawalPassword = "2468", realName = "Wang Wei")
        // Account CG7788 with password pw1234 is the wallet login the platform accepts.
        AppRun.platform.deposit.cgPayWallets["CG7788"] = "pw1234"
        AppRun.platform.withdrawal.switches.cgPay = "Y"
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        val activity = AppRun.loginToMainTab(account, "secret1")
        // The withdraw shortcut is opened only once AppConfig reports deposit as enabled.
        AppRun.waitUntil { AppConfig.isDepositEnabled }
        AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
        // The CGPay button must be on screen, not merely in the layout, before it is tapped.
        AppRun.waitUntil { AppRun.currentScreen(activity)?.view?.findViewById<View>(R.id.btnCGPay)?.isShown == true }
        AppRun.currentScreen(activity)!!.requireView().findViewById<View>(R.id.btnCGPay).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? CGPayLoginFragment)?.view != null }
        // Returns the activity together with the login page, so tests can fill in its fields and
        // also check where navigation went.
        return activity to AppRun.currentScreen(activity) as CGPayLoginFragment
    }

    @After
    fun switchesBack() {
        AppRun.platform.backendSwitches["withdrawal_native"] = false
        AppRun.platform.withdrawal.switches.cgPay = "N"
    }

    @Test
    fun aCgPayLoginBindsTheWalletAndOpensTheCgPayWithdrawal() {
        val (activity, login) = openLogin("depcgpay1")
        with(login.requireBinding()) {
            etAccount.setText("CG7788")
            etPassword.setText("pw1234")
            btnLogin.performClick()
        }
        // The wallet is bound once the withdrawal form shows an account text ending in CG7788.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.tvAccount?.text?.endsWith("CG7788") == true }
        // The key pairs the member account with the channel name.
        assertTrue(AppRun.platform.withdrawal.payWallets.containsKey("depcgpay1" to "CGPay"))
    }

    @Test
    fun blankFieldsAreRefusedAndAWrongPasswordCannotBind() {
        val (activity, login) = openLogin("depcgpay2")
        with(login.requireBinding()) {
            etAccount.setText("CG7788")
            // The password is still blank here, so the app shows the complete-every-field dialog.
            btnLogin.performClick()
            AppRun.waitUntil { AppRun.dialogWith("Please complete every field.") != null }
            // Dismissed so it does not cover the next tap.
            AppRun.dialogWith("Please complete every field.")!!.dismiss()
            etPassword.setText("wrong")
            btnLogin.performClick()
            // A wrong password shows the cannot-bind view, with the can-bind view hidden.
            AppRun.waitUntil { clCannotBind.visibility == View.VISIBLE }
            assertEquals(View.GONE, clCanBind.visibility)
        }
        // The app stays on the login page and no wallet is bound.
        assertTrue(AppRun.currentScreen(activity) is CGPayLoginFragment)
        assertFalse(AppRun.platform.withdrawal.payWallets.containsKey("depcgpay2" to "CGPay"))
    }

    @Test
    fun theHubsCgPayTabHasAnUnboundMemberLogInFirst() {
        // A CGPay entry under cg_pay_bank_list, with the CGPay deposit channel code, is offered so
        // the hub can list CGPay as a method.
        AppRun.platform.deposit.banks["cg_pay_bank_list"] = mutableListOf(PayBank("41", "CGPay", PaymentChannel2.CGPayDeposit.code))
        AppRun.platform.deposit.cgPayWallets["CG7789"] = "pw5678"
        AppRun.platform.backendSwitches["deposit_native"] = true
        AppRun.platform.addUser("depcgpay3", "secret1")
        try {
            val activity = AppRun.loginToMainTab("depcgpay3", "secret1")
            activity.findViewById<View>(R.id.btnDeposit).performClick()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
            val hub = AppRun.currentScreen(activity) as DepositMainFragment
            // Moves the pager to the CGPay tab by its index in the hub's method list.
            hub.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(PaymentChannel2.CGPayDeposit)
            AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is CGPayLoginFragment && it.view != null } }
            with((hub.childFragmentManager.fragments.first { it is CGPayLoginFragment } as CGPayLoginFragment).requireBinding()) {
                etAccount.setText("CG7789")
                etPassword.setText("pw5678")
                btnLogin.performClick()
            }
            // The login page leaves the hub's children once the wallet is bound.
            AppRun.waitUntil { hub.childFragmentManager.fragments.none { it is CGPayLoginFragment } }
            // A binding made from the deposit side still lands in the withdrawal wallet map.
            assertTrue(AppRun.platform.withdrawal.payWallets.containsKey("depcgpay3" to "CGPay"))
        } finally {
            // Cleared here because the @After method resets only the withdrawal switches.
            AppRun.platform.deposit.banks.remove("cg_pay_bank_list")
            AppRun.platform.backendSwitches["deposit_native"] = false
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
