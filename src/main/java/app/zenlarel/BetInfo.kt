package app.zenlarel

/** The insurance offer of a round: the area it covers and its odds. */
data class BetInfo(
    var area: String = "",
    var odds: Float = 0f
) {
    fun area(): String = area
    fun odds(): Float = odds
}
