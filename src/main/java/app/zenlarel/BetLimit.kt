package app.zenlarel

/** A table's or bet area's bet limit: smallest and largest stake. */
data class BetLimit(
    var min: Long = 0L,
    var max: Long = 0L
) {
    fun minBet(): Double = min.toDouble()

    fun maxBet(): Double = max.toDouble()
}
