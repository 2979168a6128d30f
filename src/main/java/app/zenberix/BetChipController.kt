/*
 * Builds the list of selectable bet chips for a table and republishes the currently selected chip.
 * bind wires two Rx streams into the bag it owns. The history config combined with the table limit
 * is turned by buildChips into history, and the global selected chip combined with the connection
 * state is forwarded to chipSubject. bind calls selectChip before the new history arrives, so it
 * matches against whatever history the previous bind left, and each bind clears the bag so only
 * the latest table's streams stay live.
 */
package app.zenberix

import android.content.Context
import app.zenlarel.BetLimit
import app.zenlarel.ChipCatalog
import app.zenlarel.ChipClass
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import app.util.formatInteger
import app.util.formatLargeNumber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class BetChipController(
    private var context: Context
) : BagOwnerViewModel {
    /**
     * Holds every subscription made by bind; clear disposes them but leaves the bag usable for the
     * next bind.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Chip definitions keyed by string; selectChip reads the "min", "max", "custom1" and "custom2"
     * entries and also looks up history entries by their text form.
     */
    private var configs = ChipCatalog(context.resources).chipsByKey
    //配置的筹码
    @Volatile
    private var history = JSONArray()
    private val eventSubject = BehaviorSubject.create<Any>()
    private val selectedIndexSubject = BehaviorSubject.createDefault(-1)
    private val stateSubject = BehaviorSubject.create<TableType>()
    //当前状态
    var chipSubject: BehaviorSubject<Pair<Int, Boolean>> =
        BehaviorSubject.createDefault(Pair(-1, false))

    override fun bind(case: GameTableModel) {
        bag.clear()
        // The result is discarded; the call only refreshes labels in configs and may reset the
        // global selection to the min chip.
        selectChip(UIStateHall.instance.selectedChip.value)
        stateSubject.onNext(case.tableType)

        Observables.combineLatest(
            LiveConfigManager.instance.observeHistory,
            case.limit
        )
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                history = buildChips(it.first, it.second)
            }).addTo(bag)

        Observables.combineLatest(
            UIStateHall.instance.selectedChip.map { it.toInt() },
            PomeloManager.instance.connection.map { it.second == ConnectionStatus.None }
        )
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                chipSubject.onNext(it)
            }).addTo(bag)

    }

    fun onChipIndex(index: Int) {

    }

    /**
     * Copies the configured chips; only an empty copy is replaced by up to three defaults derived
     * from the limit, and a config holding just 0 yields an empty array.
     */
    private fun buildChips(jsonArray: JSONArray, tableLimit: BetLimit): JSONArray {
        var newChips = JSONArray()
        for (i in 0 until jsonArray.length()) {
            newChips.put(jsonArray[i])
        }
        //如果数据里面没有配置筹码显示，手动处理一下
        if (newChips.length() == 0) {
            var defaultChipList = arrayListOf(
                1, 5, 10, 20, 50, 100, 500, 1000, 5000, 10000,
                50000, 100000, 500000, 1000000, 5000000,
                10000000, 50000000, 100000000
            )
            var removeChipListMin =
                ArrayList<Int>()//配置档中需要移除的筹码, 筹码低于限额档位最低限额的筹码
            var disableChipConfig =
                ArrayList<Int>()//配置档中需要禁止选择的筹码，筹码高于最高限额档位的筹码

            for (i in 0 until defaultChipList.size) {
                val chip = defaultChipList[i]
                if (chip < tableLimit.min) {
                    removeChipListMin.add(chip)
                } else if (chip > tableLimit.max) {
                    disableChipConfig.add(chip)
                }
            }

            // With more than two chips below the minimum, the two largest of them are spared; with
            // two or fewer, none are removed. Example: min 100 gives 1, 5, 10, 20, 50, so only 1,
            // 5, 10 are removed.
            if (removeChipListMin.size > 2) {
                removeChipListMin.removeAt(removeChipListMin.size - 1)
                removeChipListMin.removeAt(removeChipListMin.size - 1)
            } else {
                removeChipListMin = ArrayList<Int>()
            }
            for (chip in removeChipListMin) {
                defaultChipList.remove(chip)
            }
            for (chip in disableChipConfig) {
                defaultChipList.remove(chip)
            }
            //只保留3个
            for (value in defaultChipList) {
                // Bounds are strict, so chips equal to min or max and the spared low chips never
                // pass; for min 100 and max 10000 the result is 500, 1000, 5000.
                if (value > tableLimit.min && value < tableLimit.max && newChips.length() < 3) {
                    newChips.put(value)
                }
            }
        } else if (newChips.length() == 1 && newChips[0] == 0) {
            newChips = JSONArray()
        }

        return newChips
    }


    /**
     * -1 yields the min entry and -2 the max entry; any other value, null included, is searched in
     * history and falls back to min.
     */
    private fun selectChip(chipValue: Long?): ChipClass? {
        //最小筹码选中
        if (chipValue == -1L) {
            return configs["min"]
        } else if (chipValue != -2L) {

            //如果当前筹码不系统预置，以及最小和最大筹码，则当前筹码为自定义筹码，自定义筹码是不会显示_的

            for (i in 0 until history.length()) {
                val k = history[i]
                if (k is String) {
                    //在筹码配置中，需要选择自定义1，或者自定义2
                    var amount = k.split("_")[0]
                    val custom1 = configs["custom1"]
                    val chipClass =
                        if (custom1 != null && custom1.value == 0L) configs["custom1"]!!.copy() else configs["custom2"]!!.copy()
                    if (amount != "null" && amount.toLong() > 0L) {
                        chipClass.value = amount.toLong()
                        chipClass.textStr = formatInteger(amount.toDouble())
                        if (chipClass.value == chipValue) return chipClass
                    }
                } else {
                    // Non-string entries are keys into configs, and the label is set on the shared
                    // catalog object itself.
                    val chipClass = configs[k.toString()]
                    if (chipClass != null) {
                        chipClass.textStr = formatLargeNumber(chipClass.value.toDouble(), true)
                        if (chipClass.value == chipValue) return chipClass
                    }
                }
            }


            // With no match, the min value is published only when history is non-empty; an empty
            // history just returns the min entry.
            if (history.length() > 0) UIStateHall.instance.selectedChip.onNext(configs["min"]!!.value)
            return configs["min"]

        } else {
            return configs["max"]
        }

    }

}
