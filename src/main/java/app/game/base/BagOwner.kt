package app.game.base

import io.reactivex.disposables.CompositeDisposable

/**
 * View side of a game view: owns a bag and a view model (BagOwnerViewModel). The game screen disposes
 * both bags through onDestroy when it throws the view away.
 */
interface BagOwner {
    val bag: CompositeDisposable
    val viewModel: BagOwnerViewModel

    /** Disposes this view's bag and its view model's bag. */
    fun dispose() {
        bag.dispose()
        viewModel.bag.dispose()
    }

    fun onDestroy() {
        dispose()
    }
}
