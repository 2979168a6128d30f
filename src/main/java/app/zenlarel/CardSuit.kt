/*
 * Four card suits plus Unknown, each carrying a lowercase string value.
 */
package app.zenlarel

enum class CardSuit(val value: String) {
    Spade("spade"),
    Heart("heart"),
    Diamond("diamond"),
    Club("club"),
    Unknown("unknown")
}
