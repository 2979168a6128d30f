/*
 * Feeds a shuffle card-verification view. It combines the round's card list with the selected
 * index and publishes the card's title, seed, open or fold status and CardInfo through
 * BehaviorSubjects, holding back reveals after the first emission. A second stream forwards true
 * shuffle flags from the table to the table manager. Both streams are built in init in one bag,
 * which setupStreams and bind clear. decodeSeed hashes the seed on demand.
 */
package app.game.presenter

import app.game.live.data.CardInfo
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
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

class ShuffleViewModel : BagOwnerViewModel {

    enum class VerificationViewStatus {
        Fold,
        Open,
        Verified
    }

    private val disposables = DisposeManager.newPendingBag()
    /**
     * Has no default value, so nothing is shown until an index is pushed.
     */
    val indexSubject = BehaviorSubject.create<Int>()
    val titleSubject = BehaviorSubject.createDefault("")
    val decodedSeedSubject = BehaviorSubject.createDefault("")
    val seed = BehaviorSubject.createDefault("")
    val cardSubject = BehaviorSubject.create<CardInfo>()
    var statusSubject = BehaviorSubject.createDefault(VerificationViewStatus.Fold)

    /**
     * Set to false after every emission, including a folded one. So if the first card has no seed,
     * the next revealed card still waits 3.5 seconds.
     */
    var ready = true

    init {
        setupStreams()
    }

    fun setupStreams() {
        bag.clear()
        UIState_game.instance.currentTableUseCase.value!!.let {
            Observables.combineLatest(
                it.round().cards(),
                indexSubject
            ).filter {
                // A Verified status drops updates, keeping the current card on screen.
                statusSubject.value != VerificationViewStatus.Verified
            }.subscribeOn(Schedulers.io()).subscribeBy(
                onNext = {
                    val card = getItemAt(it.first, it.second)
                    titleSubject.onNext(card.title ?: "")
                    if (card.detail != null && card.detail != "") {
                        // Every reveal after the first one is delayed.
                        if (!ready) Thread.sleep(3500)
                        seed.onNext(card.detail!!)
                        statusSubject.onNext(VerificationViewStatus.Open)
                        cardSubject.onNext(card)
                    } else {
                        seed.onNext("")
                        statusSubject.onNext(VerificationViewStatus.Fold)
                        // The placeholder carries only the requested index; its first two fields
                        // are null.
                        val cardInfo = CardInfo(null, null, it.second)
                        cardSubject.onNext(cardInfo)
                    }
                    ready = false
                }
            ).addTo(bag)

            // Only true values are forwarded; false shuffle flags are ignored.
            it.shuffle.subscribeOn(Schedulers.io()).subscribeBy(
                onNext = {
                    if (it) {
                        TableManager.instance.shuffleSubject.onNext(true)
                    }
                }
            ).addTo(bag)
        }
    }

    /**
     * An index at or past the end, for example index 3 with 3 cards, yields an all-null CardInfo.
     * That result then takes the fold branch because its detail is null.
     */
    fun getItemAt(list: java.util.ArrayList<CardInfo>, index: Int): CardInfo {
        return if (index >= list.size) {
            CardInfo(null, null, null)
        } else {
            list[index]
        }
    }

    override val bag: CompositeDisposable
        get() = disposables

    /**
     * Disposes both streams, so nothing updates until setupStreams runs again.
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
