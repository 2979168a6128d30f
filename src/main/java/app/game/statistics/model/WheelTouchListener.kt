/*
 * Turns touches on a circular wheel view into one of 37 equal sectors and reports them through
 * onSectorTouched. For each MotionEvent, onTouch calls getSectorAt, which gets an angle around the
 * view's center from calculateAngle and buckets it into a pair of ints. lastSector holds the
 * second value of the last reported pair, so drags report only when that value changes. Touch down
 * and up also switch the shared tipShown subject on TableManager.instance.
 */
package app.game.statistics.model

import android.view.MotionEvent
import android.view.View
import app.game.base.TableState as TableManager

abstract class WheelTouchListener : View.OnTouchListener {
    private val sectorCount = 37
    /**
     * Each sector is 360 / 37 ≈ 9.73 degrees wide, and every bucket bound in getSectorAt is a
     * multiple of this.
     */
    private var sectorAngle = 360.0 / sectorCount
    /**
     * Second value of the most recently reported sector, -1 before the first ACTION_DOWN;
     * ACTION_UP does not reset it, but the next ACTION_DOWN overwrites it.
     */
    var lastSector: Int = -1
    abstract fun onSectorTouched(v: View, currentSector: Pair<Int, Int>, event: MotionEvent?)
    /**
     * dx is the x offset and dy the y offset from the center. atan2 gives -180..180 degrees, and
     * negatives are shifted up so the result lies in 0..360. View y grows downward, so the angle
     * increases clockwise on screen, starting from the right-hand side.
     */
    private fun calculateAngle(dx: Double, dy: Double): Double {
        val angle = Math.atan2(dy, dx) * 180 / Math.PI
        return if (angle > 360) angle - 360 else if (angle < 0) 360 + angle else angle
    }

