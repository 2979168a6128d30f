/*
 * Validates a typed withdrawal amount and refreshes the dispensing-send screen's message, fee and
 * bonus views on every edit. Each edit first stores the raw text in the fragment's view model. An
 * empty or non-positive amount shows the empty-or-zero message and resets the fee fields.
 * Otherwise the amount is checked against the minimum, the balance and the maximum, and the last
 * failing check sets the message. When every check passes, a bonus notice is shown or the message
 * is hidden, and any positive amount is then passed to fragment.updateFees.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse
import bbin.mobile.data.api.login.toDoubleOrZero

import com.game6.`in`.r1.R

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import app.core.common.math.RoundingUtils
import app.core.util.AmountFormatter
import app.core.util.ResUtils

import app.databinding.layouts.FragmentDispensingSendBinding

/**
 * fee is a mutable Ref box shared with the creator, so the values written here are seen by anyone
 * else holding the same box.
 */
class AmountTextWatcher(
    private val binding: FragmentDispensingSendBinding,
    private val fee: Ref.ObjectRef<String>,
    private val fragment: DispensingSendFragment,
    private val crypto: CryptoDispensingDisplayResponse.WithdrawCrypto?,
    private val response: CryptoDispensingDisplayResponse?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(es: Editable?) {
        val s: String = es.toString()
        val num: Double = s.toDoubleOrZero()
        fragment.viewModel.amount = s
        fragment.amountValid = true

        // The negated comparison is true for zero, for negative values and for NaN alike.
        // selectedCoin carries the current message text.
        if (s.isEmpty() || !(num > 0.0)) {
            fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_empty_or_zero)
            binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
            binding.cryptoMiddle.tvAmountMsg.text = fragment.selectedCoin
            // "$0" fills the handling-fee and bonus labels, then the box is reset to "0" so
            // AmountFormatter receives a plain number.
            fee.element = "$0"
            binding.cryptoMiddle.tvHandlingFee.text = fee.element
            binding.cryptoMiddle.tvBonus.text = fee.element
            fee.element = "0"
            binding.cryptoMiddle.tvRealFee.text = AmountFormatter.format(fee.element)
            binding.cryptoMiddle.btnInputClear.visibility = View.GONE
        } else {
            var isFeeValidate = true
            // Offered bonus is the offer percentage of the amount, capped at the offer maximum
            val userFeeRate = (response?.strOfferPercent?.toDoubleOrNull() ?: 0.0) * 0.01
            var offeredAmount = RoundingUtils.multiply(num, userFeeRate)

            if (offeredAmount > (response?.strOfferMax?.toDoubleOrNull() ?: 0.0)) {
                offeredAmount = response?.strOfferMax?.toDoubleOrNull() ?: 0.0
            }

            fragment.viewDataBinding.cryptoMiddle.btnInputClear.visibility = View.VISIBLE
            // Red is set before the checks so every limit message shows red; only the bonus notice
            // below changes it to blue.
            fragment.viewDataBinding.cryptoMiddle.tvAmountMsg.setTextColor(ResUtils.getColor(R.color.red_light))

            // A missing minimum defaults to 0, so no lower limit applies.
            val limitDown = crypto?.strWithdrawalMin?.toDoubleOrNull() ?: 0.0
            if (num < limitDown) {
                fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_lower_limit)
                binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAmountMsg.text = fragment.selectedCoin
                isFeeValidate = false
            }

            val total = response?.strBBBalance?.toDoubleOrNull() ?: 0.0
            if (num > total) {
                fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_over_acc)
                binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAmountMsg.text = fragment.selectedCoin
                isFeeValidate = false
            }

            // A missing maximum also defaults to 0, so any positive amount then fails this check.
            val limitUp = crypto?.strWithdrawalMax?.toDoubleOrNull() ?: 0.0
            if (num > limitUp) {
                fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_upper_limit)
                binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAmountMsg.text = fragment.selectedCoin
                isFeeValidate = false
            }

            if (isFeeValidate) {
                fragment.selectedCoin = ""
                // roundToInt rounds halves up, so a bonus of 0.5 shows the notice and 0.4 hides
                // it.
                if (offeredAmount.roundToInt() >= 1) {
                    binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
                    binding.cryptoMiddle.tvAmountMsg.text =
                        fragment.getString(R.string.crypto_withdraw_welcome_to_use, offeredAmount.roundToInt().toString())
                    binding.cryptoMiddle.tvAmountMsg.setTextColor(Color.parseColor("#4DAFFC"))
                } else {
                    binding.cryptoMiddle.tvAmountMsg.visibility = View.GONE
                }

                binding.cryptoMiddle.etWdAmount.background = ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
            }
            // This runs whether or not a limit check failed.
            fragment.updateFees(s)
        }
    }
}
