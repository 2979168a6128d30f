/*
 * Serializable set of three color ints for a pattern view, each defaulting to zero.
 */
package app.pattern.settings

import java.io.Serializable

data class PatternViewSettings(
    var desTextColor: Int=0,
    var subDesTextColor: Int=0,
    var pathColor: Int = 0 //軌跡顏色
) : Serializable
