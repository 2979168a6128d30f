package game.media

import app.game.base.UIStateHall

/**
 * The table videos: the players follow UIStateHall.videoState. release() stops them when the table
 * screen closes; the next table screen turns them on again from the autoplay setting.
 */
object MediaCenter {
    fun release() {
        UIStateHall.instance.videoState.onNext(false)
    }
}
