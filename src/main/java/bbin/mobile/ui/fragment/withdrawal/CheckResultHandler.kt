/*
 * Decides, from a withdrawal check response, whether to submit right away or to confirm one or two
 * amounts first. A pass of "Y" submits through submitWithdrawal. Otherwise, a positive give_back
 * is shown first, and confirming it leads to the gov_money prompt if that amount is positive, or
 * else submits. A positive gov_money alone shows only its prompt, and when neither is positive the
 * withdrawal is submitted. Every cancel re-enables btnConfirm so the user can try again.
 */
package bbin.mobile.ui.fragment.withdrawal

import bbin.mobile.data.api.deposit.CheckDispensingResponse
import bbin.mobile.data.api.login.toDoubleOrZero

import com.game6.`in`.r1.R

import app.dispensing.dialog.DispensingAlertDialog
import app.core.util.AmountFormatter

import app.databinding.layouts.FragmentDispensingSendBinding

/**
 * 检查结果处理
 */
class CheckResultHandler(
    private val binding: FragmentDispensingSendBinding,
    private val fragment: DispensingSendFragment
) : (CheckDispensingResponse) -> Unit {

    override fun invoke(value: CheckDispensingResponse) {
        // Only the exact string "Y" passes; any other value goes to the prompts.
        if (value.pass == "Y") {
            fragment.viewModel.submitWithdrawal()
        } else {
            // Amounts are shown after passing through AmountFormatter.toAmount and then
            // formatAmount.
            if (value.give_back.toDoubleOrZero() > 0) {
                DispensingAlertDialog(fragment.requireActivity()).apply {
                    setMessage(
                        fragment.getString(
                            R.string.dispensing_alert_content01,
                            AmountFormatter.formatAmount(AmountFormatter.toAmount(value.give_back))
                        )
                    )
                    setCallbacks(
                        onConfirm = {
                            if (value.gov_money.toDoubleOrZero() > 0) {
                                DispensingAlertDialog(fragment.requireActivity()).apply {
                                    // This prompt shows both gov_money and currency_fee.
                                    setMessage(
                                        fragment.getString(
                                            R.string.dispensing_alert_content02,
                                            AmountFormatter.formatAmount(AmountFormatter.toAmount(value.gov_money)),
                                            AmountFormatter.formatAmount(AmountFormatter.toAmount(value.currency_fee))
                                        )
                                    )
                                    setCallbacks(
                                        onConfirm = { fragment.viewModel.submitWithdrawal() },
                                        onCancel = { binding.btnConfirm.isEnabled = true }
                                    )
                                }.show()
                            } else {
                                fragment.viewModel.submitWithdrawal()
                            }
                        },
                        onCancel = { binding.btnConfirm.isEnabled = true }
                    )
                }.show()
            } else if (value.gov_money.toDoubleOrZero() > 0) {
                DispensingAlertDialog(fragment.requireActivity()).apply {
                    setMessage(
                        fragment.getString(
                            R.string.dispensing_alert_content02,
                            AmountFormatter.formatAmount(AmountFormatter.toAmount(value.gov_money)),
                            AmountFormatter.formatAmount(AmountFormatter.toAmount(value.currency_fee))
                        )
                    )
                    setCallbacks(
                        onConfirm = { fragment.viewModel.submitWithdrawal() },
                        onCancel = { binding.btnConfirm.isEnabled = true }
                    )
                }.show()
            } else {
                // For example, give_back "0" and gov_money "0" submit with no dialog.
                fragment.viewModel.submitWithdrawal()
            }
        }
    }
}
