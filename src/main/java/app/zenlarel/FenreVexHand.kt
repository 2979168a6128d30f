package app.zenlarel

/** A two-tile fenrevex hand, its summary and its score. */
data class FenreVexHand(
    var first: FenreVexTileHand = FenreVexTileHand(),
    var second: FenreVexTileHand = FenreVexTileHand(),
    var summary: String = "",
    var score: String = ""
) {
    var firstTile: FenreVexTileHand
        get() = first
        set(value) { first = value }
    var secondTile: FenreVexTileHand
        get() = second
        set(value) { second = value }
}
