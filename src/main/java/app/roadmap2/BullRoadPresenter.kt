/*
 * Turns a table's bull-bull road map and shuffle flag into two BehaviorSubjects that a view can
 * observe. Each road map emission has its four card codes swapped for display strings, is cut or
 * padded to exactly ten entries and is pushed as a new list into roadMapSubject. The shuffle
 * stream is forwarded to statusSubject, which starts at false. bind clears bag first, so binding
 * another table drops the earlier subscriptions.
 */
package app.roadmap2

import android.content.Context
import app.zenlarel.RoadMapEntry
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BullRoadPresenter(private val ctx: Context) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()
    /**
     * Has no initial value, so subscribers get nothing until the first road map arrives; later
     * subscribers get the latest list of ten entries.
     */
    val roadMapSubject = BehaviorSubject.create<List<RoadMapEntry>>()
    val statusSubject = BehaviorSubject.createDefault(false)

    override fun bind(case: GameTableModel) {
        // Drops the subscriptions from a previous bind so that only the newest table feeds the
        // subjects.
        bag.clear()
        // No observeOn follows, so the subjects are fed on the thread the source emits on, not on
        // the main thread.
        case.roadMap.observeBullBullRoadMap()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { roadMap ->
                roadMapSubject.onNext(padToTen(translateRoadList(roadMap)).toList().toMutableList())
            }).addTo(bag)
        case.shuffle
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { isShuffling ->
                statusSubject.onNext(isShuffling)
            }).addTo(bag)
    }

    // Replaces the bull codes "0", "10" and "11" with their display texts.
    private fun translateRoadList(roadMapList: ArrayList<RoadMapEntry>): MutableList<RoadMapEntry> {
        // A view over the whole list, so the field updates below change the entries that
        // roadMapList itself holds.
        val res = roadMapList.subList(0, roadMapList.size)
        // All four card fields are mapped the same way; for example card2 "10" becomes the
        // bull_bull_bull text while "7" stays as it is.
        res.forEach { entry ->
            entry.card1 = when (entry.card1) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.card1
            }
            entry.card2 = when (entry.card2) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.card2
            }
            entry.card3 = when (entry.card3) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.card3
            }
            entry.card4 = when (entry.card4) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.card4
            }
        }
        return res
    }

    // Keeps the last ten entries, padding the front with blank entries when there are fewer.
    private fun padToTen(input: MutableList<RoadMapEntry>): MutableList<RoadMapEntry> {
        var list: MutableList<RoadMapEntry>
        // With 7 entries, 3 blank entries are inserted at index 0 one at a time, so the blanks
        // lead and the 7 keep their order; exactly 10 pass unchanged; 0 become ten blanks.
        if (input.size <= 10) {
            list = input.subList(0, input.size)
            while (list.size < 10) {
                list.add(0, RoadMapEntry("", "", false, "", false, "", false))
            }
        } else {
            // Above ten, only the tail is kept: with 13 entries, indices 3 to 12 remain.
            list = input.subList(input.size - 10, input.size)
        }
        return list
    }
}
