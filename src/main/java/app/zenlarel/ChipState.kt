package app.zenlarel

import android.widget.ImageButton

/**
 * One bet area of the fantan bet board: the stake placed on the board and not yet sent (amount),
 * the stake the server confirmed (pendingAmount) and the area's limits.
 */
data class ChipState(
    val light: ImageButton?,
    var betArea: String,
    var amount: Long = 0L,
    var pendingAmount: Long = 0L,
    var minBet: Long = 0L,
    var maxBet: Long = 0L,
    var odds: Float = 0F
)
