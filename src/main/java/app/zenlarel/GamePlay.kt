/*
 * Game play settings; betArea and limit may be null, odds default 1.0.
 */
package app.zenlarel

data class GamePlay(
    var betArea: Array<String>? = null,
    var id: String = "",
    var limit: BetLimit? = null,
    var name: String = "",
    var odds: Float = 1.0f,
)
