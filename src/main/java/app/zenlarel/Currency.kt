/*
 * Mutable currency record with names, exchange rate, active flag and picture string.
 */
package app.zenlarel

data class Currency(
    var name: String = "",
    var currency: String = "",
    var exchange: Float = 0f,
    var isActive: Boolean = false,
    var pic: String = ""
)
