package com.obverio.aio6.v6

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.deposit.AuditDepositResponse.AuditData
import bbin.mobile.data.api.deposit.AuditDepositResponse.Normal
import bbin.mobile.data.api.deposit.AuditDepositResponse.Preferential
import bbin.mobile.ui.fragment.withdrawal.DispensingFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingInfoFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubs.platform.WithdrawalRoutes.Withdrawal
import java.math.BigDecimal

/**
 * The withdrawal form's audit link shows the audit summary with the member's withdrawals so far;
 * its details link lists the audited deposits.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalAuditTest {

    @Test
    fun theAuditShowsTheWithdrawalsMadeAndTheAuditedDeposits() {
        AppRun.platform.withdrawal.withdrawals += Withdrawal("withdrawal4", "1", BigDecimal("120.00"), BigDecimal("1.20"))
        AppRun.platform.withdrawal.audits["withdrawal4"] = listOf(AuditData("A1", "2026-12-01", "2026-12-02", "300", "0", "0",
            Normal("Y", "300", "0", "0"), Preferential("0", "Y", "0", "Y", "0", "Y", "Y"), emptyList()))
        val form = WithdrawalRun.openBankForm("withdrawal4")
        val activity = form.requireActivity()
        form.viewDataBinding.tvDetailCheckMsg.performClick()
        AppRun.waitUntil {
            (AppRun.currentScreen(activity) as? DispensingFragment)?.view?.findViewById<TextView>(R.id.tvSumWithdrawal)?.text?.toString() == "120.00"
        }

        AppRun.currentScreen(activity)!!.requireView().findViewById<TextView>(R.id.tvDetailCheckMsg).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is DispensingInfoFragment }
        val details = AppRun.currentScreen(activity)!!.requireView()
        assertEquals(1, details.findViewById<RecyclerView>(R.id.rvDispensingInfo).adapter!!.itemCount)
        assertEquals("120.00", details.findViewById<TextView>(R.id.tvTotalMinus).text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
