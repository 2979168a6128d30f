package app.game.base

/** The table screen's shared state (bet warnings, quick table change, ...) under the name its view models use. */
typealias TableManager = TableState
