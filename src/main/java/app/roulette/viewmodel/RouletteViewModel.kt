/*
 * Exposes a roulette table's ball, countdown and result streams as three subjects for the UI.
 * After bind, a ball with a number becomes a winnerSubject value built by getSlotInfo. A ball
 * without a number, or any positive countdown tick, pushes true into spinningSubject.
 * resultSubject tracks whether the result list is non-empty.
 */
package app.roulette.viewmodel

import android.os.Build
import androidx.annotation.RequiresApi
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RouletteViewModel : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val spinningSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Holds the winning slot with its two wheel neighbours and their colour letters, as returned
     * by getSlotInfo.
     */
    val winnerSubject: BehaviorSubject<Pair<Triple<Int, Int, Int>, String>> =
        BehaviorSubject.create()

    val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bind(case: GameTableModel) {
        // Drops subscriptions from any previously bound table before wiring the new one.
        bag.clear()
        case.ball
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                if (it.number != null) {
                    val slotResult = getSlotInfo(it.number!!)
                    winnerSubject.onNext(Pair(slotResult.first, slotResult.second))
                } else {
                    spinningSubject.onNext(true)
                }
            }.addTo(bag)

        case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // Ticks of zero or below are ignored, so this subscription only ever pushes true.
                if (it > 0) spinningSubject.onNext(true)
            }.addTo(bag)

        case.result.subscribeOn(Schedulers.io())
            .subscribeBy {
                resultSubject.onNext(it.isNotEmpty())
            }.addTo(bag)
    }

    // Returns the slot with its two neighbours on the wheel (wrapping at both ends)
    // and their colour letters, or "None" when the colour pattern is not a known one.
    fun getSlotInfo(slot: Int): Pair<Triple<Int, Int, Int>, String> {
        // Stays (-1, -1, -1) when the slot is not on the wheel; for example 37 gives ((-1, -1,
        // -1), "None") because output stays empty.
        var triple: Triple<Int, Int, Int> = Triple(-1, -1, -1)
        val patternSet = setOf("bgr", "brb", "grb", "rbg", "rbr")

        // mapOf keeps insertion order, so this list holds the 37 slots in wheel order from 0 to
        // 26; list positions, not slot numbers, decide who the neighbours are.
        var inputList = ArrayList<Pair<Int,String>>()
        for ((key, value) in mapOf(0 to "g", 32 to "r",
             15 to "b", 19 to "r", 4 to "b",
            21 to "r", 2 to "b", 25 to "r",
            17 to "b", 34 to "r", 6 to "b",
            27 to "r", 13 to "b", 36 to "r",
            11 to "b", 30 to "r", 8 to "b",
            23 to "r", 10 to "b", 5 to "r",
            24 to "b", 16 to "r", 33 to "b",
            1 to "r", 20 to "b", 14 to "r",
            31 to "b", 9 to "r", 22 to "b",
            18 to "r", 29 to "b", 7 to "r",
            28 to "b", 12 to "r", 35 to "b",
            3 to "r", 26 to "b")) {
            inputList.add(Pair(key,value))
        }

        var output = ""
        for (item in inputList.withIndex()) {
            if(slot == item.value.first) {
                // 0 at the first index and 26 at the last are the two ends, so each takes its
                // missing neighbour from the other end: 0 gives (26, 0, 32) with "bgr", and 26
                // gives (3, 26, 0) with "rbg".
                if(slot != 0) {
                    if(slot != 26) {
                        // Middle slots read both sides directly; for example 15 at index 2 gives
                        // (32, 15, 19) with "rbr".
                        output += inputList[item.index - 1].second
                        output += item.value.second
                        output += inputList[item.index + 1].second

                        triple = Triple(inputList[item.index - 1].first, item.value.first, inputList[item.index + 1].first)
                    }
                    else {
                        output += inputList[item.index - 1].second
                        output += item.value.second
                        output += inputList[0].second


                        triple = Triple(inputList[item.index - 1].first, item.value.first, inputList[0].first)
                    }
                }
                else {
                    output += inputList[inputList.size - 1].second
                    output += item.value.second
                    output += inputList[item.index + 1].second

                    triple = Triple(inputList[inputList.size - 1].first, item.value.first, inputList[item.index + 1].first)
                }
            }
        }
        // Every colour run this wheel order can produce is in patternSet, so "None" comes back
        // only when the slot was not found.
        return if (output in patternSet) Pair(triple,output) else Pair(triple,"None")
    }
}
