/*
 * Rx predicate that passes only string lists with at least one element.
 */
package app.roulette.table

import io.reactivex.functions.Predicate

internal object NonEmptyListFilter : Predicate<List<String>> {

    override fun test(list: List<String>): Boolean {

        return list.isNotEmpty()
    }
}
