/*
 * Backs a withdrawal-password screen with RxJava calls that run on the io scheduler and deliver on
 * the main thread. Their results go into private MutableLiveData fields, which are exposed through
 * read-only getters. Construction immediately checks existence and posts the isNew flag as a
 * navigation event. changePassword sends the old and new passwords and publishes the raw response.
 * confirmExistence and verifyPassword only emit true events without a network call. Each
 * subscription is handed to addDisposable, and failures are rethrown from the error callbacks
 * instead of reaching any LiveData.
 */
package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import bbin.mobile.data.api.member.user.ModifyPwdResponse

import app.member.launch.ExistenceUseCase
import app.member.launch.PasswordModifier
import app.analytics.AnalyticsTracker
import app.core.util.Event
import app.core.base.BaseViewModel

class WithdrawalPwdViewModel(
    private val modifyPwdUseCase: PasswordModifier,
    private val getExistenceUseCase: ExistenceUseCase,

    ) : BaseViewModel() {
    /**
     * Holds the latest response as is, not wrapped in Event, so a newly attached observer receives
     * the last response again.
     */
    private val modifyPwdResultData: MutableLiveData<ModifyPwdResponse> = MutableLiveData()
    private val modifyPwdResultLiveData: LiveData<ModifyPwdResponse> = modifyPwdResultData
    private val navigationStateData = MutableLiveData<Event<Boolean>>()
    private val navigationStateLiveData: LiveData<Event<Boolean>> = navigationStateData
    private val existenceData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val existenceLiveData: LiveData<Event<Boolean>> = existenceData
    private val passwordVerifiedData = MutableLiveData<Event<Boolean>>()
    private val passwordVerifiedLiveData: LiveData<Event<Boolean>> = passwordVerifiedData

    init {
        fetchExistence()
    }

    fun getExistence(): LiveData<Event<Boolean>> {
        return existenceLiveData
    }


    /**
     * The result goes to navigationStateData, not existenceData. existenceData changes only in
     * confirmExistence.
     */
    fun fetchExistence() {
        val disp = getExistenceUseCase.getExistence()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ er ->
                navigationStateData.value = Event(er.isNew)
            }, {
                throw it
            })
        addDisposable(disp)
    }

    fun getNavigationStateLiveData(): LiveData<Event<Boolean>> {
        return navigationStateLiveData
    }

    fun getModifyPwdResultLiveData(): LiveData<ModifyPwdResponse> {
        return modifyPwdResultLiveData
    }

    fun getPasswordVerifiedLiveData(): LiveData<Event<Boolean>> {
        return passwordVerifiedLiveData
    }


    fun confirmExistence() {
        existenceData.value = Event(true)
    }

    fun verifyPassword() {
        passwordVerifiedData.value = Event(true)
    }

    fun changePassword(oldPwd: String, newPwd: String) {
        val disp =
            modifyPwdUseCase.modifyPassword(oldPwd,newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: ModifyPwdResponse ->
                    modifyPwdResultData.value = resp
                    // The response is published whatever its status, but the tracking call fires
                    // only when the status is "Y".
                    if(resp.status == "Y"){
                        AnalyticsTracker.trackProfileAction("withdrawal_password","change_withdrawal_password")
                    }
                },
                    {
                        throw it
                    })
        addDisposable(disp)
    }

}
