package bbin.mobile.xbb.application.mvvm.views.goodroad

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The arrow at the end of a good-road row: shown on the custom rows, where a swipe opens the
 * banker / player / clear buttons that edit the row's pattern.
 */
class ArrowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** The row's pattern ("0,1,1"), read out as the arrow's description. */
    fun setPatternString(pattern: String) {
        contentDescription = pattern
    }

    fun setShow(show: Boolean) {
        visibility = if (show) VISIBLE else INVISIBLE
    }
}
