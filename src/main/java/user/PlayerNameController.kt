/*
 * Builds a credit display line from the currency symbol found at construction and each credit
 * value, formatted by formatPrice.
 */
package user

import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.util.formatPrice

class PlayerNameController : BagOwnerViewModel {
    private val playerName: String
    override val bag = DisposeManager.newPendingBag()
    private val displaySubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    fun getDisplaySubject() = displaySubject

    init {
        val game = LiveConfigManager.instance
        // The !! throws during construction if the current currency has no lookup entry.
        playerName = game.lookup[game.status.currency]!!.pic
        game.observeCredit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy( onNext = {
                    displaySubject.onNext(" " + playerName + " " + formatPrice(it.toString().toDouble()))
                }).addTo(bag)
    }

    override fun bind(case: GameTableModel) {
        // Binding a table does nothing beyond the base behaviour, because the display depends only
        // on credit.
        super.bind(case)
    }
}
