package app.zenlarel

/** One fenrevex round: banker and three player hands plus the head tile. */
data class FenreVexResult(
    var banker: FenreVexHand = FenreVexHand(),
    var player1: FenreVexHand = FenreVexHand(),
    var player2: FenreVexHand = FenreVexHand(),
    var player3: FenreVexHand = FenreVexHand(),
    var headTile: FenreVexTileHand = FenreVexTileHand()
) {
    var head: FenreVexTileHand
        get() = headTile
        set(value) { headTile = value }
    /** The head tile under the Pai-Gow table view's name. */
    val headCard: FenreVexTileHand get() = headTile
}
