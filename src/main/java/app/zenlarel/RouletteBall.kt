package app.zenlarel

/**
 * One roulette result: number ("c"), serial of the round ("i"), hash ("h") and seed ("s").
 * A number of null is a round without a ball yet.
 */
data class RouletteBall(
    var number: Int? = null,
    var serial: Int? = null,
    var hash: String = "",
    var seed: String = ""
) {
    /** The verification panel's top line (the round's serial) and detail (the seed). */
    val topText: String? get() = serial?.toString()
    val detailText: String get() = seed
}
