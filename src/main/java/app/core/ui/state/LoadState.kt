package app.core.ui.state

/**
 * Outcome of a load that a screen waits for: still waiting, succeeded or failed.
 */
enum class LoadState {
    WaitResult,
    Success,
    Fail
}
