/*
 * Stateless helpers for form fields: rewriting links in HTML text, setting or clearing the error
 * on a TextInputLayout, and choosing the star and state icons on a TextInputEditText. They are
 * called through the FormHelpers companion, as the register binding adapter does with
 * applyIconState.
 */
package app.binding

import android.widget.TextView
import androidx.core.view.isVisible
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FormHelpers {
    companion object Helper {

        /**
         * Copies the text before each link unchanged and appends a cleaned copy of the link, from
         * " href" to its first ">". The loop runs only while the rest of the string ends in ">"
         * after a " href", because the pattern is anchored with $. For example, <a
         * href="javascript:ckEditorLink('x')"> becomes <a href="x">.
         */
        fun cleanHtmlLinks(str: String): String{
            var nonLink: String
            var result = ""
            var start = 0
            val regex = Regex(" href *=[\\s\\S]*>$", RegexOption.IGNORE_CASE)
            while(str.substring(start).contains(regex)){
                regex.find(str, start)?.run { this.value }?.let {
                    // indexOf searches for the matched text from the start of the string, and the
                    // link ends at the first > after that index.
                    val linkIndex: Int = str.indexOf(it)
                    nonLink = str.substring(start, linkIndex)
                    result += nonLink
                    val linkEndIndex: Int = str.indexOf(">", linkIndex, false) + 1
                    val orgLink = str.substring(linkIndex, linkEndIndex)
                    /**
                     * Link cleanup:
                    1. "javascript:ckEditorLink" replace to ""
                    2. remove "
                    3. remove '
                    4. remove (
                    5. remove )
                    6. " href *= *" replace to " href=""
                    7. " *>" replace to "">"
                     * */
                    val cleanLink: String = orgLink.replace(regex) {
                        // Within orgLink the pattern spans from " href" to the closing >, so the
                        // whole attribute and the > are rewritten together.
                        it.value
                            .replace("javascript:ckEditorLink", "")
                            .replace("\"", "")
                            .replace("'", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace(Regex(" href *= *"), " href=\"")
                            .replace(Regex(" *>"), "\">")
                    }
                    result += cleanLink
                    // Moving start past the link makes the next check look only at the remaining
                    // text.
                    start = linkEndIndex
                }
            }
            // The text after the last link, or the whole string when there is no link, is appended
            // as it is.
            nonLink = str.substring(start)
            result += nonLink
            return result
        }

        /**
         * A valid state clears the error; an invalid one sets value, so an invalid state with
         * value left null also clears the error.
         */
        fun setErrorState(layout: TextInputLayout, isValid: Boolean, value: String? = null) {
            when (isValid) {
                true -> layout.error = null
                else -> layout.error = value
            }
        }

        /**
         * Sets or clears the error, and hides the separate hint view whenever one is given.
         */
        fun showError(layout: TextInputLayout, error: String? = null, hint: TextView? = null) {
                layout.error = error
                hint?.isVisible = false
        }

        fun applyIconState(editText: TextInputEditText, isFocus: Boolean, isNecessary: Boolean?) {
            // The etSecureCode, etIdcode, etPhone, etWechat and etEmail fields return here and
            // keep their drawables. The withdrawal password field uses lock icons, and every other
            // field uses the complete icons.
            val (focusResId, leaveResId) = when (editText.id) {
                R.id.etWithdrawalPwd -> Pair(R.drawable.ic_lock_h, R.drawable.ic_lock_n)
                R.id.etSecureCode,
                R.id.etIdcode,
                R.id.etPhone,
                R.id.etWechat,
                R.id.etEmail
                -> return
                else -> Pair(R.drawable.icon_complete_h, R.drawable.icon_complete_n)
            }

            // Only an explicit false drops the star; null is treated as required.
            val startDrawable = when (isNecessary) {
                false -> 0
                else -> R.drawable.star_icon
            }
            // Focus picks the _h icon and no focus the _n one, at the end side, while the top and
            // bottom slots stay empty.
            when (isFocus) {
                true -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    startDrawable,
                    0,
                    focusResId,
                    0
                )
                else -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    startDrawable,
                    0,
                    leaveResId,
                    0
                )
            }
        }
    }
}
