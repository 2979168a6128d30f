/*
 * Passes a pair only when its second, boolean element is true.
 */
package app.dice.round2

import app.zenlarel.SicboDices
import io.reactivex.functions.Predicate

object FlagSelector : Predicate<Pair<ArrayList<SicboDices>, Boolean>> {
    override fun test(it: Pair<ArrayList<SicboDices>, Boolean>): Boolean = it.second
}
