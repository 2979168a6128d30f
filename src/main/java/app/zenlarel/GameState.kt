/*
 * Table phases, each carrying an integer code; codes jump from 2 to 4.
 */
package app.zenlarel

enum class GameState(var value:Int) {
    Waiting(0),
    Betting(1),
    Dealing(2),
    Shuffling(4),
}
