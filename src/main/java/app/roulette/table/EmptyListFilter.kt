/*
 * Rx predicate that passes only empty string lists.
 */
package app.roulette.table

import io.reactivex.functions.Predicate

internal object EmptyListFilter : Predicate<List<String>> {

    override fun test(list: List<String>): Boolean {

        return list.isEmpty()
    }
}
