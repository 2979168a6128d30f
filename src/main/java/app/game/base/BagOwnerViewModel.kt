package app.game.base

import app.game.result.GameTableModel
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.disposables.CompositeDisposable

/**
 * View-model side of a game view: owns the bag its subscriptions go into and is bound to the
 * table the game screen shows. bind is the one hook the table pager (TableViewModel.bindChildViews)
 * calls when a view's table changes.
 */
interface BagOwnerViewModel {
    val bag: CompositeDisposable

    /** A round, stage or index number some view models keep; none by default. */
    var state: Int
        get() = 0
        set(value) {}

    /** Binds this view model to the table; does nothing by default. */
    fun bind(case: GameTableModel) {}

    /** Takes the seat / level index of the bound table; does nothing by default. */
    fun setLevel(level: Int) {}

    /** Takes the id of the bound table; does nothing by default. */
    fun onPosition(id: Int) {}

    /** Id of the table a hall view model follows (the roulette auto-bet list); none by default. */
    var tableIndex: Int
        get() = 0
        set(value) {}

    /** Takes a table picked in the hall (the auto-bet list's selection, the chip row's table); does nothing by default. */
    fun onTableSelected(case: GameTableModel) {}
    fun setCase(case: GameTableModel) {}

    /** Plays a sound effect when the sound manager is there. */
    fun playSound(soundManager: SoundManager?, sound: SoundEffect) {
        soundManager?.playSound(sound)
    }
}
