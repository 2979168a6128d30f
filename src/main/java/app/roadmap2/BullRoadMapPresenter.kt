/*
 * Turns a table's bull road map into display rows and tracks a table-type flag, publishing both
 * through BehaviorSubjects that replay their latest value to new subscribers. bind subscribes on
 * the io scheduler. Each road map emission has its bull codes replaced by localized strings, is
 * fitted to exactly four entries, and is pushed to roadMapSubject as a fresh list. Shuffle flags
 * pass through TableTypeFilter before reaching tableTypeSubject, which starts as false.
 */
package app.roadmap2

import android.content.Context
import app.zenlarel.RoadMapEntry
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BullRoadMapPresenter(
        private val ctx: Context
): BagOwnerViewModel {
    override val bag = DisposeManager.newActiveBag()

    var roadMapSubject = BehaviorSubject.create<List<RoadMapEntry>>()
    var tableTypeSubject = BehaviorSubject.createDefault(false)

    override fun bind(case: GameTableModel) {
        bag.clear()

        case.roadMap.observeBullBullRoadMap()
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // The fitted list is a subList view of the incoming list, which both helpers
                // mutate; toList copies it so subscribers get a separate list.
                roadMapSubject.onNext(padOrTrimToFour(localizeBulls(it)).toList().toMutableList())
            }
            .addTo(bag)

        case.shuffle
                .subscribeOn(Schedulers.io())
                .filter(TableTypeFilter(case))
                .subscribeBy {
                    // Forwards the flag unchanged: true emits true and false emits false.
                    if (it) {
                        tableTypeSubject.onNext(true)
                    } else {
                        tableTypeSubject.onNext(false)
                    }
                }
                .addTo(bag)
    }

    // Replaces the bull codes "0", "10" and "11" with their localized names
    private fun localizeBulls(roadMapList: ArrayList<RoadMapEntry>): MutableList<RoadMapEntry> {
        // A view over the whole list, so the entries changed below are the caller's own objects,
        // and the returned list writes through to roadMapList.
        val invisibleRoadMap = roadMapList.subList(0, roadMapList.size)
        invisibleRoadMap.forEach {
            it.firstResult = when (it.firstResult) {
                "0" -> { ctx.getString(R.string.bull_no_bull) }
                "10" -> { ctx.getString(R.string.bull_bull_bull) }
                "11" -> { ctx.getString(R.string.bull_five_of_jqk) }
                else -> { it.firstResult }
            }
            it.secondResult = when (it.secondResult) {
                "0" -> { ctx.getString(R.string.bull_no_bull) }
                "10" -> { ctx.getString(R.string.bull_bull_bull) }
                "11" -> { ctx.getString(R.string.bull_five_of_jqk) }
                else -> { it.secondResult }
            }
            it.thirdResult = when (it.thirdResult) {
                "0" -> { ctx.getString(R.string.bull_no_bull) }
                "10" -> { ctx.getString(R.string.bull_bull_bull) }
                "11" -> { ctx.getString(R.string.bull_five_of_jqk) }
                else -> { it.thirdResult }
            }
            it.fourthResult = when (it.fourthResult) {
                "0" -> { ctx.getString(R.string.bull_no_bull) }
                "10" -> { ctx.getString(R.string.bull_bull_bull) }
                "11" -> { ctx.getString(R.string.bull_five_of_jqk) }
                else -> { it.fourthResult }
            }
        }
        return invisibleRoadMap
    }

    /**
     * Keeps the last four entries or left-pads with blank entries. Example: entries a, b become
     * [blank, blank, a, b], and six entries keep indices 2 until 6.
     */
    private fun padOrTrimToFour(roadMap: MutableList<RoadMapEntry>): MutableList<RoadMapEntry> {
        return when (roadMap.size <= 4) {
            true -> {
                val tempRoadMap = roadMap.subList(0, roadMap.size)
                while (tempRoadMap.size < 4) {
                    // Inserting at index 0 through the view also inserts into the backing list.
                    tempRoadMap.add(0, RoadMapEntry("", "", false, "", false, "", false))
                }
                tempRoadMap
            }
            false -> {
                val startIndex = roadMap.size - 4
                val endIndex = roadMap.size
                roadMap.subList(startIndex, endIndex)
            }
        }
    }

    class TableTypeFilter(val table: GameTableModel): io.reactivex.functions.Predicate<Boolean> {
        override fun test(it: Boolean): Boolean {
            // Passes every value unless the table is Sedie, so a Sedie table leaves
            // tableTypeSubject at its default false.
            return !(table.tableType == TableType.Sedie)
        }

    }
}
