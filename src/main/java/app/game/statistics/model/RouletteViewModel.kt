package app.game.statistics.model

import app.bet.BetManager
import app.game.base.BagOwnerViewModel
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.session2.DisposeManager
import brinevo.mvvm.game.gameStatisticsView.XbbPieChartView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * View model of the roulette hot / cold statistics (GameStatisticsRouletteView): over the last
 * selectedRuns results of the table's history (at most 500) it counts each number, picks the five
 * hot and five cold ones, sizes the 37 wedges of the pie in wheel order and gives each outside
 * area and French zone its share of the rounds.
 */
class RouletteViewModel : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val tableUseCase: BehaviorSubject<GameTableModel> = BehaviorSubject.create()
    val statisticsData: BehaviorSubject<StatisticsData> = BehaviorSubject.create()
    /** The number of rounds the history holds (at most 500). */
    val seekBarMax: BehaviorSubject<Int> = BehaviorSubject.create()
    val selectedRuns: BehaviorSubject<Int> = BehaviorSubject.createDefault(MAX_RUNS)

    init {
        UIState_game.instance.currentTable.value?.let { tableUseCase.onNext(it) }
    }

    override fun bind(case: GameTableModel) {
        tableUseCase.onNext(case)
        loadStatistics()
    }

    fun loadStatistics() {
        bag.clear()
        val case = tableUseCase.value ?: return
        case.history.subscribeBy { seekBarMax.onNext(minOf(it.length(), MAX_RUNS)) }.addTo(bag)
        Observables.combineLatest(case.history, selectedRuns).subscribeBy { (history, runs) ->
            val numbers = (0 until history.length()).mapNotNull { history.optString(it).toIntOrNull() }.takeLast(runs)
            statisticsData.onNext(compute(numbers))
        }.addTo(bag)
    }

    /** The key the picked rounds are kept under: the table. */
    fun getKey(): String = tableUseCase.value?.id?.toString() ?: ""

    fun placeBet(betNames: String) {
        BetManager.cancelSpecialBets(tableUseCase.value?.id ?: return, betNames)
    }

    private fun compute(numbers: List<Int>): StatisticsData {
        val counts = IntArray(37)
        numbers.forEach { if (it in 0..36) counts[it]++ }
        // Most frequent first; equal counts keep the lower number first.
        val ranked = (0..36).sortedWith(compareByDescending<Int> { counts[it] }.thenBy { it })
        val hot = ArrayList(ranked.take(HOT_COLD))
        val cold = ArrayList(ranked.takeLast(HOT_COLD).reversed())
        val top = counts.maxOrNull()?.takeIf { it > 0 } ?: 1
        val wedges = WHEEL.map { n ->
            val kind = when (n) {
                in hot -> XbbPieChartView.SegmentKind.Hot
                in cold -> XbbPieChartView.SegmentKind.Cold
                else -> XbbPieChartView.SegmentKind.Normal
            }
            XbbPieChartData(n.toString(), counts[n].toFloat() / top, kind)
        }
        fun share(area: Collection<Int>): String =
            if (numbers.isEmpty()) "0" else (numbers.count { it in area } * 100 / numbers.size).toString()
        return StatisticsData(hot, cold, ArrayList(wedges),
            betAreaPercentageB0 = share(listOf(0)),
            betAreaPercentageB148 = share((1..12).toList()), betAreaPercentageB149 = share((13..24).toList()),
            betAreaPercentageB150 = share((25..36).toList()),
            betAreaPercentageB145 = share((1..36 step 3).toList()), betAreaPercentageB146 = share((2..36 step 3).toList()),
            betAreaPercentageB147 = share((3..36 step 3).toList()),
            betAreaPercentageB155 = share((1..35 step 2).toList()), betAreaPercentageB156 = share((19..36).toList()),
            betAreaPercentageB151 = share((1..18).toList()), betAreaPercentageB152 = share((2..36 step 2).toList()),
            betAreaPercentageB153 = share(RED), betAreaPercentageB154 = share((1..36).filter { it !in RED }),
            betAreaPercentageTiers = share(listOf(27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33)),
            betAreaPercentageOrphelins = share(listOf(1, 20, 14, 31, 9, 17, 34, 6)),
            betAreaPercentageVoisins = share(listOf(22, 18, 29, 7, 28, 12, 35, 3, 26, 0, 32, 15, 19, 4, 21, 2, 25)),
            betAreaPercentageZero = share(listOf(12, 35, 3, 26, 0, 32, 15)))
    }

    companion object {
        const val MAX_RUNS = 500
        private const val HOT_COLD = 5
        private val RED = listOf(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36)
        /** The wedges' numbers clockwise from twelve o'clock, as the pie's touch listener maps them. */
        private val WHEEL = listOf(26, 0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16,
            33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3)
    }
}
