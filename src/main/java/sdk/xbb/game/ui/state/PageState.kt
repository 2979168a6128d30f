package sdk.xbb.game.ui.state

/**
 * Which page of the live module the player is on; the hall keeps (current, previous) in
 * UIStateHall.userPageState.
 */
enum class PageState {
    StartUp,
    Lobby,
    EnterTable
}
