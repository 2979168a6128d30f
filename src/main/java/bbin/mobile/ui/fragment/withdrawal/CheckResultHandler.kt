package bbin.mobile.ui.fragment.withdrawal

import bbin.mobile.data.api.deposit.CheckDispensingResponse
import bbin.mobile.data.api.login.toDoubleOrZero

import com.game6.`in`.r1.R

import app.dispensing.dialog.DispensingAlertDialog
import shared.app.util.format.toAmount
import shared.app.util.format.toAmountText

import app.databinding.layouts.FragmentDispensingSendBinding

/**
 * 检查结果处理
 */
class CheckResultHandler(
    private val binding: FragmentDispensingSendBinding,
    private val fragment: DispensingSendFragment
) : (CheckDispensingResponse) -> Unit {

    override fun invoke(value: CheckDispensingResponse) {
        // Only an exact "Y" counts as passed and submits without any prompt.
        if (value.pass == "Y") {
            fragment.viewModel.submitWithdrawal()
        } else {
            // The give_back prompt comes first. Confirming it chains into the gov_money prompt
            // when that amount is positive, and submits directly otherwise.
            if (value.give_back.toDoubleOrZero() > 0) {
                DispensingAlertDialog(fragment.requireActivity()).apply {
                    setMessage(
                        fragment.getString(
                            R.string.dispensing_alert_content01,
                            value.give_back.toAmount().toAmountText()
                        )
                    )
                    setCallbacks(
                        onConfirm = {
                            if (value.gov_money.toDoubleOrZero() > 0) {
                                DispensingAlertDialog(fragment.requireActivity()).apply {
                                    setMessage(
                                        fragment.getString(
                                            R.string.dispensing_alert_content02,
                                            value.gov_money.toAmount().toAmountText(),
                                            value.currency_fee.toAmount().toAmountText()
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
                            value.gov_money.toAmount().toAmountText(),
                            value.currency_fee.toAmount().toAmountText()
                        )
                    )
                    setCallbacks(
                        onConfirm = { fragment.viewModel.submitWithdrawal() },
                        onCancel = { binding.btnConfirm.isEnabled = true }
                    )
                }.show()
            } else {
                // Any other result with neither amount positive submits without a prompt.
                fragment.viewModel.submitWithdrawal()
            }
        }
    }
}
