/*
 * Immutable pair of an integer name and its count.
 */
package app.game.statistics.model

data class GroupingByData(
    val name:Int,
    val count:Int
)
