/*
 * Copies the reply text from tvResultMessage to the clipboard through copyToClipboard; the
 * fragment hides this copy control when the reply is empty.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 複製回覆點擊事件
 */
class CopyResultMessageClickListener(private val binding: FragmentPayExtremelyFastResultBinding, private val fragment: PayExtremelyFastResultFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val resultMessage = binding.tvResultMessage.text.toString()
        fragment.copyToClipboard(resultMessage)
    }
}
