package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import app.di.AppConfig
import bbin.mobile.ui.fragment.deposit.CryptoWalletBindFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
import com.game6.`in`.r1.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubs.platform.WithdrawalRoutes.CryptoAccount

/**
 * The crypto withdrawal form asks for a wallet address first; the address bound on its page comes
 * back in the form.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalCryptoBindTest {

    @Test
    fun aWalletAddressBoundOnItsPageShowsInTheCryptoForm() {
        AppRun.platform.addUser("withdrawal5", "secret1", balance = "500.00", withdrawalPassword = "2468")
        AppRun.platform.withdrawal.cryptoAccounts["withdrawal5"] = mutableListOf(CryptoAccount("7", "USDT-TRC20"))
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        AppRun.platform.withdrawal.switches.crypto = "Y"
        try {
            val activity = AppRun.loginToMainTab("withdrawal5", "secret1")
            AppRun.waitUntil { AppConfig.isDepositEnabled }
            AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
            AppRun.waitUntil { AppRun.currentScreen(activity)?.view?.findViewById<View>(R.id.btnCrypto)?.isShown == true }
            AppRun.currentScreen(activity)!!.requireView().findViewById<View>(R.id.btnCrypto).performClick()
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.cryptoMiddle?.btnCryptoAddWallet?.isShown == true }
            (AppRun.currentScreen(activity) as DispensingSendFragment).viewDataBinding.cryptoMiddle.btnCryptoAddWallet.performClick()

            AppRun.waitUntil { AppRun.currentScreen(activity) is CryptoWalletBindFragment }
            val bind = AppRun.currentScreen(activity)!!.requireView()
            bind.findViewById<EditText>(R.id.etCtyptoAddress).setText("TQ5wallet0001")
            bind.findViewById<View>(R.id.btnBindWallet).performClick()
            AppRun.waitUntil {
                (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.cryptoMiddle?.etAddress?.text?.toString() == "TQ5wallet0001"
            }
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
            AppRun.platform.withdrawal.switches.crypto = "N"
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
