package bbin.mobile.viewmodel.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel

/**
 * Keeps the fullscreen state of the game page, so it survives the view being re-created
 * (rotation) and is re-applied in onResume.
 */
class GameViewModel : BaseViewModel() {

    // Stays null until the page reports its first orientation.
    private val fullscreen = MutableLiveData<Boolean>()

    fun fullscreenState(): LiveData<Boolean> = fullscreen

    fun updateFullscreen(isFull: Boolean) {
        fullscreen.value = isFull
    }
}
