/*
 * Passes when the first entry's seed is non-empty; it needs a non-empty list and a non-null seed.
 */
package app.dice.round2

import app.zenlarel.SicboDices
import io.reactivex.functions.Predicate

object FlagNonBlankFilter : Predicate<Pair<ArrayList<SicboDices>, Boolean>> {
    override fun test(it: Pair<ArrayList<SicboDices>, Boolean>): Boolean =
            it.first.first().seed!!.isNotEmpty()
}
