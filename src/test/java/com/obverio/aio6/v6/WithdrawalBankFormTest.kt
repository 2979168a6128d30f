/*
 * Exercises the bank withdrawal form opened by WithdrawalRun.openBankForm. One member's form is
 * refused an amount above the 500.00 balance, then resubmitted with a smaller one. A second member
 * is refused for a wrong withdrawal password. Results are read from the platform's member record
 * and from the texts of showing dialogs.
 */
package com.obverio.aio6.v6

import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The bank withdrawal from the withdrawal page: the form refuses an amount above the balance,
 * the platform refuses a wrong withdrawal password, and a withdrawal lowers the balance.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WithdrawalBankFormTest {

    /**
     * Gathers the visible texts of every dialog still showing, so a wait can match a message in
     * any of them.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { AppRun.visibleTexts(it.window!!.decorView) }

    @Test
    fun anAmountAboveTheBalanceIsRefusedAndAWithdrawalLowersTheBalance() {
        val form = WithdrawalRun.openBankForm("withdrawal2").viewDataBinding
        assertEquals("6222 0000 1111", form.tvAccount.text.toString())
        form.etWdPwd.setText("2468")
        form.etWdAmount.setText("800")
        form.btnConfirm.performClick()
        AppRun.waitUntil { form.root.context.getString(R.string.dispensing_amount_over_acc) in dialogTexts() }
        // Closes the refusal, so only dialogs raised by the resubmission are showing afterwards.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        form.etWdAmount.setText("200")
        form.btnConfirm.performClick()
        // The 500.00 balance less the 200 withdrawn.
        AppRun.waitUntil { AppRun.platform.user("withdrawal2")!!.balance == "300.00" }
        AppRun.waitUntil { "$200.00" in dialogTexts() }
    }

    @Test
    fun aWrongWithdrawalPasswordIsRefused() {
        val form = WithdrawalRun.openBankForm("withdrawal3").viewDataBinding
        form.etWdPwd.setText("1357")
        form.etWdAmount.setText("200")
        form.btnConfirm.performClick()
        AppRun.waitUntil { "Incorrect withdrawal password." in dialogTexts() }
        // The refused withdrawal leaves the default 500.00 balance untouched.
        assertEquals("500.00", AppRun.platform.user("withdrawal3")!!.balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
