/*
 * Gathers a table's five road streams and its result, status and enabled streams into
 * BehaviorSubjects that a view can observe. bind resets the table and clears earlier
 * subscriptions. It then zips the five road streams, trims each one to its road type's column
 * count and publishes all five together in a fixed order. Result, status and enabled values are
 * forwarded on the main thread. Every subscription is held in bag, so binding again replaces the
 * old ones.
 */
package app.roadmap2

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RoadMapViewModel2 : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()
    /**
     * Starts false; because of BooleanFilter, bind only ever sets it to true.
     */
    val visibleSubject = BehaviorSubject.createDefault(false)
    val maintainSubject = BehaviorSubject.createDefault(false)
    /**
     * Has no default, so observers see nothing until the table reports a status.
     */
    val statusSubject = BehaviorSubject.create<GameStatus>()
    val dealInfoObserver = BehaviorSubject.createDefault(false)
    /**
     * Each emission holds five roads in the order marker, big, big eye, small and cockroach, with
     * each road given as a list of columns.
     */
    val roadMapSubject = BehaviorSubject.create<ArrayList<ArrayList<ArrayList<String>>>>()

    override fun bind(case: GameTableModel) {
        // reset runs before the old subscriptions are cleared.
        case.reset()
        bag.clear()

        // zip emits only once each of the five sources has a new value, pairing their nth
        // emissions, so one road updating alone is not republished until the others also emit.
        Observable.zip(
            case.roadMap.bigRoadFourthSubject,
            case.roadMap.bigRoadSubject,
            case.roadMap.bigRoadFirstSubject,
            case.roadMap.bigRoadThirdSubject,
            case.roadMap.bigRoadSecondSubject,
            RoadZipper()
        ).subscribeOn(Schedulers.io())
            .map { list ->
                val roads = ArrayList<ArrayList<ArrayList<String>>>()
                // Positions follow the zip arguments: index 0 is the fourth big road subject,
                // trimmed as the marker road; index 2 is the first, trimmed as big eye; index 3
                // the third, as small; index 4 the second, as cockroach.
                roads.add(trimRoadMap(list[0], RoadType.MARKER_ROAD))
                roads.add(trimRoadMap(list[1], RoadType.BIG_ROAD))
                roads.add(trimRoadMap(list[2], RoadType.BIG_EYE_ROAD))
                roads.add(trimRoadMap(list[3], RoadType.SMALL_ROAD))
                roads.add(trimRoadMap(list[4], RoadType.COCKROACH_ROAD))
                roads
            }
            .subscribeBy(onNext = { roadMap -> roadMapSubject.onNext(roadMap) })
            .addTo(bag)

        // An empty result maps to false and is filtered out, so visibility turns on at the first
        // non-empty result and this binding never turns it off.
        case.result.map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(BooleanFilter)
            .subscribeBy(onNext = { visibleSubject.onNext(it) })
            .addTo(bag)

        case.status
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { status -> statusSubject.onNext(status) })
            .addTo(bag)

        case.observeEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { isMaintain -> maintainSubject.onNext(isMaintain) })
            .addTo(bag)
    }

    // Keeps the last columns that fit the road type, then shifts earlier columns back in
    // while the first column starts empty or with an "ask" entry.
    private fun trimRoadMap(roadMap: ArrayList<ArrayList<String>>, type: RoadType): ArrayList<ArrayList<String>> {
        val size = type.size
        // A size of zero or less gives an empty list.
        if (size <= 0) return ArrayList()
        // A new outer list, so the removals below leave roadMap untouched; the column lists
        // themselves are shared.
        val temp = ArrayList<ArrayList<String>>()
        for (i in roadMap.indices) {
            temp.add(roadMap[i])
        }
        // With 8 columns and a size of 6, columns 0 and 1 are dropped. Then, up to twice, while
        // the leading column's first cell is empty or contains "ask", column 1 and then column 0
        // are put back in front and the last column is removed, so the count stays at 6.
        if (temp.size > size) {
            val max = temp.size
            for (i in 0 until max - size) {
                temp.removeAt(0)
            }
            for (i in 0 until max - size) {
                if (temp[0][0] == "" || temp[0][0].indexOf("ask") != -1) {
                    temp.add(0, roadMap.get(max - size - i - 1))
                    temp.removeAt(temp.size - 1)
                }
            }
        }
        return temp
    }

    /**
     * Packs the five zipped values into an array in argument order, which the map in bind reads by
     * index.
     */
    class RoadZipper : Function5<ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>,
            ArrayList<ArrayList<String>>, ArrayList<ArrayList<String>>, Array<ArrayList<ArrayList<String>>>> {
        override fun apply(
            t1: ArrayList<ArrayList<String>>,
            t2: ArrayList<ArrayList<String>>,
            t3: ArrayList<ArrayList<String>>,
            t4: ArrayList<ArrayList<String>>,
            t5: ArrayList<ArrayList<String>>
        ): Array<ArrayList<ArrayList<String>>> {
            return arrayOf(t1, t2, t3, t4, t5)
        }
    }

    /**
     * Lets only true values through.
     */
    object BooleanFilter : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }
    }

}
