/*
 * Passes only true values; it filters the betInsufficientCredit warning stream.
 */
package app.roulette.table2

import io.reactivex.functions.Predicate

internal object TruthFilterThird : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
