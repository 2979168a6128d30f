/*
 * Feeds a one-card-per-side poker view from a game table. bind clears earlier subscriptions, then
 * relays the channel's poker updates, round starts, countdown and results into BehaviorSubjects on
 * the main thread. updateHand builds a Hand that holds only the first banker and player cards,
 * each turned into a CardData with a small image name by toCardView. A fifth stream combines the
 * table flag with the hall visibility to drive resultComboSubject. The pokers, newGame, ready and
 * countdown getters return the same subject instances under other names.
 */
package app.game.cards

import app.zenlarel.ZenlarelPoker
import app.zenlarel.Poker
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SimplePokerViewModel : BagOwnerViewModel {
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables

    val handSubject: BehaviorSubject<Hand> = BehaviorSubject.create()
    val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val bettingOpenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val remainingTimeSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    val resultComboSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    // The names the Dragon-Tiger card view reads.
    val pokers get() = handSubject
    val newGame get() = bettingOpenSubject
    val ready get() = resultSubject
    val countdown get() = remainingTimeSubject

    private fun Poker.getCardPoints(): Int {
        return point
    }

    /**
     * Only banker1 and player1 are set; the other slots keep whatever Hand() starts with, and each
     * update emits a new Hand object.
     */
    private fun updateHand(poker: ZenlarelPoker) {
        Hand().apply {
            banker1 = poker.banker1.toCardView()
            player1 = poker.player1.toCardView()
        }.also { handSubject.onNext(it) }
    }

    /**
     * A null card yields an empty CardData with its defaults. Otherwise the point is zero-padded
     * to two digits, so suit s with point 7 gives "pic_poker_simple_" + s + "_07_84x110", while 12
     * stays "12".
     */
    private fun Poker?.toCardView(): CardData {
        val card = CardData()
        if (this == null) return card
        card.suit = suit
        card.point = point
        // getCardPoints returns point unchanged, so cappedPoint equals point here; for example, 12
        // stays 12.
        card.cappedPoint = getCardPoints()
        card.image = "pic_poker_simple_" + suit + "_" + point.toString().let {
            if (it.toInt() < 10) "0$it" else it
        } + "_84x110"
        return card
    }

    override fun bind(table: GameTableModel) {
        // Disposes subscriptions from any earlier bind, so only this table's streams feed the
        // subjects.
        bag.clear()

        table.getChannel().zenlarelSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    updateHand(it)
                })
                .addTo(bag)

        table.time.beginAt.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    bettingOpenSubject.onNext(true)
                })
                .addTo(bag)

        table.time.remainderTime.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    remainingTimeSubject.onNext(it)
                })
                .addTo(bag)

        table.result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    resultSubject.onNext(it != "")
                })
                .addTo(bag)

        // When the table flag is set the combo is forced off, otherwise it follows the hall state
        Observables.combineLatest(table.observeEnabled(), UIStateHall.instance.visibility)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    if (it.first) {
                        resultComboSubject.onNext(false)
                    } else {
                        resultComboSubject.onNext(it.second)
                    }
                })
                .addTo(bag)
    }
}
