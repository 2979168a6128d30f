package app.betting

/**
 * 保險下注輸出數據
 */
data class InsuranceBetData(
    val tv_bet1: String,
    val tv_bet2: String,
    val odds: Double,
    val amount: String,
    val max: Int,
    val min: Int
)
