/*
 * fetchAccount and reset first load the session info, whose userId and sid the RalleTo repository
 * calls need; every call runs on the io scheduler and delivers on the main thread. Changes never
 * edit the account LiveData directly: a status change, a successful code check and a successful
 * unbind each end in fetchAccount, so the page shows the server's state afresh. Errors are logged
 * only, with no event for the page.
 */
package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.core.util.Event
import app.ralleto.CheckVerifyUseCase
import app.ralleto.EditStatusUseCase
import app.ralleto.repository.RalleToRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.ralleto.CheckPasswordRequest
import bbin.mobile.data.api.ralleto.GetRalleToAccountResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import timber.log.Timber

/**
 * Drives the RalleTo page of the member centre: the account's quick-authentication state, turning it on or off,
 * binding an authenticator with its code, and unbinding it after the login password is checked.
 */
class RalleToBindViewModel(
    private val loginRepository: LoginRepository,
    private val ralleToRepository: RalleToRepository,
    private val editStatusUseCase: EditStatusUseCase,
    private val checkVerifyUseCase: CheckVerifyUseCase,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource
) : BaseViewModel() {
    private val accountData = MutableLiveData<GetRalleToAccountResponse>()
    val account: LiveData<GetRalleToAccountResponse> = accountData
    private val verifyResultData = MutableLiveData<Event<Boolean>>()
    val verifyResult: LiveData<Event<Boolean>> = verifyResultData
    private val passwordWrongData = MutableLiveData<Event<Boolean>>()
    val passwordWrong: LiveData<Event<Boolean>> = passwordWrongData

    /** The authenticator's download and bind pages that the login gave. */
    val downloadLink get() = sharedPreferenceDataSource.getRalleToDownloadLink()
    /**
     * Read from shared preferences on every access; nothing is cached here.
     */
    val bindLink get() = sharedPreferenceDataSource.getRalleToBindLink()

    fun fetchAccount() {
        addDisposable(loginRepository.loadSessionInfo()
            .flatMapObservable { ralleToRepository.getRalleToAccount(it.userId, it.sid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accountData.value = it }, Timber::e))
    }

    /**
     * The account is fetched again on failure too, so a switch the page flipped falls back to the
     * server's state.
     */
    fun setEnable(enable: Boolean) {
        addDisposable(editStatusUseCase.editStatus(enable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetchAccount() }, { Timber.e(it); fetchAccount() }))
    }

    fun checkVerifyCode(code: String) {
        addDisposable(checkVerifyUseCase.checkVerify(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A wrong code publishes false and keeps the current account; a right one
                // publishes true and reloads it.
                verifyResultData.value = Event(it.verify)
                if (it.verify) fetchAccount()
            }, Timber::e))
    }

    /** Unbinds the authenticator when the login password is right. */
    fun reset(password: String) {
        // The password check must succeed before resetRalleTo runs; a passed check maps the
        // reset's result to true, while a failed check skips the reset and yields false, which
        // publishes passwordWrong instead of reloading. Example: check.result false gives
        // Observable.just(false), so passwordWrong gets Event(true).
        addDisposable(loginRepository.loadSessionInfo()
            .flatMapObservable { session ->
                ralleToRepository.checkPassword(session.userId, session.sid, CheckPasswordRequest(password))
                    .flatMap { check ->
                        if (check.result) ralleToRepository.resetRalleTo(session.userId, session.sid).map { true }
                        else io.reactivex.Observable.just(false)
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ right -> if (right) fetchAccount() else passwordWrongData.value = Event(true) }, Timber::e))
    }
}
