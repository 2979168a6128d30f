/*
 * Splits a rectangular view along its diagonal into two BetZones and turns touches into highlight
 * and select callbacks for subclasses. Angles are taken from the bottom-left corner, so the
 * triangle below the diagonal is ORPHELINS and the one above is TIERS. The zone at press is kept
 * in lastZone; moves that leave it set dragging, a lift selects only when the last move stayed,
 * and cancel clears the highlight on lastZone.
 */
package app.roulette.table

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState
import kotlin.math.atan2

abstract class ZoneTouchListener : View.OnTouchListener {
    var lastZone : BetZone? = null
    var dragging : Boolean = false

    abstract fun onZoneSelected(view: View, zone: BetZone?)

    abstract fun onZoneHighlighted(view: View, zone: BetZone?, flag: Boolean)


    fun zoneAt(view: View, motionEvent: MotionEvent) : BetZone? {
        val width  = view.width
        val height = view.height
        val x = motionEvent!!.x
        val y = height - motionEvent!!.y


        val angle = angleOf(x.toDouble(), y.toDouble())
        // Angle of the diagonal from bottom-left to top-right. Example: width 300, height 100
        // gives about 18.4°; a touch at (150, 80) has y = 20 and angle about 7.6°, so ORPHELINS,
        // while (30, 50) has angle about 59°, so TIERS.
        val thirtyDegreeAngle = angleOf(width.toDouble(), height.toDouble())

        if (angle >= 0 && angle <= thirtyDegreeAngle) {
            return BetZone.ORPHELINS
        } else if (angle > thirtyDegreeAngle && angle <= 90) {
            return BetZone.TIERS
        }


        // Touches left of the left edge or below the bottom edge give angles over 90 and land
        // here.
        return null

    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

        when(motionEvent!!.action) {
            MotionEvent.ACTION_DOWN -> {
                onZoneHighlighted(view!!, zoneAt(view, motionEvent), true)

                lastZone = zoneAt(view, motionEvent)
                TableState.instance.doubleOn.onNext(false)

            }
            MotionEvent.ACTION_MOVE -> {

                if (zoneAt(view!!, motionEvent) == lastZone) {
                    onZoneHighlighted(view!!, zoneAt(view, motionEvent), true)
                    dragging = false
                } else {
                    onZoneHighlighted(view!!, zoneAt(view, motionEvent), false)
                    dragging = true
                }
            }
            MotionEvent.ACTION_UP -> {

                if (!dragging) {
                    onZoneSelected(view!!, zoneAt(view, motionEvent))
                    onZoneHighlighted(view!!, zoneAt(view, motionEvent), false)
                }
                // doubleOn stays false from ACTION_DOWN until here or ACTION_CANCEL, whether or
                // not a zone was selected.
                TableState.instance.doubleOn.onNext(true)
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                onZoneHighlighted(view!!, lastZone, false)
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
