/*
 * Binds each withdrawal-display response onto the dispensing send screen. onChanged copies the
 * fee, balances, account, limits and offer settings into the fragment, its view model and the
 * bound views. It then reinstalls the listeners on the name, password and amount fields, the offer
 * info icon and the confirm button. State is shared through the two Ref cells and fragment fields
 * such as balance, accountName, selectedCoin and amountValid. Each text watcher is stored, so a
 * later response removes the old watcher before adding a new one and each field keeps one watcher.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.core.ext.onSingleClick
import app.mobile.common.helper.add
import app.mobile.common.helper.formatAmount
import app.mobile.common.helper.multiply
import app.mobile.common.helper.subtract
import app.core.util.FormValidators
import app.core.util.ResUtils
import app.databinding.layouts.FragmentDispensingSendBinding
import app.dispensing.dialog.DispensingInfoDialog
import app.dispensing.dialog.PaymentMethod
import app.ui.dialog.MessageDialog
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import com.game6.`in`.r1.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Observes the response; currencyFee and nameValid are Ref cells supplied by the caller, so values
 * written here are visible to whoever holds the same Ref.
 */
class DispensingDisplayObserver(
    private val currencyFee: Ref.ObjectRef<String>,
    private val binding: FragmentDispensingSendBinding,
    private val nameValid: Ref.BooleanRef,
    private val fragment: DispensingSendFragment
) : Observer<CGPayDispensingDisplayResponse> {
    /**
     * These three hold the watchers added by the latest onChanged. Each new response removes the
     * stored watcher first, so repeated emissions never stack duplicate validation or view-model
     * writes on one field.
     */
    private var nameWatcher: TextWatcher? = null
    private var pwdWatcher: TextWatcher? = null
    private var amountWatcher: TextWatcher? = null

    /**
     * Runs on every emitted response and rebuilds all of the screen's state. Click and focus
     * listeners are plain setters, so they are replaced. Watchers are additive, so they are
     * removed explicitly.
     */
    override fun onChanged(response: CGPayDispensingDisplayResponse) {
        currencyFee.element = response.currency_fee
        val viewModel = fragment.viewModel
        val account: CGPayDispensingDisplayResponse.Account? = response.account
        // A response without an account stops the update with NullPointerException; currencyFee
        // has already been written by then, but nothing else has.
        if (account == null) {
            throw NullPointerException()
        }
        viewModel.setAccountId(account.id)
        // The interest button is shown only when interest_balance is present.
        binding.btnInterest.visibility = if (response.interest_balance == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // fragment.balance comes from external_balance, while the balance text shown to the user
        // comes from bb_balance. Amount checks below also use bb_balance.
        fragment.balance = response.external_balance.toDoubleOrZero()
        fragment.viewModel.balanceText.value = response.bb_balance.toDoubleOrZero()
            .formatAmount() + ' ' + (fragment.viewModel.accountInfo.value as Map<String?, *>?)?.get("currency")
        // A zero balance disables btnBalance and greys it out. The maintenance answer, which lands
        // before each load's data, turns it back on.
        if (fragment.balance == 0.0) {
            fragment.viewDataBinding.btnBalance.isEnabled = false
            fragment.viewDataBinding.btnBalance.background = ContextCompat.getDrawable(
                fragment.requireContext(), R.drawable.rounded_button_gray
            )
        }
        val s = response.withdrawal_person
        // An empty withdrawal_person leaves the name field editable and only tints its row. A
        // non-empty name is pushed to the view model, shown, made non-focusable and coloured.
        if (s.length == 0) {
            binding.llRealName.setBackgroundColor(Color.parseColor("#FAFAFA"))
        } else {
            fragment.viewModel.setWithdrawalPerson(response.withdrawal_person)
            binding.etWithdrawalPerson.setText(response.withdrawal_person)
            binding.llRealName.background = ContextCompat.getDrawable(
                fragment.requireContext(), R.color.transparent
            )
            // Making the field non-focusable also keeps the name error label hidden, because the
            // watcher below shows that label only while the field is focusable.
            binding.etWithdrawalPerson.isFocusable = false
            binding.etWithdrawalPerson.setTextColor(Color.parseColor("#54B9FF"))
        }
        nameWatcher?.let { binding.etWithdrawalPerson.removeTextChangedListener(it) }
        // On every edit the text goes to the view model. Only non-empty text is validated, by a
        // validator chosen from currencyCode, for example "THB" uses isValidThb and the THB error
        // string. Clearing the field leaves nameValid, accountName and the message as they were.
        binding.etWithdrawalPerson.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                fragment.viewModel.setWithdrawalPerson(text)
                if (text.length > 0) {
                    val currencyCode = fragment.viewModel.currencyCode
                    val isValid = when (currencyCode) {
                        "VND" -> FormValidators.isValidVnd(text)
                        "THB" -> FormValidators.isValidThb(text)
                        "RMB" -> FormValidators.isValidRmb(text)
                        else -> FormValidators.isValidDefault(text)
                    }
                    if (!isValid) {
                        val errorMsg = when (fragment.viewModel.currencyCode) {
                            "VND" -> fragment.getString(R.string.rex_realnameVDN_error)
                            "THB" -> fragment.getString(R.string.rex_realnameTHB_error)
                            "RMB" -> fragment.getString(R.string.rex_realnameRMB_error)
                            else -> fragment.getString(R.string.rex_realname_error)
                        }
                        // accountName carries the current error text, or "" when the name passes.
                        fragment.accountName = errorMsg
                        nameValid.element = false
                        // The error text is always updated, but the label is made visible only
                        // when the field is editable.
                        if (binding.etWithdrawalPerson.isFocusable) {
                            binding.tvWithdrawalPersonMsg.visibility = View.VISIBLE
                        }
                        binding.tvWithdrawalPersonMsg.text = errorMsg
                    } else {
                        fragment.accountName = ""
                        nameValid.element = true
                        binding.tvWithdrawalPersonMsg.visibility = View.GONE
                        binding.tvWithdrawalPersonMsg.text = ""
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }.also { nameWatcher = it })
        // Leaving the name field asks the view model to validate the name.
        binding.etWithdrawalPerson.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                fragment.viewModel.validateName()
            }
        }
        pwdWatcher?.let { binding.etWdPwd.removeTextChangedListener(it) }
        // Any non-empty password hides the password error and resets the field background.
        // Clearing the field does not show the error again.
        binding.etWdPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                fragment.viewModel.setPassword(text)
                if (text.length > 0) {
                    binding.tvWdPwdMsg.visibility = View.GONE
                    binding.etWdPwd.background = ContextCompat.getDrawable(
                        fragment.requireContext(), R.color.transparent
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }.also { pwdWatcher = it })
        // CGPay and GouBauPay get their own wallet and bonus labels. Only CGPay shows the currency
        // layout and wires the exchange-rate confirm button. Other methods keep the layout's own
        // texts.
        if (fragment.dispensingType == PaymentMethod.CGPay) {
            binding.tvAccountTitle.text = fragment.getString(R.string.dispensing_cg_wallet)
            binding.tvCGBonus.text = fragment.getString(R.string.dispensing_cg_bonus)
            binding.layoutCurrency.visibility = View.VISIBLE
            binding.btnConfirmExchangeRate.onSingleClick {
                fragment.viewModel.onRateConfirmed()
            }
        } else if (fragment.dispensingType == PaymentMethod.GouBauPay) {
            binding.tvAccountTitle.text = fragment.getString(R.string.gouBauPay_wallet)
            binding.tvCGBonus.text = fragment.getString(R.string.gouBauPay_bonus)
        }
        binding.tvAccount.background = ContextCompat.getDrawable(
            fragment.requireContext(), R.color.transparent
        )
        val accountId = account.id
        // An account counts as set only when its id is non-null and non-empty. It is then shown as
        // bank name and account joined by "－", for example "X" and "123" give "X－123", and
        // GouBauPay hides its add and download buttons.
        if (accountId != null && accountId.isNotEmpty()) {
            val accountInfo = account.bank_name + "－" + account.bank_account
            binding.tvAccount.text = accountInfo
            binding.imAccInfo.visibility = View.VISIBLE
            if (fragment.dispensingType == PaymentMethod.GouBauPay) {
                binding.btnAddWallet.visibility = View.GONE
                binding.btnGouBauDown.visibility = View.GONE
            }
            binding.llBankAccount.background = ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
        } else {
            // Without an account id the field shows "--". For GouBauPay, the not-set message and
            // the add-wallet and download buttons appear.
            binding.tvAccount.text = "--"
            if (fragment.dispensingType == PaymentMethod.GouBauPay) {
                binding.tvAccountMsg.text = fragment.getString(R.string.dispensing_gobau_notset)
                binding.tvAccountMsg.visibility = View.VISIBLE
                binding.btnAddWallet.visibility = View.VISIBLE
                binding.btnGouBauDown.visibility = View.VISIBLE
            }
        }

        // The amount hint shows withdrawal_min and withdrawal_max, inserted as format arguments.
        binding.etWdAmount.hint = fragment.getString(
            R.string.dispensing_min_max,
            response.withdrawal_min,
            response.withdrawal_max
        )
        // A non-empty fee_msg opens a single-button system dialog each time a response arrives,
        // and is also kept on screen as a note.
        if (response.fee_msg.length > 0) {
            val msgDialog = MessageDialog(fragment.requireActivity())
            msgDialog.singleButton()
            msgDialog.setTitle(fragment.getString(R.string.SystemMsg))
            msgDialog.setMessage(response.fee_msg)
            msgDialog.show()
            binding.tvNote.text = "※ " + response.fee_msg
            binding.tvNote.setTextColor(Color.parseColor("#54B9FF"))
            binding.tvNote.visibility = View.VISIBLE
        }
        binding.llCGFee.visibility = View.VISIBLE
        // The offer info icon is shown when either offer_max or daily_offer_sp_max is something
        // other than the string "0".
        binding.imCGInfo.visibility = if (response.offer_max != "0" || response.daily_offer_sp_max != "0") {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.imCGInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The message is chosen in order. When both limits are non-"0" and the daily one
                // is non-empty, the combined text is used. Otherwise offer_max alone is used if it
                // is non-"0". Otherwise the daily limit is used. For example, offer_max "0" with
                // daily "50" gives the daily message with 50.
                val msg: String = if (response.offer_max != "0" && response.daily_offer_sp_max != "0" && !response.daily_offer_sp_max.isNullOrEmpty()) {
                    fragment.getString(
                        R.string.dispensing_offer_max_both,
                        response.offer_max,
                        response.daily_offer_sp_max
                    )
                } else if (response.offer_max != "0") {
                    fragment.getString(
                        R.string.dispensing_offer_max,
                        response.offer_max
                    )
                } else {
                    fragment.getString(
                        R.string.dispensing_daily_offer_sp_max,
                        response.daily_offer_sp_max
                    )
                }
                val infoGouBauDialog = DispensingInfoDialog(fragment.requireActivity())
                infoGouBauDialog.setMessage(msg)
                infoGouBauDialog.show()
            }
        })
        amountWatcher?.let { binding.etWdAmount.removeTextChangedListener(it) }
        // Recalculates fee, offer and total on each edit. Example: amount 1000, charge percent "1"
        // and charge max "5" give amountErr 10, capped to a fee of 5. Offer percent "2" gives 20,
        // capped by offer_max "15" to 15. When is_withdrawal_charge is not "Y", inputAmt becomes
        // 15, and the total is 1000 + 15 − 5 = 1010.
        binding.etWdAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var amountErr = 0.0
                var offerAmt = 0.0
                var inputAmt = 0.0
                var volumeTipShow = true
                val amountText = s.toString()
                val amount = amountText.toDoubleOrZero()
                fragment.viewModel.setAmount(amountText)
                // amountValid is set true on every edit. Limit failures are reported through
                // selectedCoin and tvAmountMsg instead.
                fragment.amountValid = true
                // Empty text or an amount of zero or less skips the calculation, and volumeTipShow
                // stays true for the empty-amount branch below.
                if (amountText.isNotEmpty() && amount > 0) {
                    volumeTipShow = false
                    amountErr = amount.multiply(response.withdrawal_charge_percent.toDoubleOrZero() * 0.01)
                    offerAmt = amount.multiply(response.offer_percent.toDoubleOrZero() * 0.01)
                    binding.tvAmountMsg.setTextColor(ResUtils.getColor(R.color.red_light))
                    val fee = if (amountErr > response.withdrawal_charge_max.toDoubleOrZero()) {
                        response.withdrawal_charge_max.toDoubleOrZero()
                    } else {
                        amountErr
                    }
                    if (offerAmt > response.offer_max.toDoubleOrZero()) {
                        offerAmt = response.offer_max.toDoubleOrZero()
                    }
                    // The offer is credited only when is_withdrawal_charge is not "Y". Otherwise
                    // inputAmt stays 0, so no offer is shown or added to the total.
                    if (response.is_withdrawal_charge != "Y") {
                        inputAmt = offerAmt
                    }
                    // Three checks run in order: minimum, balance, then maximum. A later failure
                    // overwrites the earlier message, so amount 200 with bb_balance 100 and
                    // withdrawal_max 150 shows the upper-limit text.
                    var isAmountValid = if (amount < response.withdrawal_min.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_lower_limit)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        false
                    } else {
                        true
                    }
                    if (amount > response.bb_balance.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_over_acc)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        isAmountValid = false
                    }
                    if (amount > response.withdrawal_max.toDoubleOrZero()) {
                        fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_upper_limit)
                        binding.tvAmountMsg.visibility = View.VISIBLE
                        binding.tvAmountMsg.text = fragment.selectedCoin
                        isAmountValid = false
                    }
                    // A passing amount clears selectedCoin. The offer tip appears only when the
                    // offer rounds to at least 1, so 0.4 rounds to 0 and hides the label.
                    if (isAmountValid) {
                        fragment.selectedCoin = ""
                        if (inputAmt.roundToInt() >= 1) {
                            binding.tvAmountMsg.visibility = View.VISIBLE
                            binding.tvAmountMsg.text = if (fragment.dispensingType == PaymentMethod.CGPay) {
                                fragment.getString(
                                    R.string.dispensing_welcome_use_cgpay,
                                    inputAmt.roundToInt().toString()
                                )
                            } else {
                                fragment.getString(
                                    R.string.dispensing_welcome_use_goubau,
                                    inputAmt.roundToInt().toString()
                                )
                            }
                            binding.tvAmountMsg.setTextColor(Color.parseColor("#4DAFFC"))
                        } else {
                            binding.tvAmountMsg.visibility = View.GONE
                        }
                        binding.etWdAmount.background = ContextCompat.getDrawable(
                            fragment.requireContext(), R.color.transparent
                        )
                    }
                    // Fee and offer are shown rounded. The fee, offer and total are updated even
                    // when the amount fails a limit check.
                    binding.tvHandlingFee.text = "$" + fee.roundToLong()
                    binding.tvCGFee.text = "$" + inputAmt.roundToInt()
                    // Amount plus offer, minus handling fee
                    fragment.viewModel.totalFee.postValue(amount.add(inputAmt.roundToLong()).subtract(fee).roundToLong())
                }
                // For an empty or zero amount, the empty-or-zero message is shown, both fee labels
                // show $0 and the total is set to 0.
                if (volumeTipShow) {
                    fragment.selectedCoin = fragment.getString(R.string.dispensing_amount_empty_or_zero)
                    binding.tvAmountMsg.visibility = View.VISIBLE
                    binding.tvAmountMsg.text = fragment.selectedCoin
                    binding.tvHandlingFee.text = "$0"
                    binding.tvCGFee.text = "$0"
                    fragment.viewModel.totalFee.postValue(0L)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }.also { amountWatcher = it })
        // After validateInput passes, the button is disabled to block a second submit. Without a
        // configured withdrawal_max_val and message, the withdrawal is submitted at once.
        binding.btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (fragment.validateInput()) {
                    AnalyticsTracker.trackWithdrawAmount(fragment.dispensingType, fragment.viewModel.selectedAccountId ?: "")
                    binding.btnConfirm.isEnabled = false
                    if (response.withdrawal_max_val == null || response.withdrawal_max_msg.isNullOrEmpty()) {
                        fragment.viewModel.submitWithdrawal()
                        return
                    }
                    // An amount above withdrawal_max_val needs the user to confirm it in a dialog
                    // before submission.
                    if (binding.etWdAmount.text.toString()
                            .toDoubleOrZero() > response.withdrawal_max_val.toDoubleOrZero()
                    ) {
                        val dialog = MessageDialog(fragment.requireActivity())
                        dialog.setMessage(response.withdrawal_max_msg)
                        dialog.setOnConfirm {
                            binding.btnConfirm.isEnabled = false
                            fragment.viewModel.submitWithdrawal()
                        }
                        // The button is re-enabled while the dialog is open. Only the dialog's
                        // confirm action disables it again and submits.
                        binding.btnConfirm.isEnabled = true
                        dialog.show()
                        return
                    }
                    // An amount at or below withdrawal_max_val is submitted without a dialog.
                    fragment.viewModel.submitWithdrawal()
                }
            }
        })
    }
}
