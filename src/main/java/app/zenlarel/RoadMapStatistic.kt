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
)
