/*
 * Drives the hub's company-transfer form. openForm seeds a user with a bank bound, two bank names
 * and two receiving accounts, then logs in and switches the hub's pager to PayCompany. It waits
 * until the form's pay methods have loaded. openForm also stores the activity and hub in the two
 * lateinit fields that pick reads, so pick works only after openForm. pick opens a picker as a
 * child of the hub, taps one of its rows and waits for it to close; tests then check the form's
 * texts and what the platform recorded.
 */
package com.obverio.aio6.v6

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.util.PaymentChannel2
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse.Remit
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.PayCompanyFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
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
import java.time.Duration

/**
 * The hub's company-transfer tab: a member with a bank bound picks the pay method and the bank paid
 * from (the receiving account follows), fills the form and submits; the platform records the
 * deposit and the branch. An account that can't take the amount is dropped; an amount under the
 * least is refused.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositPayCompanyTest {

    /**
     * Set by openForm and read by pick.
     */
    private lateinit var activity: MainActivity
    private lateinit var hub: DepositMainFragment

    private fun openForm(account: String): PayCompanyFragment {
        val deposit = AppRun.platform.deposit
        AppRun.platform.backendSwitches["deposit_native"] = true
        AppRun.platform.addUser(account, "secret1")
        deposit.bankBound.add(account)
        // Banks and remits are added only on the first call, because the platform keeps them
        // across tests; seeding again would add duplicate rows and shift the rows the tests tap by
        // index.
        if (deposit.companyRemits.isEmpty()) {
            deposit.bankNames.addAll(listOf(BankListResponse.Data("31", "Lotus Bank", ""), BankListResponse.Data("32", "River Bank", "")))
            deposit.companyRemits.add(Remit(501, 31, null, null, null, null, "Central", "Company Ltd", "31-0001", "Your account"))
            // Unlike the first remit, this one carries "1000"; the second test shows its account
            // kept for an amount of 1500 and dropped for 500.
            deposit.companyRemits.add(Remit(502, 32, null, null, "1000", null, "East", "Company Ltd", "32-0002", ""))
        }
        activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
        hub = AppRun.currentScreen(activity) as DepositMainFragment
        hub.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(PaymentChannel2.PayCompany)
        // Once the view model holds pay methods, the pay-method picker has rows to show.
        AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is PayCompanyFragment && it.viewModel.payMethods.isNotEmpty() } }
        return hub.childFragmentManager.fragments.first { it is PayCompanyFragment } as PayCompanyFragment
    }

    /** Opens a picker with [opener], lets it lay out and taps row [row] of its list. */
    private fun pick(opener: View, row: Int, beforeTap: (Fragment) -> Unit = {}) {
        opener.performClick()
        // Idles the main looper 200 ms so the picker is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The picker is taken as the hub's last child fragment, so nothing else may be added after
        // the opener's click.
        val picker = hub.childFragmentManager.fragments.last()
        // Runs before the frame below, so a tab chosen here decides which rows are laid out and
        // tapped.
        beforeTap(picker)
        AppRun.nextFrame(activity)
        picker.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(row).performClick()
        // An empty back stack means the picker has closed and the form holds the choice.
        AppRun.waitUntil { hub.childFragmentManager.backStackEntryCount == 0 }
    }

    @After
    fun webDepositAgain() {
        AppRun.platform.backendSwitches["deposit_native"] = false
    }

    @Test
    fun aCompanyDepositIsRecordedWithItsBranch() {
        val form = openForm("depcompany1")
        with(form.requireBinding()) {
            // The captcha the platform drew shows; its session goes with the deposit.
            AppRun.waitUntil { ivCaptcha.drawable != null }
            // Row 1 of the pay methods is "Online banking", later recorded as payMethod 2.
            pick(tvPayMethod, 1)
            // Row 0 under the picker's second tab is the bank with id 31; choosing it brings in
            // remit 501's account "31-0001".
            pick(tvYourBank, 0) { it.requireView().findViewById<TabLayout>(R.id.tabType).getTabAt(1)!!.select() }
            assertEquals(listOf("Online banking", "Lotus Bank", "31-0001"), listOf(tvPayMethod, tvYourBank, tvInBankNumberValue).map { it.text.toString() })
            etDepositAmount.setText("500")
            etName.setText("Wei Chen")
            etCardNum.setText("6222")
            etIDNum.requestFocus()
            etIDNum.setText("A123")
            etProvince.setText("Guangdong"); etCity.setText("Shenzhen"); etBranch.setText("Futian")
            etATMCode.setText("8899")
            btnSubmit.performClick()
        }
        // The branch is stored as each part followed by its word:
        // "Guangdong"+"Province"+"Shenzhen"+"City"+"Futian"+"Branch".
        AppRun.waitUntil { AppRun.platform.deposit.companyBranches.values.contains("GuangdongProvinceShenzhenCityFutianBranch") }
        val (account, request) = AppRun.platform.deposit.companyDeposits.last()
        // The amount reaches the platform as 500.0, and the remit id is 501, the account that came
        // with the bank.
        assertEquals(listOf("depcompany1", 500.0, 2, 31, 501, "Wei Chen"),
            listOf(account, request.amount, request.payMethod, request.bankId, request.remitId, request.name))
    }

    @Test
    fun anAccountThatCannotTakeTheAmountIsDroppedAndTooLittleIsRefused() {
        val form = openForm("depcompany2")
        with(form.requireBinding()) {
            etDepositAmount.setText("1500")
            // With 1500 typed, row 1 of the receiving accounts is remit 502.
            pick(tvChooseInBank, 1)
            assertEquals("32-0002", tvInBankNumberValue.text.toString())
            etDepositAmount.setText("500")
            // Lowering the amount to 500 clears the chosen account.
            assertEquals("", tvInBankNumberValue.text.toString())
            etDepositAmount.setText("50")
            // 50 is under the least of 100, so the field names the range and submit stays
            // disabled.
            assertTrue(etDepositAmount.error.toString().contains("between 100 and 30000"))
            assertFalse(btnSubmit.isEnabled)
        }
        assertTrue(AppRun.platform.deposit.companyDeposits.none { it.first == "depcompany2" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
