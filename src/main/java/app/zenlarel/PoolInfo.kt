/*
 * Pool totals: a player count and an amount that may be null.
 */
package app.zenlarel

data class PoolInfo(
    val playerCount: Int = 0,
    val amount: Double? = 0.0
)
