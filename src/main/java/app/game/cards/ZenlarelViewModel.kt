/*
 * Feeds a three-cards-per-side banker and player view from a game table. bind clears earlier
 * subscriptions, then relays the table status, the channel's poker updates, round starts,
 * countdown and results, each subscribed on the io scheduler and observed on the main thread. Each
 * poker update becomes a new Hand of six CardData values, built by toCardView with capped points
 * and large image names. The status stream only updates insuranceActive, a plain field rather than
 * a subject, so nothing is notified when it changes.
 */
package app.game.cards

import app.zenlarel.ZenlarelPoker
import app.zenlarel.Poker
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ZenlarelViewModel : BagOwnerViewModel {
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables

    val handSubject: BehaviorSubject<Hand> = BehaviorSubject.create()
    val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val bettingOpenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val remainingTimeSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Within this class it is written only by the status subscription. It is true only while the
     * status is PlayerInsurance or BankerInsurance, and any other status resets it to false.
     */
    var insuranceActive = false

    // Face cards count as 10 points
    private fun Poker.getCappedPoints(): Int {
        // A 12 becomes 10 and a 7 stays 7; points of 10 or less pass through unchanged.
        return if (point > 10) 10 else point
    }

    private fun updateHand(poker: ZenlarelPoker) {
        Hand().apply {
            banker1 = poker.banker1.toCardView()
            banker2 = poker.banker2.toCardView()
            banker3 = poker.banker3.toCardView()
            player1 = poker.player1.toCardView()
            player2 = poker.player2.toCardView()
            player3 = poker.player3.toCardView()
        }.also { handSubject.onNext(it) }
    }

    /**
     * A null card gives an empty CardData. The image name pads single-digit points, so suit s with
     * point 7 gives "pic_poker" + s + "_07_150x210", while 13 gives "_13_150x210".
     */
    private fun Poker?.toCardView(): CardData {
        val card = CardData()
        if (this == null) return card
        card.suit = suit
        card.point = point
        card.cappedPoint = getCappedPoints()
        card.image = "pic_poker" + suit + "_" + point.toString().let {
            if (it.toInt() < 10) "0$it" else it
        } + "_150x210"
        return card
    }

    override fun bind(table: GameTableModel) {
        onIndexSelected(table.index)
        // Runs after onIndexSelected and disposes every earlier subscription, so rebinding to
        // another table stops the old table from writing insuranceActive or the subjects.
        bag.clear()

        table.status.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    insuranceActive = it == GameStatus.PlayerInsurance || it == GameStatus.BankerInsurance
                })
                .addTo(bag)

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
    }

    fun onIndexSelected(index: Int) {}
}
