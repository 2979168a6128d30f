/*
 * Forwards one table's head and tail tile-hand histories into primaryHistory and secondaryHistory,
 * padding each with blank hands first. bind clears earlier subscriptions, then requests the
 * table's shoe data so the streams receive it.
 */
package app.game.adapter

import app.zenlarel.FenreVexTileHand
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.pomelo.manager.PomeloManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PaigowHistoryPresenter() : BagOwnerViewModel{
    val primaryHistory = BehaviorSubject.create<List<FenreVexTileHand>>()
    val secondaryHistory = BehaviorSubject.create<List<FenreVexTileHand>>()
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override fun bind(table: GameTableModel) {
        // The !! requires betRound to already hold a value, or bind throws before clearing.
        setRound(table.betRound.value!!)
        bag.clear()

        table.dataStore.fenrevexHeadCards.subscribeOn(Schedulers.io())
            .map(PrimaryPadder)
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = {primaryHistory.onNext(it)}).addTo(bag)
        table.dataStore.fenrevexTailCards.subscribeOn(Schedulers.io())
            .map(SecondaryPadder)
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = {secondaryHistory.onNext(it)}).addTo(bag)
        // Asks for the table's tile sets; the answer fills the lists above (GameUseCase hands it to the table's dataStore).
        PomeloManager.instance.getShoe(table.tableCode, 1)
    }

    fun setRound(round: Int) {

    }

    // Inserts blank entries at the fixed positions 18 and 27
    object PrimaryPadder : Function<List<FenreVexTileHand>, List<FenreVexTileHand>> {
        /**
         * Works on a copy and leaves the input untouched. The second insert sees the first shift.
         * With 30 hands in, 32 come out: a blank at 18, originals 18–25 at 19–26, a blank at 27,
         * and the rest after. ArrayList.add throws when the index exceeds the size, so the input
         * needs at least 26 hands.
         */
        override fun apply(it: List<FenreVexTileHand>): List<FenreVexTileHand> {
            return ArrayList(it).apply {
                add(18, FenreVexTileHand())
                add(27, FenreVexTileHand())
            }
        }
    }

    // Inserts blank entries at the fixed positions 18 and 27
    object SecondaryPadder : Function<List<FenreVexTileHand>, List<FenreVexTileHand>> {
        /**
         * Same insertion applied to the tail history, so an input shorter than 26 hands throws
         * here too.
         */
        override fun apply(it: List<FenreVexTileHand>): List<FenreVexTileHand> {
            return ArrayList(it).apply {
                add(18, FenreVexTileHand())
                add(27, FenreVexTileHand())
            }
        }
    }

}
