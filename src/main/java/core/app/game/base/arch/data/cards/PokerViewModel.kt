package core.app.game.base.arch.data.cards

import app.game.base.BagOwnerViewModel
import app.game.cards.ZenlarelViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The mini card view's model: the round's hands, whether the result is in (the winner is then
 * highlighted), the betting countdown, the start of each game and whether the view shows. The
 * cards come from the baccarat card view's model, bound to the same table.
 */
class PokerViewModel : BagOwnerViewModel {
    private val cards = ZenlarelViewModel()
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val pokers: Observable<PokerHands> get() = cards.handSubject
    val isDealing: Observable<Boolean> get() = cards.resultSubject
    val countdown: Observable<Int> get() = cards.remainingTimeSubject
    val newGame: Observable<Boolean> get() = cards.bettingOpenSubject.filter { it }
    /** True while the bound table is shown. */
    val hidePokerMini: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun playEffect(soundManager: SoundManager?, sound: SoundEffect) = playSound(soundManager, sound)

    override fun bind(case: GameTableModel) {
        bag.clear()
        cards.bind(case)
        bag.add(case.observeVisible().subscribe { hidePokerMini.onNext(it) })
    }
}
