package bbin.mobile.viewmodel.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.lobby.gamelink.GameLinkService
import bbin.mobile.data.api.lobby.GameBusinessSidResponse
import bbin.mobile.data.model.GameConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the fullscreen state of the game page, so it survives the view being re-created
 * (rotation) and is re-applied in onResume. An SDK game page asks it for the game's business sid.
 */
class GameViewModel(private val gameLinkService: GameLinkService) : BaseViewModel() {

    // Stays null until the page reports its first orientation.
    private val fullscreen = MutableLiveData<Boolean>()

    private val gameSid = MutableLiveData<Event<GameBusinessSidResponse>>()

    fun fullscreenState(): LiveData<Boolean> = fullscreen

    fun updateFullscreen(isFull: Boolean) {
        fullscreen.value = isFull
    }

    fun gameSidLive(): LiveData<Event<GameBusinessSidResponse>> = gameSid

    /** Asks the platform for the game's business sid; a failure shows its message. */
    fun loadGame(config: GameConfig) {
        add(gameLinkService.getGameBusinessSid(config)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gameSid.value = Event(it) }, { messageData().value = mapOf("content" to (it.message ?: "")) }))
    }
}
