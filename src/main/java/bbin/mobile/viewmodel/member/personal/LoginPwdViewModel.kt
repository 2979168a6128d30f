package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.PasswordValidator
import app.member.launch.EditPwdUseCase
import app.repo.login.LoginRepository

import bbin.mobile.data.api.login.pwdModTime.PwdModTimeResponse
import bbin.mobile.data.api.member.user.EditPwdResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.extension.exception.APIException

import timber.log.Timber

/**
 * The change-login-password form: the three fields as typed (the layout's fields write them), the
 * five rules of the new password (6 to 12 characters; letters and numbers only; a letter; a number;
 * no character three times in a row), its strength, and the change itself. The fragment decides
 * the validity of the old and confirm fields and whether the new one equals the account.
 */
class LoginPwdViewModel(
    private val editPwdUseCase: EditPwdUseCase,
    private val loginRepository: LoginRepository,
    private val sharedSource: SharedPreferenceDataSource
) : BaseViewModel() {

    private val passwordValidator = PasswordValidator()

    private var oldPwdText = ""
    private var newPwdText = ""
    private var confirmPwdText = ""

    private val oldPwdValidData = MutableLiveData<Boolean>()
    private val newPwdValidData = MutableLiveData<Boolean>()
    private val confirmPwdValidData = MutableLiveData<Boolean>()
    private val notSameAsAccountData = MutableLiveData<Boolean>()
    private val rule1UnmetData = MutableLiveData<Boolean>()
    private val rule2UnmetData = MutableLiveData<Boolean>()
    private val rule3UnmetData = MutableLiveData<Boolean>()
    private val rule4UnmetData = MutableLiveData<Boolean>()
    private val rule5MetData = MutableLiveData<Boolean>()
    private val symbolValidData = MutableLiveData<Boolean>()
    private val pwdStrengthData = MutableLiveData<Int>()
    private val resetEventData = MutableLiveData<Event<Boolean>>()
    private val submitEventData = MutableLiveData<Event<Boolean>>()
    private val editPwdResultData = MutableLiveData<EditPwdResponse>()
    private val errorCodeData = MutableLiveData<Event<String>>()
    private val pwdModTimeData = MutableLiveData<PwdModTimeResponse>()
    private val accountData = MutableLiveData<Event<String>>()

    fun oldPwd(): String = oldPwdText
    fun newPwd(): String = newPwdText
    fun confirmPwd(): String = confirmPwdText

    fun setOldPwd(text: String) { oldPwdText = text }
    fun setNewPwd(text: String) { newPwdText = text }
    fun setConfirmPwd(text: String) { confirmPwdText = text }

    fun oldPwdValid(): MutableLiveData<Boolean> = oldPwdValidData
    fun newPwdValid(): MutableLiveData<Boolean> = newPwdValidData
    fun confirmPwdValid(): MutableLiveData<Boolean> = confirmPwdValidData
    fun notSameAsAccount(): MutableLiveData<Boolean> = notSameAsAccountData
    fun rule1Unmet(): LiveData<Boolean> = rule1UnmetData
    fun rule2Unmet(): LiveData<Boolean> = rule2UnmetData
    fun rule3Unmet(): LiveData<Boolean> = rule3UnmetData
    fun rule4Unmet(): LiveData<Boolean> = rule4UnmetData
    fun rule5Met(): LiveData<Boolean> = rule5MetData
    fun symbolValid(): LiveData<Boolean> = symbolValidData
    fun pwdStrength(): LiveData<Int> = pwdStrengthData
    fun resetEvent(): LiveData<Event<Boolean>> = resetEventData
    fun submitEvent(): LiveData<Event<Boolean>> = submitEventData
    fun editPwdResult(): LiveData<EditPwdResponse> = editPwdResultData
    fun errorCode(): LiveData<Event<String>> = errorCodeData
    fun pwdModTime(): LiveData<PwdModTimeResponse> = pwdModTimeData
    fun account(): LiveData<Event<String>> = accountData

    /** The form starts empty, for the logged-in account. */
    fun initData() {
        accountData.value = Event(sharedSource.getUserData().account)
        resetEventData.value = Event(true)
    }

    /** When the login password was last changed. */
    fun loadData() {
        addDisposable(
            loginRepository.fetchPwdModTime(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pwdModTimeData.value = it }, { Timber.e(it) })
        )
    }

    /** The submit button: the fragment checks every field before the change is sent. */
    fun submit() {
        submitEventData.value = Event(true)
    }

    /** Checks the new password against the five rules; newPwdValid is true when all of them pass. */
    fun checkNewPwd(pwd: String) {
        passwordValidator.validate(pwd, oldPwdText, true)
        rule1UnmetData.value = !passwordValidator.isLengthValid()
        rule2UnmetData.value = !passwordValidator.isSpecialValid()
        rule3UnmetData.value = !passwordValidator.isLetterValid()
        rule4UnmetData.value = !passwordValidator.isNumberValid()
        rule5MetData.value = passwordValidator.isSameCharsValid()
        symbolValidData.value = passwordValidator.isSpecialValid()
        pwdStrengthData.value = passwordValidator.strengthLevel()
        newPwdValidData.value = passwordValidator.isLengthValid() && passwordValidator.isSpecialValid() &&
            passwordValidator.isLetterValid() && passwordValidator.isNumberValid() && passwordValidator.isSameCharsValid()
    }

    /** Sends the change; a refusal's code goes to errorCode (150390006: the old password is wrong). */
    fun submitEditPwd() {
        addDisposable(
            editPwdUseCase.editPwd(newPwdText, confirmPwdText, oldPwdText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ editPwdResultData.value = it }, {
                    Timber.e(it)
                    errorCodeData.value = Event(if (it is APIException) it.response.code else "")
                })
        )
    }

    /** Forgets the typed text and every rule result. */
    fun reset() {
        oldPwdText = ""
        newPwdText = ""
        confirmPwdText = ""
        oldPwdValidData.value = false
        newPwdValidData.value = false
        confirmPwdValidData.value = false
        notSameAsAccountData.value = true
        rule1UnmetData.value = null
        rule2UnmetData.value = null
        rule3UnmetData.value = null
        rule4UnmetData.value = null
        rule5MetData.value = null
        symbolValidData.value = null
        pwdStrengthData.value = -1
    }
}
