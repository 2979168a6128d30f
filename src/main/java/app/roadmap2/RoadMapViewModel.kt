package app.roadmap2

import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.roadmap.RoadMapManager
import app.roadmap.RoadMapManager.BetMode
import app.session2.DisposeManager
import app.zenlarel.TableType
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * Feeds a hall row's road map: the big road of the bound table, the good road its rows match now
 * (with the length of the run), and its shuffle and maintenance flags. bind drops the previous
 * table's subscriptions, so a recycled row follows only its new table.
 */
class RoadMapViewModel : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    private var type = TableType.Zenlarel
    private val bigRoad = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    private val betMode = BehaviorSubject.createDefault(Pair(BetMode.Normal, 0))
    private val shuffle = BehaviorSubject.createDefault(false)
    private val maintenance = BehaviorSubject.createDefault(false)

    override fun bind(case: GameTableModel) {
        bag.clear()
        type = case.gameContent
        case.roadMap.observeBigRoad().subscribe { bigRoad.onNext(it) }.addTo(bag)
        Observables.combineLatest(UIStateHall.instance.goodRoads, case.roadMap.observeRows())
            .subscribe { (roads, rows) ->
                val mode = RoadMapManager.resolveRoad(roads, rows).first
                betMode.onNext(Pair(mode, runLength(mode, rows)))
            }.addTo(bag)
        case.shuffle.subscribe { shuffle.onNext(it) }.addTo(bag)
        case.observeEnabled().subscribe { maintenance.onNext(it) }.addTo(bag)
    }

    /**
     * The run the label counts: the cells of the last column, or for the ping-pong road (Road3)
     * the trailing one-cell columns. The "ask" cells that preview the next round are left out.
     */
    private fun runLength(mode: BetMode, rows: ArrayList<ArrayList<String>>): Int {
        val columns = rows.map { column -> column.filter { it != "" && !it.startsWith("ask") } }.filter { it.isNotEmpty() }
        if (columns.isEmpty()) return 0
        return if (mode == BetMode.Road3) columns.takeLastWhile { it.size == 1 }.size else columns.last().size
    }

    fun roadMapData(): Observable<ArrayList<ArrayList<String>>> = bigRoad

    fun betModeAndCount(): Observable<Pair<BetMode, Int>> = betMode

    fun shuffleVisible(): Observable<Boolean> = shuffle

    fun maintenanceStatus(): Observable<Boolean> = maintenance

    fun tableType(): TableType = type
}
