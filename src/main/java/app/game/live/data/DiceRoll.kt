package app.game.live.data

/** One dice result (sicbo, fish-prawn-crab): the three dice, serial of the round, hash and seed. */
data class DiceRoll(
    var dices: Triple<Die, Die, Die>? = null,
    var serial: Int? = null,
    var hash: String = "",
    var seed: String = ""
) {
    /** The verification panel's top line (the round's serial) and detail (the seed). */
    val topText: String? get() = serial?.toString()
    val detailText: String get() = seed
}
