/*
 * Relays card shoe lists like CardShoePresenter and also publishes each bound table on
 * requestSubject. A list is forwarded at once while its last card has no result. Once that card
 * has a result, the list is held back by the delay property before reaching cardShoeSubject.
 */
package app.game.adapter

import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.game.live.data.CardInfo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

// 推送牌信息, 牌局已完成时带延迟
class DelayedCardShoePresenter : BagOwnerViewModel {
    private val disposeBag = DisposeManager.newPendingBag()
    private val requestSubject = BehaviorSubject.create<GameTableModel>()
    private val cardShoeSubject = BehaviorSubject.create<ArrayList<CardInfo>>()

    fun getCardShoeSubject(): BehaviorSubject<ArrayList<CardInfo>> {
        return cardShoeSubject
    }

    fun getRequestSubject(): BehaviorSubject<GameTableModel> {
        return requestSubject
    }

    /**
     * The fixed hold-back of 3500 ms for a finished round; in bind it is reached as this.delay
     * because a local variable shadows it.
     */
    private val delay: Long
        get() = 3500L

    override val bag: CompositeDisposable
        get() = disposeBag

    override fun bind(case: GameTableModel) {
        val idx = case.index

        onIndex(idx)
        bag.clear()

        // Written by doOnNext and read by the concatMapEager mapper; doOnNext runs just before the
        // mapper for the same list, so each mapper call sees the delay computed for that list.
        var delay = 0L
        // Emitted before subscribing, so requestSubject observers see the new table before any of
        // its lists.
        requestSubject.onNext(case)
        case.tableHistoryUseCase.cardShoes()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // Expects a non-empty list, since its last element is read by index.
                delay =
                    if (it[it.size - 1].result == null)
                        // 当前牌局还未完成发牌. 立即反馈
                        0
                    else
                    // 当前牌局已经完成. 延迟反馈
                        this.delay
            }
            .concatMapEager { Observable.just(it).delay(delay, TimeUnit.MILLISECONDS) }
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
