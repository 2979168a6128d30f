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
    /** The Pai-Gow table view's names: the tile's face, and its code ("" while not dealt). */
    val tile: CardData get() = cardData
    val code: String get() = cardData.suit ?: ""
    /** The face under the shoe list's name. */
    fun cardModel(): CardData = cardData
    /** The verification panel's title (the slot's name) and detail (the seed). */
    val title: String get() = name
    val detail: String get() = seed
    val topText: String get() = name
    val detailText: String get() = seed
    /** The blockchain shoe list's names: the slot and the face. */
    fun index(): Int = index
    fun cardData(): CardData = cardData
}
