package app.zenlarel

/**
 * A bet area of a table, by its name (b1, b16 ...). The two insurance areas are the ones the
 * insurance baccarat offers in its insurance phase: banker insurance (b16) and player insurance (b17).
 */
class BetArea(val betName: String) {
    /** Roulette fancy-bet panel: the odds and limits the table's plays give the area, and the seconds its chip timer runs (0 stops it). */
    var odds = 0f
    var maxBet = 0L
    var minBet = 0L
    var timer = 0

    fun resetTimer(seconds: Int) {
        timer = seconds
    }

    companion object {
        val BankerInsurance = BetArea("b16")
        val PlayerInsurance = BetArea("b17")

        /** The insurance area of this name; null for any other. */
        fun insurance(name: String): BetArea? = listOf(BankerInsurance, PlayerInsurance).firstOrNull { it.betName == name }
    }
}
