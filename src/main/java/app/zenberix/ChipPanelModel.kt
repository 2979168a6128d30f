/*
 * Keeps the chip state for one game table without publishing a chip list. bind wires the table,
 * history/limit, timer and connection streams into BehaviorSubjects and into the bets field.
 * computeChipList turns the history array and bet limit into bets. findConfigFor resolves a chip
 * value against bets and the ChipCatalog entries. When nothing matches, it falls back to the min
 * chip and rewrites UIStateHall's selectedChip.
 */
package app.zenberix

import android.content.Context
import audio.SoundEffect
import audio.SoundManager
import app.zenlarel.BetLimit
import app.zenlarel.ChipCatalog
import app.zenlarel.ChipClass
import app.zenlarel.TableType
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.util.formatInteger
import app.util.formatLargeNumber
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class ChipPanelModel(var context: Context): BagOwnerViewModel {

    /**
     * Cleared at the start of bind, so only the current table's subscriptions stay alive.
     */
    override val bag = DisposeManager.newPendingBag()
    private var configs = ChipCatalog(context.resources).chipsByKey
    /**
     * Replaced from an io-thread subscription and read by findConfigFor on other threads; volatile
     * makes each new reference visible.
     */
    @Volatile
    private var bets = JSONArray()

    private val tableStateSubject = BehaviorSubject.create<TableType>()
    /**
     * Remaining seconds paired with whether the connection status is None, defaulting to (-1,
     * false).
     */
    val chipRangeSubject = BehaviorSubject.createDefault(Pair(-1, false))
    val enabledSubject = BehaviorSubject.create<Boolean>()
    /**
     * Re-emits the bound table on the main thread on each table change event.
     */
    val caseSubject = BehaviorSubject.create<GameTableModel>()

    override fun playSound(soundManager: SoundManager?, sound: SoundEffect) = super.playSound(soundManager, sound)

    override fun bind(case: GameTableModel) {
        bag.clear()

        // Uses the bets left from an earlier bind; while bets is empty, any selection but -1 or -2
        // is reset to the min chip.
        findConfigFor(UIStateHall.instance.selectedChip.value)
        publishHasBets(case)
        enabledSubject.onNext(case.getIsActive())
        tableStateSubject.onNext(case.tableType)

        TableManager.instance.changeTableEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                caseSubject.onNext(case)
            })
            .addTo(bag)

        // Only replaces bets, and no subject is notified, so the change shows up on the next
        // findConfigFor call.
        Observables.combineLatest(LiveConfigManager.instance.observeHistory, case.limit)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                bets = computeChipList(it.first, it.second)
            })
            .addTo(bag)

        Observables.combineLatest(case.time.remainingSeconds(), PomeloManager.instance.connection.map { it.second == ConnectionStatus.None })
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                chipRangeSubject.onNext(it)
            })
            .addTo(bag)
    }

    /**
     * A non-empty history is used as given, and a single 0 entry clears the list; only an empty
     * history falls through to the defaults.
     */
    private fun computeChipList(array: JSONArray, betLimit: BetLimit): JSONArray {
        val chips = JSONArray()
        for (i in 0 until array.length()) {
            chips.put(array.get(i))
        }
        if (chips.length() > 0) {
            if (chips.length() == 1 && chips[0] == 0) {
                return JSONArray()
            }
            return chips
        }

        // No configured chips: take up to three default chips inside the bet limit
        val ret = JSONArray()
        var defaultChipList = arrayListOf(1, 5, 10, 20, 50, 100, 500, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000, 10000000, 50000000, 100000000)
        var removeChipListMin = arrayListOf<Int>()
        var removeChipListMax = arrayListOf<Int>()

        // Collects the defaults below min and above max; values equal to a bound stay in the list.
        defaultChipList.forEach {
            if (it.toLong() < betLimit.min) {
                removeChipListMin.add(it)
            } else if (it.toLong() > betLimit.max) {
                removeChipListMax.add(it)
            }
        }

        // The two largest below-min defaults are spared. With min 100 the below-min list is 1, 5,
        // 10, 20, 50, so 1, 5 and 10 are removed.
        if (removeChipListMin.size > 2) {
            removeChipListMin.removeAt(removeChipListMin.size - 1)
            removeChipListMin.removeAt(removeChipListMin.size - 1)
        } else {
            removeChipListMin = arrayListOf<Int>()
        }

        removeChipListMin.forEach {
            defaultChipList.remove(it)
        }

        removeChipListMax.forEach {
            defaultChipList.remove(it)
        }

        // Keeps at most three values strictly inside the limit, in ascending order; limit
        // 100..10000 gives 500, 1000, 5000.
        defaultChipList.forEach { value ->
            if (value > betLimit.min && value < betLimit.max && ret.length() < 3) {
                ret.put(value)
            }
        }
        return ret
    }

    /**
     * Publishes to TableManager whether BetStorage holds bets for this table's id.
     */
    fun publishHasBets(case: GameTableModel) {
        val map = BetStorage.load(case.id)
        TableManager.instance.infoShown.onNext(map.isNotEmpty())
    }

    // -1 selects the min chip, -2 the max chip
    fun findConfigFor(chipValue: Long?): ChipClass? {
        // -1 and -2 return the min and max configs directly, without touching bets or
        // selectedChip.
        when (chipValue) {
            -1L -> {
                return configs["min"]
            }
            -2L -> {
                return configs["max"]
            }
            else -> {
                for (i in 0 until bets.length()) {
                    val entry = bets.get(i)
                    if (entry is String) {
                        val parts = entry.split("_")
                        val amount = parts[0]
                        // Custom amounts start from a copy of custom1 if its value is 0, else
                        // custom2; amounts written as null or not above zero are skipped.
                        val template: ChipClass = if (configs["custom1"] != null && configs["custom1"]!!.value == 0L) {
                            configs["custom1"]!!
                        } else {
                            configs["custom2"]!!
                        }
                        val custom = template.copy()
                        if (amount != "null" && amount.toLong() > 0) {
                            custom.value = amount.toLong()
                            custom.textStr = formatInteger(amount.toDouble())
                            if (custom.value == chipValue) {
                                return custom
                            }
                        }
                    } else {
                        // Catalog entries are matched by key, and textStr is rewritten on the
                        // shared object before the value is compared.
                        val config = configs[entry.toString()]
                        if (config != null) {
                            config.textStr = formatLargeNumber(config.value.toDouble(), true)
                            if (config.value == chipValue) {
                                return config
                            }
                        }
                    }
                }

                // Fallback when no entry's value equals chipValue, which includes a null
                // chipValue.
                UIStateHall.instance.selectedChip.onNext(configs["min"]!!.value)
                return configs["min"]
            }
        }
    }

    fun onSelect(i: Int) {

    }
}
