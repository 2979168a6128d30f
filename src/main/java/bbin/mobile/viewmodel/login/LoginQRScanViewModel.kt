/*
 * Turns scanned QR text into a login: it decodes a session id and time stamp, asks the use case
 * whether that time stamp is still valid on the server, and only then logs in with the session.
 * The base progressData stays on from after a successful decode until a result or an error.
 * loginResult carries the after-login step as a LoginResult, and every failure goes to toast
 * alone, never to loginResult. The loading dialog is a separate event that only showLoading sets.
 */
package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.LoginResult
import app.core.util.ResUtils
import app.login2.QrCodeLoginUseCase
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.api.login.decodeQrCodeLoginData
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * QR login: a scanned code carries a session id and the time it was made; a code no older than
 * the server allows logs in with that session. The help pages use it to close themselves.
 */
class LoginQRScanViewModel(
    private val qrCodeLoginUseCase: QrCodeLoginUseCase
) : BaseViewModel() {

    /**
     * A message for the scan screen; scanning pauses until it is confirmed.
     */
    private val mutableToast = MutableLiveData<Event<String>>()
    val toast: LiveData<Event<String>> = mutableToast

    private val mutableLoginResult = MutableLiveData<Event<LoginResult>>()
    val loginResult: LiveData<Event<LoginResult>> = mutableLoginResult

    private val mutableDialogLoading = MutableLiveData<Event<Boolean>>()
    val dialogLoading: LiveData<Event<Boolean>> = mutableDialogLoading

    fun showLoading() {
        mutableDialogLoading.value = Event(true)
    }

    fun loginByQrCode(content: String?) {
        // Any RuntimeException from decoding ends here with the invalid-code toast and no progress
        // shown; a null scan is decoded as empty text.
        val (sid, timeStamp) = try {
            content.orEmpty().decodeQrCodeLoginData()
        } catch (e: RuntimeException) {
            mutableToast.value = Event(ResUtils.getString(R.string.qrcode_invalid))
            return
        }
        // Each branch below turns progress off again, except the valid one, which hands that job
        // to loginBySession.
        progressData().value = Event(true)
        add(
            qrCodeLoginUseCase.isServerTimeValid(timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ valid ->
                    if (valid) {
                        loginBySession(sid)
                    } else {
                        progressData().value = Event(false)
                        mutableToast.value = Event(ResUtils.getString(R.string.qrcode_expired))
                    }
                }, {
                    // An error from the time check is reported as an invalid code, not as an
                    // expired one.
                    progressData().value = Event(false)
                    mutableToast.value = Event(ResUtils.getString(R.string.qrcode_invalid))
                })
        )
    }

    private fun loginBySession(sid: String) {
        add(
            qrCodeLoginUseCase.loginWithQrcode(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressData().value = Event(false)
                    // The when covers all three AfterLoginEvent values, so each successful login
                    // yields exactly one result.
                    mutableLoginResult.value = Event(
                        when (it.afterLoginEvent) {
                            AfterLoginEvent.Login -> LoginResult.SUCCESS
                            AfterLoginEvent.BindPattern -> LoginResult.BIND_PATTERN
                            AfterLoginEvent.BindWithExistPattern -> LoginResult.BIND_WITH_EXIST_PATTERN
                        }
                    )
                }, {
                    progressData().value = Event(false)
                    // The server's message is preferred; the generic login failure text is used
                    // only when the error has none.
                    mutableToast.value = Event(it.message ?: ResUtils.getString(R.string.login_fail))
                })
        )
    }
}
