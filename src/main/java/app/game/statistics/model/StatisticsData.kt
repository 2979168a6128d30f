/*
 * Mutable holder for statistics results: hot and cold number lists, pie chart segments, and
 * percentage strings per bet area. The percentage fields are nullable and default to "0%". Only
 * percentageList has no default and must be passed when constructing.
 */
package app.game.statistics.model

data class StatisticsData(

    /**热门数据*/
    var hotNums: ArrayList<Int> = ArrayList<Int>(),
    /**冷门数据*/
    var codeNums: ArrayList<Int> = ArrayList<Int>(),

    /**圆形图表数据*/
    var percentageList: ArrayList<XbbPieChartData>,

    /**百分比记录*/
    var betAreaPercentageB0: String? = "0%",
    var betAreaPercentageB148: String? = "0%",
    var betAreaPercentageB149: String? = "0%",
    var betAreaPercentageB150: String? = "0%",
    var betAreaPercentageB145: String? = "0%",
    var betAreaPercentageB146: String? = "0%",
    var betAreaPercentageB147: String? = "0%",
    var betAreaPercentageB155: String? = "0%",
    var betAreaPercentageB156: String? = "0%",
    var betAreaPercentageB151: String? = "0%",
    var betAreaPercentageB152: String? = "0%",
    var betAreaPercentageB153: String? = "0%",
    var betAreaPercentageB154: String? = "0%",
    var betAreaPercentageTiers: String? = "0%",
    var betAreaPercentageOrphelins: String? = "0%",
    var betAreaPercentageVoisins: String? = "0%",
    var betAreaPercentageZero: String? = "0%"
)
