package app.zenlarel

/**
 * One card of a blockchain baccarat shoe: its index in the shoe, seed ("s"), hash ("h") and face.
 * An index of -1 marks an empty slot.
 */
data class Card(
    var index: Int = -1,
    var seed: String? = null,
    var hash: String = "",
    var poker: Poker? = null
) {
    /** The shoe verification's title (the card's number in the shoe, from 1) and detail (the seed). */
    val title: String get() = (index + 1).toString()
    val detail: String? get() = seed
}
