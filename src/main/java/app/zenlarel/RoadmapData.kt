package app.zenlarel

/**
 * One round of a road's history: outcome ("banker" / "player" / "tie"), value (points or dice sum)
 * and the pair / big / small flags.
 */
data class RoadmapData(
    var result: String = "",
    var value: String = "",
    var flags: Options = Options()
) {
    data class Options(
        var bankerPair: Boolean = false,
        var playerPair: Boolean = false,
        var big: Boolean = false,
        var small: Boolean = false
    )
}
