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
)
