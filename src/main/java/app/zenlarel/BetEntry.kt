package app.zenlarel

import android.widget.ImageButton

/**
 * One bet area of a dice bet board (fish-prawn-crab): the stake placed on the board and not yet
 * sent (amount), the stake the server confirmed (pendingAmount), the area's limits and its odds.
 */
data class BetEntry(
    val light: ImageButton?,
    var name: String,
    var amount: Long = 0L,
    var pendingAmount: Long = 0L,
    var minLimit: Long = 0L,
    var maxLimit: Long = 0L,
    var odds: Float = 0F
)
