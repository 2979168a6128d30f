package app.brareren.ui

import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager

/**
 * Only supplies the bag that BagOwnerViewModel requires; it holds no other state.
 */
class BagPresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()
}
