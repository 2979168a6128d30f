/*
 * Relays card shoe lists from the bound table's history use case into a BehaviorSubject that
 * callers read through getCardShoeSubject. bind drops earlier subscriptions first, so only the
 * most recently bound table feeds the subject. Because the subject replays, a new subscriber at
 * once receives the latest list.
 */
package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.CardInfo

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

// 牌信息(新)
class CardShoePresenter : BagOwnerViewModel {
    private val disposeBag = DisposeManager.newPendingBag()
    private val cardShoeSubject = BehaviorSubject.create<ArrayList<CardInfo>>()

    fun getCardShoeSubject(): BehaviorSubject<ArrayList<CardInfo>> {
        return cardShoeSubject
    }

    override val bag: CompositeDisposable
        get() = disposeBag

    override fun bind(case: GameTableModel) {
        val index = case.index

        onIndex(index)
        // Disposes the previous table's subscription, so an old table cannot push lists after
        // rebinding.
        bag.clear()

        // Subscribing and delivery both run on the io scheduler, so observers that touch views
        // must switch to the main thread themselves.
        case.tableHistoryUseCase.cardShoes()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    cardShoeSubject.onNext(it)
                }
            )
            .addTo(bag)
    }

    fun onIndex(index: Int) {}
}
