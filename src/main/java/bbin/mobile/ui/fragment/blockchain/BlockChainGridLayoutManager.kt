/*
 * Adds an on/off switch for vertical scrolling to the grid layout manager, plus an optional value
 * that replaces both the left and the right padding.
 */
package bbin.mobile.ui.fragment.blockchain

import android.content.Context
import bbin.mobile.extension.utils.FixedGridLayoutManager

class BlockChainGridLayoutManager(
    context: Context,
    spanCount: Int,
    private var isScrollEnabled: Boolean,
     var padding:Int?=null
) : FixedGridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        // Scrolling happens only when the flag is set and the base manager also allows it; setting
        // the flag can never force scrolling on.
        return isScrollEnabled && super.canScrollVertically()
    }

    override fun getPaddingLeft(): Int {
        if (padding != null) {
            return padding ?: super.getPaddingLeft()
        } else return super.getPaddingLeft()
    }

    override fun getPaddingRight(): Int {
        if (padding != null) {

            return padding ?: super.getPaddingRight()
        } else return super.getPaddingRight()
    }

}
