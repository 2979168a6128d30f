/*
 * Drives the extremely-fast deposit. openForm seeds a user with a bank bound and one bank, then
 * opens the hub's PayExtremelyFast tab and presses its go-to-pay button. That brings up
 * PayExtremelyFastFragment as the current screen. submit fills the form's two spinners, the amount
 * and the name, then presses next and submit in that order. The tests read the platform's recorded
 * fast deposits and the result screen, or the dialog shown for an amount out of range.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.core.util.PaymentChannel2
import app.ui.deposit.hilt.GoToPayFragment
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.PayExtremelyFastFragment
import bbin.mobile.ui.fragment.deposit.PayExtremelyFastResultFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The hub's extremely-fast tab: a member with a bank bound fills the form (bank, way, amount, name)
 * and submits; the platform records the order and the result page shows it. An amount outside the
 * platform's limits is refused and cleared.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositPayFastTest {

    private fun openForm(account: String): Pair<MainActivity, PayExtremelyFastFragment> {
        AppRun.platform.backendSwitches["deposit_native"] = true
        AppRun.platform.addUser(account, "secret1", balance = "80.00")
        AppRun.platform.deposit.bankBound.add(account)
        // Added only once, since the platform keeps it across tests; a second bank would change
        // the spinner count of 2 that openForm waits for.
        if (AppRun.platform.deposit.payFastBanks.isEmpty()) {
            AppRun.platform.deposit.payFastBanks.add(PayFastDepositResponse.Bank("21", "HB", "Harbour Bank", "https://platform.test/bank", ""))
        }
        val activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
        val hub = AppRun.currentScreen(activity) as DepositMainFragment
        hub.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(PaymentChannel2.PayExtremelyFast)
        // GoToPayFragment serves more than one pay type, so it is matched by payType as well as by
        // having a view.
        AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is GoToPayFragment && it.viewModel.payType == PaymentChannel2.PayExtremelyFast && it.view != null } }
        hub.childFragmentManager.fragments.first { it is GoToPayFragment && it.viewModel.payType == PaymentChannel2.PayExtremelyFast }
            .requireView().findViewById<View>(R.id.btnPayFast).performClick()
        // The bank spinner holds 2 entries with one bank seeded, so entry 0 is not a bank; the
        // form is usable only once the list arrives.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? PayExtremelyFastFragment)?.requireBinding()?.spBankList?.adapter?.count == 2 }
        return activity to AppRun.currentScreen(activity) as PayExtremelyFastFragment
    }

    /** Picks the bank and the online way, types the amount and the name and submits. */
    private fun submit(activity: MainActivity, form: PayExtremelyFastFragment, amount: String) {
        with(form.requireBinding()) {
            // Index 1 is the seeded bank, recorded as bank_id "21".
            spBankList.setSelection(1)
            // Index 1 of the ways is recorded as way "1".
            spDepositWayList.setSelection(1)
            // A frame passes so the selections take effect before the text fields are filled.
            AppRun.nextFrame(activity)
            etMoney.setText(amount)
            etUserName.setText("Wei Chen")
            // The form is sent in two steps: next, then submit.
            btnNext.performClick()
            btnSubmit.performClick()
        }
    }

    @After
    fun webDepositAgain() {
        AppRun.platform.backendSwitches["deposit_native"] = false
    }

    @Test
    fun aPayFastDepositIsRecordedAndItsOrderShown() {
        val (activity, form) = openForm("depositfast1")
        submit(activity, form, "250")
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? PayExtremelyFastResultFragment)?.view != null }
        val (account, request) = AppRun.platform.deposit.payFastDeposits.last()
        assertEquals("depositfast1", account)
        // The amount goes as the string "250" and abandon as "N".
        assertEquals(listOf("21", "250", "Wei Chen", "1", "N"), listOf(request.bank_id, request.money, request.username, request.way, request.abandon))
        val result = AppRun.currentScreen(activity)!!.requireView()
        AppRun.waitUntil { result.findViewById<TextView>(R.id.tvResultBankName).text == "Harbour Bank" }
        assertTrue(result.findViewById<TextView>(R.id.tvResultOrderNumber).text.startsWith("PF"))
        // The values stand beside their labels, on screen.
        AppRun.nextFrame(activity)
        val values = listOf(R.id.tvResultOrderNumber, R.id.tvResultRecipient, R.id.tvTimeCount, R.id.tvResultMessage).map { result.findViewById<TextView>(it) }
        // A width above zero means the layout gave each value room; it is checked after the frame
        // above.
        assertTrue(values.all { it.width > 0 && it.isShown })
        // The countdown starts at 59:59, just under one hour, and the message names the amount,
        // the name and 1 waiting order.
        assertEquals(listOf("59:59", "Transfer 250 from Wei Chen within one hour (1 of your orders waiting)."), listOf(values[2].text, values[3].text).map { it.toString() })
    }

    @Test
    fun anAmountUnderTheLeastIsRefusedAndCleared() {
        val (activity, form) = openForm("depositfast2")
        submit(activity, form, "20")
        // 20 is under the least of 100; the refusal comes as a dialog naming the range 100 to
        // 50000.
        AppRun.waitUntil { AppRun.dialogWith("between 100 and 50000") != null }
        AppRun.dialogWith("between 100 and 50000")!!.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming the dialog empties the amount field.
        assertEquals("", form.requireView().findViewById<EditText>(R.id.etMoney).text.toString())
        assertTrue(AppRun.platform.deposit.payFastDeposits.none { it.first == "depositfast2" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
