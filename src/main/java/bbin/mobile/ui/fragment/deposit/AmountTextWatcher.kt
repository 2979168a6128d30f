/*
 * Checks each edit of the deposit amount and puts back the earlier text when the new text breaks
 * the amount pattern. Accepted text goes to the fragment's province check, bonus update, in-bank
 * amount label and amount state refresh. If an option is already chosen and the view model says it
 * cannot take the new amount, the choice is marked invalid and the fields are reset. Because
 * beforeTextChanged runs before each edit, previousText holds the value to fall back to.
 */
package bbin.mobile.ui.fragment.deposit

import android.text.Editable
import android.text.TextWatcher
import bbin.mobile.data.api.login.toDoubleOrZero
import app.databinding.layouts.FragmentPayCompanyBinding
import app.mobile.common.helper.formatAmount
import shared.app.core.util.toAmountText
import app.core.util.ChoiceResult

class AmountTextWatcher(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : TextWatcher {
    /**
     * Text as it stood just before the current edit, and the value restored when an edit is
     * rejected.
     */
    private var previousText: String = ""

    override fun afterTextChanged(editable: Editable?) {
        val input = editable?.toString().orEmpty()
        if (input.isNotEmpty()) {
            fragment.setAmountError(true)
            // Validate: first digit must be 1-9, max 2 decimal places
            val regex = "^[1-9][0-9]*(\\.)?([0-9]{1,2})?$".toRegex()
            if (!regex.matches(input)) {
                // For example, typing "0" into an empty field, or "12.345" after "12.34", fails
                // the pattern and puts back the earlier text.
                binding.etDepositAmount.setText(previousText)
                // Moves the cursor to the end of the restored text.
                binding.etDepositAmount.setSelection(binding.etDepositAmount.text?.length ?: 0)
                return
            }
        }

        fragment.validateProvince(input)
        fragment.updateBonusAmount(input.toDoubleOrZero())

        val formatted = toAmountText(input.toDoubleOrZero().formatAmount())
        // An amount that formats to "0" leaves the label blank.
        binding.tvInBankAmountValue.text = if (formatted != "0") formatted else ""
        fragment.refreshAmountState()

        val currentChoice = fragment.selectedChoice
        if (currentChoice != ChoiceResult.NotChosen.value &&
            !fragment.viewModel.isRemitAvailable(currentChoice, input.toDoubleOrZero())
        ) {
            fragment.setChoiceResult(ChoiceResult.InvalidChoice.value)
            fragment.resetFieldStates()
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = sequence.toString()
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
