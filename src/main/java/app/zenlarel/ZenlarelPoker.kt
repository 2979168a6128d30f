/*
 * Six optional Poker slots, three for players and three for the banker, all null by default.
 */
package app.zenlarel

data class ZenlarelPoker(
    var player1: Poker? = null,
    var player2: Poker? = null,
    var player3: Poker? = null,
    var banker1: Poker? = null,
    var banker2: Poker? = null,
    var banker3: Poker? = null
)
