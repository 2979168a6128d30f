package com.obverio.aio6.v6

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.AppConfig
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.platform.WithdrawalRoutes.CryptoAccount
import stubs.platform.WithdrawalRoutes.PayWallet

/**
 * The crypto and CGPay withdrawal forms: the rate must be confirmed before the withdrawal, CGPay
 * checks the payee's name, and a withdrawal lowers the balance the form shows and shows its result.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalWalletFormsTest {

    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppRun.visibleTexts(it.window!!.decorView) }

    /** Logs the member in and opens the form behind this button of the withdrawal page. */
    private fun openForm(account: String, button: Int, ready: (DispensingSendFragment) -> Boolean): DispensingSendFragment {
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        val activity = AppRun.loginToMainTab(account, "secret1")
        AppRun.waitUntil { AppConfig.isDepositEnabled }
        AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
        return tapForm(activity, button, ready)
    }

    /** Taps this button of the withdrawal page and waits until its form is ready. */
    private fun tapForm(activity: FragmentActivity, button: Int, ready: (DispensingSendFragment) -> Boolean): DispensingSendFragment {
        AppRun.waitUntil { AppRun.currentScreen(activity)?.view?.findViewById<View>(button)?.isShown == true }
        AppRun.currentScreen(activity)!!.requireView().findViewById<View>(button).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingSendFragment)?.let(ready) == true }
        return AppRun.currentScreen(activity) as DispensingSendFragment
    }

    @Test
    fun aCryptoWithdrawalWaitsForTheRateAndPaysInTheCoin() {
        AppRun.platform.addUser("withdrawal2k", "secret1", balance = "500.00", withdrawalPassword = "2468")
        AppRun.platform.withdrawal.cryptoAccounts["withdrawal2k"] = mutableListOf(CryptoAccount("8", "USDT-TRC20", "TQ5wallet0002"))
        AppRun.platform.withdrawal.switches.crypto = "Y"
        try {
            val form = openForm("withdrawal2k", R.id.btnCrypto) { it.viewDataBinding.cryptoMiddle.etAddress.text.toString() == "TQ5wallet0002" }
            AppRun.waitUntil { form.viewDataBinding.tvBalance.text.toString() == "500.00 RMB" }
            val middle = form.viewDataBinding.cryptoMiddle
            middle.etWdPwd.setText("2468")
            middle.etWdAmount.setText("800")
            AppRun.waitUntil { middle.tvAmountMsg.text.toString() == form.getString(R.string.dispensing_amount_over_acc) }
            middle.etWdAmount.setText("200")
            assertFalse(middle.btnConfirm.isEnabled)

            middle.btnConfirmRate.performClick()
            // 1% fee: (200 - 2) x 0.14
            AppRun.waitUntil { middle.btnConfirm.isEnabled && middle.tvRealFee.text.toString() == "27.72" }
            middle.btnConfirm.performClick()
            AppRun.waitUntil { AppRun.platform.user("withdrawal2k")!!.balance == "300.00" }
            AppRun.waitUntil { "27.72" in dialogTexts() }
            // The coin names the amount paid in it; the rate has its own row, not the currencies' place.
            assertTrue(dialogTexts().containsAll(listOf("USDT-TRC20", "0.14 USDT-TRC20")) && "0.14" !in dialogTexts())
            // Back on the withdrawal page, the form opened again shows the lower balance.
            AppRun.dialogWith("27.72")!!.findViewById<View>(R.id.btnConfirm).performClick()
            tapForm(form.requireActivity(), R.id.btnCrypto) { it.viewDataBinding.tvBalance.text.toString() == "300.00 RMB" }
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
            AppRun.platform.withdrawal.switches.crypto = "N"
        }
    }

    @Test
    fun aCgPayWithdrawalChecksThePayeeAndPaysInTheConfirmedCurrency() {
        AppRun.platform.addUser("withdrawal2c", "secret1", balance = "500.00", withdrawalPassword = "2468")
        AppRun.platform.withdrawal.payWallets["withdrawal2c" to "CGPay"] = PayWallet("31", "CGPay", "CG0001", "王伟")
        AppRun.platform.withdrawal.switches.cgPay = "Y"
        try {
            val page = openForm("withdrawal2c", R.id.btnCGPay) { it.viewDataBinding.tvAccount.text.endsWith("CG0001") }
            val form = page.viewDataBinding
            form.etWithdrawalPerson.setText("Wang Wei")
            form.etWdPwd.setText("2468")
            form.etWdAmount.setText("250")
            form.btnConfirmExchangeRate.performClick()
            AppRun.waitUntil { page.viewModel.getRateCountdown().value!! > 0 }
            form.btnConfirm.performClick()
            AppRun.waitUntil { form.root.context.getString(R.string.rex_realnameRMB_error) in dialogTexts() }
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }

            form.etWithdrawalPerson.setText("王伟")
            form.etWithdrawalPerson.requestFocus()
            form.etWdAmount.requestFocus()
            // The platform finds the name is the wallet holder's: the form locks it.
            AppRun.waitUntil { !form.etWithdrawalPerson.isFocusable }
            form.btnConfirm.performClick()
            AppRun.waitUntil { AppRun.platform.user("withdrawal2c")!!.balance == "250.00" }
            // 250 less the 1% fee plus the 1% bonus, in CGP at 1.00
            AppRun.waitUntil { "250.00" in dialogTexts() && "CGP" in dialogTexts() }
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
            AppRun.platform.withdrawal.switches.cgPay = "N"
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
