/*
 * Returns true when any element of the list equals the target string by equals, so the match is
 * case-sensitive; an empty list gives false.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Function

internal class ContainsFilter(private val target: String) : Function<List<String>, Boolean> {
    private fun containsValue(list: List<String>): Boolean = list.any { it == target }

    override fun apply(list: List<String>): Boolean = containsValue(list)
}
