/*
 * Drives quick pay. openDeposit seeds a user, the bank with id 31 and its channel, then opens the
 * hub's PayFast tab and presses its quick button. It waits until PayQuickMainFragment's deposit
 * page shows method rows. deposit taps through the method, bank and channel lists by leading text,
 * types the amount and submits. The first test also opens the history page, the second page of the
 * same pager, and searches there; both tests check the platform's quick deposits for their own
 * account.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.core.util.PaymentChannel2
import app.ui.deposit.hilt.GoToPayFragment
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.quick.PayQuickDepositFragment
import bbin.mobile.ui.fragment.deposit.quick.PayQuickHistoryFragment
import bbin.mobile.ui.fragment.deposit.quick.PayQuickMainFragment
import com.game6.`in`.r1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * Quick pay from the hub: a member picks the online-bank method, a bank and its channel, deposits
 * a whole amount and finds it in the history tab. An amount over the channel's most is refused.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositPayQuickTest {

    private fun openDeposit(account: String): Pair<PayQuickMainFragment, PayQuickDepositFragment> {
        AppRun.platform.backendSwitches["deposit_native"] = true
        AppRun.platform.addUser(account, "secret1")
        with(AppRun.platform.deposit) {
            // getOrPut with the none check adds bank 31 at most once, even when the list already
            // exists; @After removes the list.
            banks.getOrPut("pay_bank_list") { mutableListOf() }.apply { if (none { it.id == "31" }) add(PayBank("31", "River Bank", "1")) }
            // Replaced on every call, so each test gets a channel with a least of 100 and a most
            // of 5000.
            channels["31"] = mutableListOf(PaymentChannel("77", "Net banking", "100", "5000", null, "", "N", emptyList(), "N", "N"))
        }
        val activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
        val hub = AppRun.currentScreen(activity) as DepositMainFragment
        // The quick page opens from the PayFast tab's GoToPayFragment, matched by payType because
        // the class serves more than one tab.
        hub.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(PaymentChannel2.PayFast)
        AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is GoToPayFragment && it.viewModel.payType == PaymentChannel2.PayFast && it.view != null } }
        hub.childFragmentManager.fragments.first { it is GoToPayFragment && it.viewModel.payType == PaymentChannel2.PayFast }
            .requireView().findViewById<View>(R.id.btnPayQuick).performClick()
        // The deposit page counts as ready once llMethods has at least one row.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? PayQuickMainFragment)?.childFragmentManager?.fragments
            ?.any { it is PayQuickDepositFragment && it.view?.findViewById<LinearLayout>(R.id.llMethods)?.childCount ?: 0 > 0 } == true }
        val main = AppRun.currentScreen(activity) as PayQuickMainFragment
        return main to main.childFragmentManager.fragments.first { it is PayQuickDepositFragment } as PayQuickDepositFragment
    }

    private fun tap(list: LinearLayout, text: String) {
        // Rows fill after taps and loads, so it waits for a row starting with text; rows match by
        // prefix, and the first match is tapped.
        AppRun.waitUntil { (0 until list.childCount).any { (list.getChildAt(it) as TextView).text.startsWith(text) } }
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.startsWith(text) }.performClick()
    }

    /** Online bank, River Bank, its channel, the amount, submit. */
    private fun deposit(form: PayQuickDepositFragment, amount: String) = with(form.requireBinding()) {
        // After a method is tapped, llMethods lists its banks, so the next tap looks in the same
        // layout.
        tap(llMethods, "Online bank")
        tap(llMethods, "River Bank")
        tap(llChannels, "Net banking")
        etAmount.setText(amount)
        btnSubmit.performClick()
    }

    @After
    fun webDepositAgain() {
        AppRun.platform.backendSwitches["deposit_native"] = false
        AppRun.platform.deposit.banks.remove("pay_bank_list")
    }

    @Test
    fun aQuickDepositIsRecordedAndListedInHistory() {
        val (main, form) = openDeposit("deposit2quick1")
        deposit(form, "300")
        AppRun.waitUntil { AppRun.platform.deposit.payQuickDeposits.any { it.first == "deposit2quick1" } }
        val request = AppRun.platform.deposit.payQuickDeposits.last { it.first == "deposit2quick1" }.third
        // The amount goes as the string "300", merchantId "77" is the channel's id, and
        // abandonGiveUp is "N".
        assertEquals(listOf("1", "31", "300", "77", "N"), listOf(request.payMethodId, request.bankId, request.amount, request.merchantId, request.abandonGiveUp))
        // Page 1 of the main pager is the history.
        main.requireBinding().viewPager.currentItem = 1
        AppRun.waitUntil { main.childFragmentManager.fragments.any { it is PayQuickHistoryFragment && it.view != null } }
        val history = main.childFragmentManager.fragments.first { it is PayQuickHistoryFragment } as PayQuickHistoryFragment
        // Search is pressed only once the pay methods have loaded into the spinner.
        AppRun.waitUntil { history.requireBinding().spPayMethod.adapter?.count ?: 0 > 1 }
        history.requireBinding().btnSearch.performClick()
        // A matching entry holds both the bank's name and the amount in one text.
        AppRun.waitUntil { AppRun.visibleTexts(history.requireBinding().llEntries).any { it.contains("River Bank") && it.contains("300") } }
    }

    @Test
    fun anAmountOverTheChannelsMostIsRefused() {
        val (_, form) = openDeposit("deposit2quick2")
        deposit(form, "9000")
        // 9000 is above the channel's most of 5000, so the page shows the channel's range and
        // nothing is sent.
        assertEquals("The amount must be between 100 and 5000.", form.requireBinding().tvError.text.toString())
        assertTrue(AppRun.platform.deposit.payQuickDeposits.none { it.first == "deposit2quick2" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
