/*
 * Turns a comma-separated pattern into the cell grid that the adapter passes to drawRoadMap, with
 * "1" as player and "0" as banker.
 */
package app.brareren.ui

import app.zenlarel.RoadmapData
import app.game.result.RoadmapBuilder

object RoadPatternParser {

    fun parsePattern(pattern: String): ArrayList<ArrayList<String>> {
        val entries = ArrayList<RoadmapData>()
        val numRound = pattern.split(",").size
        for (round in 0 until numRound) {
            val emptyOptions = RoadmapData.Options()
            val entry = RoadmapData("", "", emptyOptions)

            // Any token other than "0" or "1", including the empty one, adds no entry; for example
            // "0,x,1" yields banker then player.
            if (pattern.split(",")[round] == "1") {
                entry.result = "player"
                entries.add(entry)
            } else if (pattern.split(",")[round] == "0") {
                entry.result = "banker"
                entries.add(entry)
            }
        }

        val rowsWithTies = RoadmapBuilder.buildRoadWithTies(entries, false)
        return RoadmapBuilder.expandFixed(rowsWithTies)
    }

}
