/*
 * Tracks the selected table and republishes its table info on resultSubject, paired with a flag.
 * The flag is true only when the table's level is 2 or 10. selectCase records the case, makes it
 * the current use case and rebinds. restoreCase replays the last selected case and does nothing if
 * none was chosen.
 */
package table

import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.zenlarel.Dealer
import app.game.result.GameTableModel

class TableController : BagOwnerViewModel {
    private var tableUseCase: GameTableModel? = null
    // last case passed to selectCase, re-applied by restoreCase
    private var selectedCase: GameTableModel? = null
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()
    private val resultSubject: BehaviorSubject<Pair<Dealer, Boolean>> = BehaviorSubject.create()
    fun getResultSubject() = resultSubject

    fun setTableUseCase(useCase: GameTableModel?) {
        this.tableUseCase = useCase
    }

    fun getTableUseCase(): GameTableModel? {
        return tableUseCase
    }

    fun selectCase(case: GameTableModel) {
        this.selectedCase = case
        setTableUseCase(case)
        bindDealer()
    }

    fun restoreCase() {
        selectedCase?.let {
            selectCase(it)
        }
    }

    /**
     * The use case must already be set, because the !! throws when it is null.
     */
    fun bindDealer() {
        // Clearing first means only the current table's info stream reaches resultSubject.
        bag.clear()
        getTableUseCase()!!.getTableInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
             onNext = {
                     getResultSubject().onNext(it to if (getTableUseCase()?.level == 2 || getTableUseCase()?.level == 10) true else false)
             }
        ).addTo(bag)

    }

}
