/*
 * An optional triple of dice, with serial, hash and seed defaulting to null.
 */
package app.zenlarel

data class SicboDices(
    val sicboDices: Triple<SicboDice, SicboDice, SicboDice>?,
    val serial: Int? = null,
    val hash: String? = null,
    val seed: String? = null
)
