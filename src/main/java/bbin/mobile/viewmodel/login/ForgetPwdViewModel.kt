/*
 * Runs a captcha-guarded password reset, keeping the server values that the reset request needs to
 * send back. fetchVerifyCode fetches the sr, ss and ts values and then calls loadVerifyImage with
 * sr, which publishes the captcha image as base64 and keeps the PHP session id. submitReset sends
 * all four stored values, plus the account name, new password and captcha code set by the view.
 * Both fetch calls must therefore finish before submitReset is called. A failed reset starts the
 * chain again, so the view gets a new image and the next submit carries fresh values.
 */
package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.api.register.VerifyCodeResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.core.util.Event
import app.di.AppConfig
import app.login2.ForgetPasswordRequester
import app.login2.ImageVerifier
import app.register.VerifyCodeLoader

/**
 * The ImageVerifier, ForgetPasswordRequester and VerifyCodeLoader results are all delivered on the
 * main thread, so every LiveData here is written with value rather than postValue.
 */
class ForgetPwdViewModel(
    private val createVerifyImageUseCase: ImageVerifier,
    private val forgetPasswordUseCase: ForgetPasswordRequester,
    private val fetchVerifyCodeUseCase: VerifyCodeLoader
) : BaseViewModel() {

    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    private val mutableSubmitState = MutableLiveData<Event<Boolean>>()
    private val mutableResetResult = MutableLiveData<ForgetPwdResponse>()
    val resetResult: LiveData<ForgetPwdResponse> = mutableResetResult

    private val mutableVerifyCode = MutableLiveData<VerifyCodeResponse>()
    private val mutableErrorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableRefreshImage = MutableLiveData<Event<Boolean>>()
    val refreshImage: LiveData<Event<Boolean>> = mutableRefreshImage

    private val mutableImageBase64 = MutableLiveData<String>()
    val imageBase64: LiveData<String> = mutableImageBase64

    /**
     * Written only by the fetch chain and read only by submitReset; each successful fetch
     * overwrites the previous set.
     */
    private var srValue: String? = null
    private var phpSessionId: String? = null
    private var ssValue: String? = null
    private var tsValue: String? = null
    /**
     * These three are written directly by the view and read only when submitReset builds its
     * request.
     */
    var captchaCode: String? = null
    var accountName: String? = null
    var newPassword: String? = null
    /**
     * These flags start false, and nothing in this class writes them again.
     */
    val mutableCodeEnabled = MutableLiveData(false)
    val mutablePasswordEnabled = MutableLiveData(false)
    val mutableSubmitEnabled = MutableLiveData(false)

    // Loads the verification values, then the captcha image for them.
    fun fetchVerifyCode() {
        // Work runs on the io scheduler and results arrive on the main thread, so the setters
        // below are never called from a background thread.
        val disposable = fetchVerifyCodeUseCase.fetchVerifyCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableVerifyCode.value = it
                // The setter above is synchronous on the main thread, so value here is the
                // response just received.
                srValue = mutableVerifyCode.value?.sr
                ssValue = mutableVerifyCode.value?.ss
                tsValue = mutableVerifyCode.value?.ts
                // A missing sr is passed on as an empty string rather than null.
                loadVerifyImage(srValue.orEmpty())
            }, {
                loadingState().value = Event(false)
                mutableErrorMessage.value = Event(it.toString())
            })

        add(disposable)
    }

    fun submitReset(){
        loadingState().value = Event(true)
        // toString turns a null field into the text "null", so calling this before the fetch chain
        // or view input completes sends that text instead of a value.
        val disposable = forgetPasswordUseCase.forgetPassword(
            srValue.toString(),
            accountName.toString(),
            newPassword.toString(),
            captchaCode.toString(),
            AppConfig.markerToken,
            phpSessionId.toString(),
            ssValue.toString(),
            tsValue.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingState().value = Event(false)
                // Every response that arrives is published as it is; only an error from the call
                // takes the branch below.
                mutableResetResult.value = it
            }, {
                // A failed reset needs a new captcha.
                loadingState().value = Event(false)
                // Signals the view at once; the new image arrives later through imageBase64 when
                // fetchVerifyCode finishes.
                mutableRefreshImage.value = Event(true)
                fetchVerifyCode()
            })

        add(disposable)
    }

    private fun loadVerifyImage(verifyCode: String) {
        val disposable = createVerifyImageUseCase.verifyImage(verifyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableImageBase64.value = it.base64
                // Kept because submitReset must send the session id that matches the captcha
                // shown.
                phpSessionId = it.pHPSESSID
            }, {
                // As with the verify-code call, an image failure is kept as a message.
                mutableErrorMessage.value = Event(it.toString())
            }, {
            })

        add(disposable)
    }

}
