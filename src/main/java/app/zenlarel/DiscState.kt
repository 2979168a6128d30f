package app.zenlarel

/**
 * One sedie result: the red disc count ("c") as value, serial of the round ("i"), hash ("h") and seed ("s").
 */
data class DiscState(
    var value: Int? = null,
    var serial: Int? = null,
    var hash: String = "",
    var seed: String = ""
)
