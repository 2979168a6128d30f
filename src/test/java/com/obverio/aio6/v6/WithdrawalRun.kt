package com.obverio.aio6.v6

import android.view.View
import app.di.AppConfig
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
import com.game6.`in`.r1.R

/** The way to the bank withdrawal form from the app's start, for the withdrawal tests. */
object WithdrawalRun {

    /** Logs a new member with a bank account in and opens the bank withdrawal form from the withdrawal page. */
    fun openBankForm(account: String, balance: String = "500.00"): DispensingSendFragment {
        AppRun.platform.addUser(account, "secret1", balance = balance, withdrawalPassword = "2468",
            realName = "Wang Wei", bankAccount = "6222 0000 1111")
        AppRun.platform.backendSwitches["withdrawal_native"] = true
        try {
            val activity = AppRun.loginToMainTab(account, "secret1")
            AppRun.waitUntil { AppConfig.isDepositEnabled }
            AppRun.mainViewModel(activity).openShortcut("withdraw", null, null, null)
            AppRun.waitUntil { AppRun.currentScreen(activity)?.view?.findViewById<View>(R.id.btnWithdraw)?.isShown == true }
            AppRun.currentScreen(activity)!!.requireView().findViewById<View>(R.id.btnWithdraw).performClick()
            AppRun.waitUntil {
                (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.tvAccount?.text?.isNotEmpty() == true
            }
            return AppRun.currentScreen(activity) as DispensingSendFragment
        } finally {
            AppRun.platform.backendSwitches["withdrawal_native"] = false
        }
    }
}
