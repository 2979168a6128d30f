package app.game.live.data

/** One dice result (sicbo, fish-prawn-crab): the three dice, serial of the round, hash and seed. */
data class DiceRoll(
    var dices: Triple<Die, Die, Die>? = null,
    var serial: Int? = null,
    var hash: String = "",
    var seed: String = ""
)
