package app.zenlarel

/** Counts over a baccarat road history: outcomes, point values 0-4, pairs and the total. */
data class RoadMapStatistic(
    var banker: Int = 0,
    var player: Int = 0,
    var onePoint: Int = 0,
    var threePoint: Int = 0,
    var zeroPoint: Int = 0,
    var twoPoint: Int = 0,
    var fourPoint: Int = 0,
    var tie: Int = 0,
    var bankerPair: Int = 0,
    var playerPair: Int = 0,
    var total: Int = 0
) {
    /** Banker wins with six points. */
    var superSix: Int = 0
    /**
     * Counts by side of a disc road (banker the even red counts, player the odd ones): the big and
     * small end of each side (4 / 0 red, 3 / 1 red) and the even split (2 red).
     */
    val bankerBig: Int get() = fourPoint
    val bankerSmall: Int get() = zeroPoint
    val bankerTie: Int get() = twoPoint
    val playerBig: Int get() = threePoint
    val playerSmall: Int get() = onePoint
}
