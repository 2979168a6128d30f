/*
 * Click handler that copies the tvInBankInfoValue text to the clipboard through the fragment,
 * using the tvInBankInfo text as the label.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayCompanyBinding

class BankInfoCopyListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null text is copied as an empty string.
        val bankInfo = binding.tvInBankInfoValue.text ?: ""
        fragment.copyToClipboard(bankInfo, binding.tvInBankInfo.text.toString())
    }
}
