/*
 * Focus handler for the fourth preset amount: gaining focus selects preset 4 and copies its value
 * into the deposit amount field, and losing focus sets the selection to 0.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayCompanyBinding

class Amount4FocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Commas are stripped first, so a label of "1,000" is entered as "1000".
            binding.etDepositAmount.setText(binding.tvAmount4.text.toString().replace(",", ""))
            fragment.setAmountSelected(4)
        } else {
            fragment.setAmountSelected(0)
        }
    }
}
