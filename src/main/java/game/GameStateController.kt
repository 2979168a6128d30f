/*
 * Publishes a display name for whichever table the shared UI state currently holds. Each table it
 * emits is passed to bind, which combines that table's stream config with a default name and
 * pushes the result into nameSubject. Before subscribing, bind removes the previous table's
 * combined subscription from the bag, so only the latest table feeds the subject.
 */
package game

import app.game.base.BagOwnerViewModel
import app.game.base.UIState_game
import app.session2.DisposeManager
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.game.result.GameTableModel
import app.game.result.GameUseCase

class GameStateController : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    private val nameSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private var tableDisposable: Disposable? = null
    fun getNameSubject() = nameSubject

    init {
        // The bag is emptied before the table subscription is added, so this controller's first
        // subscription starts from an empty bag.
        bag.clear()
        UIState_game.instance.currentTable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                    bind(it)
                }).addTo(bag)
    }

    override fun bind(case: GameTableModel) {
        // an empty name from the case falls back to the second source
        tableDisposable?.let { bag.remove(it) }
        // combineLatest emits nothing until both sources have produced a value, then emits again
        // whenever either one changes. For example, a config of "" with a default of "Guest" emits
        // "Guest".
        tableDisposable = Observables.combineLatest(case.getStreamConfig(),
                GameUseCase.instance.getDefaultName()).subscribeOn(Schedulers.io())
                .subscribeBy(onNext = { pair ->
                    if (pair.first == "") {
                        nameSubject.onNext(pair.second)
                    } else {
                        nameSubject.onNext(pair.first)
                    }
                }).addTo(bag)
    }
}
