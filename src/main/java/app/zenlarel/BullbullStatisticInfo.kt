/*
 * Mutable counters for three players and the banker, each starting at zero.
 */
package app.zenlarel

data class BullbullStatisticInfo(var player1: Int = 0, var player2: Int = 0, var player3: Int = 0, var banker: Int = 0)
