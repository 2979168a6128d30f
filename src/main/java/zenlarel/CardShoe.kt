package zenlarel

import app.zenlarel.Card

/**
 * Blockchain baccarat: the shoe's last dealt cards (index, seed, hash, face) as the shoe request
 * answers them, the list position where the next card goes, and the cards dealt from the shoe so far.
 */
class CardShoe(val cards: ArrayList<Card>, val position: Int, val count: Int) {
    /** The cards under the name the shoe verification reads. */
    val cardShoe: List<Card> get() = cards
}
