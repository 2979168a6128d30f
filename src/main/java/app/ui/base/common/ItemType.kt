package app.ui.base.common

/** The rows of the block chain game grid: a game, or the tables of the expanded game (full width). */
enum class ItemType {
    GAME,
    TABLE
}
