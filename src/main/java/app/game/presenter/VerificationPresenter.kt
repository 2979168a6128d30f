/*
 * Shows the card slot for the selected seat, with its seed, card data and verification state, for
 * the table that is current when the presenter is built. The constructor calls bindTable, so
 * UIState_game.instance.currentTableUseCase must already have a value. Each start-of-round
 * emission sets TableManager's isRoundStarted to true. The latest host hand, guest hand and seat
 * index are combined, and the chosen slot's name, seed, status and card are pushed to the subjects
 * below. updateHint is called separately to turn the current seed into its SHA-512 hint.
 */
package app.game.presenter

import app.zenlarel.CardSuit
import app.zenlarel.HandSlot
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.session2.DisposeManager
import app.game.cards.CardData
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.util.toSHA512

/**
 * Shows the hand slot of the selected seat and its verification state.
 */
class VerificationPresenter : BagOwnerViewModel {

    /** Cleared by [bindTable] and on every game change. */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    // region properties
    /**Selected seat index. */
    val seatSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**Name of the selected hand slot. */
    val nameSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**Hash of the seed. */
    val hintSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**Seed of the selected hand slot. */
    val seed: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**Card data of the selected hand slot. */
    val infoSubject: BehaviorSubject<CardData> = BehaviorSubject.create()
    /**
     * Starts at Fold. Once it holds Verified, the filter in bindTable ignores all later hand and
     * seat changes until the status changes again.
     */
    var statusSubject: BehaviorSubject<VerificationViewStatus> =
        BehaviorSubject.createDefault(VerificationViewStatus.Fold)

    // endregion

    init {
        bindTable()
    }

    fun updateHint(){
        // The seed subject starts as "", so its value is never null here. An empty seed leaves the
        // previous hint in place.
        if(!seed.value.equals("")){
            hintSubject.onNext(seed.value!!.toSHA512())
        }
    }

    private fun bindTable() {
        // Disposes any earlier subscriptions first, so a second call does not leave duplicate
        // handlers.
        bag.clear()
        val case: GameTableModel = UIState_game.instance.currentTableUseCase.value!!

        case.time
            .beginAt
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                TableManager.instance
                    .isRoundStarted
                    .onNext(true)
            }.addTo(bag)

        // switch card view
        Observables.combineLatest(
            case.hands
                .hostHand,
            case.hands
                .guestHand,
            seatSubject // selected seat
        ).filter {
            // combineLatest emits only after both hands have emitted. The seat already has a
            // value, because it starts at 0.
            statusSubject.value != VerificationViewStatus.Verified
        }.subscribeOn(Schedulers.io())
            .subscribeBy {
                // rvLatestShoe picks the hand list: true uses the host hand and false uses the
                // guest hand. With no value yet, the !! throws.
                val cardSlots = if (TableManager.instance.rvLatestShoe.value!!) {
                    it.first
                } else {
                    it.second
                }
                // An out-of-range seat is dropped, and no subject changes. For example, seat 3
                // with two slots is ignored.
                if (it.third !in cardSlots.indices) return@subscribeBy
                val cardHandSlot = cardAt(cardSlots, it.third)
                nameSubject.onNext(cardHandSlot.name)
                // An empty seed and the literal text "null" both count as no seed. Either one
                // leads to Fold and a placeholder card of unknown suit.
                if(cardHandSlot.seed != "" &&
                    cardHandSlot.seed != "null"){
                    seed.onNext(cardHandSlot.seed)
                    statusSubject.onNext(VerificationViewStatus.Open)
                    infoSubject.onNext(cardHandSlot.cardData)
                }else{
                    seed.onNext("")
                    statusSubject.onNext(VerificationViewStatus.Fold)
                    val card = CardData().apply {
                        suit = CardSuit.Unknown.value
                    }
                    infoSubject.onNext(card)
                }
            }.addTo(bag)
    }

    fun onIndexChanged(index: Int) {
    }

    private fun cardAt(cardSlots:List<HandSlot>,
                       index:Int): HandSlot {
        return cardSlots[index]
    }

    override fun bind(case: GameTableModel) {
        // This also disposes the subscriptions made by bindTable. Nothing here creates them again.
        bag.clear()
        onIndexChanged(case.index)
    }

    enum class VerificationViewStatus {
        Fold, Open, Verified
    }
}
