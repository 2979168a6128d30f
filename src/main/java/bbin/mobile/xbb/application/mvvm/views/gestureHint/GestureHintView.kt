package bbin.mobile.xbb.application.mvvm.views.gestureHint

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The swipe hint over the table screen (swipe sideways for another group, up and down for another
 * table). It shows until the player first taps it; from then on it stays hidden.
 */
class GestureHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val prefs = context.getSharedPreferences("System", Context.MODE_PRIVATE)

    init {
        visibility = if (prefs.getBoolean(KEY_SEEN, false)) GONE else VISIBLE
        setOnClickListener {
            prefs.edit().putBoolean(KEY_SEEN, true).apply()
            visibility = GONE
        }
    }

    companion object {
        const val KEY_SEEN = "GestureHintSeen"
    }
}
