package app.game.statistics.model

/**
 * percentageList has no default and must always be passed; every percentage field starts as "0%"
 * and may be null.
 */
data class StatisticsData(

    /**热门数据*/
    var hotNums: ArrayList<Int> = ArrayList<Int>(),
    /**冷门数据*/
    var codeNums: ArrayList<Int> = ArrayList<Int>(),

    /**圆形图表数据*/
    var percentageList: ArrayList<XbbPieChartData>,

    /**百分比记录*/
    var betAreaPercentage_b0: String? = "0%",
    var betAreaPercentage_b148: String? = "0%",
    var betAreaPercentage_b149: String? = "0%",
    var betAreaPercentage_b150: String? = "0%",
    var betAreaPercentage_b145: String? = "0%",
    var betAreaPercentage_b146: String? = "0%",
    var betAreaPercentage_b147: String? = "0%",
    var betAreaPercentage_b155: String? = "0%",
    var betAreaPercentage_b156: String? = "0%",
    var betAreaPercentage_b151: String? = "0%",
    var betAreaPercentage_b152: String? = "0%",
    var betAreaPercentage_b153: String? = "0%",
    var betAreaPercentage_b154: String? = "0%",
    var betAreaPercentage_tiers: String? = "0%",
    var betAreaPercentage_orphelins: String? = "0%",
    var betAreaPercentage_voisins: String? = "0%",
    var betAreaPercentage_zero: String? = "0%"
)
