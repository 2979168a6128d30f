package app.di.usecase.lobby.recent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.GameSection
import app.core.util.ResUtils
import app.repo.login.LoginRepository
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedEntity
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The games the logged-in user played last, newest first, as the "1" section of the casino lobby
 * drawer.
 */
class GetRecentlyPlayedUseCase(
    private val userRepository: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {

    /**
     * Emits {"1" to the recently played section} on every change of the stored list while
     * observed. The user is read when this is called; the drawer builds its other sections from
     * casinoLobbyList itself, so it is not needed here.
     */
    fun getRecentlyPlayed(casinoLobbyList: List<String>): LiveData<Map<String, GameSection>> {
        val source = lobbyInteractor.getRecentlyPlayed(userRepository.getSessionState())
            ?: return MutableLiveData()
        val title = ResUtils.getString(R.string.recently_played)
        return object : LiveData<Map<String, GameSection>>() {
            private var disposable: Disposable? = null

            override fun onActive() {
                disposable = source
                    .map { list -> mapOf(RECENT_SORT to GameSection(RECENT_SORT, title, list.map { toGame(it, title) })) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value = it }, { Timber.e(it) })
            }

            override fun onInactive() {
                disposable?.dispose()
            }
        }
    }

    /** A played game as a game row of the lobby section, keyed by its game tag. */
    private fun toGame(entity: RecentlyPlayedEntity, title: String) = CasinoCategoryEntity(
        entity.gameTag, "", entity.gameKind, RECENT_SORT, title, entity.gameKind, entity.gameType,
        entity.externalID, entity.appName, entity.gameHall, entity.gameStatus, entity.iconPathUrl
    )

    companion object {
        private const val RECENT_SORT = "1"
    }
}
