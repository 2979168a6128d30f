/*
 * Hides the result panel and shows the how-to-use panel; ShowResultListener does the reverse, so
 * these two listeners keep one panel visible at a time.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 切換到「如何操作」介面
 */
class ShowHowUseListener(private val binding: FragmentPayExtremelyFastResultBinding):
    View.OnClickListener {
    override fun onClick(v: View) {
        binding.clPayFastResult.visibility = View.GONE
        binding.clHowUse.visibility = View.VISIBLE
    }
}
