/*
 * Mutable big and small counts, which have no default values.
 */
package app.zenlarel

data class SicboStatisticInfo(var big: Int, var small: Int)
