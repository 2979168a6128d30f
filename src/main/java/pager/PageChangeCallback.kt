package pager

import androidx.viewpager2.widget.ViewPager2

/**
 * A page-change listener for ItemInfo's pager; override only the callbacks needed.
 */
open class PageChangeCallback : ViewPager2.OnPageChangeCallback()
