/*
 * Passes a pair only when its boolean is false, ignoring the disc list.
 */
package app.dice.round2

import app.zenlarel.DiscState
import io.reactivex.functions.Predicate

object NotWaitingFilter : Predicate<Pair<Boolean, ArrayList<DiscState>>> {

    override fun test(it: Pair<Boolean, ArrayList<DiscState>>): Boolean =
            !it.first

}
