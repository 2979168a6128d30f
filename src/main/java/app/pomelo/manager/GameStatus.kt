package app.pomelo.manager

/**
 * A table's round status as the game server pushes it (by name), with the phase it belongs to.
 */
enum class GameStatus(val code: Int, val phase: Int) {
    WaitForNewGame(0, PhaseType.Waiting.code),
    NewGameBegin(1, PhaseType.Betting.code),
    Playing(2, PhaseType.Dealing.code),
    OpenHeadCard(3, PhaseType.Dealing.code),
    BankerInsurance(5, PhaseType.Dealing.code),
    PlayerInsurance(6, PhaseType.Dealing.code),
    Shuffling(4, PhaseType.Shuffling.code);

    val value: Int get() = code

    companion object {
        /** The status of this name; an unknown name is WaitForNewGame. */
        fun fromName(name: String): GameStatus = values().firstOrNull { it.name == name } ?: WaitForNewGame
    }
}
