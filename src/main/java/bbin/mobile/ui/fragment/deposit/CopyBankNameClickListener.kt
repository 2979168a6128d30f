/*
 * Copies the bank name currently shown in tvResultBankName to the clipboard through the fragment's
 * copyToClipboard when the copy control is tapped.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 複製存款銀行
 */
class CopyBankNameClickListener(private val binding: FragmentPayExtremelyFastResultBinding, private val fragment: PayExtremelyFastResultFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.copyToClipboard(binding.tvResultBankName.text.toString())
    }
}
