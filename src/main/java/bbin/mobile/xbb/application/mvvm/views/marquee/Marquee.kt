package bbin.mobile.xbb.application.mvvm.views.marquee

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of notice text that scrolls sideways while it is shown; onDestroy stops it.
 */
class Marquee @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    fun onDestroy() {
        isSelected = false
    }
}
