/*
 * Focus handler for etCardNum. On focus it makes the memo section visible through the fragment and
 * tints the field orange. On blur it sets the tint back to white and sends the text to validation.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class CardNumFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setMemoVisible(true)
            binding.etCardNum.backgroundTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etCardNum.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // The etCardNum text is passed to validateAtmCode, and this happens only when focus
            // leaves.
            fragment.validateAtmCode(binding.etCardNum.text.toString())
        }
    }
}
