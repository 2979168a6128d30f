/*
 * Focus handler for etProvince. On focus it sets the fragment's province focus flag and tints the
 * field orange. On blur it sets the tint back to white and has the fragment check the province.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class ProvinceFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setProvinceFocus(true)
            binding.etProvince.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etProvince.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // The province is checked only when focus moves away, using the text as it stands
            // then.
            fragment.checkProvince(binding.etProvince.text.toString())
        }
    }
}
