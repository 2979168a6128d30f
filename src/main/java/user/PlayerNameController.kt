package user

import app.game.base.BagOwner2
import app.session2.DisposeManager
import b0.d.f0.addTo
import b0.d.f0.subscribeBy
import b0.d.g0.Schedulers
import b0.d.h0.BehaviorSubject
import b0.d.y.b.AndroidSchedulers
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import util.formatPrice

class PlayerNameController : BagOwner2 {
    private val playerName: String
    override val bag = DisposeManager.newPendingBag()
    private val displaySubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    fun getDisplaySubject() = displaySubject

    init {
        val game = LiveConfigManager.instance
        // Throws if the lookup has no entry for the current status id.
        val c = game.getLookup()[game.getStatus().id]!!
        playerName = c.pic
        game.observeProgress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy( onNext = {
                    displaySubject.onNext(" " + playerName + " " + formatPrice(it.toString().toDouble()))
                }).addTo(bag)
    }

    override fun onCaseChanged(case: GameTableModel) {
        super.onCaseChanged(case)
    }
}
