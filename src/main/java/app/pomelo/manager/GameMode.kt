package app.pomelo.manager

/**
 * How a table deals its cards: Normal, or Classic where every card comes with its shoe index,
 * seed and hash for verification (blockchain tables).
 */
enum class GameMode {
    Normal,
    Classic
}
