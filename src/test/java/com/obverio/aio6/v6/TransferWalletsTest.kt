/*
 * Moves money between two game wallets through the transfer page and checks the balances the
 * platform holds. Each test logs in, opens the page through the money_switch shortcut and waits
 * until both wallets are listed. It then sets the out and in wallets and the amount by writing the
 * views' texts directly. A refused transfer is confirmed by the unchanged platform balance, and an
 * accepted one by the dialog text and both new balances.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.trans.TransFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.platform.WalletRoutes.PlatformWallet

/**
 * The transfer page moves money between two of the member's game wallets; an amount above the
 * out wallet's balance is refused and moves nothing.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TransferWalletsTest {

    /**
     * Flattens the visible texts of all showing dialogs into one list; membership then needs an
     * exact text match.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppRun.visibleTexts(it.window!!.decorView) }

    /** Logs [user] in and opens the transfer page once both wallets are listed. */
    private fun transferPage(user: String): TransFragment {
        val activity = AppRun.loginToMainTab(user, "secret1")
        // The money_switch shortcut opens TransFragment; the wait below holds until both wallets
        // are in its list.
        AppRun.mainViewModel(activity).openShortcut("money_switch", null, null, null)
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? TransFragment)?.viewModel?.transferOutAccountsLive()?.value?.size == 2 }
        return AppRun.currentScreen(activity) as TransFragment
    }

    @Test
    fun aTransferMovesMoneyBetweenTwoWallets() {
        AppRun.platform.addUser("transfer1", "secret1")
        val wallets = AppRun.platform.wallet.wallets("transfer1").apply {
            put("3", PlatformWallet("20.00")); put("5", PlatformWallet("5.50"))
        }
        val page = transferPage("transfer1")
        // Each entry pairs a wallet's name (first) with its balance text (second); the out wallet
        // is the one holding 20.00.
        val accounts = page.viewModel.transferOutAccountsLive().value!!
        val out = accounts.first { it.second == "20.00" }.first
        val into = accounts.first { it.second != "20.00" }.first
        val view = page.requireView()
        // Writing the buttons' texts stands in for picking from their lists; the view model reads
        // these texts on transfer.
        view.findViewById<TextView>(R.id.btnTransOut).text = out
        view.findViewById<TextView>(R.id.btnTransIn).text = into

        // More than the out wallet holds: the platform refuses it.
        view.findViewById<TextView>(R.id.btnGoBind).text = "30"
        view.findViewById<TextView>(R.id.btnTrans).performClick()
        AppRun.waitUntil { page.viewModel.toastEvent().value?.peekContent() == "The amount is above the wallet's balance." }
        // 30 exceeds 20.00, so wallet "3" keeps its whole balance.
        assertEquals("20.00", wallets["3"]!!.balance)

        // This field holds the amount, despite its name.
        view.findViewById<TextView>(R.id.btnGoBind).text = "15"
        view.findViewById<TextView>(R.id.btnTrans).performClick()
        AppRun.waitUntil { "Transferred 15." in dialogTexts() }
        // 20.00 − 15 = 5.00 leaves wallet "3", and 5.50 + 15 = 20.50 arrives in wallet "5".
        assertEquals("5.00", wallets["3"]!!.balance)
        assertEquals("20.50", wallets["5"]!!.balance)
    }

    @Test
    fun anIdrAmountTooLargeToSendMovesNoOtherAmount() {
        AppRun.platform.addUser("transfer3", "secret1", currency = "IDR")
        val wallets = AppRun.platform.wallet.wallets("transfer3").apply {
            put("3", PlatformWallet("5000000000.00")); put("5", PlatformWallet("0.00"))
        }
        val page = transferPage("transfer3")
        val accounts = page.viewModel.transferOutAccountsLive().value!!
        val view = page.requireView()
        // The out wallet is the one whose balance text has a nonzero digit (5000000000.00); the in
        // wallet has none (0.00).
        view.findViewById<TextView>(R.id.btnTransOut).text = accounts.first { it.second.any { c -> c in '1'..'9' } }.first
        view.findViewById<TextView>(R.id.btnTransIn).text = accounts.first { it.second.none { c -> c in '1'..'9' } }.first

        // 4,295,000 thousands is past what the transfer call can carry; it must not go out as 32,704.
        view.findViewById<TextView>(R.id.btnGoBind).text = "4295000"
        // 4,295,000 × 1,000 = 4,295,000,000, which is 2^32 (4,294,967,296) plus exactly 32,704.
        view.findViewById<TextView>(R.id.btnTrans).performClick()
        // No dialog is expected here, so the wait ends once loading is off.
        AppRun.waitUntil { page.viewModel.loadingEvent().value?.peekContent() != true }
        // Wallet "3" is unchanged, so neither the full amount nor a smaller one went out.
        assertEquals("5000000000.00", wallets["3"]!!.balance)
    }

    @Test
    fun theWalletSwitchTurnsTheFreeTransferWalletOn() {
        AppRun.platform.addUser("transfer2", "secret1")
        val activity = AppRun.loginToMainTab("transfer2", "secret1")
        AppRun.mainViewModel(activity).openShortcut("money_switch", null, null, null)
        // Mode 2 is read before switching, and the test goes on only once the page shows it.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? TransFragment)?.viewModel?.walletModeLive()?.value == 2 }
        val view = AppRun.currentScreen(activity)!!.requireView()
        view.findViewById<View>(R.id.btnCurrentUseWallet).performClick()
        val free = activity.getString(R.string.free_wallet)
        AppRun.waitUntil { AppRun.dialogWith(free) != null }
        val rows = AppRun.dialogWith(free)!!.findViewById<RecyclerView>(R.id.rvList)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { free in AppRun.visibleTexts(it) }.performClick()
        AppRun.waitUntil { AppRun.platform.wallet.freeTransfer("transfer2").enable }
        // With the free-transfer wallet on, the transfer button hides and the hint shows in its
        // place.
        AppRun.waitUntil { !view.findViewById<View>(R.id.btnTrans).isShown && view.findViewById<View>(R.id.tvHint).isShown }
    }

    companion object {
        /**
         * Starts the platform before any test in this class launches the app.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
