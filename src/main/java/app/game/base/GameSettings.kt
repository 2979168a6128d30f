package app.game.base

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The game screen's switches around the roulette statistics panel: whether it (and its question
 * button) shows, the rounds picked per table, and the signals a statistics bet sends (placed,
 * snapshot wanted, leave the panel).
 */
class GameSettings {
    private val questionButton = BehaviorSubject.createDefault(false)
    private val avoidPlaceBet = PublishSubject.create<Boolean>()
    private val needSnapshot = PublishSubject.create<Boolean>()
    private val shown = BehaviorSubject.createDefault(false)
    private val placed = PublishSubject.create<Boolean>()
    private val runs = HashMap<String, Any>()

    fun statisticsQuestionButtonVisibility(): BehaviorSubject<Boolean> = questionButton

    fun immediateAvoidPlaceBet(): PublishSubject<Boolean> = avoidPlaceBet

    fun immediateUpdateNeedSnapshot(): PublishSubject<Boolean> = needSnapshot

    /** Table key to the seek bar progress of the rounds picked. */
    fun runNumberSelected(): HashMap<String, Any> = runs

    fun statisticsShown(): BehaviorSubject<Boolean> = shown

    fun betPlaced(): PublishSubject<Boolean> = placed

    companion object {
        private var current: GameSettings? = null

        fun getInstance(): GameSettings = current ?: GameSettings().also { current = it }
    }
}
