package app.roadmap

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import brinevo.mvvm.game.quickTableChange.QuickTableChangeSmallRV

/**
 * Touches on the quick table list: a tap picks the row under the finger (adapter.selectTableAt);
 * a press held past the long-press time runs the list's mLongPressed (locks the table). A move
 * scrolls the list and picks nothing. listHeight, topOffset, statusBarHeight and tableCount are
 * the list's measures when it was set up (the rows are found by their own bounds).
 */
class RoadMapTouchListener(
    private val listHeight: Int,
    private val topOffset: Int,
    private val statusBarHeight: Int,
    private val handler: Handler?,
    private val tableCount: Int,
    private val adapter: QuickTableAdapter,
    private val layoutManager: RecyclerView.LayoutManager
) : View.OnTouchListener {
    private var downY = 0f
    private var moved = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val longPress = (v as? QuickTableChangeSmallRV)?.mLongPressed
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                moved = false
                longPress?.let { handler?.postDelayed(it, ViewConfiguration.getLongPressTimeout().toLong()) }
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(event.y - downY) > ViewConfiguration.get(v.context).scaledTouchSlop) {
                moved = true
                longPress?.let { handler?.removeCallbacks(it) }
            }
            MotionEvent.ACTION_UP -> {
                longPress?.let { handler?.removeCallbacks(it) }
                val longPressRan = longPress != null && handler != null &&
                    event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()
                if (!moved && !longPressRan) {
                    rowAt(event.y)?.let { adapter.selectTableAt(it) }
                }
            }
            MotionEvent.ACTION_CANCEL -> longPress?.let { handler?.removeCallbacks(it) }
        }
        // The list still scrolls by the same touches.
        return false
    }

    /** The adapter position of the row under y (the list's own coordinates), if any. */
    private fun rowAt(y: Float): Int? {
        for (i in 0 until layoutManager.childCount) {
            val row = layoutManager.getChildAt(i) ?: continue
            if (y >= row.top && y < row.bottom) return layoutManager.getPosition(row).takeIf { it in 0 until tableCount }
        }
        return null
    }
}
