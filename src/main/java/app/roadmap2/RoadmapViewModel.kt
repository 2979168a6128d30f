/*
 * Exposes a game table's road maps, results, shuffle, status, enabled state and matching good road
 * as BehaviorSubjects, so views can subscribe and also read the latest value. bind resets the
 * model, clears the bag, then subscribes to the model's streams and adds every subscription to the
 * bag. Road data comes either from five zipped road streams or, for Fenrevex tables, from a single
 * stream, and both feed the same roadmapSubject.
 */
package app.roadmap2

import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.roadmap.RoadMapManager
import app.roadmap.RoadMapManager.BetMode
import app.session2.DisposeManager
import app.zenlarel.TableType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RoadmapViewModel: BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val shuffleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val maintainSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val statusSubject: BehaviorSubject<GameStatus> = BehaviorSubject.create()
    /**
     * Each road has the column-of-strings shape that FantanRoadmapRenderer.drawGrid takes. It is
     * fed on the io scheduler rather than the main thread.
     */
    val roadmapSubject: BehaviorSubject<ArrayList<ArrayList<ArrayList<String>>>> = BehaviorSubject.create()
    /** The good road the bound table's big road matches now (Normal for none). */
    val betMode: BehaviorSubject<BetMode> = BehaviorSubject.createDefault(BetMode.Normal)
    var tableType = TableType.Zenlarel

    override fun bind(case: GameTableModel) {
        // The subjects here are not reset, so after a rebind they hold the previous table's last
        // values until the new streams emit.
        case.reset()
        bag.clear()
        // Chooses the road source below. Observable.zip pairs the n-th emission of all five
        // streams, so roadmapSubject updates only after each of them has emitted again.
        tableType = case.gameContent

        // Combine the five road maps into one group
        if (tableType != TableType.Fenrevex) Observable.zip(
            case.roadMap.bigRoadFourthSubject,
            case.roadMap.bigRoadSubject,
            case.roadMap.bigRoadFirstSubject,
            case.roadMap.bigRoadThirdSubject,
            case.roadMap.bigRoadSecondSubject,
            ZipFiveToArrays()
        )
            .subscribeOn(Schedulers.io())
            .map(FlattenToList)
            .subscribeBy(onNext = {
                roadmapSubject.onNext(it)
            }).addTo(bag)

        // Pai-Gow: its three roads instead (the players' results against the banker).
        if (tableType == TableType.Fenrevex) case.roadMap.fenrevexSubject
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { roadmapSubject.onNext(it) }).addTo(bag)

        // Only non-empty results pass, so resultSubject goes from its default false to true and is
        // never set back to false here.
        case.result.map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(BooleanFilter)
            .subscribeBy(onNext = {
                resultSubject.onNext(it)
            }).addTo(bag)

        // Fires only after both sources have emitted, then again on any change to either. Only the
        // first element of resolveRoad's pair is kept.
        Observables.combineLatest(UIStateHall.instance.goodRoads, case.roadMap.observeRows())
            .subscribeBy(onNext = { (roads, rows) ->
                betMode.onNext(RoadMapManager.resolveRoad(roads, rows).first)
            }).addTo(bag)

        case.shuffle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                shuffleSubject.onNext(it)
            }).addTo(bag)

        case.status
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                statusSubject.onNext(it)
            }).addTo(bag)

        // maintainSubject takes observeEnabled's values unchanged.
        case.observeEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                maintainSubject.onNext(it)
            }).addTo(bag)
    }

    /**
     * Packs the five zipped roads into an array in argument order, which is the stream order of
     * the zip call.
     */
    class ZipFiveToArrays : Function5<ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, Array<ArrayList<ArrayList<String>>>> {
        override fun apply(t1: ArrayList<ArrayList<String>>, t2: ArrayList<ArrayList<String>>, t3: ArrayList<ArrayList<String>>, t4: ArrayList<ArrayList<String>>, t5: ArrayList<ArrayList<String>>): Array<ArrayList<ArrayList<String>>> {
            return arrayOf(t1, t2, t3, t4, t5)
        }
    }

    /**
     * Fixed positions: 0 marker road, 1 big, 2 big eye, 3 small, 4 cockroach. Readers of
     * roadmapSubject must index by this order.
     */
    object FlattenToList : Function<Array<ArrayList<ArrayList<String>>>, ArrayList<ArrayList<ArrayList<String>>>> {
        /**
         * Copies references in array order, so the inner lists are the same objects the model
         * emitted.
         */
        override fun apply(it: Array<ArrayList<ArrayList<String>>>): ArrayList<ArrayList<ArrayList<String>>> {
            val list = arrayListOf<ArrayList<ArrayList<String>>>()
            list.add(it[0])
            list.add(it[1])
            list.add(it[2])
            list.add(it[3])
            list.add(it[4])
            return list
        }
    }

    /**
     * Passes only true values, which drops false results in bind.
     */
    object BooleanFilter: Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }
    }
}
