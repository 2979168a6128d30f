/*
 * Copies the recipient name shown in tvResultRecipient through the fragment's copyToClipboard; the
 * text is read from the view at tap time, not at construction.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 複製收款人
 */
class CopyRecipientClickListener(private val binding: FragmentPayExtremelyFastResultBinding, private val fragment: PayExtremelyFastResultFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val orderNum = binding.tvResultRecipient.text.toString()
        fragment.copyToClipboard(orderNum)
    }
}
