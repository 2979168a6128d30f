package app.dice.round2

import app.game.result.GameTableModel
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The result value is ignored; every call starts a fresh subscription to the counts.
 */
class FlagCountMapper(private val model: GameTableModel) : Function<Boolean, Observable<Int>> {
    // Only the first positive count is passed on
    override fun apply(it: Boolean): Observable<Int> =
            model.time.remainderTime.filter(PositiveIntFilter)
                    .take(1)
}
