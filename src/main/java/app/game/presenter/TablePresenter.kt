/*
 * Drives a dice view from the current table's fish-prawn history. It combines that history with a
 * selected index and publishes the chosen roll's top text, seed, fold/open status and roll on
 * behavior subjects. A shuffle signal from the table is forwarded as a reset to TableManager.
 * subscribeToTable and bind clear the same bag, so after bind no updates arrive until
 * subscribeToTable is called again. loadSeed derives formattedSeed from whatever seed is current.
 */
package app.game.presenter

import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.live.data.DiceRoll
import app.session2.DisposeManager
import app.util.toSHA512
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TablePresenter : BagOwnerViewModel {

    enum class TableViewStatus {
        Fold, Open, Verified;
    }

    private val disposables: CompositeDisposable =
        DisposeManager.newPendingBag()

    override val bag get() = disposables

    /**
     * True until the first history update is handled, so only the first reveal skips the delay.
     */
    private var animationDone = true

    /**
     * Has no initial value, so the combined stream stays silent until an index is pushed.
     */
    val selectedIndex: BehaviorSubject<Int> = BehaviorSubject.create()

    val topText : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val seed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val formattedSeed : BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val cardSubject : BehaviorSubject<DiceRoll> = BehaviorSubject.create()

    /**
     * Once this holds Verified, the filter in subscribeToTable drops every further update.
     */
    var statusSubject : BehaviorSubject<TableViewStatus> = BehaviorSubject.createDefault(TableViewStatus.Fold)

    init {
        subscribeToTable()
    }

    fun loadSeed(){
        // A null or empty seed leaves formattedSeed unchanged.
        if(!seed.value.isNullOrEmpty())
            formattedSeed.onNext(seed.value!!.toSHA512())
    }

    fun onIndexSelected(index : Int){
    }
    fun subscribeToTable(){

        bag.clear()

        // A current table must already be set; otherwise the !! throws before subscribing.
        val table = UIState_game.instance.currentTableUseCase.value!!
        Observables.combineLatest(table.dataStore.fishPrawnHistory, selectedIndex)
            .filter { statusSubject.value != TableViewStatus.Verified }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                    val cards = it.first
                    val card = this.cardAt(cards, it.second)
                    topText.onNext(card.topText ?: "")
                    if(card.detailText.isNullOrEmpty() == false) {
                        // every update after the first one waits before revealing
                        if (!animationDone) Thread.sleep(3500)
                        // The sleep blocks whichever thread delivered the emission before the
                        // seed, status and roll are published.
                        seed.onNext(card.detailText)
                        statusSubject.onNext(TableViewStatus.Open)
                        cardSubject.onNext(card)
                    }
                    else {
                        seed.onNext("")
                        statusSubject.onNext(TableViewStatus.Fold)
                        // A folded roll keeps the selected index, unlike the DiceRoll(null) that
                        // cardAt returns for an index past the end.
                        cardSubject.onNext(DiceRoll(null, it.second))
                    }
                    animationDone = false
                }).addTo(bag)


        table.shuffle.subscribeOn(Schedulers.io())
            .subscribeBy(onNext = TableShuffleHandler).addTo(bag)
    }

    fun cardAt(cards : ArrayList<DiceRoll>, index : Int) : DiceRoll{
        // An index past the end, e.g. 4 with 4 rolls, gives an empty roll; a negative index is not
        // guarded.
        return if(index >= cards.size)
            DiceRoll(null)
        else
            cards[index]
    }

    object TableShuffleHandler : (Boolean) -> Unit{
        override fun invoke(shuffling: Boolean) {
            // Only a true flag triggers a reset; false is ignored.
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
