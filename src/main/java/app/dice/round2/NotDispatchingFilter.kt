/*
 * Passes a pair only when its boolean is false; the dice list is ignored.
 */
package app.dice.round2

import app.zenlarel.SicboDices
import io.reactivex.functions.Predicate

object NotDispatchingFilter : Predicate<Pair<Boolean, ArrayList<SicboDices>>> {

    override fun test(it: Pair<Boolean, ArrayList<SicboDices>>): Boolean =
            !it.first

}
