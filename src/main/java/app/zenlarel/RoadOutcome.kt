package app.zenlarel

/** Outcome of a round as a road cell writes it: "0" banker (red), "1" player (blue), "2" tie (green). */
enum class RoadOutcome(val value: String) {
    banker("0"),
    player("1"),
    tie("2")
}
