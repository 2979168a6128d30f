/*
 * Passes pairs whose history list has entries, which guards later filters that read its first
 * entry.
 */
package app.dice.round2

import app.zenlarel.SicboDices
import io.reactivex.functions.Predicate

object FlagNonEmptyFilter : Predicate<Pair<ArrayList<SicboDices>, Boolean>> {
    override fun test(it: Pair<ArrayList<SicboDices>, Boolean>): Boolean =
            !it.first.isEmpty()
}
