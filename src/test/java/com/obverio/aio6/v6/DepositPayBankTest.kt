/*
 * Drives the deposit hub's online-bank page through its real screens while AppRun.platform plays
 * the server. openBankTab seeds a user, a bank and its channel, then logs in and opens the hub. It
 * moves the hub's ViewPager to the chosen method and waits until the bank page has its limits,
 * then returns the activity and that page. Each test acts on the page's binding and reads back
 * what the platform recorded, filtered by its own account, because the platform and its records
 * outlive single tests. webDepositAgain turns the native-deposit switch off and drops the seeded
 * bank lists after each test.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.core.util.PaymentChannel2
import app.ui.deposit.hilt.PayBankFragment
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The hub's online bank tab: the member's bank and its channel come up with the channel's limits;
 * an amount within them is sent, the platform records the order and its page opens, and back on the hub its tabs
 * show again. An amount under
 * the least is refused on the page; limits changed on the platform are reloaded.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositPayBankTest {

    /**
     * Only the most varies; the least stays "100", which the page shows with two decimals. So
     * channel("200") yields the hint "100.00 – 200.00 dollars". The two recommended amounts become
     * the two fast-amount buttons, and the second, 500.00, is what the first test sends.
     */
    private fun channel(max: String) = PaymentChannel("501", "Online banking", "100", max, null, "Pays within minutes", "Y", listOf("200.00", "500.00"), "Y", null)

    /**
     * list names the platform bank list to seed and method names the hub tab to open; the app-pay
     * test passes "pay_app_bank_list" with PayApp. Every caller passes a new account, since
     * addUser runs on each call against a platform shared by all tests.
     */
    private fun openBankTab(account: String, list: String = "pay_bank_list", method: PaymentChannel2 = PaymentChannel2.PayBank): Pair<MainActivity, PayBankFragment> {
        with(AppRun.platform) {
            // Set before logging in; @After sets it back to false.
            backendSwitches["deposit_native"] = true
            addUser(account, "secret1", balance = "50.00")
            // The bank carries method.code, tying the one seeded bank to the tab being opened.
            deposit.banks[list] = mutableListOf(PayBank("31", "Harbour Bank", method.code))
            // Keyed by the bank id "31" above and replaced on each call, so a channel changed by
            // an earlier test goes back to a most of 5000.
            deposit.channels["31"] = mutableListOf(channel("5000"))
        }
        val activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        // The methods must be loaded before indexOf, which gives -1 on an empty list.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
        val hub = AppRun.currentScreen(activity) as DepositMainFragment
        hub.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(method)
        // A non-empty hint shows the channel's limits have reached the page; every test relies on
        // this before typing.
        AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is PayBankFragment && it.view != null && it.binding.etMoney.hint?.isNotEmpty() == true } }
        AppRun.nextFrame(activity)
        return activity to hub.childFragmentManager.fragments.first { it is PayBankFragment } as PayBankFragment
    }

    @After
    fun webDepositAgain() {
        AppRun.platform.backendSwitches["deposit_native"] = false
        AppRun.platform.deposit.banks.remove("pay_bank_list")
        AppRun.platform.deposit.banks.remove("pay_app_bank_list")
    }

    @Test
    fun aBankDepositIsRecordedAndItsOrderOpens() {
        val (activity, page) = openBankTab("depositbank1")
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("Harbour Bank", "※Pays within minutes")))
        // The channel's recommended amounts are buttons that fill the amount field.
        AppRun.waitUntil { page.binding.glFastMoney.childCount == 2 }
        (page.binding.glFastMoney.getChildAt(1) as TextView).performClick()
        page.binding.btnSend.performClick()
        AppRun.waitUntil { AppRun.platform.deposit.quickDeposits.any { it.first == "depositbank1" } }
        val request = AppRun.platform.deposit.quickDeposits.last { it.first == "depositbank1" }.second
        // bankId "31" and merchantId "501" come from the seeded bank and channel; the amount
        // arrives as the number 500, not a string.
        assertEquals(listOf("1", "31", 500, "501"), listOf(request.payMethodId, request.bankId, request.amount, request.merchantId))
        AppRun.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started URL must lie under the platform's domain with the /pay/DQ prefix.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("${AppRun.platform.domain}/pay/DQ"))
        // The processing orders page opens beside it, under its title.
        val title = activity.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTitle)
        AppRun.waitUntil { title.isShown && title.text == "Processing orders" }
        // Back on the hub, its tabs and the bank's page show again.
        activity.onBackPressedDispatcher.onBackPressed()
        // nextFrame runs inside the condition so each poll lays the screen out again after the
        // back press.
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(activity).containsAll(listOf("Quick pay", "Online bank", "Harbour Bank")) }
    }

    @Test
    fun anAmountUnderTheLeastIsRefusedOnThePage() {
        val (_, page) = openBankTab("depositbank2")
        page.binding.etMoney.setText("20")
        // Checked right after setText with no wait, so validation runs as the text changes: 20 is
        // below the least of 100.
        assertEquals("The least you may deposit is 100.00", page.binding.tvMoneyErr.text.toString())
        assertFalse(page.binding.btnSend.isEnabled)
    }

    @Test
    fun limitsChangedOnThePlatformAreReloaded() {
        val (activity, page) = openBankTab("depositbank3")
        // The page still holds a most of 5000, so 250 passes its own check and is sent, while the
        // platform now allows at most 200.
        AppRun.platform.deposit.channels["31"] = mutableListOf(channel("200"))
        page.binding.etMoney.setText("250")
        page.binding.btnSend.performClick()
        // The new hint shows the page fetched the channel again after the send was refused.
        AppRun.waitUntil { page.binding.etMoney.hint?.toString() == "100.00 – 200.00 dollars" }
        assertTrue(AppRun.visibleTexts(activity).contains("The amount must be between 100 and 200."))
        assertTrue(AppRun.platform.deposit.quickDeposits.none { it.first == "depositbank3" })
    }

    @Test
    fun anAppPayDepositOpensItsPaymentPage() {
        AppRun.platform.deposit.bankBound.add("depositbank4")
        val (activity, page) = openBankTab("depositbank4", "pay_app_bank_list", PaymentChannel2.PayApp)
        page.binding.etMoney.setText("300")
        page.binding.btnSend.performClick()
        AppRun.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // App-pay orders open under /pay/AP, and the platform keeps the amount as the string
        // "300".
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("${AppRun.platform.domain}/pay/AP"))
        assertEquals("300", AppRun.platform.deposit.appPayDeposits.last { it.first == "depositbank4" }.second.amount)
    }

    companion object {
        /**
         * Touches AppRun.platform once before the class's tests run.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
