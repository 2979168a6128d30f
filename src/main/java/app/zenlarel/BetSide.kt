/*
 * Pairs each of the two bet sides with a fixed string value.
 */
package app.zenlarel

enum class BetSide(val value: String) {
    BANKER("ask0"), PLAYER("ask1")
}
