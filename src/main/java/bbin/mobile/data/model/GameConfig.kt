package bbin.mobile.data.model

import java.io.Serializable

/**
 * Passed to the game screens in a Bundle, so it is Serializable. Arguments are often positional:
 * keep the order. cookies are set on the game URL's domain before it loads.
 */
data class GameConfig(
    val url: String,
    val cookies: Map<String, String>,
    val isGame: Boolean = true,
    val gameKind: String? = null,
    val gameType: String? = null,
    val gameCode: String? = null,
    val tag: String? = null,
    val gameTag: String? = null,
    val isFullScreen: Boolean = false,
    val externalID: String? = null,
    var toolBarType: ToolBarType? = null,
    val isActivity: Boolean = false,
    val titleName: String = "",
    val isOpenOutSide: Boolean = false,
    val bIgnoreSsl: Boolean = false
) : Serializable
