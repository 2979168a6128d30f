/*
 * Maps touches on a half-disc view centred on the middle of its top edge to a WheelSector: an
 * inner circle is ZERO and the ring holds seven wedges of 25.71°. The sector at press is kept in
 * lastSector. A move that leaves it, or goes above the top edge, sets dragging and clears the
 * highlight, and a lift selects only when the last move stayed.
 */
package app.roulette.table

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

abstract class WheelTouchListener : View.OnTouchListener {
    var lastSector : WheelSector? = null
    var dragging : Boolean = false

    abstract fun onSectorSelected(view: View, sector : WheelSector? )

    abstract fun onSectorHighlighted(view: View, sector : WheelSector? , flag: Boolean)

    fun sectorAt(view: View, motionEvent: MotionEvent) : WheelSector? {
        val centerX = view.width / 2
        val x = motionEvent.x - centerX
        // y is not flipped, so it grows downward and angles run from 0 at the right, through 90
        // straight down, to 180 at the left.
        val y = motionEvent.y


        val angle = angleOf(x.toDouble(), y.toDouble())
        val hypoten = sqrt(x.toDouble().pow(2).toFloat() + y.toDouble().pow(2).toFloat())


        // Radius above centerX is outside; below centerX / 2 (integer division) is ZERO. Example:
        // width 700, touch (350, 200) gives x = 0, y = 200, radius 200 between 175 and 350, angle
        // 90, and 77.13 < 90 <= 102.84, so Bet26.
        if (hypoten > centerX) {
            return null
        }

        if (hypoten < centerX / 2) {
            return WheelSector.ZERO
        }

        if (angle >= 0 && angle <= 25.71) {
            return WheelSector.Bet12
        }

        if (angle > 25.71 && angle <= 25.71 * 2) {
            return WheelSector.Bet35
        }

        if (angle > 25.71 * 2 && angle <= 25.71 * 3) {
            return WheelSector.Bet3
        }

        if (angle > 25.71 * 3 && angle <= 25.71 * 4) {
            return WheelSector.Bet26
        }

        if (angle > 25.71 * 4 && angle <= 25.71 * 5) {
            return WheelSector.Bet0
        }

        if (angle > 25.71 * 5 && angle <= 25.71 * 6) {
            return WheelSector.Bet32
        }

        if (angle > 25.71 * 6 && angle <= 25.71 * 7) {
            return WheelSector.Bet15
        }

        return null
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

        when(motionEvent!!.action) {
            MotionEvent.ACTION_DOWN -> {
                onSectorHighlighted(view!!, sectorAt(view, motionEvent), true)
                lastSector = sectorAt(view, motionEvent)
                TableState.instance.doubleOn.onNext(false)

            }
            MotionEvent.ACTION_MOVE -> {
                // The y check makes a move above the top edge count as leaving, since sectorAt
                // gives null there and lastSector may itself be null.
                if (sectorAt(view!!, motionEvent) == lastSector && motionEvent.getY() >= 0) {
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), true)
                    dragging = false
                } else {
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), false)
                    dragging = true
                }
            }
            MotionEvent.ACTION_UP -> {

                if (!dragging) {
                    onSectorSelected(view!!, sectorAt(view, motionEvent))
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), false)
                }
                // doubleOn stays false from ACTION_DOWN until here, whether or not a sector was
                // selected, or until ACTION_CANCEL.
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

    fun angleOf(x: Double, y: Double) : Double {
        var angle = atan2(y, x)
        angle = angle * 180 / Math.PI

        if (angle > 360) {
            angle -= 360
        }

        if (angle < 0) {
            return angle + 360
        }

        return angle


    }

}
