/*
 * Ignores its boolean input and returns the table's sicboResult subject, so a flatMap follows the
 * dice result.
 */
package app.dice.round2

import app.zenlarel.SicboDices
import app.game.result.GameTableModel
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

internal class ResultMapper(private val case: GameTableModel) : Function<Boolean, BehaviorSubject<SicboDices>> {
    override fun apply(it: Boolean) = case.sicboResult
}
