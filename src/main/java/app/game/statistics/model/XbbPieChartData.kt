/*
 * One pie segment: a label, a percentage, and a mutable hot/cold kind that defaults to Normal.
 */
package app.game.statistics.model

import brinevo.mvvm.game.gameStatisticsView.XbbPieChartView

data class XbbPieChartData(
    val numberName: String,
    val percentage: Float,
    var hotColdState: XbbPieChartView.SegmentKind = XbbPieChartView.SegmentKind.Normal

)
