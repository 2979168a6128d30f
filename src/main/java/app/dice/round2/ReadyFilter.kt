package app.dice.round2

import app.zenlarel.DiscState
import io.reactivex.functions.Predicate

/**
 * A state whose red count (value) is null is not ready and is dropped.
 */
internal object ReadyFilter : Predicate<DiscState> {
    override fun test(it: DiscState): Boolean = it.value != null
}
