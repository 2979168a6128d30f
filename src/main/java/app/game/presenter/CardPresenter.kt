/*
 * Drives a card view from the current table's roulette history. It combines that history with a
 * selected index and publishes the chosen entry's top text, seed text, fold/open status and ball
 * on behavior subjects, which views can read or observe. A shuffle signal from the table is
 * forwarded as a reset to TableManager. subscribeToTable and bind both clear the same disposable
 * bag, so after bind no updates arrive until subscribeToTable runs again. loadSeed is a separate
 * step that derives formattedSeed from the current seed.
 */
package app.game.presenter

import app.zenlarel.RouletteBall
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.util.toSHA512
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CardPresenter : BagOwnerViewModel {

    enum class CardViewStatus {
        Fold, Open, Verified;
    }

    private val disposables: CompositeDisposable =
        DisposeManager.newPendingBag()

    override val bag get() = disposables

    /**
     * Stays true until the first history update is handled, so only the first reveal skips the
     * delay.
     */
    private var animationDone = true

    /**
     * Has no initial value, so the combined stream below emits nothing until an index is pushed
     * here.
     */
    val selectedIndex: BehaviorSubject<Int> = BehaviorSubject.create()

    val topText : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val seed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val formattedSeed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val cardSubject : BehaviorSubject<RouletteBall> = BehaviorSubject.create()

    /**
     * Once this holds Verified, the filter in subscribeToTable drops every further update and the
     * shown card stays as it is.
     */
    var statusSubject : BehaviorSubject<CardViewStatus> = BehaviorSubject.createDefault(CardViewStatus.Fold)

    init {
        subscribeToTable()
    }

    fun loadSeed(){
        // A null or empty seed leaves formattedSeed at its previous value.
        if(!seed.value.isNullOrEmpty())
            formattedSeed.onNext(seed.value!!.toSHA512())
    }

    fun onIndexSelected(index : Int){
    }
    fun subscribeToTable(){

        // Disposes earlier subscriptions so that calling this again does not stack duplicate
        // listeners.
        bag.clear()

        // A current table must already be set; otherwise the !! throws before anything is
        // subscribed.
        val table = UIState_game.instance.currentTableUseCase.value!!
        Observables.combineLatest(table.dataStore.rouletteHistory, selectedIndex)
            .filter { statusSubject.value != CardViewStatus.Verified }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = {
                    val cards = it.first
                    val card = this.cardAt(cards, it.second)
                    topText.onNext(card.topText ?: "")
                    if(card.detailText.isNullOrEmpty() == false) {
                        // every update after the first one waits before revealing
                        if (!animationDone) Thread.sleep(3500)
                        // The seed and Open status are published before the ball, so cardSubject
                        // observers see them already updated.
                        seed.onNext(card.detailText)
                        statusSubject.onNext(CardViewStatus.Open)
                        cardSubject.onNext(card)
                    }
                    else {
                        // Missing detail text folds the view and replaces the previous ball with
                        // RouletteBall(null).
                        seed.onNext("")
                        statusSubject.onNext(CardViewStatus.Fold)
                        cardSubject.onNext(RouletteBall(null))
                    }
                    animationDone = false
                }).addTo(bag)


        // Each true emission from the table's shuffle stream becomes a reset request.
        table.shuffle.subscribeOn(Schedulers.io())
            .subscribeBy(onNext = CardShuffleHandler).addTo(bag)
    }

    private fun cardAt(cards : ArrayList<RouletteBall>, index : Int) : RouletteBall{
        // An index past the end, e.g. 5 with 3 entries, yields an empty ball instead of throwing;
        // a negative index is not guarded.
        return if(index >= cards.size)
            RouletteBall(null)
        else
            cards[index]
    }

    object CardShuffleHandler : (Boolean) -> Unit{
        override fun invoke(shuffling: Boolean) {
            // A false flag is ignored, so only the start of a shuffle triggers a reset.
            if(shuffling) {
                TableManager.instance.resetSubject.onNext(true)
            }
        }
    }
    override fun bind(table: GameTableModel) {
        // Disposes the history and shuffle subscriptions made by subscribeToTable.
        bag.clear()

        onIndexSelected(table.fishPrawnCrabResult)
    }
}
