/*
 * Passes only true values, dropping every false signal from a stream.
 */
package app.dice.round2

import io.reactivex.functions.Predicate

internal object TruthyFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
