/*
 * Sorts GamePlay objects by their id's rank in a BetLimits map, lowest first.
 */
package app.chips.settings

import app.zenlarel.GamePlay

class BetOrderComparator(private val order: Map<String, Int>) : Comparator<GamePlay> {
    override fun compare(first: GamePlay, second: GamePlay): Int {
        // compareValues treats null as less than any number, so ids missing from the map sort
        // first.
        return compareValues(order[first.id], order[second.id])
    }
}
