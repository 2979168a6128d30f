/*
 * Four integer counters, for the banker and three players, all starting at zero.
 */
package app.zenlarel

data class ThreeFaceStatisticInfo(var player1: Int = 0,
                                  var player2: Int = 0,
                                  var player3: Int = 0,
                                  var banker: Int = 0) {
}
