/*
 * Feeds a round card-verification view. It combines the table's player and banker card lists with
 * the selected index, then publishes the chosen card's title, seed, fold or open status and card
 * data through BehaviorSubjects. A second stream forwards each round start time to the table
 * manager's shuffle subject. Both streams are built in init and held in one bag, which
 * setupStreams and bind clear. decodeSeed hashes the current seed on demand.
 */
package app.game.presenter

import app.zenlarel.BullBullCard
import app.zenlarel.CardSuit
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.cards.CardData
import app.session2.DisposeManager
import app.game.base.UIState_game
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.game.result.GameTableModel
import app.util.toSHA512

class RoundViewModel : BagOwnerViewModel {

    enum class VerificationViewStatus {
        Fold,
        Open,
        Verified
    }

    private val disposables = DisposeManager.newPendingBag()
    /**
     * Starts at 0, so the combined stream emits as soon as both card lists have produced a value.
     */
    val indexSubject = BehaviorSubject.createDefault(0)
    val titleSubject = BehaviorSubject.createDefault("")
    val decodedSeedSubject = BehaviorSubject.createDefault("")
    val seed = BehaviorSubject.createDefault("")
    val rowSubject = BehaviorSubject.create<CardData>()
    var statusSubject = BehaviorSubject.createDefault(VerificationViewStatus.Fold)

    init {
        setupStreams()
    }

    fun setupStreams() {
        bag.clear()
        // Throws if no table use case is set yet, which matters because init calls this during
        // construction.
        UIState_game.instance.currentTableUseCase.value!!.let {

            it.time.beginAt.subscribeOn(Schedulers.io()).subscribeBy(
                onNext = {
                    TableManager.instance.shuffleSubject.onNext(true)
                }
            ).addTo(bag)

            // Emits a triple of player cards, banker cards and index whenever any source changes,
            // once each source has emitted. A Verified status drops these updates, so the card on
            // screen stays fixed.
            Observables.combineLatest(
                it.round().playerCards(),
                it.round().bankerCards(),
                indexSubject
            ).filter {
                statusSubject.value != VerificationViewStatus.Verified
            }.subscribeOn(Schedulers.io()).subscribeBy(
                onNext = {
                    val row = if (TableManager.instance.rvLatestShoe.value!!) {
                        // A true rvLatestShoe reads the player list and false reads the banker
                        // list, both at the same index.
                        getRowAt(it.first, it.third)
                    } else {
                        getRowAt(it.second, it.third)
                    }
                    titleSubject.onNext(row.title)
                    if (row.detail == "" || row.detail == "null") {
                        seed.onNext("")
                        statusSubject.onNext(VerificationViewStatus.Fold)
                        val cardData = CardData()
                        cardData.suit = CardSuit.Unknown.value
                        rowSubject.onNext(cardData)
                    } else {
                        seed.onNext(row.detail!!)
                        statusSubject.onNext(VerificationViewStatus.Open)
                        rowSubject.onNext(row.cardData)
                    }
                }
            ).addTo(bag)
        }
    }

    /**
     * The index must be below the list size; an out-of-range index throws inside the subscriber.
     */
    fun getRowAt(list: List<BullBullCard>, index: Int): BullBullCard {
        return list[index]
    }

    override val bag: CompositeDisposable
        get() = disposables

    /**
     * Disposes both streams, which stay stopped until setupStreams runs again.
     */
    override fun bind(case: GameTableModel) {
        bag.clear()
        onIndex(case.fishPrawnCrabResult)
    }

    fun onIndex(index: Int) {

    }

    /**
     * An empty seed publishes nothing, so decodedSeedSubject keeps its last value.
     */
    fun decodeSeed() {
        if (!seed.value.equals("")) {
            decodedSeedSubject.onNext(seed.value!!.toSHA512())
        }
    }

}
