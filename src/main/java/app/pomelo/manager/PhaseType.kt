package app.pomelo.manager

/**
 * The phase of a table's round, with the codes of app.zenlarel.GameState.
 */
enum class PhaseType(val code: Int) {
    Waiting(0),
    Betting(1),
    Dealing(2),
    Shuffling(4)
}
