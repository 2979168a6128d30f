package app.zenlarel

/** Red, black and zero counts over the roulette history. */
data class RouletteStatistic(
    var red: Int = 0,
    var black: Int = 0,
    var zero: Int = 0
)
