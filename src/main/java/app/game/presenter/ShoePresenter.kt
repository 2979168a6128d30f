/*
 * Drives a shoe view from two card lists of the current table. It combines the head and tail lists
 * with a selected index and uses TableManager's rvLatestShoe flag to pick one list. It then
 * publishes that entry's top text, seed, status and card on behavior subjects. Positions 0 and 9
 * go to finalShoeSubject, and all others go to shoeSubject. Every emission of the table's beginAt
 * time requests a reset from TableManager. All subscriptions share one bag that subscribeToShoe
 * and bind both clear, and loadSeed derives formattedSeed from the current seed on demand.
 */
package app.game.presenter

import app.zenlarel.CardSuit
import app.zenlarel.FenreVexTileHand
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIState_game
import app.game.cards.CardData
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.util.toSHA512
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ShoePresenter : BagOwnerViewModel {

    enum class ShoeViewStatus {
        Fold, Open, Verified;
    }

    private val disposables: CompositeDisposable =
        DisposeManager.newPendingBag()

    override val bag get() = disposables

    /**
     * The default -1 means nothing is selected, and ValidIndexFilter blocks it, so no card is
     * published until a real index arrives.
     */
    val selectedIndex: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)

    val topText : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val seed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val formattedSeed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val shoeSubject : BehaviorSubject<CardData> = BehaviorSubject.create()

    val finalShoeSubject : BehaviorSubject<CardData> = BehaviorSubject.create()

    /**
     * Once this holds Verified, the filter below drops every further update.
     */
    var statusSubject : BehaviorSubject<ShoeViewStatus> = BehaviorSubject.createDefault(ShoeViewStatus.Fold)

    init {
        subscribeToShoe()
    }

    fun loadSeed(){
        // A null or empty seed leaves formattedSeed at its previous value.
        if(!seed.value.isNullOrEmpty())
            formattedSeed.onNext(seed.value!!.toSHA512())
    }

    fun onIndexSelected(index : Int){
    }
    fun subscribeToShoe(){

        bag.clear()

        // A current table must already be set; otherwise the !! throws before any subscription is
        // made.
        val table = UIState_game.instance.currentTableUseCase.value!!

        // Each beginAt emission triggers a reset, whatever its value.
        table.time.beginAt
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = TimeHandler).addTo(bag)

        // Emits only after both lists have a value, with selectedIndex always holding one because
        // of its default.
        Observables.combineLatest(table.dataStore.fenrevexHeadCards, table.dataStore.fenrevexTailCards, selectedIndex)
            .filter { statusSubject.value != ShoeViewStatus.Verified }
            .filter(ValidIndexFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                    val card = if(TableManager.instance.rvLatestShoe.value!!) cardAt(it.first, it.third) else cardAt(it.second, it.third)
                    topText.onNext(card.topText)
                    if(card.detailText != "" && card.detailText != "null") {
                        // The text "null" counts as missing too, so a stringified null folds the
                        // view instead of opening it.
                        seed.onNext(card.detailText)
                        statusSubject.onNext(ShoeViewStatus.Open)
                        // Indices 0 and 9 go to a separate subject from all other positions, both
                        // when the card is open and when it is folded.
                        if(it.third == 0 || it.third == 9) finalShoeSubject.onNext(card.card)
                        else shoeSubject.onNext(card.card)
                    }
                    else {
                        seed.onNext("")
                        statusSubject.onNext(ShoeViewStatus.Fold)
                        // A folded position publishes a blank CardData with an Unknown suit, so
                        // its subject still gets a value.
                        val empty = CardData().apply { suit = CardSuit.Unknown.value }
                        if(it.third == 0 || it.third == 9) finalShoeSubject.onNext(empty)
                        else shoeSubject.onNext(empty)
                    }
                }).addTo(bag)
    }

    private fun cardAt(cards : List<FenreVexTileHand>, index : Int) : FenreVexTileHand{
        // Working on a copy keeps the store's lists unchanged by the insertions.
        val copy = cards.toMutableList()

        // empty entries are inserted at positions 18 and 27 before indexing
        copy.add(18, FenreVexTileHand())
        // After both insertions, original index 18 is read at 19 and original 26 at 28. The first
        // insertion needs at least 18 entries and the second at least 26, or add throws.
        copy.add(27, FenreVexTileHand())

        return copy[index]
    }

    object TimeHandler : (Long) -> Unit{
        override fun invoke(beginAt: Long) {
            TableManager.instance.resetSubject.onNext(true)
        }
    }

    object ValidIndexFilter : Predicate<Triple<List<FenreVexTileHand>, List<FenreVexTileHand>, Int?>> {
        override fun test(it: Triple<List<FenreVexTileHand>, List<FenreVexTileHand>, Int?>): Boolean {
            // Only the -1 sentinel is rejected; an out-of-range index still reaches cardAt.
            return it.third != -1
        }
    }

    override fun bind(table: GameTableModel) {
        // Disposes the time and card subscriptions made by subscribeToShoe.
        bag.clear()

        onIndexSelected(table.fishPrawnCrabResult)
    }
}
