/*
 * Maps each selection trigger to GameUseCase's shared tableClosed subject, so flatMap follows
 * table-closing events.
 */
package app.roulette.table2

import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import app.game.result.GameUseCase

object TableChangeMapper : Function<Boolean, PublishSubject<Boolean>> {
    override fun apply(it: Boolean): PublishSubject<Boolean> = GameUseCase.instance.tableClosed

}
