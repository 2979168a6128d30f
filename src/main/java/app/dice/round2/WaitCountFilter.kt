/*
 * Passes only a false flag with a positive count, such as (false, 2).
 */
package app.dice.round2

import io.reactivex.functions.Predicate

object WaitCountFilter : Predicate<Pair<Boolean, Int>> {
    override fun test(it: Pair<Boolean, Int>): Boolean =
            (!it.first && it.second > 0)
}
