/*
 * A predicate that passes a pair only when both of its booleans are true.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_roulette

import io.reactivex.functions.Predicate

object BothTrueFilter : Predicate<Pair<Boolean, Boolean>> {

    override fun test(it: Pair<Boolean, Boolean>): Boolean {
        return it.first && it.second
    }
}
