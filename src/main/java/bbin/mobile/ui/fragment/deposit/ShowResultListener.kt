package bbin.mobile.ui.fragment.deposit

import android.view.View
import shared.data.binding.layout.views.deposit.PayExtremelyFastResultBinding

/**
 * 切換回結果介面
 */
class ShowResultListener(private val binding: PayExtremelyFastResultBinding):
    View.OnClickListener {
    override fun onClick(v: View) {
        // Restores the result panel and hides the how-to panel, undoing ShowHowUseListener.
        binding.clPayFastResult.visibility = View.VISIBLE
        binding.clHowUse.visibility = View.GONE
    }
}
