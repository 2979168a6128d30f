package bbin.mobile.data.model

/**
 * Which buttons, title and balance the main toolbar shows (see MainActivity.observeToolbarConfig).
 */
enum class ToolBarType {
    MAIN,
    BACK,
    GONE,
    ONLY_BACK,
    ONLY_TITLE,
    LEAVE,
    ONLY_LEAVE,
    MEMBER_CENTER,
    MEMBER_BACK_HOME,
    MEMBER_BACK_HOME_BALANCE,
    ONLY_CLOSE,
    TITLE_BALANCE,
    BACK_TITLE_FULLSCREEN
}
