package bbin.mobile.viewmodel.member.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.core.util.Event
import app.member.launch.CommonInfoLiveUseCase
import app.member.launch.GameLauncher
import app.member.launch.MemberUrlUseCase

import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.source.local.basic.CommonInfoEntity

import timber.log.Timber

/**
 * The offer centre: the site settings of the member's common info decide which buttons show
 * (interest, loan, offers, rakeback), and each button opens its member-centre page (by its web key)
 * from the platform's page list, brought up to date first.
 */
class OfferViewModel(
    private val gameLauncher: GameLauncher,
    private val memberUrlUseCase: MemberUrlUseCase,
    commonInfoLiveUseCase: CommonInfoLiveUseCase
) : BaseViewModel() {

    private val loadingData = MutableLiveData<Event<Boolean>>()
    private val gameData = MutableLiveData<Event<GameConfig>>()
    private val commonInfoData: LiveData<CommonInfoEntity> = commonInfoLiveUseCase.getCommonInfoLive()

    fun loadingEvent(): LiveData<Event<Boolean>> = loadingData
    fun gameEvent(): LiveData<Event<GameConfig>> = gameData
    fun commonInfo(): LiveData<CommonInfoEntity> = commonInfoData

    /** Opens the member page of this web key (a ScreenRoute name), titled as its button. */
    fun openPage(title: String, webKey: String) {
        loadingData.value = Event(true)
        addDisposable(
            memberUrlUseCase.ensureMemberUrls().take(1)
                .flatMap { memberUrlUseCase.getMemberUrls().map { true }.onErrorReturnItem(false) }
                .flatMap { gameLauncher.loadGameConfig(title, webKey) }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingData.value = Event(false)
                    gameData.value = Event(it)
                }, {
                    Timber.e(it)
                    loadingData.value = Event(false)
                })
        )
    }
}
