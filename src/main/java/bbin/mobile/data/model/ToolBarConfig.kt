package bbin.mobile.data.model

/**
 * A null style leaves the toolbar colours as the type set them. isFullScreen is only read for
 * BACK_TITLE_FULLSCREEN.
 */
data class ToolBarConfig(
    val title: String? = null,
    val type: ToolBarType,
    val style: ToolBarStyle? = null,
    val isFullScreen: Boolean = false
)
