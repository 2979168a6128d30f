/*
 * Passes strictly positive values: 1 passes, while 0 and -3 do not.
 */
package app.dice.round2

import io.reactivex.functions.Predicate

object PositiveIntFilter : Predicate<Int> {
    override fun test(it: Int): Boolean = it > 0
}
