/*
 * Copies the order number shown in tvResultOrderNumber to the system clipboard through the
 * fragment's copyToClipboard, which also shows a copied toast.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 複製訂單號碼點擊事件
 */
class CopyOrderNumberClickListener(private val binding: FragmentPayExtremelyFastResultBinding, private val fragment: PayExtremelyFastResultFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val orderNum = binding.tvResultOrderNumber.text.toString()
        fragment.copyToClipboard(orderNum)
    }
}
