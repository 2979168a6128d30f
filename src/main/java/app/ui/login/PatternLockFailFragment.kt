package app.ui.login

import com.game6.`in`.r1.R

class PatternLockFailFragment : BaseFragmentWithCache() {

    /**
     * Returning null means no tint override; only the background color is set here.
     */
    override fun getTintColorOverride(): Int? = null

    override fun getBackgroundColor(): Int = R.color.pattern_lock_fail

    companion object {

        fun create(): PatternLockFailFragment = PatternLockFailFragment()
    }
}
