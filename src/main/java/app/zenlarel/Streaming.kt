package app.zenlarel

/**
 * Fields default to empty strings but may still be set to null.
 */
data class Streaming(
    var Normal : String? = "",
    var Card : String? = "",
    var Dealer : String? = ""
)
