package bbin.mobile.viewmodel.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.member.launch.GameLauncher
import app.member.launch.MemberUrlUseCase
import bbin.mobile.data.model.GameConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Drives the event and offer web pages: turns the page's web key (a ScreenRoute name) into the
 * game config of its member page, which the screen loads into its web view.
 */
class EventOfferViewModel(
    private val memberUrlUseCase: GameLauncher,
    private val memberUrls: MemberUrlUseCase
) : BaseViewModel() {

    private val gameConfigEvent = MutableLiveData<Event<GameConfig>>()
    val gameConfig: LiveData<Event<GameConfig>> = gameConfigEvent

    /**
     * The screen sets its own toolbar title, so the config carries none. The stored pages (the
     * built-in list on first use) are brought up to date from the platform first. A failed load is
     * only logged and posts no config.
     */
    fun loadWebKey(webKey: String) {
        val disposable = memberUrls.ensureMemberUrls().take(1)
            .flatMap { memberUrls.getMemberUrls().map { true }.onErrorReturnItem(false) }
            .flatMap { memberUrlUseCase.loadGameConfig("", webKey) }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gameConfigEvent.value = Event(it) }, { Timber.e(it) })
        addDisposable(disposable)
    }
}
