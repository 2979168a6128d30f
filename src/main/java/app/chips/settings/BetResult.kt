package app.chips.settings

/** One row of the limit table: the play's label (or an image key such as "sedie_4W0R") and its limits. */
data class BetResult(val name: String?, val min: Long, val max: Long)
