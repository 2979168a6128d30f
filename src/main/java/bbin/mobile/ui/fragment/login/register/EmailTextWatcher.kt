/*
 * Passes every edit of the email field to ResentEmailFragment.checkField, which updates that
 * field's error and the sendEnabled flag.
 */
package bbin.mobile.ui.fragment.login.register

import android.text.Editable
import android.text.TextWatcher
import app.databinding.layouts.FragmentResentEmailBinding

/**
 * Re-validates the email field each time its text changes.
 */
class EmailTextWatcher(val binding: FragmentResentEmailBinding, val fragment: ResentEmailFragment) :
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Passing etEmail's id selects the email message and the isValidEmail check.
        val mText = java.lang.String.valueOf(s)
        (fragment).checkField(mText, binding.layoutEmail, binding.etEmail.id)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
