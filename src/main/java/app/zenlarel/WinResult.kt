/*
 * Four outcomes: banker win, player win, all tie, and None.
 */
package app.zenlarel

enum class WinResult{
    bankerWin,
    playerWin,
    allTie,
    None
}
