/*
 * Forwards each Boolean to UIStateHall's videoState and can be passed as an onNext callback.
 */
package activity

import app.game.base.UIStateHall

object VideoStateSetter : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        UIStateHall.instance.videoState.onNext(enabled)
    }
}
