/*
 * Focus handler for etMemo. On focus it makes the trade number section visible through the
 * fragment and tints the field orange. On blur it sets the tint back to white and sends the text
 * to validation.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class MemoFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setTradeNumVisible(true)
            binding.etMemo.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etMemo.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // The etMemo text is passed to validateCity, and this happens only when focus leaves.
            fragment.validateCity(binding.etMemo.text.toString())
        }
    }
}
