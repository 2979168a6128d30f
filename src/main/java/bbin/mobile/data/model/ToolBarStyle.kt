package bbin.mobile.data.model

/**
 * Toolbar and status bar colours: COMMON is the theme colour, MEMBER the member-center colour.
 */
enum class ToolBarStyle {
    COMMON,
    MEMBER
}
