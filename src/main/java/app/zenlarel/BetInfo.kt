package app.zenlarel

/** The insurance offer of a round: the area it covers (none outside an insurance phase) and its odds. */
data class BetInfo(
    var area: BetArea? = null,
    var odds: Double = 0.0
) {
    fun area(): BetArea? = area
    fun odds(): Double = odds
}
