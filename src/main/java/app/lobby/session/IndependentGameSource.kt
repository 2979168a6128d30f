/*
 * Synchronously reads the lobby repository's independent entry for a game kind, and the result can
 * be null.
 */
package app.lobby.session

import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.independent.IndependentEntity

class IndependentGameSource(
    private val lobbyInteractor: LobbyRepository
) {
    fun getIndependent(gameKind: String): IndependentEntity? = lobbyInteractor.getDirectIndependent(gameKind)
}
