package bbin.mobile.ui.fragment.deposit

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.core.base.BaseViewModel
import app.core.util.AmountFormatter
import app.core.util.FormValidators
import app.ui.dialog.MessageDialog
import app.databinding.layouts.PayExtremelyFastBinding
import bbin.mobile.viewmodel.deposit.PayExtremelyFastViewModel
import com.game6.`in`.r1.R

class PayExtremelyFastFragment() : BaseDepositFragment(), View.OnClickListener {
    private val viewModel: PayExtremelyFastViewModel by activityViewModels()

    override fun getViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun setBinding(viewGroup: ViewGroup?) {
        binding = PayExtremelyFastBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun initViews() {
        requestDepositPayList()?.payDepositList()
    }

    override fun onClick(view: View?) {
    }

    class MoneyTextWatcher(val binding: PayExtremelyFastBinding) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        // Drops a leading zero, prefixes a bare decimal point with "0" and keeps at most two decimals
        override fun onTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
            var amount = charSequence.toString()
            // Only a leading "0" followed by another digit is dropped: "05" becomes "5", while "0"
            // alone and "0.5" stay as typed.
            if (amount.startsWith("0") && amount.length >= 2 && !amount.startsWith("0.")) {
                amount = amount.substring(1, amount.length)
                // Calling setText here runs this watcher again on the corrected text, which then
                // passes every check unchanged.
                binding.etMoney.setText(amount)
            }
            if (amount.startsWith(".")) {
                // Only reached when the first step made no change, so charSequence still equals
                // amount: ".5" becomes "0.5".
                amount = "0$charSequence"
                binding.etMoney.setText(amount)
            }
            if (amount.contains(".")) {
                // The index just past the second decimal digit: for "12.345" the point is at 2, so
                // position is 5 and the text is cut to "12.34".
                val position = amount.indexOf(".") + 3
                if (position < amount.length) {
                    amount = amount.substring(0, position)
                    binding.etMoney.setText(amount)
                }
            }
            // setText puts the cursor back at the start, so it is moved to the end to keep typing
            // in place.
            binding.etMoney.setSelection(binding.etMoney.text.length)
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }

    /**
     * Checks the username when the field loses focus; while focused or empty the status icon stays
     * at the undone state.
     */
    class UsernameFocusListener(val binding: PayExtremelyFastBinding, val fragment: PayExtremelyFastFragment) :
        View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, b: Boolean) {
            // Gaining focus always resets the icon, so the check only runs on leaving the field.
            if (b || binding.etDepositUsername.text.isNullOrEmpty()) {
                binding.ivStatus.setImageResource(R.drawable.ic_undone)
            } else {
                binding.ivStatus.setImageResource(R.drawable.ic_done)
                val viewModel = fragment.viewModel
                if (FormValidators.isInvalid(viewModel.username.toString())) {
                    viewModel.userNamePassRequired = false
                    return
                }
                viewModel.userNamePassRequired = true
                binding.tvBankUsername.text = viewModel.username
            }
        }
    }

    class AmountFocusListener(val binding: PayExtremelyFastBinding, val fragment: PayExtremelyFastFragment) :
        View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, b: Boolean) {
            if (b || binding.etMoney.text.isNullOrEmpty()) {
                binding.ivMoneyStatus.setImageResource(R.drawable.ic_undone)
            }
            else {
                val viewModel = fragment.viewModel
                // An invalid amount shows the error icon and clears the flag before any range
                // check.
                if (FormValidators.isInvalid(viewModel.amount.toString())) {
                    binding.ivMoneyStatus.setImageResource(R.drawable.ic_error_a)
                    viewModel.moneyPassRequired = false
                    return
                }
                binding.ivMoneyStatus.setImageResource(R.drawable.ic_done)
                viewModel.moneyPassRequired = true
                binding.tvMoney.text = viewModel.amount?.let { AmountFormatter.format(it, "###,###,##0") }
                // The minimum check returns after showing its dialog, so the maximum is never
                // checked in the same pass.
                if (viewModel.amount!!.toDouble() < viewModel.payFastDeposit.value!!.gold_min_co!!.toDouble()) {
                    val dialog = MessageDialog(fragment.requireActivity())
                    dialog.setTitle(fragment.getString(R.string.SystemMsg))
                    dialog.setMessage(String.format(
                        fragment.getString(R.string.pay_fast_money_min),
                        AmountFormatter.format(AmountFormatter.format(viewModel.payFastDeposit.value?.gold_min_co.toString(), "###,###,##0")))
                    )
                    dialog.setOnConfirm {
                        // Formatted with two decimals, e.g. 100 becomes "100.00", which fits the
                        // two-decimal limit of the amount field.
                        viewModel.amount = AmountFormatter.format(
                            AmountFormatter.format(viewModel.payFastDeposit.value?.gold_min_co.toString(), "##0.00")
                        )
                        binding.etMoney.setText(viewModel.amount)
                        binding.tvMoney.text = AmountFormatter.format(AmountFormatter.format(viewModel.amount.toString()))
                    }
                    dialog.show()
                    return
                }
                if (viewModel.amount!!.toDouble() > viewModel.payFastDeposit.value!!.gold_max_co!!.toDouble()) {
                    val dialog = MessageDialog(fragment.requireActivity())
                    dialog.setTitle(fragment.getString(R.string.SystemMsg))
                    dialog.setMessage(String.format(
                        fragment.getString(R.string.pay_fast_money_max),
                        AmountFormatter.format(AmountFormatter.format(viewModel.payFastDeposit.value?.gold_max_co.toString(), "###,###,##0")))
                    )
                    dialog.setOnConfirm {
                        viewModel.amount = AmountFormatter.format(
                            AmountFormatter.format(viewModel.payFastDeposit.value?.gold_max_co.toString(), "##0.00")
                        )
                        binding.etMoney.setText(viewModel.amount)
                        binding.tvMoney.text = AmountFormatter.format(AmountFormatter.format(viewModel.amount.toString()))
                    }
                    dialog.show()
                }
            }
        }
    }

    class ShowHowToUseClickListener(val binding: PayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            // The form and the how-to panel are swapped, so only one of them is visible at a time.
            binding.clPayFast.visibility = View.GONE
            binding.clHowUse.visibility = View.VISIBLE
        }
    }

    class ShowPayFastClickListener(val binding: PayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            binding.clPayFast.visibility = View.VISIBLE
            binding.clHowUse.visibility = View.GONE
        }
    }

    class AbandonClickListener(val binding: PayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            // Closing the abandon prompt removes the dim and returns to the form with the confirm
            // panel hidden.
            binding.clAbandon.visibility = View.GONE
            binding.vDim.setBackgroundColor(Color.TRANSPARENT)
            binding.clPayFast.visibility = View.VISIBLE
            binding.clConfirmPayFastInfo.visibility = View.GONE
        }
    }
}
