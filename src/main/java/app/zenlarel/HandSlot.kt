package app.zenlarel

import app.game.cards.CardData

/**
 * One dealt card (or tile) of a live hand. index is the slot in the shoe, seed ("s") and hash ("h") the verification pair, cardData the
 * face. One parser writes seed/hash/card, the other hand/point/cardData; both sets name the same
 * fields.
 */
data class HandSlot(
    var index: Int = 0,
    var seed: String = "",
    var hash: String = "",
    var cardData: CardData = CardData()
) {
    /** The slot's name as the verification panel titles it (e.g. "Banker 1"). */
    var name: String = ""
    var hand: String
        get() = seed
        set(value) { seed = value }
    var point: String
        get() = hash
        set(value) { hash = value }
    var card: CardData
        get() = cardData
        set(value) { cardData = value }
}
