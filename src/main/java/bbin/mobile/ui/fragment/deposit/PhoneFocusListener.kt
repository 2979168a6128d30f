/*
 * Focus handler for etPhone. On focus it sets the fragment's phone focus flag and tints the field
 * orange. On blur it sets the tint back to white and sends the text to validation.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class PhoneFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setPhoneFocus(true)
            binding.etPhone.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etPhone.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // The etPhone text is passed to validateMemo, and this happens only when focus leaves.
            fragment.validateMemo(binding.etPhone.text.toString())
        }
    }
}
