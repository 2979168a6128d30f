package app.zenlarel

import android.widget.ImageButton

/**
 * One bet area of the sedie bet board: the stake placed on the board and not yet sent (stake),
 * the stake the server confirmed (placed), the area's limits and its odds.
 */
data class BetSlot(
    val light: ImageButton?,
    var area: String,
    var stake: Long = 0L,
    var placed: Long = 0L,
    var min: Long = 0L,
    var max: Long = 0L,
    var odds: Float = 0F
)
