package com.obverio.aio6.v6

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.platform.WalletRoutes.PlatformWallet
import com.game6.`in`.r1.R

/** The withdrawal form's recycle button brings the game wallets' money back into the balance the form shows. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalRecycleTest {

    /** The dialog showing this text. */
    private fun dialogWith(text: String) = ShadowDialog.getShownDialogs().firstOrNull {
        it.isShowing && text in AppRun.visibleTexts(it.window!!.decorView)
    }

    @Test
    fun recycleBringsTheGameWalletsBackIntoTheBalance() {
        val wallet = PlatformWallet("20.00")
        AppRun.platform.wallet.wallets("withdrawal6")["3"] = wallet
        val page = WithdrawalRun.openBankForm("withdrawal6")
        val form = page.viewDataBinding
        AppRun.waitUntil { form.tvBalance.text.toString() == "500.00 RMB" }
        form.btnBalance.performClick()
        val ask = form.root.context.getString(R.string.dispensing_balance_sub_content02)
        AppRun.waitUntil { dialogWith(ask) != null }
        dialogWith(ask)!!.findViewById<View>(R.id.btnConfirm).performClick()

        AppRun.waitUntil { AppRun.platform.user("withdrawal6")!!.balance == "520.00" }
        assertEquals("0.00", wallet.balance)
        // The form reloads with the message and again on its confirm; the button stays off once both have landed.
        val loaded = { page.viewModel.getPageLoadingEvent().value?.peekContent() == false }
        AppRun.waitUntil { dialogWith("520.00") != null && loaded() }
        dialogWith("520.00")!!.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.waitUntil(done = loaded)
        assertFalse(form.btnBalance.isEnabled)
        AppRun.waitUntil { form.tvBalance.text.toString() == "520.00 RMB" }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
