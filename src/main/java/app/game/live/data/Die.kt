package app.game.live.data

/** One die of a dice result: its face value 1-6. */
data class Die(
    var value: Int = 0
)
