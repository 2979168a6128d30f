/*
 * Loads the login records once, from init, and nothing later refreshes them. The call runs on the
 * io scheduler and delivers on the main thread; success publishes the response's ret list, and a
 * failure is only logged, leaving loginRecords without a value.
 */
package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.member.launch.LoginLogUseCase

import bbin.mobile.data.api.member.user.LoginLogResponse

import timber.log.Timber

/**
 * The member's recent logins, newest first as the platform sorts them; fetched when the page's
 * model is made.
 */
class LoginRecordViewModel(private val loginLogUseCase: LoginLogUseCase) : BaseViewModel() {

    private val loginRecords = MutableLiveData<List<LoginLogResponse.Ret>>()

    fun getLoginRecords(): LiveData<List<LoginLogResponse.Ret>> = loginRecords

    init {
        addDisposable(
            loginLogUseCase.getLoginLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginRecords.value = it.ret }, { Timber.e(it) })
        )
    }
}
