package app.dice.round2

import b0.d.b0.Predicate

/**
 * Lets only true values through, so false signals are dropped.
 */
internal object TruthyFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
