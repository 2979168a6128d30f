package app.game.adapter

import app.zenlarel.Card
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Handles blockchain card order data.
 *
 * This handler:
 * - Manages card order display data
 * - Maintains position and count for card sequence
 * - Emits blockchain data through a subject
 *
 * Responsibilities:
 * - Track card order position
 * - Maintain card count
 * - Forward card list to subject
 * - Manage subscription lifecycle
 *
 * @see BagOwnerViewModel for handler interface
 */
class BlockChainHandler : BagOwnerViewModel {
    private val disposables: CompositeDisposable = DisposeManager.instance.newPendingBag()
    /**
     * count and position are overwritten by every shoe emission and can be read by other code as
     * the latest values.
     */
    var count = 0
    var position = 0
    val blockChainSubject = BehaviorSubject.create<ArrayList<Card>>()

    override val bag: CompositeDisposable
        get() = disposables

    override fun bind(case: GameTableModel) {
        val tableId = case.tableId
        onPosition(tableId)
        disposables.apply {
            clear()
            val shoeObservable = case.pokers.blockChainShoe
                .observe()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

            shoeObservable.subscribeBy(
                onNext = {
                    position = it.position
                    count = it.count
                    it.cards.emitWithPlaceholder()
                }
            ).addTo(this)
        }
    }

    // Copies the cards and inserts an empty card at the current position
    private fun ArrayList<Card>.emitWithPlaceholder() {
        // Building a new list leaves the emitted shoe list untouched and gives subscribers their
        // own copy.
        val newList = arrayListOf<Card>()
        this.forEach {
            newList.add(it)
        }
        // position must lie between 0 and the card count, or add throws IndexOutOfBoundsException.
        // With three cards and position 1 the result is [c0, placeholder, c1, c2], so the emitted
        // list is always one longer than the shoe.
        newList.add(position, Card(position, null, "", null))
        blockChainSubject.onNext(newList)
    }
}
