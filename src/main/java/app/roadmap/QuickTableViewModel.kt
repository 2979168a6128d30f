package app.roadmap

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.session2.DisposeManager
import brinevo.mvvm.game.quickTableChange.VisibilityState
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * The quick table list's state: its adapter (made again for each current table), a redraw signal
 * each time the list is shown again and the row to scroll to.
 */
class QuickTableViewModel(private val context: Context) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
    var quickTableAdapter: QuickTableAdapter? = null
    val shakeRV = PublishSubject.create<Boolean>()
    val scrollTo = PublishSubject.create<Int>()

    fun onAttach() {
        TableState.instance.quickTableState.filter { it == VisibilityState.Visable }
            .subscribe { shakeRV.onNext(true) }.addTo(bag)
    }

    fun onDetach() {
        bag.clear()
    }
}
