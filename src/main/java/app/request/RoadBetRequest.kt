/*
 * Builds a road bet payload as a hand-joined JSON string made of header fields and a bets object
 * keyed by bet area. The two branches differ only in whether roadDetail is written.
 */
package app.request

data class RoadBetRequest(
    val code: Int,
    val playerId: Int,
    val tableId: Int,
    var wagersType: Int,
    val bets: List<BetData>,
    val roadType: String,
    val roadDetail: String
) {
    // Builds the JSON payload by hand; roadDetail is only sent when it is not empty.
    override fun toString(): String {
        var ret: String
        if (roadDetail == "") {
            ret = "{ \"c\": $code"
            ret += " , \"playerID\": $playerId"
            ret += " , \"tableID\": $tableId"
            ret += " , \"wagersType\": $wagersType"
            // roadType and roadDetail are inserted without quotes, so their text goes out exactly
            // as given.
            ret += " , \"roadType\": $roadType"
            ret += " , \"bets\" : { "
            // Example: the bets (B, 10) and (P, 20) give "B" : 10 , "P" : 20, because only entries
            // after the first get a leading comma. An empty list gives {}.
            for ((i, p) in bets.withIndex()) {
                ret += if (i != 0) " , \"${p.betArea}\" : ${p.value}" else "\"${p.betArea}\" : ${p.value}"
            }
            ret += "}}"
        } else {
            ret = "{ \"c\": $code"
            ret += " , \"playerID\": $playerId"
            ret += " , \"tableID\": $tableId"
            ret += " , \"wagersType\": $wagersType"
            ret += " , \"roadType\": $roadType"
            ret += " , \"roadDetail\": $roadDetail"
            ret += " , \"bets\" : { "
            for ((i, p) in bets.withIndex()) {
                ret += if (i != 0) " , \"${p.betArea}\" : ${p.value}" else "\"${p.betArea}\" : ${p.value}"
            }
            ret += "}}"
        }
        return ret
    }
}
