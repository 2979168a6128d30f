/*
 * Focus handler for etTradeNum. On focus it sets the fragment's trade number focus flag and tints
 * the field orange. On blur it sets the tint back to white and asks the fragment to check the
 * trade number.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class TradeNumFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setTradeNumFocus(true)
            binding.etTradeNum.backgroundTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etTradeNum.backgroundTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // Unlike the other field handlers, this one passes no text; checkTradeNum takes no
            // arguments.
            fragment.checkTradeNum()
        }
    }
}
