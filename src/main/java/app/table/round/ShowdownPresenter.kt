/*
 * Publishes each discarded card from the block chain shoe and marks when the round has begun. bind
 * clears earlier subscriptions and then listens to the shoe's discard stream and to the table's
 * start time. Each discard is paired with the shoe info value current at that moment, and then the
 * shoe's selected index is reset to -1.
 */
package app.table.round

import app.zenlarel.DiscardCard
import zenlarel.ShoeInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.game.result.GameTableModel

/**Exposes the block chain result of the shoe
 * and whether the round has begun.
 * */
class ShowdownPresenter : BagOwnerViewModel {

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    ////region properties
    var revealedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * The info part is nullable because it is the shoe info's current value, which may not have
     * been emitted yet.
     */
    val resultSubject: BehaviorSubject<Pair<DiscardCard, ShoeInfo?>> = BehaviorSubject.create()
    ////endregion

    override fun bind(case: GameTableModel) {
        bag.clear()

        //region extract info
        case.pokers
            .blockChainShoe
            .discardCard
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // Info is read once for each discard, so a later info change does not re-emit the
                // pair.
                resultSubject.onNext(Pair(it, case.pokers.blockChainShoe.info.value))
                case.pokers
                    .blockChainShoe
                    .selectedIndex
                    .onNext(-1)
            }.addTo(bag)
        //endregion

        case.time
            .beginAt
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The flag is set on the main thread. Nothing here sets it back to false.
                revealedSubject.onNext(true)
            }.addTo(bag)
    }
}
