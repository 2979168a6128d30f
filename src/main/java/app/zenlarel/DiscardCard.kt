/*
 * Pairs a fixed Card with a mutable DiscardCardNumber.
 */
package app.zenlarel

data class DiscardCard(
    val card: Card,
    var DiscardCardNumber: Int
)
