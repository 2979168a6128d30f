/*
 * Fills the withdrawal form from each DispensingDisplayResponse and connects its fields to the
 * fragment and its view model. onChanged sets the balance label and locks the withdrawal-person
 * field. It also installs text watchers on the password and amount fields and sets the confirm
 * button's click handler. The amount watcher checks each edit against the response's minimum,
 * maximum and bb_balance, shows a capped fee and posts the amount left after the fee to
 * viewModel.handlingFee. The confirm handler submits through submitWithdrawalRequest, sometimes
 * after a confirmation dialog.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import bbin.mobile.data.api.deposit.DispensingDisplayResponse
import bbin.mobile.data.api.login.toDoubleOrZero

import com.game6.`in`.r1.R

import kotlin.math.roundToLong

import app.ui.dialog.MessageDialog
import shared.app.util.number.formatNumber
import shared.app.util.number.preciseMultiply
import shared.app.util.number.preciseSubtract
import app.analytics.AnalyticsTracker

import app.databinding.layouts.FragmentDispensingSendBinding

/**
 * 提现表单显示逻辑
 */
class BalanceDisplayObserver(
    private val binding: FragmentDispensingSendBinding,
    private val fragment: DispensingSendFragment
) : Observer<DispensingDisplayResponse> {

    /**
     * The amount watcher added by the latest onChanged, kept so the next call can detach it; null
     * before the first call.
     */
    private var amountWatcher: TextWatcher? = null

    /**
     * Every listener set up here captures this value, so later edits and taps use the limits and
     * messages of the response that installed them.
     */
    override fun onChanged(value: DispensingDisplayResponse) {
        // The interest button shows only when interest_balance is non-null.
        binding.btnInterest.visibility =
            if (value.interest_balance == null) View.GONE else View.VISIBLE

        fragment.balance = value.external_balance.toDoubleOrZero()
        // The label is bb_balance formatted, a space, then the bank map's "currency" entry; if the
        // map is null or has no such key, the string template writes "null".
        fragment.viewModel.getBalanceLabel().value =
            "${value.bb_balance.toDoubleOrZero().formatNumber()} " +
                    fragment.viewModel.getBankMap().value?.get("currency")

        // The balance button is only disabled here. The maintenance answer, which lands before
        // each load's data, turns it back on.
        if (fragment.balance == 0.0) {
            // Only an exact 0.0 disables the button; any other value leaves its state as it
            // already was.
            fragment.viewDataBinding.btnBalance.isEnabled = false
            fragment.viewDataBinding.btnBalance.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.rounded_button_gray)
        }

        binding.imWPInfo.visibility = View.VISIBLE

        // The name from the response goes to both the view model and the field, and the next lines
        // make the field look read-only and stop it taking focus.
        fragment.viewModel.setWithdrawalPerson(value.withdrawal_person)
        binding.etWithdrawalPerson.setText(value.withdrawal_person)
        binding.llRealName.background =
            ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
        binding.etWithdrawalPerson.isFocusable = false
        binding.etWithdrawalPerson.setTextColor(Color.parseColor("#54B9FF"))

        // Every password edit, including an empty one, reaches the view model. The error text and
        // background are cleared only for non-empty input.
        binding.etWdPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val withdrawPassword = s.toString()
                fragment.viewModel.setPassword(withdrawPassword)
                if (s.toString().isNotEmpty()) {
                    binding.tvWdPwdMsg.visibility = View.GONE
                    binding.etWdPwd.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tvAccountTitle.text = fragment.getString(R.string.dispensing_acc_number)
        // Only the first withdraw_bank entry is shown and its key becomes the account number; on
        // an empty map, first() throws NoSuchElementException.
        binding.tvAccount.text = value.withdraw_bank.values.first()
        fragment.viewModel.setAccountNumber(
            value.withdraw_bank.keys.first()
                .toString()
        )
        // Tapping the account opens the picker with the whole withdraw_bank map.
        binding.tvAccount.setOnClickListener {
            fragment.setupAccounts(
                value.withdraw_bank,
                fragment.getString(R.string.dispensing_your_bank_title)
            )
        }

        binding.etWdAmount.hint = fragment.getString(
            R.string.dispensing_min_max,
            value.withdrawal_min,
            value.withdrawal_max
        )

        // When fee_msg is non-empty, a dialog appears on every emission and the note line shows
        // the same text; when it is empty, the note is left as it was.
        if (value.fee_msg.isNotEmpty()) {
            MessageDialog(fragment.requireActivity()).apply {
                singleButton()
                setTitle(fragment.getString(R.string.SystemMsg))
                setMessage(value.fee_msg)
            }.show()
            binding.tvNote.text = "※ ${value.fee_msg}"
            binding.tvNote.visibility = View.VISIBLE
        }

        // Removing the previous watcher first leaves one amount watcher, which checks against this
        // response's limits.
        amountWatcher?.let { binding.etWdAmount.removeTextChangedListener(it) }
        amountWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                val inputAmount = input.toDoubleOrZero()

                fragment.viewModel.setAmountInput(input)
                fragment.amountValid = true

                // Empty text, zero, negative numbers and any text that converts to zero take the
                // else branch.
                if (input.isNotEmpty() && input.toDoubleOrZero() > 0) {
                    var removeViewVisible = true
                    // The fee is the amount times percent/100, capped at withdrawal_charge_max.
                    // For example, 1000 at "2" percent gives 20; with a max of "15" the cap gives
                    // 15.
                    val handlingFee =
                        inputAmount.preciseMultiply(value.withdrawal_charge_percent.toDoubleOrZero() * 0.01)
                    val handlingFeeCap = if (handlingFee > value.withdrawal_charge_max.toDoubleOrZero()) {
                        value.withdrawal_charge_max.toDoubleOrZero()
                    } else {
                        handlingFee
                    }
                    binding.btnInputClear.visibility = View.VISIBLE

                    // 检查输入金额是否低于下限
                    if (inputAmount < value.withdrawal_min.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_lower_limit)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        removeViewVisible = false
                    }

                    // 检查输入的金额是否超过账户余额
                    if (inputAmount > value.bb_balance.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_over_acc)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        removeViewVisible = false
                    }

                    // 检查输入的金额是否超过最大允许提现上限
                    if (inputAmount > value.withdrawal_max.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_upper_limit)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        removeViewVisible = false
                    }
                    
                    // The message is cleared and the background reset only when all three checks
                    // pass.
                    if (removeViewVisible) {
                        fragment.selectedCoin = ""
                        binding.tvAmountMsg.visibility = View.GONE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        binding.etWdAmount.background =
                            ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
                    }
                    
                    // The fee is rounded to a whole number after "$". The net amount is also
                    // rounded, so 1000 − 15 posts 985. roundToLong rounds ties upward, so 12.5
                    // becomes 13.
                    binding.tvHandlingFee.text = "$${handlingFeeCap.roundToLong()}"
                    fragment.viewModel.handlingFee.postValue(
                        inputAmount.preciseSubtract(handlingFeeCap).roundToLong()
                    )
                } else {
                    // The empty-or-zero path shows its message, resets the fee to $0, hides the
                    // clear button and posts 0.
                    fragment.selectedCoin =
                        fragment.getString(R.string.dispensing_amount_empty_or_zero)
                    binding.tvAmountMsg.visibility = View.VISIBLE
                    binding.tvAmountMsg.text = fragment.selectedCoin
                    binding.tvHandlingFee.text = "$0"
                    binding.btnInputClear.visibility = View.GONE
                    fragment.viewModel.handlingFee.postValue(0L)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { binding.etWdAmount.addTextChangedListener(it) }

        // The handler acts only when validateInput passes. Tracking uses "" when no account key is
        // selected. The button is then disabled while the request goes out.
        binding.btnConfirm.setOnClickListener {
            if (fragment.validateInput()) {
                AnalyticsTracker.trackWithdrawAmount(fragment.dispensingType, fragment.viewModel.getSelectedAccountKey() ?: "")
                binding.btnConfirm.isEnabled = false

                // When withdrawal_max_val and its message are both present and the typed amount is
                // above that value, the button is re-enabled and a dialog asks first. Confirming
                // disables it again and submits; otherwise the request is submitted straight away.
                if (value.withdrawal_max_val != null && !value.withdrawal_max_msg.isNullOrEmpty() &&
                    binding.etWdAmount.text.toString().toDoubleOrZero() > value.withdrawal_max_val.toDoubleOrZero()
                ) {
                    binding.btnConfirm.isEnabled = true
                    MessageDialog(fragment.requireActivity()).apply {
                        setMessage(value.withdrawal_max_msg.toString())
                        setOnConfirm {
                            binding.btnConfirm.isEnabled = false
                            fragment.viewModel.submitWithdrawalRequest()
                        }
                    }.show()
                } else {
                    fragment.viewModel.submitWithdrawalRequest()
                }
            }
        }
    }
}
