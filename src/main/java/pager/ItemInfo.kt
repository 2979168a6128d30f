package pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * One pager of the table screen: the ViewPager2 with the view behind it. The outer pager swipes
 * between table groups, each group's inner (vertical) pager between its tables. currentIndex is the
 * page shown, as text.
 */
class ItemInfo(val background: View, val viewPager: ViewPager2) {
    /** Kept as the pager's tag, so the table screen finds the shown page ("V" + tag) from the pager view. */
    var currentIndex: String
        get() = viewPager.tag?.toString() ?: "0"
        set(value) {
            viewPager.tag = value
        }
    private var itemCount = 0
    private val callbacks = ArrayList<ViewPager2.OnPageChangeCallback>()

    fun getPager(): ViewPager2 = viewPager

    fun setOrientation(orientation: Int) {
        viewPager.orientation = orientation
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
    }

    /** The pages kept built on either side of the shown one, so a swipe shows the neighbour at once. */
    fun setItemCount(count: Int) {
        itemCount = count
        viewPager.offscreenPageLimit = if (count > 1) count - 1 else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
    }

    /** Shows the page currentIndex names, without animation. */
    fun setupPager() {
        currentIndex.toIntOrNull()?.takeIf { it in 0 until itemCount }?.let { viewPager.setCurrentItem(it, false) }
    }

    fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(index, smoothScroll)
    }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        callbacks.add(callback)
        viewPager.registerOnPageChangeCallback(callback)
    }

    /** Drops the callbacks registered here, before the pager gets new ones for new data. */
    fun reset() {
        callbacks.forEach { viewPager.unregisterOnPageChangeCallback(it) }
        callbacks.clear()
    }
}
