package app.brareren.ui

import app.game.base.BagOwner2
import app.session2.DisposeManager

/**
 * Only supplies the bag that BagOwner2 requires; it holds no other state.
 */
class BagPresenter : BagOwner2 {
    override val bag = DisposeManager.newPendingBag()
}
