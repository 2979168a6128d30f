package bbin.mobile.core

import app.core.util.GameNaviAction
import app.core.util.NavigationCommand
import bbin.mobile.data.model.GameConfig

/**
 * What the main activity is asked to open: go back, a destination, a casino (SDK) game, or a game
 * or web page from its config.
 */
sealed class NavigationEvent {
    object Back : NavigationEvent()
    data class Navigate(val value: NavigationCommand) : NavigationEvent()
    data class Casino(val value: GameNaviAction) : NavigationEvent()
    data class LaunchGame(val value: GameConfig) : NavigationEvent()
}
