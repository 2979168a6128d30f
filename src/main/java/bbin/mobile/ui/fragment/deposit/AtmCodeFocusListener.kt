/*
 * Focus handler for the etATMCode field. Gaining focus makes the done-transfer section visible
 * through the fragment and tints the field orange. Losing focus tints it white again and passes
 * the typed code to the fragment's check.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class AtmCodeFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setDoneTransferVisible(true)
            binding.etATMCode.backgroundTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etATMCode.backgroundTintList =
                ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // This listener runs the check only when focus leaves the field, never on single
            // keystrokes.
            fragment.checkAtmCode(binding.etATMCode.text.toString())
        }
    }
}
