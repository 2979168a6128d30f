/*
 * Passes only true values; it filters the betBelowMin warning stream.
 */
package app.roulette.table2

import io.reactivex.functions.Predicate

internal object TruthFilterFirst : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
