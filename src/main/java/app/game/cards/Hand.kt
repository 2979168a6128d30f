package app.game.cards

/**
 * The card slots of one baccarat round as the card views show them: three for the player and three
 * for the banker (Dragon-Tiger fills player1 with the dragon and banker1 with the tiger). A slot a
 * view model leaves unset stays null.
 */
class Hand {
    var player1: CardData? = null
    var player2: CardData? = null
    var player3: CardData? = null
    var banker1: CardData? = null
    var banker2: CardData? = null
    var banker3: CardData? = null

    /** Dragon-Tiger's names: the dragon's card and the tiger's. */
    val player: CardData? get() = player1
    val banker: CardData? get() = banker1
}
