/*
 * Shows the result panel again and hides the how-to-use panel, undoing ShowHowUseListener; the
 * fragment attaches it to howUseBack.
 */
package bbin.mobile.ui.fragment.deposit

import android.view.View
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 切換回結果介面
 */
class ShowResultListener(private val binding: FragmentPayExtremelyFastResultBinding):
    View.OnClickListener {
    override fun onClick(v: View) {
        binding.clPayFastResult.visibility = View.VISIBLE
        binding.clHowUse.visibility = View.GONE
    }
}
