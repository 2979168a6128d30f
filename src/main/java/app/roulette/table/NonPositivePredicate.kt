/*
 * Rx predicate passing zero and negatives: 0 passes, 1 does not.
 */
package app.roulette.table

import io.reactivex.functions.Predicate

internal object NonPositivePredicate : Predicate<Int> {

    override fun test(value: Int): Boolean {

        return value <= 0
    }
}
