/*
 * Declares one game type, Game, whose mutable size starts at 30.
 */
package app.roadmap2

enum class GameType(var size: Int) {
    Game(30)
}
