/*
 * A predicate that passes a nested pair only when its outer second boolean is true.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_roulette

import io.reactivex.functions.Predicate

object SecondValueSelector : Predicate<Pair<Pair<Int, Boolean>, Boolean>> {

    override fun test(it: Pair<Pair<Int, Boolean>, Boolean>): Boolean {
        return it.second
    }
}
