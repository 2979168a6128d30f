/*
 * Feeds the roulette table screen: it picks which roulette tables to list, follows the selected
 * table, and turns that table's chip, bet total, limit, name and warning streams into
 * BehaviorSubjects the view reads. bindStreams listens to table selection and to the four game
 * lists. Each list change rebuilds tableIds, republishes the filtered tables and selects the first
 * one, which returns through UIStateHall's tableSelection into onTableSelected. onTableSelected
 * clears bag and resubscribes the per-table streams, while bindStreams keeps its own subscriptions
 * in subscriptions so they survive table switches. release clears both, and bindStreams must run
 * again afterwards.
 */
package app.roulette.table2

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIStateHall
import app.session2.DisposeManager
import app.bet.BetManager
import com.rd7.xbb_game.R
import app.zenlarel.BetLimit
import app.zenlarel.ChipCatalog
import app.zenlarel.ChipClass
import app.zenlarel.TableType as GameType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.api.PlayerController
import org.json.JSONArray
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.game.result.GameTableModel as TableUseCase
import comparator.TableOrderComparator as TableUseCaseComparator
import util.formatAmount
import util.formatChipLabel
import util.formatMessage

class RouletteTableViewModel(var context: Context) : BagOwnerViewModel {
    /**
     * Holds subscriptions for the selected table only; onTableSelected clears it before
     * subscribing again.
     */
    override val bag: CompositeDisposable
    /**
     * Holds the subscriptions made by bindStreams; it is cleared at the start of each bindStreams
     * call and in release.
     */
    private val subscriptions: CompositeDisposable
    /**
     * tableId of the selected table; the order, close and total-bet handlers compare against it.
     */
    override var tableIndex: Int = 0
    /**
     * Position of the table to select; it is reset to 0 whenever the list is rebuilt or the
     * current table has to change.
     */
    var selectedIndex = 0
    /**
     * Chip list of the current table, rebuilt by chooseChips and scanned by findChip.
     */
    private var chips = JSONArray()
    /**
     * Chips from ChipCatalog by key, read once at construction; findChip force-reads the min,
     * custom1 and custom2 entries.
     */
    private var chipsByKey: Map<String, ChipClass>
    /**
     * Emits true when the selected table is in maintenance, is ready, or is no longer visible.
     */
    var tableChangeSubject: PublishSubject<Boolean>
    /**
     * Starts with every roulette table in comparator order, then is replaced by filterTables
     * results.
     */
    val tables: BehaviorSubject<ArrayList<PlayerController>>
    val selectedChipSubject: BehaviorSubject<Pair<Int, String>>
    val tableNameSubject: BehaviorSubject<String>
    val limitSubject: BehaviorSubject<BetLimit>
    val totalBetSubject: BehaviorSubject<String>
    val messageSubject: BehaviorSubject<String>
    /**
     * Game codes in display order, taken from the default or redo list; filterTables expands them
     * into tables.
     */
    private var tableIds: ArrayList<String>
    /**
     * Fires once per table selection; the order and close streams flatMap each emission onto
     * GameUseCase events.
     */
    private val tableSelectSubject: PublishSubject<Boolean>

    init {
        bag = DisposeManager.newActiveBag()
        subscriptions = DisposeManager.newActiveBag()
        tableIds = ArrayList()
        tableSelectSubject = PublishSubject.create<Boolean>()
        tableChangeSubject = PublishSubject.create<Boolean>()
        tables = BehaviorSubject.createDefault(ArrayList<PlayerController>(GameUseCase.instance.tablesOf(GameType.Roulette, TableUseCaseComparator())))
        selectedChipSubject = BehaviorSubject.create()
        tableNameSubject = BehaviorSubject.create()
        limitSubject = BehaviorSubject.create()
        totalBetSubject = BehaviorSubject.create()
        messageSubject = BehaviorSubject.create()
        chipsByKey = ChipCatalog(context.resources).chipsByKey
    }

