package app.zenlarel

/**
 * Banker has a card type but no win flag; player wins are Booleans.
 */
data class FenrevexRoadMapInfo(
    var bankerCardType: String ,
    var player1CardType: String,
    var player1Win: Boolean,
    var player2CardType: String,
    var player2Win: Boolean,
    var player3CardType: String,
    var player3Win: Boolean
) {
}
