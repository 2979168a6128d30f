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
    /** The Pai-Gow table's names: the two tiles, and the hand's kind code (the presenter puts the kind's name in its place). */
    val firstCard: FenreVexTileHand get() = first
    val secondCard: FenreVexTileHand get() = second
    var code: String
        get() = summary
        set(value) { summary = value }
    val type: String get() = summary
}
