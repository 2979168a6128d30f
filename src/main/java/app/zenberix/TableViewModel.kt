/*
 * Exposes table state as RxJava subjects built from the GameTableModel given to bind. bind first
 * clears bag, which disposes the subscriptions from an earlier bind. It then pushes the ready flag
 * and table type at once and wires three streams: quick-table updates republish the case, chip
 * config plus the bet limit refresh betArray through filterChips, and the selected chip combined
 * with the connection status feeds selectedChip. findChip later reads betArray and chipMap to turn
 * a chip value into a ChipClass.
 */
package app.zenberix

import android.content.Context
import audio.SoundEffect
import audio.SoundManager
import app.zenlarel.BetLimit
import app.zenlarel.ChipCatalog
import app.zenlarel.ChipClass
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.zenlarel.TableType
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import app.util.formatInteger
import app.util.formatLargeNumber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class TableViewModel(var context: Context) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    var chipMap = ChipCatalog(context.resources).chipsByKey

    @Volatile
    private var betArray = JSONArray()
    val tableSubject: BehaviorSubject<TableType> = BehaviorSubject.create()
    /**
     * First is the selected chip as an Int, second is true when the connection status is
     * ConnectionStatus.None; (-1, false) until bind's stream emits.
     */
    var selectedChip: BehaviorSubject<Pair<Int, Boolean>> =
        BehaviorSubject.createDefault(Pair(-1, false))
    val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    val caseSubject: BehaviorSubject<GameTableModel> = BehaviorSubject.create()

    override fun playSound(c: SoundManager?, sound: SoundEffect) {
        super.playSound(c, sound)
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        onIndexChanged(case.id)
        updateHasBets(case)

        // observeReady() must already hold a value, or !! throws.
        enabledSubject.onNext(case.observeReady().value!!)
        tableSubject.onNext(case.tableType)

        TableManager.instance.quickTableState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                caseSubject.onNext(case)
            }.addTo(bag)

        // Nothing is stored until both chip list and bet limit have emitted. Until then findChip
        // reads the previous betArray, or an empty one.
        Observables.combineLatest(
            LiveConfigManager.instance.observeHistory,
            case.limit
        )
            .subscribeOn(Schedulers.io())
            .subscribeBy { (array, limit) ->
                betArray = filterChips(array, limit)
            }.addTo(bag)

        Observables.combineLatest(
            UIStateHall.instance.selectedChip.map { it.toInt() },
            PomeloManager.instance.connection.map { it.second == ConnectionStatus.None }
        )
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                selectedChip.onNext(it)
            }.addTo(bag)
    }

    private fun updateHasBets(case: GameTableModel) {
        val bets = BetStorage.load(case.id)
        // The info flag is true exactly when stored bets exist for this case id.
        TableManager.instance.infoShown.onNext(bets.isNotEmpty())
    }

    open fun onIndexChanged(caseId: Int) {
    }

    // Without chips from the server, picks up to three default chips inside the bet limit
    private fun filterChips(array: JSONArray, limit: BetLimit): JSONArray {
            // Works on a copy, so the array from the config stream is not modified.
            val available = JSONArray()
            for (i in 0 until array.length())
                available.put(array.get(i))

            if (available.length() == 0) {
                val chips = arrayListOf(
                    1,
                    5,
                    10,
                    20,
                    50,
                    100,
                    500,
                    1_000,
                    5_000,
                    10_000,
                    50_000,
                    100_000,
                    500_000,
                    1_000_000,
                    5_000_000,
                    10_000_000,
                    50_000_000,
                    100_000_000
                )
                var minChips = ArrayList<Int>()
                val maxChips = ArrayList<Int>()

                // A chip equal to limit.min or limit.max goes into neither list.
                chips.forEach { chip ->
                    if (chip.toLong() < limit.min)
                        minChips.add(chip)
                    else if (chip.toLong() > limit.max)
                        maxChips.add(chip)
                }
                // With more than two chips below min, the two largest are kept out of minChips so
                // only the smaller ones are removed from chips; with two or fewer, none below min
                // are removed.
                if (minChips.size > 2) {
                    minChips.removeAt(minChips.size - 1)
                    minChips.removeAt(minChips.size - 1)
                } else minChips = ArrayList()

                minChips.forEach {
                    chips.remove(it)
                }
                maxChips.forEach {
                    chips.remove(it)
                }
                // Takes at most the first three chips strictly inside the limit, in ascending
                // order. Example: min 100, max 10_000 removes 1, 5, 10 and every chip above
                // 10_000, then picks 500, 1_000 and 5_000; the kept 20 and 50 fail it > limit.min.
                chips.forEach {
                    if (it > limit.min && it < limit.max && available.length() < 3)
                        available.put(it)
                }
                return available
            } else
                return if (available.length() == 1
                    && available.get(0) == 0
                )
                    JSONArray()
                else
                    available
    }

    fun findChip(chipn: Long?): ChipClass? {
        // -1 and -2 return the "min" and "max" chips directly, without scanning betArray.
        if (chipn != null && chipn == -1L) return chipMap["min"]
        if (chipn != null && chipn == -2L) return chipMap["max"]
        for (i in 0 until betArray.length()) {
            val data = betArray.get(i)
            // String entries are underscore-separated with the chip value first; a first part of
            // "null" or not above 0 is skipped, and other non-numeric text makes toLong throw.
            if (data is String) {
                val arr: List<String> = data.split("_")
                val chip =
                    if (chipMap["custom1"]?.value == 0L)
                        chipMap["custom1"]!!.copy()
                    else
                        chipMap["custom2"]!!.copy()
                if (arr[0] == "null" || arr[0].toLong() <= 0)
                else {
                    chip.value = arr[0].toLong()
                    chip.textStr = formatInteger(arr[0].toDouble())
                    if (chipn != null && chip.value == chipn)
                        return chip
                }
            } else {
                // Other entries are keys into chipMap, and here textStr is set on the shared map
                // object rather than on a copy.
                val chip = chipMap[data.toString()]
                chip?.let {
                    it.textStr = formatLargeNumber(it.value.toDouble(), true)
                    if (chipn != null && it.value == chipn)
                        return it
                }
            }
        }
        // With no match, or a null chipn, the min chip's value is published to selectedChip and the
        // min chip is returned.
        UIStateHall.instance.selectedChip.onNext(chipMap["min"]!!.value)
        return chipMap["min"]
    }

}
