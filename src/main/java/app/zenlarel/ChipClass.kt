/*
 * value and textStr can change, while the two drawable ids are fixed.
 */
package app.zenlarel

data class ChipClass(var value: Long, var textStr: String, val img_side: Int, val img_flat: Int)
