/*
 * Reuses the login gesture screen, passing no path colour and the pattern_lock_fail colour
 * resource for error drawing.
 */
package app.ui.login

import app.login.select.LoginGestureFragment
import com.game6.`in`.r1.R

class PatternLockFailFragment : LoginGestureFragment() {

    override fun getPathColor(): Int? = null

    override fun getErrorColorRes(): Int = R.color.pattern_lock_fail

    companion object {

        fun create(): PatternLockFailFragment = PatternLockFailFragment()
    }
}
