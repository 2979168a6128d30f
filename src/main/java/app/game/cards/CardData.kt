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
    fun getImageName(): String = image
}
