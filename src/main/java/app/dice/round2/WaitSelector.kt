/*
 * Passes a pair only when its second, boolean element is true.
 */
package app.dice.round2

import app.zenlarel.DiscState
import io.reactivex.functions.Predicate

object WaitSelector : Predicate<Pair<ArrayList<DiscState>, Boolean>> {
    override fun test(it: Pair<ArrayList<DiscState>, Boolean>): Boolean = it.second
}
