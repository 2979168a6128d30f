/*
 * Drives the withdrawal form's audit screens against the shared test platform. Each test seeds
 * audit records for a new member, opens the bank form through WithdrawalRun.openBankForm and taps
 * its audit link. It then polls AppRun.currentScreen until the expected fragment and texts appear.
 * The first test follows the audit summary into its details list. The second reads what an
 * unpassed audit holds back, goes back to the form and confirms each dialog the withdrawal raises.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.deposit.AuditDepositResponse.AuditData
import bbin.mobile.data.api.deposit.AuditDepositResponse.Bet
import bbin.mobile.data.api.deposit.AuditDepositResponse.Normal
import bbin.mobile.data.api.deposit.AuditDepositResponse.Preferential
import bbin.mobile.ui.fragment.withdrawal.DispensingFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingInfoFragment
import bbin.mobile.ui.fragment.withdrawal.DispensingSendFragment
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
        // Seeded before the form opens, so the audit summary's withdrawn total can read this
        // 120.00.
        AppRun.platform.withdrawal.withdrawals += Withdrawal("withdrawal4", "1", BigDecimal("120.00"), BigDecimal("1.20"))
        // The audit records are keyed by account name; this single record is why the details list
        // must count exactly one row.
        AppRun.platform.withdrawal.audits["withdrawal4"] = listOf(AuditData("A1", "2026-12-01", "2026-12-02", "300", "0", "0",
            Normal("Y", "300", "0", "0"), Preferential("0", "Y", "0", "Y", "0", "Y", "Y"), emptyList()))
        val form = WithdrawalRun.openBankForm("withdrawal4")
        val activity = form.requireActivity()
        form.viewDataBinding.tvDetailCheckMsg.performClick()
        // The safe cast turns "another screen is still current" into false, so waitUntil keeps
        // polling instead of throwing.
        AppRun.waitUntil {
            (AppRun.currentScreen(activity) as? DispensingFragment)?.view?.findViewById<TextView>(R.id.tvSumWithdrawal)?.text?.toString() == "120.00"
        }

        // The summary's details link uses the same id, tvDetailCheckMsg, as the form's audit link.
        AppRun.currentScreen(activity)!!.requireView().findViewById<TextView>(R.id.tvDetailCheckMsg).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is DispensingInfoFragment }
        val details = AppRun.currentScreen(activity)!!.requireView()
        assertEquals(1, details.findViewById<RecyclerView>(R.id.rvDispensingInfo).adapter!!.itemCount)
        // The details total repeats the seeded withdrawal's 120.00.
        assertEquals("120.00", details.findViewById<TextView>(R.id.tvTotalMinus).text.toString())
    }

    @Test
    fun whatTheAuditedDepositsHoldBackIsShownAndAskedBeforeTheWithdrawal() {
        // A deposit of 1,830 whose offer of 30 and normal audit (500, 200 bet) did not pass: a fee of 15 and 2% charge.
        AppRun.platform.withdrawal.audits["withdrawal6"] = listOf(AuditData("A2", "2026-12-01", "2026-12-02", "1830", "30", "2",
            Normal("N", "500", "0", "15"), Preferential("0", "Y", "0", "Y", "0", "Y", "N"), listOf(Bet("Baccarat", "200"))))
        val form = WithdrawalRun.openBankForm("withdrawal6")
        val activity = form.requireActivity()
        form.viewDataBinding.tvDetailCheckMsg.performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingFragment)?.view?.isShown == true }
        val audit = AppRun.currentScreen(activity)!!.requireView()
        // The expected -300.00 matches the record's 200 bet less its normal audit amount of 500.
        AppRun.waitUntil { audit.findViewById<TextView>(R.id.tvAuditNeedNormality).text.toString() == "-300.00" }
        assertEquals(activity.getString(R.string.dispensing_disapproved), audit.findViewById<TextView>(R.id.tvNormalCheck).text.toString())

        // Back leads from the summary to the form; the wait on a filled tvAccount re-reads the
        // current screen rather than reusing the earlier binding.
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DispensingSendFragment)?.viewDataBinding?.tvAccount?.text?.isNotEmpty() == true }
        val again = (AppRun.currentScreen(activity) as DispensingSendFragment).viewDataBinding
        again.etWdPwd.setText("2468")
        again.etWdAmount.setText("200")
        again.btnConfirm.performClick()
        // The dialogs are waited for and confirmed in this order. The handling fee of 36.60 is the
        // record's 2% of the 1830 deposit, and the bonus is its 30 offer.
        for (asked in listOf("A bonus of 30.00", "An administration fee of 15.00 and a handling fee of 36.60")) {
            AppRun.waitUntil { AppRun.dialogWith(asked) != null }
            AppRun.dialogWith(asked)!!.findViewById<View>(R.id.btnConfirm).performClick()
        }
        // The default 500.00 balance from openBankForm, less the 200 withdrawn, gives 300.00.
        AppRun.waitUntil { AppRun.platform.user("withdrawal6")!!.balance == "300.00" }
    }

    companion object {
        /**
         * The body only reads AppRun.platform, so whatever its first access sets up runs before
         * any test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