    fun bindStreams() {
        // Clearing first keeps repeated calls from stacking duplicate subscriptions.
        subscriptions.clear()

        // Every selected table rebinds the per-table streams
        val selection = UIStateHall.instance.tableSelection.subscribeOn(Schedulers.io())
        // tableSelectSubject fires only after onTableSelected has set tableIndex, so the order and
        // close handlers check the new table.
        selection.subscribeBy(onNext = { table ->
            onTableSelected(table)
            tableSelectSubject.onNext(true)
        }).addTo(subscriptions)

        // combineLatest waits until all four lists have emitted once, then emits again on any
        // change; CombineFunction keeps argument order, so indexes 0 to 3 are allowGames,
        // defaultGameList, redoGameList and autoBetGameList.
        val combined = Observable.combineLatest(
            GameUseCase.instance.allowGames, GameUseCase.instance.defaultGameList, GameUseCase.instance.redoGameList,
            GameUseCase.instance.autoBetGameList, CombineFunction<Any, Any, Any, Any, Array<JSONArray>>()
        )
        val tableLists = combined.subscribeOn(Schedulers.io())
        tableLists.subscribeBy(onNext = { arrays ->
            // Configured table keys
            val configTables = ArrayList<String>()
            for (i in 0 until arrays[0].length()) {
                configTables.add(arrays[0].optString(i, ""))
            }
            // Keys that switch to the alternative order
            val mappingTables = ArrayList<String>()
            for (i in 0 until arrays[3].length()) {
                mappingTables.add(arrays[3].optString(i, ""))
            }
            // The alternative order applies once any of those keys is configured
            val foundIntersection = mappingTables.any { configTables.contains(it) }
            val tableStrings = if (foundIntersection) arrays[2] else arrays[1]
            // Recreate tableIds
            tableIds = ArrayList()
            for (i in 0 until tableStrings.length()) {
                tableIds.add(tableStrings.optString(i, ""))
            }
            selectedIndex = 0
            tables.onNext(filterTables(tableIds))
            if (tables.value!!.size > 0) {
                // Pushing into tableSelection loops back through the selection subscriber above
                // into onTableSelected; the cast requires each listed PlayerController to be a
                // GameTableModel.
                UIStateHall.instance.tableSelection.onNext(tables.value!![selectedIndex] as TableUseCase)
            } else {
                // With no matching tables nothing is selected and noTables is signalled instead.
                UIStateHall.instance.noTables.onNext(true)
            }
        }).addTo(subscriptions)

        // Each tableSelectSubject emission subscribes to GameUseCase.orderChanged; the results are
        // handled on the main thread.
        val orderUpdates = tableSelectSubject.flatMap(TablesMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        orderUpdates.subscribeBy(onNext = { _ ->
            GameUseCase.instance.tables.forEach {
                if (it.key == tableIndex) {
                    // A maintenance or ready value of true flags the current table for a change; a
                    // null value counts as false.
                    if (it.value.observeMaintenance().value == true || it.value.observeReady().value == true) {
                        tableChangeSubject.onNext(true)
                        selectedIndex = 0
                    }
                }
            }
            tables.onNext(filterTables(tableIds))
        }).addTo(subscriptions)

        // Same pattern, driven by GameUseCase.tableClosed.
        val closeUpdates = tableSelectSubject.flatMap(TableChangeMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        closeUpdates.subscribeBy(onNext = { _ ->
            GameUseCase.instance.tables.forEach {
                // Requires the visibility subject to already hold a value, because of the non-null
                // assertion.
                if (it.key == tableIndex && !it.value.observeVisible().value!!) {
                    tableChangeSubject.onNext(true)
                    selectedIndex = 0
                }
            }
            tables.onNext(filterTables(tableIds))
        }).addTo(subscriptions)
    }

    fun release() {
        // clear, unlike dispose, leaves both CompositeDisposables usable, so bindStreams and
        // onTableSelected can add to them again.
        subscriptions.clear()
        bag.clear()
    }

    /**
     * Maps a chip value from UIStateHall.selectedChip to a ChipClass, searching the current chips
     * list and falling back to the min chip.
     */
    private fun findChip(chipValue: Long?): ChipClass? {
        // -1 and -2 stand for the min and max presets
        if (chipValue == -1L) {
            return chipsByKey["min"]
        }
        if (chipValue == -2L) {
            return chipsByKey["max"]
        }

        for (i in 0 until chips.length()) {
            val value = chips.get(i)
            if (value is String) {
                // A string entry carries its amount before the first underscore, so "250_x" gives
                // 250; it becomes a copy of custom2 if custom1 already has a non-zero value,
                // otherwise a copy of custom1.
                val values = value.split("_")
                val amount = values[0]
                val chip: ChipClass
                if (chipsByKey["custom1"]?.value != 0L) {
                    chip = chipsByKey["custom2"]!!.copy()
                } else {
                    chip = chipsByKey["custom1"]!!.copy()
                }

                // Entries whose amount is the text null, or is not positive, are skipped.
                if (amount == "null") continue
                if (amount.toLong() > 0) {
                    chip.value = amount.toLong()
                    chip.textStr = amount.toDouble().formatAmount()

                    if (chip.value == (chipValue)) {
                        return chip
                    }
                }
            } else {
                // Any other entry is a catalog key; its label is refreshed with formatChipLabel
                // before the value is compared.
                val s = value.toString()
                val chip = chipsByKey[s]
                if (chip != null) {
                    chip.textStr = chip.value.formatChipLabel(true)
                } else {
                    continue
                }

                if (chip.value == (chipValue)) {
                    return chip
                }
            }
        }
        // No entry matched, so the shared selection is reset to the min chip's value and the min
        // chip is returned.
        UIStateHall.instance.selectedChip.onNext(chipsByKey["min"]!!.value)
        return chipsByKey["min"]
    }

    /**
     * Copies the configured chip entries into a new array; an empty config gets defaults inside
     * the limit, and a lone entry equal to 0 yields an empty list.
     */
    private fun chooseChips(array: JSONArray, limit: BetLimit): JSONArray {
        val chipValues = JSONArray()
        for (i in 0 until array.length()) {
            chipValues.put(array.get(i))
        }
        // Without configured chips, up to three default values inside the limit are used
        if (chipValues.length() == 0) {
            val defaultBets = ArrayList(
                    listOf(
                        1, 5, 10, 20, 50, 100,
                        500, 1000,
                        5000, 10000, 50000, 100000, 500000, 1000000, 5000000, 10000000,
                        50000000, 100000000
                    )
            )
            var toRemoveStart = ArrayList<Int>()
            val toRemoveEnd = ArrayList<Int>()
            for (elem in defaultBets) {
                if (elem.toLong() < limit.min) {
                    toRemoveStart.add(elem)
                    continue
                } else if (elem.toLong() > limit.max) {
                    toRemoveEnd.add(elem)
                    continue
                }
            }
            if (toRemoveStart.size > 2) {
                toRemoveStart.removeAt(toRemoveStart.size - 1)
                toRemoveStart.removeAt(toRemoveStart.size - 1)
            } else {
                toRemoveStart = ArrayList()
            }
            for (elem in toRemoveStart) {
                defaultBets.remove(elem)
            }
            for (elem in toRemoveEnd) {
                defaultBets.remove(elem)
            }
            // Only values strictly between min and max are taken, in ascending order, up to three;
            // with min 10 and max 1000 this gives 20, 50 and 100.
            for (elem in defaultBets) {
                if (elem > limit.min && elem < limit.max && chipValues.length() < 3) {
                    chipValues.put(elem)
                }
            }
        } else if (chipValues.length() == 1 && chipValues.get(0) == 0) {
            return JSONArray()
        }
        return chipValues
    }

    /**
     * Sums the bets whose key number after the first "b" is at most 156; for example, "b12" counts
     * and "b200" does not.
     */
    private fun sumBets(map: Map<String, Long>): Double {
        var sum = 0.0
        map.forEach { (k, v) ->
            val betType = k.split("b")[1].toInt()
            if (betType <= 156) {
                sum += v
            }
        }
        return sum
    }

    /**
     * Expands game codes into roulette tables in list order. The Roulette code adds the
     * non-blockchain roulette tables, the BlockchainRoulette code adds the blockchain ones, and
     * any other code adds nothing. A code listed twice adds its tables twice.
     */
    private fun filterTables(list: ArrayList<String>): ArrayList<PlayerController> {
        // Fill tables set
        val tables2 = ArrayList<PlayerController>()
        list.forEach {
            var tmp = GameType.Roulette.code
            if (it == tmp) {
                for (t in GameUseCase.instance.tablesOf(GameType.Roulette, TableUseCaseComparator())) {
                    if (t.gameContent.code == tmp && !t.isBlockchain) {
                        tables2.add(t)
                    }
                }
            } else {
                tmp = GameType.BlockchainRoulette.code
                if (it == tmp) {
                    for (t in GameUseCase.instance.tablesOf(GameType.Roulette, TableUseCaseComparator())) {
                        if (t.gameContent.code == GameType.Roulette.code && t.isBlockchain) {
                            tables2.add(t)
                        }
                    }
                }
            }
        }
        return tables2
    }

    /**
     * Clearing bag first stops the previous table's streams from still writing into the shared
     * subjects.
     */
    override fun onTableSelected(case: TableUseCase) {
        tableIndex = case.tableId
        bag.clear()

        // Each warning stream passes only true values and posts its formatted message to
        // messageSubject.
        TableManager.instance.betBelowMin.subscribeOn(Schedulers.io())
                .filter(TruthFilterFirst)
                .subscribeBy(onNext = {
                    this.messageSubject.onNext(context.resources.getString(R.string.video_auto_bet_not_enough_limit).formatMessage())
                }).addTo(bag)

        TableManager.instance.betAboveMax.subscribeOn(Schedulers.io())
                .filter(TruthFilterSecond)
                .subscribeBy(onNext = {
                    this.messageSubject.onNext(context.resources.getString(R.string.message_above_max).formatMessage())
                }).addTo(bag)

        TableManager.instance.betInsufficientCredit.subscribeOn(Schedulers.io())
                .filter(TruthFilterThird)
                .subscribeBy(onNext = {
                    this.messageSubject.onNext(context.resources.getString(R.string.common_insufficient_credit).formatMessage())
                }).addTo(bag)

        TableManager.instance.betCreditBelowMinRound.subscribeOn(Schedulers.io())
                .filter(TruthFilterFourth)
                .subscribeBy(onNext = {
                    var text = context.getString(R.string.video_auto_bet_credit_not_enough_for_min_round)
                    this.messageSubject.onNext(text.replace("#0#", "10"))
                }).addTo(bag)

        // Recomputes the total on every change signal from the bets stored for tableIndex, and
        // shows a formatted 0.0 when the table has none.
        BetManager.changeTotalBet
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    val sum = if (BetManager.hasBets(tableIndex)) {
                            sumBets(BetManager.getBets(tableIndex))
                        } else {
                            0.0
                        }
                    this.totalBetSubject.onNext(sum.toString().toDouble().formatAmount())
                }).addTo(bag)

        // Rebuilds the chip list whenever chip settings or the table limit change. Until the first
        // emission, findChip still sees the previous list.
        Observables.combineLatest(LiveConfigManager.instance.observeHistory, case.limit)
                .subscribeOn(Schedulers.io())
                .subscribeBy(onNext = { pair ->
                    val arr = pair.first as JSONArray
                    val limit = pair.second as BetLimit
                    chips = chooseChips(arr, limit)
                }).addTo(bag)

        // Turns each selected chip value into the image index and label shown; a null chip gives
        // index 0 and an empty label.
        UIStateHall.instance.selectedChip.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { chipValue ->
                    run {
                        var chip: ChipClass? = findChip(chipValue)
                        val index = chip?.img_side ?: 0
                        val name = chip?.textStr ?: ""
                        selectedChipSubject.onNext(Pair(index, name))
                    }
                }).addTo(bag)

        // The table name and limit are forwarded to the view on the main thread.
        case.tableName.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { s ->
                    tableNameSubject.onNext(s)
                }).addTo(bag)
        case.limit.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { limit ->
                    limitSubject.onNext(limit)
                }).addTo(bag)
    }

    fun getTableIds(): ArrayList<String> {
        return this.tableIds
    }

    /**
     * The next game-list emission in bindStreams replaces this list again.
     */
    fun setTableIds(value: ArrayList<String>) {
        this.tableIds = value
    }
}
