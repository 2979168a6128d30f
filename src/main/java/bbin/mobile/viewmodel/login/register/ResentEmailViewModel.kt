/*
 * Drives a form for resending a registration email. On creation it fetches a verify code response,
 * and that response's sr is used to load a verify image, which supplies the base64 image and the
 * session id. resendEmail sends the stored sr, ss and ts values together with the three user
 * inputs and the session id. An ALREADY_SENT result navigates to the login screen. Every other
 * non-null result, and any failure, posts a message, fetches a new code and image, and emits
 * resendResult. resendEmail does nothing until the first verify code has arrived.
 */
package bbin.mobile.viewmodel.login.register

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.Event
import app.core.util.NavigationCommand
import app.core.util.ResUtils
import app.login2.ImageVerifier
import app.register.MailResender
import app.register.VerifyCodeLoader
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import bbin.mobile.data.api.register.VerifyCodeResponse
import com.game6.`in`.r1.R
import app.core.base.BaseViewModel
import app.mobile.presentation.login.register.ResultCode

class ResentEmailViewModel(
    private val fetchVerifyImageUseCase: ImageVerifier,
    private val mailCheckResendUseCase: MailResender,
    private val fetchVerifyCodeUseCase: VerifyCodeLoader
) : BaseViewModel() {

    private val navigationEvent = MutableLiveData<Event<NavigationCommand>>()
    val navigation: LiveData<Event<NavigationCommand>> = navigationEvent

    private val verifyImageData: MutableLiveData<String> = MutableLiveData()
    val verifyImage: LiveData<String> = verifyImageData

    private val resendResultData = MutableLiveData<Event<Boolean>>()
    val resendResult: LiveData<Event<Boolean>> = resendResultData

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val sendEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val counting: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Set only by requestVerifyCode. It stays null until the first fetch succeeds, and while it is
     * null resendEmail returns at once; its sr, ss and ts are sent back with the resend request.
     */
    var verifyCodeResponse: VerifyCodeResponse? = null
    var userInput1: String? = null
    var userInput2: String? = null
    var userInput3: String? = null
    /**
     * Filled from the verify image response, so it belongs to the image currently shown; if no
     * image has loaded yet, an empty string is sent instead.
     */
    var sessionId: String? = null

    /**
     * Starts the code-and-image chain as soon as the view model exists, so the form can show an
     * image before the user submits.
     */
    init {
        requestVerifyCode()
    }

    /**
     * Each success replaces verifyCodeResponse and then calls loadVerifyImage with its sr, so a
     * new code always brings a new image and session id. Errors are only printed, and the previous
     * response stays in place.
     */
    fun requestVerifyCode() {
        addDisposable(fetchVerifyCodeUseCase.fetchVerifyCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    verifyCodeResponse = it
                    loadVerifyImage(it.sr)
                },

                Consumer { it.printStackTrace() },

                Action { }
            )
        )
    }

    fun resendEmail() {
        // Returning here, before the progress indicator is shown, leaves the screen unchanged when
        // no code has loaded.
        verifyCodeResponse ?: return

        progressData().value = Event(true)

        val sr = verifyCodeResponse!!.sr
        val ss = verifyCodeResponse!!.ss
        val ts = verifyCodeResponse!!.ts
        // Missing inputs are sent as empty strings rather than stopping the request.
        val userName = userInput1 ?: ""
        val email = userInput2 ?: ""
        val secureCode = userInput3 ?: ""
        val sessionId = this.sessionId ?: ""

        addDisposable(mailCheckResendUseCase.resendMail(sr, ss, ts, userName, email, secureCode, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    progressData().value = Event(false)

                    val result = it.result
                    // A null result ends the call with only the progress indicator cleared: no
                    // message, no navigation, no resendResult.
                    if (result != null) {
                        // ALREADY_SENT leads to the login screen with the bundle selecting the pwd
                        // tab; no message or resendResult is posted in this branch.
                        if (result == ResultCode.ALREADY_SENT.value) {
                            val bundle = bundleOf("selectTab" to "pwd")
                            navigationEvent.value = Event(NavigationCommand(R.id.action_resentEmailFragment_to_loginFragment, bundle))
                        } else {
                            // A code not listed here, for example a value added on the server,
                            // still shows the literal text "unknown result".
                            val msg = when (result) {
                                ResultCode.ACCOUNT_ERR.value -> ResUtils.getString(R.string.resentemail_account_err)
                                ResultCode.EMAIL_ERR.value -> ResUtils.getString(R.string.resentemail_email_err)
                                ResultCode.SECURE_CODE_ERR.value -> ResUtils.getString(R.string.resentemail_secure_code_err)
                                ResultCode.SECURE_CODE_INVALID.value -> ResUtils.getString(R.string.resentemail_secure_code_invalid)
                                ResultCode.OTHER_ERROR.value -> ResUtils.getString(R.string.resentemail_other_err)
                                else -> "unknown result"
                            }

                            // After a rejected attempt a new code and image are fetched, so the
                            // next submission sends fresh sr, ss, ts and session id.
                            requestVerifyCode()

                            // True here and in the failure branch below, so this event marks a
                            // finished rejected or failed attempt, not a successful send.
                            resendResultData.value = Event(true)

                            messageData().value = mapOf("content" to msg)
                        }
                    }
                },

                Consumer {
                    progressData().value = Event(false)
                    resendResultData.value =
                        Event(true)

                    // A failed request resets the form in the same way and then shows a general
                    // error message.
                    requestVerifyCode()

                    messageData().value = mapOf("content" to ResUtils.getString(R.string.resentemail_other_err))
                },

                Action { }
            ))
    }

    /**
     * Reached from requestVerifyCode with the sr of the newest response; its errors are only
     * printed, leaving the previous image and session id in place.
     */
    fun loadVerifyImage(sr: String) {
        addDisposable(fetchVerifyImageUseCase.verifyImage(sr)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    verifyImageData.value = it.base64
                    // Stored together with the image so the session sent by resendEmail matches
                    // the image the user read the code from.
                    sessionId = it.pHPSESSID
                },

                Consumer { it.printStackTrace() },

                Action { }
            )
        )
    }
}
