/*
 * Checks the wallet drawer against balances set on the platform, and checks how the free-transfer
 * setting affects the drawer. Balances are changed on the platform side, and the drawer only shows
 * them after a read, which the tests trigger through login, a swipe or the refresh button. The
 * second test sets the side menu through the main view model, then toggles the loading flag to
 * show that it does not disturb the transfer mode.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bbin.mobile.data.source.local.config.SideMenuEntity
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubs.platform.WalletRoutes.PlatformWallet

/**
 * The wallet drawer shows the member's total, game and per-platform balances as the platform holds
 * them; a swipe reads them again. The free-transfer wallet switches the drawer's transfer button.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RightDrawerTest {

    /**
     * Reads a TextView's current text under the given view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun drawerShowsEachWalletAndASwipeReadsThemAgain() {
        AppRun.platform.addUser("drawer1", "secret1", balance = "100.00")
        // Two game wallets keyed "3" and "5", next to the account balance of 100.00.
        AppRun.platform.wallet.wallets("drawer1").apply { put("3", PlatformWallet("20.00")); put("5", PlatformWallet("5.50")) }
        val activity = AppRun.loginToMainTab("drawer1", "secret1")
        val drawer = activity.findViewById<View>(R.id.drawerRight)
        val list = activity.findViewById<RecyclerView>(R.id.rvBalance)
        // The game total is 20.00 + 5.50 = 25.50; the total adds the 100.00 account balance,
        // giving 125.50; the list shows one row per game wallet.
        AppRun.waitUntil { drawer.text(R.id.tvTotalGameBalanceContent) == "25.50 RMB" }
        assertEquals("125.50 RMB", drawer.text(R.id.tvTotalBalanceContent))
        assertEquals(2, list.adapter!!.itemCount)

        // Changed only on the platform, so the drawer keeps 5.50 until it reads again.
        AppRun.platform.wallet.wallets("drawer1")["5"]!!.balance = "9.50"
        swipeDown(activity.findViewById(R.id.balanceSwipeRefresh))
        // 100.00 + 20.00 + 9.50 = 129.50, and the game part becomes 20.00 + 9.50 = 29.50.
        AppRun.waitUntil { drawer.text(R.id.tvTotalBalanceContent) == "129.50 RMB" }
        assertEquals("29.50 RMB", drawer.text(R.id.tvTotalGameBalanceContent))
    }

    @Test
    fun freeTransferWalletShowsItsButtonWhateverTheLoadingFlag() {
        AppRun.platform.addUser("drawer2", "secret2")
        // Set before login, so the first wallet read already sees the free-transfer wallet on.
        AppRun.platform.wallet.freeTransfer("drawer2").enable = true
        val activity = AppRun.loginToMainTab("drawer2", "secret2")
        val vm = AppRun.mainViewModel(activity)
        vm.updateSideMenuItems(listOf(SideMenuEntity("1", "dc", "N", "money_switch", "", "Transfer")))
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        // Once the refresh reads the free-transfer wallet, transferMode becomes 1 and the
        // money_switch entry is retitled to recycle_balance.
        AppRun.waitUntil { vm.transferMode.value == 1 && vm.sideMenuItems.value!![0].title == activity.getString(R.string.recycle_balance) }

        // A screen's loading flag is no wallet mode.
        vm.setLoading(true)
        vm.setLoading(false)
        AppRun.waitUntil { true }
        assertEquals(1, vm.transferMode.value)
        assertTrue(activity.findViewById<View>(R.id.btnFreeTrans).visibility == View.VISIBLE)
        // In free-transfer mode the free-transfer button replaces the ordinary transfer button.
        assertFalse(activity.findViewById<View>(R.id.btnTrans).visibility == View.VISIBLE)
    }

    /** A pull on the list: the layout hands it to its refresh listener, as its gesture does. */
    private fun swipeDown(layout: SwipeRefreshLayout) {
        // Reads the private listener by reflection, so a renamed field fails here with
        // NoSuchFieldException rather than silently not refreshing.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    companion object {
        /**
         * Starts the platform before any test in this class launches the app.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
