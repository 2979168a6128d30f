/*
 * Treats one whole view as a single touch target and turns raw touches into highlight and select
 * callbacks for subclasses. A press highlights the view and emits false on TableState's doubleOn.
 * Lifting selects only if the last move stayed inside the view, and lift or cancel emits true
 * again.
 */
package app.roulette.table

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState

abstract class BoundsTouchListener : View.OnTouchListener {
    /**
     * Rewritten on every ACTION_MOVE, so a finger that leaves and comes back before lifting still
     * selects; reset on lift and cancel.
     */
    var dragging: Boolean = false

    abstract fun onEdgeSelected(view: View)

    abstract fun onEdgeHighlighted(view: View, flag: Boolean)

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

        when(motionEvent!!.action) {
            MotionEvent.ACTION_DOWN -> {
                onEdgeHighlighted(view!!, true)
                TableState.instance.doubleOn.onNext(false)

            }
            MotionEvent.ACTION_MOVE -> {

                // Inside means 0 <= x < width and 0 <= y < height in view-local pixels.
                if (motionEvent.x < view!!.width && motionEvent.y < view.height
                        && motionEvent.x >= 0 && motionEvent.y >= 0) {

                    onEdgeHighlighted(view, true)
                    dragging = false
                } else {
                    onEdgeHighlighted(view, false)
                    dragging = true
                }

            }
            MotionEvent.ACTION_UP -> {

                if (!dragging) {
                    onEdgeSelected(view!!)
                    onEdgeHighlighted(view, false)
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

}
