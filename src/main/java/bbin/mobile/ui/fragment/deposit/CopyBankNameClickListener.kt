package bbin.mobile.ui.fragment.deposit

import android.view.View
import shared.data.binding.layout.views.deposit.PayExtremelyFastResultBinding

/**
 * 複製存款銀行
 */
class CopyBankNameClickListener(private val binding: PayExtremelyFastResultBinding, private val fragment: PayExtremelyFastResultFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // Copies the displayed bank name, which stays empty until the deposit data loads.
        fragment.copyToClipboard(binding.tvResultBankName.text.toString())
    }
}
