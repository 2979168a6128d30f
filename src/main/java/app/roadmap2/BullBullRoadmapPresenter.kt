/*
 * Turns each road-map list emitted for a bound table into display-ready rows and republishes them
 * on roadMapSubject. bind subscribes to the table's bull-bull road stream. Each emission passes
 * through localizeRoadMap, which swaps numeric hand codes for localized strings, then through
 * normalizeLength, which pads or trims the row count. A copy of the result goes to the
 * BehaviorSubject, so a late subscriber still gets the latest list. The subscription is held in
 * bag, which each bind clears first.
 */
package app.roadmap2

import android.content.Context

import app.zenlarel.RoadMapEntry
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager

import com.rd7.xbb_game.R

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BullBullRoadmapPresenter(
    val ctx: Context
): BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    val roadMapSubject = BehaviorSubject.create<List<RoadMapEntry>>()
    var subscribed = false

    override fun bind(case: GameTableModel) {
        // Clearing first disposes the previous table's subscription, so rebinding never leaves two
        // streams writing into roadMapSubject.
        bag.clear()

        subscribed = true
        val roadMaps = case.roadMap.bullBullRoadSubject
            .subscribeOn(Schedulers.io())
        val disposableBullBullRoadMap = roadMaps.subscribeBy {
            // The copy keeps the published list apart from the list that normalizeLength padded or
            // trimmed.
            roadMapSubject.onNext(normalizeLength(localizeRoadMap(it)).toList().toMutableList())
        }

        disposableBullBullRoadMap.addTo(bag)
    }

    private fun localizeRoadMap(roadMapList: ArrayList<RoadMapEntry>): MutableList<RoadMapEntry> {
        // A subList over the full range is a view, not a copy, so the rewrite below changes the
        // entries of the list the stream emitted.
        val filtered = roadMapList.subList(0, roadMapList.size)
        for (entry in filtered) {
            // Codes "0", "10" and "11" in any of the four fields become localized strings, and any
            // other value, including "", stays as is. For example, text2 "10" becomes the
            // bull_bull_bull string, which RoadmapAdapter later highlights.
            entry.text1 = when (entry.text1) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.text1
            }
            entry.text2 = when (entry.text2) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.text2
            }
            entry.text3 = when (entry.text3) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.text3
            }
            entry.text4 = when (entry.text4) {
                "0" -> ctx.getString(R.string.bull_no_bull)
                "10" -> ctx.getString(R.string.bull_bull_bull)
                "11" -> ctx.getString(R.string.bull_five_of_jqk)
                else -> entry.text4
            }
        }
        return filtered
    }

    private fun normalizeLength(fetched: MutableList<RoadMapEntry>): MutableList<RoadMapEntry> {
        var result = fetched
        when {
            // pad the front with empty entries up to 14
            fetched.size <= 14 -> {
                // The sublist is a view, so blank entries inserted at its index 0 also land in
                // fetched.
                result = fetched.subList(0, fetched.size)

                // Example: 9 entries get 5 blank entries in front, making 14, and an empty list
                // becomes 14 blanks. Sizes 15 to 100 pass through unchanged.
                while(result.size < 14) {
                    val counterpart = RoadMapEntry("", "", false, "", false, "", false)
                    result.add(0, counterpart)
                }
            }

            // keep only the latest 100 entries
            fetched.size > 100 -> result = fetched.subList(fetched.size - 100, fetched.size)
        }
        // For 130 entries the kept view covers indices 30 to 129, the last 100.
        return result
    }

}
