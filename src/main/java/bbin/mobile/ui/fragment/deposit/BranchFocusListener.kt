/*
 * Focus handler for etBranch. On focus it asks the fragment to show the ID number section and
 * tints the field orange. On blur it sets the tint back to white and validates the branch text.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.res.ColorStateList
import android.view.View
import app.core.util.ResUtils
import app.databinding.layouts.FragmentPayCompanyBinding
import com.game6.`in`.r1.R

class BranchFocusListener(
    private val binding: FragmentPayCompanyBinding,
    private val fragment: PayCompanyFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.setIdNumVisible(true)
            binding.etBranch.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.orange_light))
        } else {
            binding.etBranch.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(R.color.white))
            // Validation reads the text as it stands when focus leaves, after the tint is reset.
            fragment.validateBranch(binding.etBranch.text.toString())
        }
    }
}
