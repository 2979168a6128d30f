/*
 * Maps touches on a half-disc view centred on the middle of its bottom edge to a SectorBet: an
 * inner circle is TIERS and the ring holds eight 22.5° wedges. The sector at press is kept in
 * lastSector. Each move sets dragging when the sector under the finger differs, and a lift selects
 * only when the last move matched.
 */
package app.roulette.table

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

abstract class SectorTouchListener : View.OnTouchListener {

    var lastSector : SectorBet? = null
    var dragging: Boolean = false

    abstract fun onSectorSelected(view: View, sector : SectorBet? )

    abstract fun onSectorHighlighted(view: View, sector : SectorBet? , flag: Boolean)

    fun sectorAt(view: View, motionEvent: MotionEvent) : SectorBet? {

        val x = motionEvent.x - (view.width / 2)
        // y is flipped so it grows upward from the bottom edge, giving angles from 0 at the right,
        // through 90 straight up, to 180 at the left.
        val y = (view.height - motionEvent.y)


        val angle = angleOf(x.toDouble(), y.toDouble())
        val hypoten = sqrt(x.toDouble().pow(2).toFloat() + y.toDouble().pow(2).toFloat())


        // Beyond radius width / 2 (integer division) is outside the disc; inside width / 4 is the
        // inner circle. Example: width 400, height 200, touch (300, 100) gives x = 100, y = 100,
        // radius about 141 and angle 45, so Bet24.
        if (hypoten > view.width / 2) {
            return null
        }

        if (hypoten < view.width / 4) {
            return SectorBet.TIERS
        }

        if (angle >= 0 && angle <= 22.5) {
            return SectorBet.Bet16
        }

        if (angle > 22.5 && angle <= 45) {
            return SectorBet.Bet24
        }

        if (angle > 45 && angle <= 67.5) {
            return SectorBet.Bet5
        }

        if (angle > 67.5 && angle <= 90) {
            return SectorBet.Bet10
        }

        if (angle > 90 && angle <= 112.5) {
            return SectorBet.Bet23
        }

        if (angle > 112.5 && angle <= 135) {
            return SectorBet.Bet8
        }

        if (angle > 135 && angle <= 157.5) {
            return SectorBet.Bet30
        }

        if (angle > 157.5 && angle <= 180) {
            return SectorBet.Bet11
        }

        // Reached for angles above 180, that is touches below the bottom edge.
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

                if (sectorAt(view!!, motionEvent) != lastSector) {
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), false)
                    dragging = true
                } else {
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), true)
                    dragging = false
                }
            }
            MotionEvent.ACTION_UP -> {

                if (!dragging) {
                    onSectorSelected(view!!, sectorAt(view, motionEvent))
                    onSectorHighlighted(view!!, sectorAt(view, motionEvent), false)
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

    fun angleOf(x: Double, y: Double) : Double {
        var angle = atan2(y, x)
        angle = angle * 180 / Math.PI

        if (angle > 360) {
            angle -= 360
        }

        if (angle < 0) {
            // After conversion atan2 gives -180..180 degrees; negatives are shifted up, so (0, -1)
            // gives -90 + 360 = 270.
            return angle + 360
        }

        return angle


    }
}
