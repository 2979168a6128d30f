package app.game.base

import app.game.result.GameTableModel
import io.reactivex.subjects.BehaviorSubject

/**
 * Game-screen state: the table the game screen shows now. Every game view model that follows
 * the current table subscribes to currentTable.
 */
class UIState_game {
    val currentTable: BehaviorSubject<GameTableModel> = BehaviorSubject.create()
    /** The current table under the name the verification presenters read. */
    val currentTableUseCase: BehaviorSubject<GameTableModel> get() = currentTable
    /** The blockchain board's last-result button: true once the next round reaches the shoe's round limit. */
    val lastResultSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    companion object {
        private var current: UIState_game? = null

        val instance: UIState_game
            get() = current ?: UIState_game().also { current = it }

        @JvmName("obtainInstance")
        fun getInstance(): UIState_game = instance

        fun destroyInstance() {
            current = null
        }
    }
}
