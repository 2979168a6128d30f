/*
 * Passes pairs with a non-empty disc list, so later filters can read its first entry.
 */
package app.dice.round2

import app.zenlarel.DiscState
import io.reactivex.functions.Predicate

object WaitNonEmptyFilter : Predicate<Pair<ArrayList<DiscState>, Boolean>> {
    override fun test(it: Pair<ArrayList<DiscState>, Boolean>): Boolean =
            !it.first.isEmpty()
}
