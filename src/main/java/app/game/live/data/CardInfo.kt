package app.game.live.data

/**
 * One fantan result: the index (seedIndex) the seed's "-" suffix names, the bead count ("c"), serial of the
 * round ("i"), hash ("h") and seed ("s").
 */
data class CardInfo(
    var seedIndex: Int? = null,
    var count: Int? = null,
    var serial: Int? = null,
    var hash: String = "",
    var seed: String = ""
) {
    /** The round's result (the bead count); null while the round is still dealt. */
    val result: Int? get() = count
    /** The verification panel's title (the round's serial) and detail (the seed). */
    val title: String? get() = serial?.toString()
    val detail: String get() = seed
}
