package app.table.round

import app.zenlarel.BlockChainZenlarelPoker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.pomelo.manager.PomeloManager
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.session2.DisposeManager
import app.game.result.GameTableModel

class RoundResetPresenter : BagOwnerViewModel {

    /**
     * The bag is only created the first time it is used.
     */
    override val bag: CompositeDisposable by lazy { DisposeManager.newPendingBag() }

    var seatIndex: Int = 0
        private set

    ////region properties
    var roundSubject: BehaviorSubject<BlockChainZenlarelPoker> = BehaviorSubject.create()
    val resetSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    ////endregion

    fun onIndexChanged(index: Int) {
        seatIndex = index
    }

    override fun bind(case: GameTableModel) {
        bag.clear()

        // clear the reset flag
        TableManager.instance
            .isReset
            .onNext(false)

        // The index must be stored before logSeatIndex, so the seat that is sent belongs to the
        // new game.
        onIndexChanged(case.index)
        logSeatIndex()

        //region last round

        case.pokers
            .lastRound
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy {
                // A round equal to a default BlockChainZenlarelPoker counts as no last round. In
                // that case the seat is sent again and nothing is emitted.
                if (it == BlockChainZenlarelPoker())
                    logSeatIndex()
                else
                    roundSubject.onNext(it)
            }.addTo(bag)

        //endregion

        //region reset on shuffle

        case.shuffle
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // A shuffle always clears the reset flag shown to the UI.
                resetSubject.onNext(false)
            }.addTo(bag)

        //endregion

        //region forward the reset flag
        TableManager.instance
            .isReset
            .subscribeOn(Schedulers.io())
            .subscribeBy { b -> resetSubject.onNext(b) }
            .addTo(bag)
        //endregion
    }

    /**
     * Sends the current seat index to PomeloManager as a string.
     */
    fun logSeatIndex() {
        PomeloManager.instance.updateSeat(
            seatIndex.toString()
        )
    }
}
