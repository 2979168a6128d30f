/*
 * Passes only true values; it filters the betAboveMax warning stream.
 */
package app.roulette.table2

import io.reactivex.functions.Predicate

internal object TruthFilterSecond : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
