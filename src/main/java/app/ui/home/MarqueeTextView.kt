package app.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatTextView

/**
 * The Home announcement line: startScroll moves the text from the right edge until it has left on
 * the left, then starts again. Each 10 px of the way takes rndDuration ms.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private val scroller = Scroller(context, LinearInterpolator())
    private var rndDuration = 70
    private var scrolling = false

    init {
        setSingleLine()
        setHorizontallyScrolling(true)
        setScroller(scroller)
    }

    fun setRndDuration(duration: Int) {
        rndDuration = duration
    }

    fun startScroll() {
        scrolling = true
        val distance = paint.measureText(text.toString()).toInt() + width
        scroller.startScroll(-width, 0, distance, 0, distance * rndDuration / 10)
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // A finished pass starts the next one, once the text has width to travel.
        if (scrolling && scroller.isFinished && width > 0 && text.isNotEmpty()) startScroll()
    }
}
