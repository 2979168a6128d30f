/*
 * Follows a crypto withdrawal for a member whose crypto account is seeded with only an id and a
 * coin. The form's add-wallet button leads to CryptoWalletBindFragment, and the address bound
 * there fills the crypto form it returns to. That form's withdrawal result then leads to
 * WithdrawalFragment. Taps go through AppRun.fingerTap rather than performClick, on a fixed
 * 360x640 dp screen. Both platform switches are set before login and reset in finally, because
 * AppRun.platform is shared by every test class.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import app.di.AppConfig
import bbin.mobile.ui.fragment.deposit.CryptoWalletBindFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
import bbin.mobile.ui.fragment.withdrawal.WithdrawalFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubs.platform.WithdrawalRoutes.CryptoAccount

/**
 * The crypto withdrawal form asks for a wallet address first; the address bound on its page comes
 * back in a new form, whose withdrawal ends on the withdrawal page.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalCryptoBindTest {

    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aWalletAddressBoundOnItsPageShowsInTheCryptoFormAndAWithdrawalThereEndsOnTheWithdrawalPage() {
        AppRun.platform.addUser("withdrawal5", "secret1", balance = "500.00", withdrawalPassword = "2468")
        AppRun.platform.withdrawal.cryptoAccounts["withdrawal5"] = mutableListOf(CryptoAccount("7", "USDT-TRC20"))
        // Reset in finally, so other tests see these switches off even if this one fails.
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        AppRun.platform.withdrawal.switches.crypto = "Y"
        try {
            val activity = AppRun.loginToMainTab("withdrawal5", "secret1")
            AppRun.waitUntil { AppConfig.isDepositEnabled }
            AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
            AppRun.waitUntil { AppRun.currentScreen(activity)?.view?.findViewById<View>(R.id.btnCrypto)?.isShown == true }
            AppRun.fingerTap(activity, AppRun.currentScreen(activity)!!.requireView().findViewById(R.id.btnCrypto))
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.cryptoMiddle?.btnCryptoAddWallet?.isShown == true }
            AppRun.fingerTap(activity, (AppRun.currentScreen(activity) as DispensingSendFragment).viewDataBinding.cryptoMiddle.btnCryptoAddWallet)

            AppRun.waitUntil { AppRun.currentScreen(activity) is CryptoWalletBindFragment }
            val bind = AppRun.currentScreen(activity)!!.requireView()
            bind.findViewById<EditText>(R.id.etCtyptoAddress).setText("TQ5wallet0001")
            AppRun.fingerTap(activity, bind.findViewById(R.id.btnBindWallet))
            // The form is looked up again after this wait; the binding from before the bind page
            // is not reused.
            AppRun.waitUntil {
                (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.cryptoMiddle?.etAddress?.text?.toString() == "TQ5wallet0001"
            }
            // A withdrawal on the new form: its result's Confirm leads where Back would, the withdrawal page.
            val form = (AppRun.currentScreen(activity) as DispensingSendFragment).viewDataBinding.cryptoMiddle
            form.etWdPwd.setText("2468")
            form.etWdAmount.setText("200")
            // Confirming the rate comes first. The wait on btnConfirm.isEnabled keeps the
            // withdrawal tap from landing before the form allows it.
            AppRun.fingerTap(activity, form.btnConfirmRate)
            AppRun.waitUntil { form.btnConfirm.isEnabled }
            AppRun.fingerTap(activity, form.btnConfirm)
            // 27.72 is the amount the same 200 withdrawal shows in WithdrawalWalletFormsTest,
            // worked there as (200 - 2) x 0.14.
            AppRun.waitUntil { AppRun.dialogWith("27.72") != null }
            // The tap goes to the dialog's own window, since the dialog is not drawn in the
            // activity's.
            AppRun.dialogWith("27.72")!!.let { AppRun.fingerTap(it.window!!, it.findViewById(R.id.btnConfirm)) }
            AppRun.waitUntil { AppRun.currentScreen(activity) is WithdrawalFragment }
            // On the withdrawal page, the crypto not-set hint must be absent once the wallet is
            // bound.
            assertFalse(activity.getString(R.string.dispensing_crypto_notset) in AppRun.visibleTexts(activity))
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
            AppRun.platform.withdrawal.switches.crypto = "N"
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
