/*
 * Turns a table's stream of plays into rows for the bet-limit display. bind records the table,
 * then subscribes to its gameplay on the io scheduler with results observed on the main thread.
 * Each emission keeps only plays that have a label, sorts them by BetLimits rank and publishes
 * them on resultsSubject as BetResult objects; a missing limit gives 0 for both min and max.
 * tableType is read inside each emission, so the latest bind decides which maps are used.
 */
package app.chips.settings

import android.content.Context
import android.content.res.Resources
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TablePresenter(context: Context, resources: Resources) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    private val labelProvider = LabelProvider(context, resources)
    private val betLimits = BetLimits()
    /**
     * Set only in bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tableType: TableType
    var game: GameTableModel? = null
    var selection = 0

    /**
     * A BehaviorSubject, so a new observer immediately receives the most recent results array.
     */
    val resultsSubject: BehaviorSubject<Array<BetResult>> = BehaviorSubject.create()

    /**
     * Table types not listed here get an empty map. The filter then drops every play, and an empty
     * array is published.
     */
    private fun labelsFor(i: TableType) = when (i) {
        TableType.Zenlarel -> labelProvider.zenlarel
        TableType.DragonTiger -> labelProvider.dragonTiger
        TableType.Sicbo -> labelProvider.sicbo
        TableType.Roulette -> labelProvider.roulette
        TableType.Sedie -> labelProvider.sedie
        TableType.BullBull -> labelProvider.bullBull
        TableType.Fantan -> labelProvider.fantan
        TableType.FishPrawnCrab -> labelProvider.fishPrawnCrab
        TableType.ThreeCard -> labelProvider.threeCard
        TableType.ThreeFace -> labelProvider.threeFace
        TableType.Fenrevex -> labelProvider.fenrevex
        else -> emptyMap()
    }

    /**
     * An unlisted type gets an empty map, which gives every play a null rank. The comparator then
     * reports all plays as equal and the sort leaves them in their incoming order.
     */
    private fun limitsFor(i: TableType) = when (i) {
        TableType.Zenlarel -> betLimits.zenlarel
        TableType.DragonTiger -> betLimits.dragonTiger
        TableType.Sicbo -> betLimits.sicbo
        TableType.Roulette -> betLimits.roulette
        TableType.Sedie -> betLimits.sedie
        TableType.BullBull -> betLimits.bullBull
        TableType.Fantan -> betLimits.fantan
        TableType.FishPrawnCrab -> betLimits.fishPrawnCrab
        TableType.ThreeCard -> betLimits.threeCard
        TableType.ThreeFace -> betLimits.threeFace
        TableType.Fenrevex -> betLimits.fenrevex
        else -> emptyMap()
    }

    override fun bind(case: GameTableModel) {
        // The bag is a CompositeDisposable (addTo requires one). clear disposes the earlier
        // table's subscription, so only the newly bound table feeds resultsSubject.
        bag.clear()
        // selection is taken from the table's groupId on every bind.
        selection = case.groupId
        tableType = case.tableType
        game = case
        // Publishes the labelled bets of the table in display order with their limits
        case.gameplay
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorLogger, onNext = {
                    val results = mutableListOf<BetResult>()
                    val labels = labelsFor(tableType)
                    val order = limitsFor(tableType)
                    val plays = it.filter { p -> labels.containsKey(p.id) }.toTypedArray()
                            .apply {
                                // With 0 or 1 play there is nothing to sort. Example: zenlarel ids
                                // "331004" and "331001" (ranks 6 and 0) end up as "331001",
                                // "331004".
                                if (count() > 1) {
                                    sortWith(BetOrderComparator(order))
                                }
                            }
                    plays.forEach { p ->
                        BetResult(name = labels[p.id],
                                min = p.limit?.min ?: 0,
                                max = p.limit?.max ?: 0)
                                .also { results.add(it) }
                    }
                    resultsSubject.onNext(results.toTypedArray())
                }).addTo(bag)
    }
}
