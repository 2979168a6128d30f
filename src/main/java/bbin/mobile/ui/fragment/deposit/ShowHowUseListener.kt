package bbin.mobile.ui.fragment.deposit

import android.view.View
import shared.data.binding.layout.views.deposit.PayExtremelyFastResultBinding

/**
 * 切換到「如何操作」介面
 */
class ShowHowUseListener(private val binding: PayExtremelyFastResultBinding):
    View.OnClickListener {
    override fun onClick(v: View) {
        // Swaps the result panel for the how-to panel; ShowResultListener reverses this.
        binding.clPayFastResult.visibility = View.GONE
        binding.clHowUse.visibility = View.VISIBLE
    }
}