    // Shifts the angle by half a sector and maps it to its pair of sector values
    private fun getSectorAt(v: View, event: MotionEvent): Pair<Int, Int> {
        val centerX = v.width / 2
        // The center's y is also half the width, so the angle math treats the view as a square
        // measured from its top-left corner.
        val centerY = centerX
        val angle = calculateAngle((event.x - centerX).toDouble(), (event.y - centerY).toDouble())
        val angle_zero = sectorAngle / 2
        // Adding half a sector makes the first bucket straddle the right-hand direction: raw
        // angles 0..4.86 and above 355.14 both give (9 to 17). Example: a touch straight below the
        // center gives 90°, shifted to 94.86°, which lies in (9·s, 10·s] = (87.57, 97.30] and
        // returns (18 to 23).
        val angle_in_zero_zero = angle + angle_zero
        if (angle_in_zero_zero <= sectorAngle) {
            // Buckets run clockwise one sector at a time; the first value counts 9..36, then wraps
            // to 0..8, and the second value takes each of 0..36 exactly once.
            return (9 to 17)
        } else if (angle_in_zero_zero > sectorAngle && angle_in_zero_zero <= 2 * sectorAngle) {
            return (10 to 34)
        } else if (angle_in_zero_zero > 2 * sectorAngle && angle_in_zero_zero <= 3 * sectorAngle) {
            return (11 to 6)
        } else if (angle_in_zero_zero > 3 * sectorAngle && angle_in_zero_zero <= 4 * sectorAngle) {
            return (12 to 27)
        } else if (angle_in_zero_zero > 4 * sectorAngle && angle_in_zero_zero <= 5 * sectorAngle) {
            return (13 to 13)
        } else if (angle_in_zero_zero > 5 * sectorAngle && angle_in_zero_zero <= 6 * sectorAngle) {
            return (14 to 36)
        } else if (angle_in_zero_zero > 6 * sectorAngle && angle_in_zero_zero <= 7 * sectorAngle) {
            return (15 to 11)
        } else if (angle_in_zero_zero > 7 * sectorAngle && angle_in_zero_zero <= 8 * sectorAngle) {
            return (16 to 30)
        } else if (angle_in_zero_zero > 8 * sectorAngle && angle_in_zero_zero <= 9 * sectorAngle) {
            return (17 to 8)
        } else if (angle_in_zero_zero > 9 * sectorAngle && angle_in_zero_zero <= 10 * sectorAngle) {
            return (18 to 23)
        } else if (angle_in_zero_zero > 10 * sectorAngle && angle_in_zero_zero <= 11 * sectorAngle) {
            return (19 to 10)
        } else if (angle_in_zero_zero > 11 * sectorAngle && angle_in_zero_zero <= 12 * sectorAngle) {
            return (20 to 5)
        } else if (angle_in_zero_zero > 12 * sectorAngle && angle_in_zero_zero <= 13 * sectorAngle) {
            return (21 to 24)
        } else if (angle_in_zero_zero > 13 * sectorAngle && angle_in_zero_zero <= 14 * sectorAngle) {
            return (22 to 16)
        } else if (angle_in_zero_zero > 14 * sectorAngle && angle_in_zero_zero <= 15 * sectorAngle) {
            return (23 to 33)
        } else if (angle_in_zero_zero > 15 * sectorAngle && angle_in_zero_zero <= 16 * sectorAngle) {
            return (24 to 1)
        } else if (angle_in_zero_zero > 16 * sectorAngle && angle_in_zero_zero <= 17 * sectorAngle) {
            return (25 to 20)
        } else if (angle_in_zero_zero > 17 * sectorAngle && angle_in_zero_zero <= 18 * sectorAngle) {
            return (26 to 14)
        } else if (angle_in_zero_zero > 18 * sectorAngle && angle_in_zero_zero <= 19 * sectorAngle) {
            return (27 to 31)
        } else if (angle_in_zero_zero > 19 * sectorAngle && angle_in_zero_zero <= 20 * sectorAngle) {
            return (28 to 9)
        } else if (angle_in_zero_zero > 20 * sectorAngle && angle_in_zero_zero <= 21 * sectorAngle) {
            return (29 to 22)
        } else if (angle_in_zero_zero > 21 * sectorAngle && angle_in_zero_zero <= 22 * sectorAngle) {
            return (30 to 18)
        } else if (angle_in_zero_zero > 22 * sectorAngle && angle_in_zero_zero <= 23 * sectorAngle) {
            return (31 to 29)
        } else if (angle_in_zero_zero > 23 * sectorAngle && angle_in_zero_zero <= 24 * sectorAngle) {
            return (32 to 7)
        } else if (angle_in_zero_zero > 24 * sectorAngle && angle_in_zero_zero <= 25 * sectorAngle) {
            return (33 to 28)
        } else if (angle_in_zero_zero > 25 * sectorAngle && angle_in_zero_zero <= 26 * sectorAngle) {
            return (34 to 12)
        } else if (angle_in_zero_zero > 26 * sectorAngle && angle_in_zero_zero <= 27 * sectorAngle) {
            return (35 to 35)
        } else if (angle_in_zero_zero > 27 * sectorAngle && angle_in_zero_zero <= 28 * sectorAngle) {
            return (36 to 3)
        } else if (angle_in_zero_zero > 28 * sectorAngle && angle_in_zero_zero <= 29 * sectorAngle) {
            return (0 to 26)
        } else if (angle_in_zero_zero > 29 * sectorAngle && angle_in_zero_zero <= 30 * sectorAngle) {
            return (1 to 0)
        } else if (angle_in_zero_zero > 30 * sectorAngle && angle_in_zero_zero <= 31 * sectorAngle) {
            return (2 to 32)
        } else if (angle_in_zero_zero > 31 * sectorAngle && angle_in_zero_zero <= 32 * sectorAngle) {
            return (3 to 15)
        } else if (angle_in_zero_zero > 32 * sectorAngle && angle_in_zero_zero <= 33 * sectorAngle) {
            return (4 to 19)
        } else if (angle_in_zero_zero > 33 * sectorAngle && angle_in_zero_zero <= 34 * sectorAngle) {
            return (5 to 4)
        } else if (angle_in_zero_zero > 34 * sectorAngle && angle_in_zero_zero <= 35 * sectorAngle) {
            return (6 to 21)
        } else if (angle_in_zero_zero > 35 * sectorAngle && angle_in_zero_zero <= 36 * sectorAngle) {
            return (7 to 2)
        } else if (angle_in_zero_zero > 36 * sectorAngle && angle_in_zero_zero <= 37 * sectorAngle) {
            return (8 to 25)
        } else if (angle_in_zero_zero > 37 * sectorAngle && angle_in_zero_zero <= 38 * sectorAngle) {
            // The last bucket covers shifted angles past 360, that is, raw angles just below 360,
            // and repeats the first pair so the sector on the right-hand side stays whole.
            return (9 to 17)
        }
        // Fallback for a shifted angle beyond 38 sector widths.
        return (-1 to -1)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null view leaves the event unconsumed; otherwise true is returned for every event,
        // including a null one or an unhandled action, so the view keeps receiving the rest of the
        // gesture.
        if (v == null)
            return false
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The tip stays visible while the finger is down and is cleared on ACTION_UP or ACTION_CANCEL.
                    TableManager.instance.tipShown.onNext(true)
                    // Storing the sector before the callback gives the following ACTION_MOVE
                    // events something to compare against.
                    lastSector = getSectorAt(v, it).second
                    onSectorTouched(v, getSectorAt(v, it), it)
                }
                MotionEvent.ACTION_UP -> {
                    TableManager.instance.tipShown.onNext(false)
                    // Release is reported even when it is in the same sector as lastSector, so the
                    // subscriber sees both press and release.
                    onSectorTouched(v, getSectorAt(v, it), it)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture hides the tip but sends no callback.
                    TableManager.instance.tipShown.onNext(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the second value is compared, so moving within a sector, or between the
                    // two buckets of the wrap-around sector, fires nothing.
                    if (lastSector != getSectorAt(v, it).second) {
                        lastSector = getSectorAt(v, it).second
                        onSectorTouched(v, getSectorAt(v, it), it)
                    }
                }
            }
        }
        return true
    }
}
