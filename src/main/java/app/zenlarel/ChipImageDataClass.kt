/*
 * Pairs an Int chip value with one drawable resource id.
 */
package app.zenlarel

data class ChipImageDataClass(val value: Int, val img: Int)
