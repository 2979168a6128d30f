/*
 * Splits a rectangular view into nine touch cells (four corners, four edges and the middle) and
 * turns touches into highlight and select callbacks for subclasses. cellAt measures the touch in
 * dp against quarter-size bands along each edge, and onTouch calls it on every event, so the cell
 * always follows the current position. Moving beyond the slop outside the view sets dragging and
 * clears the highlight; lifting selects only when the last move stayed within it.
 */
package app.roulette.table

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState
import app.util.dpToPx
import app.util.pxToDp

abstract class GridTouchListener : View.OnTouchListener {
    var dragging: Boolean = false

    /**
     * Converted to pixels because onTouch compares it with raw event coordinates; it lets the
     * finger stray 20 dp past any edge before the move counts as dragging.
     */
    var touchSlopX = dpToPx(20)
    var touchSlopY = dpToPx(20)

    abstract fun onCellSelected(view: View, cell: GridCell)

    abstract fun onCellHighlighted(view: View, sector : GridCell , flag: Boolean)

    fun cellAt(view: View, motionEvent: MotionEvent) : GridCell {
        var topLeft: GridCell? = null
        var topRight: GridCell? = null
        var botLeft: GridCell? = null
        var botRight: GridCell? = null
        var bottom: GridCell? = null
        var top: GridCell? = null
        var left: GridCell? = null
        var right: GridCell? = null


        val w = view.width.pxToDp()
        val h = view.height.pxToDp()
        val x = (motionEvent.x - 0f).toInt().pxToDp()
        val _x = motionEvent.x.toInt().pxToDp()
        val y = (motionEvent.y - 0f).toInt().pxToDp()
        val _y = motionEvent.y.toInt().pxToDp()

        // Corners need both bands at once; edges need one. Priority below is corners (top-left,
        // top-right, bottom-right, bottom-left), then top, right, bottom, left, then MIDDLE.
        // Example: w=200 dp, h=100 dp, touch at (190, 10) dp gives w - _x = 10 <= 50 and y = 10 <=
        // 25, so TOP_RIGHT.
        if (isInCornerBand(w, x) && isInCornerBand(h, y)) {
            topLeft = GridCell.TOP_LEFT
        }

        if (isInCornerBand(w, w - _x) && isInCornerBand(h, y)) {
            topRight = GridCell.TOP_RIGHT
        }

        if (isInCornerBand(w, w - _x) && isInCornerBand(h, h - _y)) {
            botRight = GridCell.BOTTOM_RIGHT
        }

        if (isInCornerBand(w, x) && isInCornerBand(h, h - _y)) {
            botLeft = GridCell.BOTTOM_LEFT
        }

        if (isInCornerBand(h, y)) {
            top = GridCell.TOP
        }

        if (isInCornerBand(w, w - _x)) {
            right = GridCell.RIGHT
        }

        if (isInCornerBand(h, h - _y)) {
            bottom = GridCell.BOTTOM
        }

        if (isInCornerBand(w, x)) {
            left = GridCell.LEFT
        }

        if (topLeft != null) {
            return topLeft
        }

        if (topRight != null) {
            return topRight
        }

        if (botRight != null) {
            return botRight
        }

        if (botLeft != null) {
            return botLeft
        }

        if (top != null) {
            return top
        }

        if (right != null) {
            return right
        }

        if (bottom != null) {
            return bottom
        }

        if (left != null) {
            return left
        }

        return GridCell.MIDDLE
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

        when(motionEvent!!.action) {
            MotionEvent.ACTION_DOWN -> {
                onCellHighlighted(view!!, cellAt(view, motionEvent), true)
                TableState.instance.doubleOn.onNext(false)

            }
            MotionEvent.ACTION_MOVE -> {

                if (motionEvent.x < view!!.width + touchSlopX && motionEvent.y < view.height + touchSlopY
                        && motionEvent.x >= 0 - touchSlopX && motionEvent.y >= 0 - touchSlopY) {

                    onCellHighlighted(view, cellAt(view, motionEvent), false)
                    onCellHighlighted(view, cellAt(view, motionEvent), true)
                    dragging = false

                } else {
                    onCellHighlighted(view, cellAt(view, motionEvent), false)
                    dragging = true
                }

            }
            MotionEvent.ACTION_UP -> {

                if (!dragging) {
                    onCellSelected(view!!, cellAt(view, motionEvent))
                    onCellHighlighted(view, cellAt(view, motionEvent), false)
                }
                TableState.instance.doubleOn.onNext(true)


                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                TableState.instance.doubleOn.onNext(true)
                dragging = false
            }
        }



        return true
    }

    fun isInCornerBand(size : Int, offset : Int) : Boolean {
        // True when offset lies within a quarter of size from the edge. Negative offsets, from
        // touches in the slop beyond the top or left edge, also pass. Example: size 200, offset 50
        // passes, 51 does not.
        return offset <= size * 0.25
    }

}
