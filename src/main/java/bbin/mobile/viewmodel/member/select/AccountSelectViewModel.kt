package bbin.mobile.viewmodel.member.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.LoginResult
import app.login2.PatternLoginUseCase
import app.login2.UserLoginListUseCase
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * "Other account": the saved accounts of this device; the one picked is logged in by its gesture
 * binding in place of the current one.
 */
class AccountSelectViewModel(
    private val userLoginListUseCase: UserLoginListUseCase,
    private val patternLoginUseCase: PatternLoginUseCase,
    private val deviceIdProvider: DeviceIdProvider
) : BaseViewModel() {

    private val mutableUserList = MutableLiveData<List<UserLoginEntity>>()
    val userList: LiveData<List<UserLoginEntity>> = mutableUserList

    /**
     * Position of the picked row in the list shown.
     */
    private val mutableSelectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> = mutableSelectedIndex

    private val mutableLoginResult = MutableLiveData<Event<LoginResult>>()
    val loginResult: LiveData<Event<LoginResult>> = mutableLoginResult

    private var selected: UserLoginEntity? = null

    init {
        add(
            userLoginListUseCase.getAllUserLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableUserList.value = it
                }, {
                    Timber.e(it)
                })
        )
    }

    fun selectAccount(item: UserLoginEntity, position: Int) {
        if (position < 0) return
        selected = item
        mutableSelectedIndex.value = position
    }

    fun login() {
        val user = selected ?: return
        progressData().value = Event(true)
        add(
            patternLoginUseCase.loginWithPattern(user, deviceIdProvider.getAndroidId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressData().value = Event(false)
                    mutableLoginResult.value = Event(LoginResult.SUCCESS)
                }, {
                    progressData().value = Event(false)
                    messageData().value = mapOf("content" to it.message.orEmpty())
                    mutableLoginResult.value = Event(LoginResult.FAIL)
                })
        )
    }
}
