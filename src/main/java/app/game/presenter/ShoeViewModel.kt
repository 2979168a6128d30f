/*
 * Feeds a shoe card-verification view. It combines the table's card shoe with the selected index
 * and, for an in-range index, publishes that card's title, seed, open or fold status and poker
 * data through BehaviorSubjects. Streams are built in init, so a current table use case must exist
 * before construction. bind and setupStreams clear the bag, and decodeSeed hashes the seed on
 * demand.
 */
package app.game.presenter

import app.zenlarel.Card
import zenlarel.CardShoe
import app.zenlarel.CardSuit
import app.zenlarel.Poker
import app.game.base.BagOwnerViewModel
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

class ShoeViewModel : BagOwnerViewModel {

    enum class VerificationViewStatus {
        Fold,
        Open,
        Verified
    }

    private val disposables = DisposeManager.newPendingBag()
    val indexSubject = BehaviorSubject.createDefault(0)
    val titleSubject = BehaviorSubject.createDefault("")
    val decodedSeedSubject = BehaviorSubject.createDefault("")
    val seed = BehaviorSubject.createDefault("")
    val boardSubject = BehaviorSubject.create<Poker>()
    var statusSubject = BehaviorSubject.createDefault(VerificationViewStatus.Fold)

    init {
        setupStreams()
    }

    fun setupStreams() {
        bag.clear()
        UIState_game.instance.currentTableUseCase.value!!.let {
            // Emits a pair of shoe and index on any change once the shoe has emitted; the index
            // starts at 0.
            Observables.combineLatest(
                it.shoe().cards().observe(),
                indexSubject
            ).filter {
                // Drops updates once the status is Verified, and drops any index outside the shoe;
                // for example, index 7 with 5 cards is skipped.
                statusSubject.value != VerificationViewStatus.Verified &&
                    it.second in it.first.cardShoe.indices
            }.subscribeOn(Schedulers.io()).subscribeBy(
                onNext = {
                    val card = getCardAt(it.first, it.second)
                    titleSubject.onNext(card.title)
                    if (card.detail != null && !card.detail.equals("null")) {
                        // A card with a seed must also carry poker data, or the non-null assertion
                        // throws.
                        seed.onNext(card.detail!!)
                        statusSubject.onNext(VerificationViewStatus.Open)
                        this.boardSubject.onNext(card.poker!!)
                    } else {
                        // A null detail or the text "null" folds the view and shows a placeholder
                        // of unknown suit.
                        seed.onNext("")
                        statusSubject.onNext(VerificationViewStatus.Fold)
                        val poker = Poker()
                        poker.suit = CardSuit.Unknown.value
                        this.boardSubject.onNext(poker)
                    }
                }
            ).addTo(bag)
        }
    }

    /**
     * Reached only through the filter, so the index is always within cardShoe here.
     */
    fun getCardAt(shoe: CardShoe, index: Int): Card {
        return shoe.cardShoe[index]
    }

    override val bag: CompositeDisposable
        get() = disposables

    /**
     * Disposes the shoe stream, which stays stopped until setupStreams runs again.
     */
    override fun bind(case: GameTableModel) {
        bag.clear()
        onIndex(case.fishPrawnCrabResult)
    }

    fun onIndex(index: Int) {

    }

    /**
     * An empty seed publishes nothing, leaving the last decoded value.
     */
    fun decodeSeed() {
        if (!seed.value.equals("")) {
            decodedSeedSubject.onNext(seed.value!!.toSHA512())
        }
    }
}
