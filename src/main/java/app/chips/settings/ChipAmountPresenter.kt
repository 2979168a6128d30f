/*
 * Produces the chip amounts a table shows. bind combines the live config history stream with the
 * table's bet limit, runs each pair through computeChips, and publishes the result with its limit
 * on a BehaviorSubject that getSubject hands out. computeChips keeps a non-empty incoming chip
 * list and otherwise picks up to three default denominations strictly inside the limit. All
 * subscriptions go into bag, which bind clears first, so each call replaces the previous table's
 * subscription.
 */
package app.chips.settings

import app.zenlarel.BetLimit
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class ChipAmountPresenter() : BagOwnerViewModel {

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Holds only the latest pair, which it replays at once to each new subscriber. It emits
     * nothing until both sources in bind have emitted.
     */
    private val chipSubject: BehaviorSubject<Pair<JSONArray, BetLimit>> =
        BehaviorSubject.create()

    init {
        // 建立後即丟棄的 subject
        BehaviorSubject.create<Any>()
    }

    fun getSubject(): BehaviorSubject<Pair<JSONArray, BetLimit>> {
        return chipSubject
    }

    override fun bind(game: GameTableModel) {
        // Disposes the subscription from an earlier bind, so after a rebind only one stream pushes
        // into chipSubject.
        bag.clear()

        onIndexChanged(game.getOrder())

        // combineLatest waits until both sources have emitted once, then emits again whenever
        // either one changes.
        var chipsObservable: Observable<Pair<JSONArray, BetLimit>> =
            Observables.combineLatest(
                LiveConfigManager.instance.observeHistory,
                game.limit
            ).subscribeOn(
                Schedulers.io()
            )

        chipsObservable.subscribeBy(onNext = {
                val chips : JSONArray = computeChips(it.first, it.second)
                chipSubject.onNext(chips to it.second)
        }).addTo(bag)
    }

    fun computeChips(chips: JSONArray, limit: BetLimit): JSONArray {
        val newChips = JSONArray()

        // 拷贝chips到newChips
        for (i in 0 until chips.length()) {
            newChips.put(chips[i])
        }

        // Example with limit min 10 and max 1000: 1 and 5 fall below the minimum, which is only
        // two items, so none are removed. Everything from 5000 up is above the maximum and is
        // removed. Of what remains, the items strictly between 10 and 1000 are 20, 50, 100 and
        // 500, and only the first three are kept, giving [20, 50, 100].
        if(newChips.length() == 0){
            val chipList = arrayListOf(1, 5, 10, 20, 50, 100, 500, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000, 10000000, 50000000, 100000000)
            var mutableChipList = chipList
            var removeChipListMin = arrayListOf<Int>()
            var removeChipListMax = arrayListOf<Int>()
            for(item in mutableChipList){
                if(item < limit.min){
                    removeChipListMin.add(item)
                }else if(item > limit.max){
                    removeChipListMax.add(item)
                }
            }

            // 低於下限的籌碼保留最大的兩個，不足三個則全部保留
            if (removeChipListMin.size > 2) {
                removeChipListMin.removeAt(removeChipListMin.size - 1)
                removeChipListMin.removeAt(removeChipListMin.size - 1)
            } else {
                removeChipListMin = arrayListOf()
            }

            for(item in removeChipListMin){
                mutableChipList.remove(item)
            }

            for(item in removeChipListMax){
                mutableChipList.remove(item)
            }

            // The strict comparisons leave out chips equal to min or max, and also leave out any
            // below-minimum chips kept above.
            for(item in mutableChipList){
                if(item > limit.min && item < limit.max){
                    if(newChips.length() < 3){
                        newChips.put(item)
                    }
                }
            }
        }

        // 判断列表是否只有0
        return if (newChips.length() == 1 && newChips.get(0) == 0) {
            JSONArray()// 返回空的JSONArray
        } else {
            newChips // 返回原列表
        }
    }

    fun onIndexChanged(index: Int) { }
}
