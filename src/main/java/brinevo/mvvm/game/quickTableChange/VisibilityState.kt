package brinevo.mvvm.game.quickTableChange

/**
 * How the quick table list shows: Disable keeps it visible but not touchable. It stands in its own
 * file so the table screen's state (TableState) can name it without the list view.
 */
enum class VisibilityState {
    Disable,
    Visable,
    /**
     *  桌位不顯示
     */
    Invisiable
}
