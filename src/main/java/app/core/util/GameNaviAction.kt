/*
 * Value holder pairing a destination resource id with a game config, sid and argument bundle.
 */
package app.core.util

import android.os.Bundle
import bbin.mobile.data.model.GameConfig

data class GameNaviAction(
    val resId: Int,
    val gameConfig: GameConfig,
    val sid: String,
    val bundle: Bundle
)
