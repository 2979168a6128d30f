/*
 * Focus handler for etIDNum. On focus it makes the province, city and branch section visible and
 * tints the field orange. On blur it sets the tint back to white and sends the text to validation.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class IdNumFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setProvinceCityBranchVisible(true)
            binding.etIDNum.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etIDNum.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // The etIDNum text is passed to validateCardNum, and this happens only when focus
            // leaves.
            fragment.validateCardNum(binding.etIDNum.text.toString())
        }
    }
}
