/*
 * Turns the shown table's chip settings and bet history into the chip row used for betting, and
 * republishes the table's bet limit. Either table stream calls setCase, which drops the previous
 * table's subscriptions and combines the history with the new limit. Each update stores the result
 * of buildBets in selectedBets and pushes the list from buildChips to chipsSubject. findChip later
 * resolves chip values against that stored selectedBets.
 */
package app.game.statistics

import android.content.Context
import app.zenlarel.BetLimit
import app.zenlarel.ChipCatalog
import app.zenlarel.ChipClass
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.util.formatInteger
import app.util.formatLargeNumber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class StatisticsPresenter(var context: Context) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Replaced on every history/limit update; findChip scans it.
     */
    var selectedBets = JSONArray()
    val chipsSubject = BehaviorSubject.create<ArrayList<ChipClass>>()
    /**
     * Shared chip objects; buildChips and findChip set their values and labels in place.
     */
    private var chipsByKey = ChipCatalog(context.resources).chipsByKey
    val limitSubject = BehaviorSubject.create<BetLimit>() // 当前台桌的下注限额
    private val caseBag = CompositeDisposable()

    init {
        bag.clear()
        // Disposing bag thus also ends the per-table subscriptions.
        caseBag.addTo(bag)

        UIState_game.instance.currentTable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            this.setCase(it)
                        }
                ).addTo(bag)

        // Whichever stream emits last decides the table.
        UIStateHall.instance.autoCase
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            this.setCase(it)
                        }
                ).addTo(bag)
    }


    override fun setCase(case: GameTableModel) {
        // Stops updates from the previously shown table before subscribing to the new one.
        caseBag.clear()
        case.chips.also {
            this.buildChips(it)
        }

        // Emits only after both history and limit have a value, then again on any change of
        // either.
        Observables.combineLatest(LiveConfigManager.instance.observeHistory, case.limit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    this.selectedBets = this.buildBets(it.first, it.second) // 我的已选下注
                    this.chipsSubject.onNext(this.buildChips(selectedBets)) // 选中筹码
                }
        ).addTo(caseBag)

        // 出现限额广播 当前台桌限额
        case.limit.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    this.limitSubject.onNext(it)
                }
        ).addTo(caseBag)
    }

    /**
     * 当前限额情况下：
     * @param array 已选下注
     * @param limit 当前台桌限额
     * @return 已选下注为空时根据下注上下限生成默认筹码
     */
    fun buildBets(array: JSONArray, limit: BetLimit) : JSONArray {
        val betsCopy = JSONArray()
        for (i in 0 until array.length()) {
            betsCopy.put(array[i])
        }

        if (betsCopy.length() == 0) {
            var bets = arrayListOf(1, 5, 10,
                                    20, 50, 100,
                                    500,1000, 5000,
                                    10000, 50000, 100000,
                                    500000, 1000000, 5000000,
                                    10000000, 50000000,100000000)
            val removes = ArrayList<Int>()
            val aboveMax = ArrayList<Int>()
            bets.forEach {
                if (it < limit.min) {
                    removes.add(it)
                } else if (it > limit.max) {
                    aboveMax.add(it)
                }
            }
            // With more than two values below min, the two largest are kept, else all of them; the
            // next loop skips every value <= min anyway, so the result is the first three ladder
            // values strictly between min and max.
            if (removes.size > 2) {
                removes.removeAt(removes.size - 1)
                removes.removeAt(removes.size - 1)
            } else {
                removes.clear()
            }
            removes.forEach { bets.remove(it) }
            aboveMax.forEach { bets.remove(it) }

            bets.forEach {
                // Example: min 10, max 1000 gives [20, 50, 100]; min 10, max 20 gives an empty
                // array.
                if (it <= limit.min || it >= limit.max || betsCopy.length() >= 3) {
                    // 剔除 <= min  >= max
                }
                else {
                    betsCopy.put(it)
                }
            }

            return betsCopy
        }

        // A lone entry equal to Int 0 becomes an empty array.
        if (betsCopy.length() == 1 && betsCopy.get(0) == 0) {
            return JSONArray()
        }

        return betsCopy
    }

    fun onIndexSelected(index: Int) {

    }

    fun buildChips(array: JSONArray): ArrayList<ChipClass> {
        val arr = ArrayList<ChipClass>()
        // Resetting the custom templates to 0 makes the check below pick custom1 whenever it
        // exists; custom entries are copies, so the templates stay at 0.
        this.chipsByKey["custom1"]?.also {
            it.value = 0L
        }
        this.chipsByKey["custom2"]?.also {
            it.value = 0L
        }
        // min leads the list, and max, added after the loop, closes it when present.
        this.chipsByKey["min"]?.also { arr.add(it) }

        for (i in 0 until array.length()) {
            val item = array.get(i)
            if (item is String) {
                var itemInfoArr = item.split("_")
                // itemInfoArr[0] 总是 value
                val itemObj:String = itemInfoArr[0]
                //itemInfoArr[1] 只处理 second value
                var canAddAsSecondMenu : Boolean
                // Exactly two parts always qualify; with more parts, the second part must be "1".
                if(itemInfoArr.size == 2){
                    canAddAsSecondMenu =true
                }else {
                    canAddAsSecondMenu =  itemInfoArr[1]=="1"
                }


                val menuNumber: String = itemObj

                var tempChip = (if (chipsByKey["custom1"]?.value == 0L) chipsByKey["custom1"]!! else chipsByKey["custom2"]!!).copy()
                // Values "null" or not above zero are skipped. Example: "500_1" adds a copy valued
                // 500 with a formatted label.
                if ( menuNumber!="null" && menuNumber.toLong() > 0 ) {
                    tempChip.value = menuNumber.toLong()

                    tempChip.textStr = formatInteger((menuNumber).toDouble())
                    if (canAddAsSecondMenu) {
                        arr.add(tempChip)
                    }
                } else {
                    continue
                }
            } else {
                // Other entries are map keys, e.g. 100 looks up "100"; the shared chip gets a
                // label and is added, and unknown keys add nothing.
                val chip = chipsByKey[item.toString()]
                chip?.let {
                    it.textStr = formatLargeNumber(it.value.toDouble(), true)
                    arr.add(it)
                }
            }
        }
        this.chipsByKey["max"]?.let { arr.add(it) }

        return arr
    }

    /**
     * 按照自定义筹码规则查找筹码
     * @param idx
     */
    fun findChip(idx:Long?):ChipClass?{
        // -1 returns min and -2 returns max without scanning.
        if(idx == -1L)
            return chipsByKey["min"]
        if(idx == -2L)
            return chipsByKey["max"]

        // Uses the same parsing as buildChips but ignores the second-part flag; returns the first
        // chip whose value equals idx, and a null idx matches none.
        for (i in 0 until selectedBets.length()) {
            val item = selectedBets.get(i)
            if (item is String) {
                var itemInfoArr =  item.toString().split("_")
                val itemIdx:String = itemInfoArr[0]

                var tempChip = (if (chipsByKey["custom1"]?.value == 0L) chipsByKey["custom1"]!! else chipsByKey["custom2"]!!).copy()

                if (itemIdx!="null" && itemIdx.toLong() > 0) {
                    tempChip.value = itemIdx.toLong()

                    tempChip.textStr = formatInteger((itemIdx).toDouble())

                    if (tempChip.value  == idx) {
                        return tempChip
                    }
                }
            } else {
                val chip = chipsByKey[item.toString()]
                chip?.let {
                    it.textStr = formatLargeNumber(it.value.toDouble(), true)
                    if (it.value  == idx) {
                        return it
                    }
                }
            }
        }
        // No match falls back to min and also publishes its value as the hall's selected chip.
        UIStateHall.instance.selectedChip.onNext(chipsByKey["min"]!!.value)
        return chipsByKey["min"]
    }
}
