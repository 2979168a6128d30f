package app.game.base

/** The game-screen state under the name the blockchain board reads. */
typealias GameUiState = UIState_game
