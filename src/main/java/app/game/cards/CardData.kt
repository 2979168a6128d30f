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
)
