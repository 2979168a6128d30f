/*
 * Focus handler for the fifth preset amount: gaining focus selects preset 5 and copies its value
 * into the deposit amount field, and losing focus sets the selection to 0.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayCompanyBinding

class Amount5FocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Commas are stripped first, so a label of "2,500" is entered as "2500".
            binding.etDepositAmount.setText(binding.tvAmount5.text.toString().replace(",", ""))
            fragment.setAmountSelected(5)
        } else {
            fragment.setAmountSelected(0)
        }
    }
}
