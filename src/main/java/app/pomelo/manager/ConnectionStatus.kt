package app.pomelo.manager

/**
 * Why the game socket closed: None while it is open (or closed by the app itself),
 * DueToMaintain when the server closed it for maintenance, GateDisconnectedShouldIgnore for the
 * server's hand-over that is followed by a new connection, Disconnected for any other close.
 */
enum class ConnectionStatus {
    None,
    DueToMaintain,
    GateDisconnectedShouldIgnore,
    Disconnected
}
