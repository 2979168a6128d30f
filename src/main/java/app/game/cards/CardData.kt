package app.game.cards

/**
 * Face of one card as the card views draw it: suit name, rank (value), point, the point capped at
 * 10, and the big and small drawable names.
 */
data class CardData(
    var suit: String? = "",
    var value: Int = 0,
    var point: Int = 0,
    var cappedPoint: Int = 0,
    var image: String = "",
    var smallImage: String = ""
) {
    /** The names the baccarat card view reads: the suit as the card's code, its point as id, the drawable, the capped point. */
    val code: String? get() = suit
    val id: Int get() = point
    val resourceName: String get() = image
    val points: Int get() = cappedPoint
    /** The Dragon-Tiger card view's names: the rank and the drawable. */
    val rank: Int get() = point
    val imageName: String get() = image
    /** A Pai-Gow tile's pips as the table view reads them ("34"), the same digits as the two dice that pick the first seat. */
    val dice: String? get() = suit
    /** The Pai-Gow shoe list's names: the tile's (or dice's) code, and the drawable. */
    fun cardValue(): String? = suit
    fun imageName(): String = image.ifEmpty { smallImage } // a tile's drawable is its small image
    /** The blockchain shoe list reads the suit name ("unknown" while face down). */
    fun value(): String? = suit
    /** The mini card view's names: 0 while the card is not dealt (no suit or an unknown one), else 1; the face's drawable once dealt. */
    val state: Int get() = if (suit.isNullOrEmpty() || suit == app.zenlarel.CardSuit.Unknown.value) 0 else 1
    val face: String? get() = if (state == 0) null else image
}
