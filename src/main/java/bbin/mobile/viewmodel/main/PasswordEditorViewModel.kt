/*
 * Backs a password change screen. validatePassword runs one shared PasswordValidator and copies
 * each rule result into its own LiveData for the view. changePassword and ignorePwdChange run
 * their use cases on the io scheduler and report on the main thread, and failures from both go
 * through handleError into errorMessage. ignorePwdChange only sends a request once
 * setIgnorePwdChgId has stored a positive id. showChangeSuccess and showIgnoreSuccess only emit
 * their events.
 */
package bbin.mobile.viewmodel.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.Event
import app.core.util.PasswordValidator
import app.member.launch.EditPwdUseCase
import app.member.launch.IgnorePwdChgUseCase
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import bbin.mobile.data.api.member.user.EditPwdResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.extension.exception.APIException
import app.core.base.BaseViewModel
import timber.log.Timber

class PasswordEditorViewModel(
    private val editPwdUseCase: EditPwdUseCase,
    private val editUserIgnorePwdChgUseCase: IgnorePwdChgUseCase,
    private val sharedSource: SharedPreferenceDataSource
) : BaseViewModel() {
    
    /**
     * One validator is reused for every check, and its rule getters are read right after validate,
     * so they reflect the latest input.
     */
    private var passwordValidator = PasswordValidator()

    private val pwdChangeResultData = MutableLiveData<Event<Boolean>>()
    val pwdChangeResult: LiveData<Event<Boolean>> get() = pwdChangeResultData

    private val ignoreResultData = MutableLiveData<Event<Boolean>>()
    val ignoreResult: LiveData<Event<Boolean>> get() = ignoreResultData

    private val editPwdResponseData = MutableLiveData<EditPwdResponse>()
    val editPwdResponse: LiveData<EditPwdResponse> get() = editPwdResponseData

    private val ignoreDialogData  = MutableLiveData<Event<Boolean>>()
    val ignoreDialog: LiveData<Event<Boolean>> get() = ignoreDialogData

    private val errorMessageData = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = errorMessageData

    private val accountNameData = MutableLiveData<Event<String>>()
    val accountName: LiveData<Event<String>> get() = accountNameData

    /**
     * Zero until setIgnorePwdChgId is called; ignorePwdChange skips the request for zero or
     * negative values.
     */
    private var ignorePwdChgId: Int = 0

    /**
     * Set from outside; validatePassword reads oldPassword and confirmPassword from these fields
     * instead of taking them as arguments.
     */
    var oldPassword: String = ""
    var newPassword: String = ""
    var confirmPassword: String = ""

    val visibleFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    val validInput: MutableLiveData<Boolean> = MutableLiveData(false)

    val sameAsOld: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Rule flags start true so no rule shows as failed before the first check; strengthLevel
     * starts at -1 until validatePassword runs.
     */
    val lengthValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val letterValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val numberValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val specialValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val sameCharsValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val confirmMatch: MutableLiveData<Boolean> = MutableLiveData(true)
    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val strengthLevel: MutableLiveData<Int> = MutableLiveData(-1)

    init {
        // Posts a hidden progress state once, so observers start with the indicator off.
        progressData().value = Event(false)
    }

    fun showChangeSuccess() {
        pwdChangeResultData.value = Event(true)
    }

    fun showIgnoreSuccess() {
        ignoreResultData.value = Event(true)
    }

    fun ignorePwdChange() {
        // After setIgnorePwdChgId(5) the request is sent; with the default 0 the call returns
        // without any event.
        if (ignorePwdChgId > 0) {
            addDisposable(editUserIgnorePwdChgUseCase.ignorePwdChg(ignorePwdChgId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(
                   Consumer {
                       // Success only emits the dialog event; ignoreResult is set separately, by
                       // showIgnoreSuccess.
                       ignoreDialogData.value = Event(true)
                   },

                   Consumer { handleError(it) }
               ))
        }
    }

    fun loadAccountName() {
        accountNameData.value = Event(sharedSource.getUserData().account)
    }

    fun changePassword(oldPwd: String, newPwd: String, confirmPwd: String) {
        // The use case receives newPwd, confirmPwd and oldPwd in that order, not the order of this
        // method's parameters.
        addDisposable(editPwdUseCase.editPwd(newPwd, confirmPwd, oldPwd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // The response is posted as it is, with no check of its content here;
                    // pwdChangeResult changes only through showChangeSuccess.
                    editPwdResponseData.value = it
                },
                Consumer { handleError(it) }
            )
        )
    }

    fun setIgnorePwdChgId(id: Int) {
        ignorePwdChgId = id
    }

    fun validatePassword(userInput: String, forceRecheckLength: Boolean?) {
        // Set before validate so that this check uses the current confirm field.
        passwordValidator.confirmPassword = confirmPassword
        // forceRecheckLength is passed through unchanged, null included.
        val valid = passwordValidator.validate(userInput, oldPassword, forceRecheckLength)

        lengthValid.value = passwordValidator.isLengthValid()
        letterValid.value = passwordValidator.isLetterValid()
        numberValid.value = passwordValidator.isNumberValid()
        specialValid.value = passwordValidator.isSpecialValid()
        sameCharsValid.value = passwordValidator.isSameCharsValid()
        confirmMatch.value = passwordValidator.isConfirmMatch()

        strengthLevel.value = passwordValidator.strengthLevel()

        // The overall result of validate, alongside the per-rule flags set above.
        validInput.value = valid
    }

    /**
     * Used by both network calls; each error posts exactly one errorMessage event.
     */
    fun handleError(it: Throwable) {
        it.printStackTrace()
        Timber.e(Unit.toString())

        // This API error code is reported to the view as it is
        if (it is APIException && it.response.code == "150390006") {
            errorMessageData.value = Event(it.response.code)
            return
        }

        // Any other error posts an empty message.
        errorMessageData.value = Event("")
    }
}
