/*
 * Groups roulette balls by their number through Kotlin's Grouping interface; a ball whose number
 * is null throws when keyed.
 */
package app.game.statistics.model

import app.zenlarel.RouletteBall

class IterableGrouping(private val source: Iterable<RouletteBall>) : Grouping<RouletteBall, Int> {
    override fun keyOf(element: RouletteBall): Int = element.number!!
    override fun sourceIterator(): Iterator<RouletteBall> = source.iterator()
}
