/*
 * Road-map record of one round: the banker's card type, plus each of three players' card types
 * with a win flag. The extra properties store nothing themselves. Each one reads, and if declared
 * var also writes, one of the constructor fields, so several names share a single value.
 */
package app.zenlarel

data class FenrevexRoadMapInfo(
    var bankerCardType: String ,
    var player1CardType: String,
    var player1Win: Boolean,
    var player2CardType: String,
    var player2Win: Boolean,
    var player3CardType: String,
    var player3Win: Boolean
) {
    // The road list's names for the four columns (banker, players 1-3) and the players' wins.
    var text1: String get() = bankerCardType; set(value) { bankerCardType = value }
    var text2: String get() = player1CardType; set(value) { player1CardType = value }
    var text3: String get() = player2CardType; set(value) { player2CardType = value }
    var text4: String get() = player3CardType; set(value) { player3CardType = value }
    /**
     * These are read-only, so a win only changes through player1Win, player2Win or player3Win.
     */
    val win2: Boolean get() = player1Win
    val win3: Boolean get() = player2Win
    val win4: Boolean get() = player3Win
    // The same columns under the hall rows' names: results one to four, cards one to four, points.
    var firstResult: String get() = bankerCardType; set(value) { bankerCardType = value }
    var secondResult: String get() = player1CardType; set(value) { player1CardType = value }
    var thirdResult: String get() = player2CardType; set(value) { player2CardType = value }
    var fourthResult: String get() = player3CardType; set(value) { player3CardType = value }
    /**
     * Setting card1 also changes text1, firstResult and bankerPoint, because all four read
     * bankerCardType.
     */
    var card1: String get() = bankerCardType; set(value) { bankerCardType = value }
    var card2: String get() = player1CardType; set(value) { player1CardType = value }
    var card3: String get() = player2CardType; set(value) { player2CardType = value }
    var card4: String get() = player3CardType; set(value) { player3CardType = value }
    /**
     * Point properties return the card type string as it is; no separate numeric point is kept.
     */
    val bankerPoint: String get() = bankerCardType
    val player1Point: String get() = player1CardType
    val player2Point: String get() = player2CardType
    val player3Point: String get() = player3CardType
}
