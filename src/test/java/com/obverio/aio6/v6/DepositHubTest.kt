/*
 * openHub turns native deposit on, adds and logs in a member, taps the drawer's deposit button,
 * and waits until the hub knows its methods. goToPay then moves the hub's pager to one method and
 * returns that method's go-to-pay page. The tests check the hub's tab titles and the bank-check
 * path: a member with a bound bank sees the company accounts, and one without a bound bank stays
 * on the hub. The @After method turns native deposit off again.
 */
package com.obverio.aio6.v6

import android.view.View
import app.core.util.PaymentChannel2
import app.ui.deposit.hilt.GoToPayFragment
import app.ui.deposit.hilt.PayCheckAdapter
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.PayCheckFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse

/**
 * With native deposit on, the right drawer's deposit button opens the deposit hub with a tab per
 * offered method; the bank-check tab leads a member with a bank bound to the company's accounts.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DepositHubTest {

    private fun openHub(account: String): Pair<MainActivity, DepositMainFragment> {
        AppRun.platform.backendSwitches["deposit_native"] = true
        AppRun.platform.addUser(account, "secret1", balance = "50.00")
        val activity = AppRun.loginToMainTab(account, "secret1")
        activity.findViewById<View>(R.id.btnDeposit).performClick()
        // A non-empty methods list means the offered methods have loaded, so tab indexes can be
        // taken from it.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? DepositMainFragment)?.methods?.isNotEmpty() == true }
        return activity to AppRun.currentScreen(activity) as DepositMainFragment
    }

    /** The hub's go-to-pay page of a method, once the pager has made it. */
    private fun goToPay(activity: MainActivity, hub: DepositMainFragment, method: PaymentChannel2): View {
        hub.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = hub.methods.indexOf(method)
        // The pager makes pages lazily, so this waits for the fragment of this very method to have
        // a view.
        AppRun.waitUntil { hub.childFragmentManager.fragments.any { it is GoToPayFragment && it.viewModel.payType == method && it.view != null } }
        // One frame lets the page lay out before its button is clicked.
        AppRun.nextFrame(activity)
        return hub.childFragmentManager.fragments.first { it is GoToPayFragment && it.viewModel.payType == method }.requireView()
    }

    @After
    fun webDepositAgain() {
        AppRun.platform.backendSwitches["deposit_native"] = false
    }

    @Test
    fun drawerDepositOpensTheHubWithItsMethodTabs() {
        val (_, hub) = openHub("deposithub1")
        val tabs = hub.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Four methods, in the hub's method order, with these titles.
        assertEquals(listOf("Quick pay", "Extremely fast", "Company transfer", "Bank check"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun bankCheckListsTheCompanyAccountsToABoundMember() {
        // Marks the account as having a bound bank before openHub creates and logs in the member.
        AppRun.platform.deposit.bankBound.add("deposithub2")
        AppRun.platform.deposit.bankNames.add(BankListResponse.Data("7", "Harbour Bank", ""))
        // A single company account whose bank id 7 matches the Harbour Bank entry added above.
        AppRun.platform.deposit.companyAccounts.add(PayCompanyGetAccountListResponse.Data(1, 7, "Company Ltd", "Write your account", "", "Harbour Bank", "Y", "acct:7-0001"))
        val (activity, hub) = openHub("deposithub2")
        goToPay(activity, hub, PaymentChannel2.PayCheck).findViewById<View>(R.id.btnGo2PayCheck).performClick()
        // Exactly one row is expected, for the single company account.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? PayCheckFragment)?.requireBinding()?.recyclerView?.childCount == 1 }
        val texts = AppRun.visibleTexts(activity)
        assertTrue(texts.containsAll(listOf("Harbour Bank", "Company Ltd", "Write your account")))
        // A later list with no accounts empties the list.
        val list = (AppRun.currentScreen(activity) as PayCheckFragment).requireBinding().recyclerView
        (list.adapter as PayCheckAdapter).setPayChecks(emptyList())
        // A frame lets the list lay out the emptied data.
        AppRun.nextFrame(activity)
        assertEquals(0, list.childCount)
    }

    @Test
    fun bankCheckStaysShutWithoutABoundBank() {
        val (activity, hub) = openHub("deposithub3")
        goToPay(activity, hub, PaymentChannel2.PayCheck).findViewById<View>(R.id.btnGo2PayCheck).performClick()
        AppRun.nextFrame(activity)
        // Without a bound bank, the tap leaves the hub as the current screen.
        assertTrue(AppRun.currentScreen(activity) is DepositMainFragment)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
