/*
 * Passes only true values; it filters the betCreditBelowMinRound warning stream.
 */
package app.roulette.table2

import io.reactivex.functions.Predicate

internal object TruthFilterFourth : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
