/*
 * Passes when the first disc's seed is non-empty; it needs a non-empty list and a non-null seed.
 */
package app.dice.round2

import app.zenlarel.DiscState
import io.reactivex.functions.Predicate

object WaitNonBlankFilter : Predicate<Pair<ArrayList<DiscState>, Boolean>> {
    override fun test(it: Pair<ArrayList<DiscState>, Boolean>): Boolean =
            it.first.first().seed!!.isNotEmpty()
}
