/*
 * Backs a member's personal-info screen, exposing LiveData for a loading flag, two on/off toggles,
 * the member and common info, and one-shot Event values for errors, toasts, results, edit
 * permission and navigation. Each server call is an RxJava stream that runs on the io scheduler,
 * delivers on the main thread and is handed to addDisposable. Construction subscribes to the
 * domain switch at once. For nicknames, a local format check runs before the server check, and a
 * successful update closes edit mode. loadMemberForAction refreshes the member first and then
 * decides between a toast, an edit-permission event or a navigation command.
 */
package bbin.mobile.viewmodel.member.personal

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.basic.CommonInfoEntity
import bbin.mobile.data.source.local.basic.MemberEntity
import bbin.mobile.extension.exception.AIOException
import bbin.mobile.extension.exception.APIException

import app.di.AppConfig
import app.login2.UserSessionUseCase
import app.register.NickNameChecker
import app.ralleto.RalleToSwitchUseCase
import app.member.launch.CommonInfoLiveUseCase
import app.member.launch.MemberInfoUseCase
import app.member.launch.MemberValueUseCase
import app.member.launch.NicknameModifier
import app.core.util.Event
import app.core.util.FormValidators
import app.core.util.NavigationCommand

import com.game6.`in`.r1.R

import java.net.SocketTimeoutException

import retrofit2.HttpException
import timber.log.Timber

import app.core.common.error.ErrorCodes
import app.core.base.BaseViewModel

/**
 * Suppresses the lint warning about the stored Context, which this class uses only for getString
 * lookups.
 */
@SuppressLint("StaticFieldLeak")
class PersonalViewModel(private val context: Context,
                        private val getMemberInfoUseCase: MemberInfoUseCase,
                        private val getDomainSwitchForMemberUseCase: RalleToSwitchUseCase,
                        private val checkNickNameUseCase: NickNameChecker,
                        private val setNicknameUseCase: NicknameModifier,
                        private val fetchMemberInfoUseCase: MemberValueUseCase,
                        private val getUserDataUseCase: UserSessionUseCase,
                        getCommonInfoUseCase: CommonInfoLiveUseCase,
                        private val sharedSource: SharedPreferenceDataSource

) : BaseViewModel() {

    /**
     * Each constant carries a lowercase string form of its name; for example, EDIT.value is
     * "edit".
     */
    enum class ActionType(val value: String) {
        ADD("add"), EDIT("edit"), DELETE("delete"), GET("get")
    }

    /**
     * Written only from domain-switch results; the public getter hands out this same mutable
     * object.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingData: MutableLiveData<Boolean>
        get() = loadingState

    /**
     * Starts at false so the first toggleFlag call yields true; toggleFlag leaves a null value
     * unchanged.
     */
    private val _toggleFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val toggleData: MutableLiveData<Boolean>
        get() = _toggleFlag

    private val _toggleFlagEdit: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val editToggleData: LiveData<Boolean>
        get() = _toggleFlagEdit

    /**
     * Wrapped in Event so each value is delivered once, the same pattern as the other Event-typed
     * fields.
     */
    private val _boolResultEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val boolResultData: LiveData<Event<Boolean>>
        get() = _boolResultEvent

    /**
     * Carries localized error text, server text, an error code, or the literal "ok" from a passed
     * nickname check.
     */
    private val _errorMsgEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val errorMessageData: LiveData<Event<String>>
        get() = _errorMsgEvent

    private val _toastMsgEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val toastMessageData: MutableLiveData<Event<String>>
        get() = _toastMsgEvent

    private val _personalEditEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val personalEditData: MutableLiveData<Event<Boolean>>
        get() = _personalEditEvent

    private val _navigationEvent: MutableLiveData<Event<NavigationCommand>> = MutableLiveData()
    val navigationData: MutableLiveData<Event<NavigationCommand>>
        get() = _navigationEvent

    /**
     * Read once from AppConfig when the view model is built, not on each access.
     */
    val deviceId = AppConfig.markerToken

    /**
     * Cast to MutableLiveData so loadMemberForAction can write the loaded member into the object
     * the use case handed out; the cast throws ClassCastException if that object is not mutable.
     */
    private val _memberInfoEvent: MutableLiveData<MemberEntity> =
        getMemberInfoUseCase.getMemberLive() as MutableLiveData<MemberEntity>
    val memberInfoData: LiveData<MemberEntity>
        get() = _memberInfoEvent

    /**
     * The constructor parameter is not stored; only this LiveData is kept.
     */
    val commonInfo: LiveData<CommonInfoEntity> = getCommonInfoUseCase.getCommonInfoLive()

    /**
     * Runs at construction so the loading flag follows the domain switch from the start.
     */
    init {
        subscribeDomainSwitch()
    }

    /**
     * Flips true to false and false to true; null does nothing.
     */
    fun toggleFlag() {
        when (toggleData.value) {
            true -> _toggleFlag.value = false
            false -> _toggleFlag.value = true
            null -> {}
        }
    }

    fun isApiHallGroup() : Boolean = sharedSource.isApiHallGroup()

    fun getCurrency() : String = sharedSource.getCurrency()

    fun isUserDataReady() : Boolean = getUserDataUseCase.isLoggedIn()

    fun getAccount() : String = sharedSource.getAccount()
    fun resetEditToggle(){ _toggleFlagEdit.value = false }

    fun toggleEditState() {
        when (_toggleFlagEdit.value) {
            true -> _toggleFlagEdit.value = false
            false -> _toggleFlagEdit.value = true
            null -> {}
        }
    }

    /**
     * Posts a one-shot true for observers of boolResultData.
     */
    fun postSuccess() {
        _boolResultEvent.value = Event(true)
    }

    /**
     * Each Boolean emitted by isOpen becomes the loading flag, completion does nothing, and
     * failures are only logged.
     */
    fun subscribeDomainSwitch() {
        addDisposable(
            getDomainSwitchForMemberUseCase.isOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    loadingState.value = it
                }, Consumer {
                    // Errors are logged here, not posted to any LiveData.
                    Timber.e(it)
                }, Action {
                })
        )
    }

    fun postMessage(string: String) {
        _toastMsgEvent.value = Event(string)
    }

    /**
     * If the local check fails, validateNickname has already posted its message, so no request is
     * made.
     */
    fun checkNickname(nickname: String) {
        if (!validateNickname(nickname)) return
        addDisposable(
            checkNickNameUseCase.checkNickName(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        // On success the literal "ok" is posted as the message, so observers tell
                        // success from failure by comparing the text to "ok".
                        if (it.result == "ok") {
                            _errorMsgEvent.value = Event("ok")
                        } else {
                            _errorMsgEvent.value = Event(context.getString(R.string.verify_nickname_error))
                        }
                    },
                    Consumer {
                        // Errors go through toErrorMessage, so known server codes become localized
                        // nickname messages.
                        val err = toErrorMessage(it)
                        _errorMsgEvent.value = Event(err)
                    }
                )
        )

    }

    // 統一更新資料
    fun fetchMemberInfo() {
        // The success value is discarded, and the error consumer rethrows instead of posting to
        // any LiveData.
        addDisposable(
            fetchMemberInfoUseCase.getMemberValue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                }, Consumer {
                    throw it
                })
        )
    }

    /**
     * FormValidators decides validity; on failure this method also posts the format message before
     * returning false.
     */
    fun validateNickname(strNickName: String): Boolean {
        val isValid = FormValidators.isValidNickname(strNickName)
        if (!isValid) {
            val msg = context.getString(R.string.rex_nickname_error2)
            _errorMsgEvent.value = Event(msg)
        }
        return isValid
    }

    fun setNickname(action: String, nickname: String) {
        addDisposable(
            setNicknameUseCase.updateNickname(action = action, nickname = nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Only a non-empty returned nickname closes edit mode; an empty one leaves the
                    // toggle as it was.
                    if (it.nickname != "") {
                        _toggleFlagEdit.value = false
                    }
                }, Consumer {
                    // Failures go through toErrorMessage and are posted as the error message.
                    _errorMsgEvent.value = Event(toErrorMessage(it))
                })
        )
    }

    /**
     * Turns a failure into user text. HttpException and SocketTimeoutException keep their own
     * message. APIException maps three server codes to localized nickname messages and uses the
     * server text for the rest. Any other throwable keeps its own message.
     */
    private fun toErrorMessage(e: Throwable): String {
        e.printStackTrace()
        Timber.e(Unit.toString())
        // A null message becomes empty so the code fallback at the end can apply.
        val msg = e.message ?: ""
        var errCode = ""
        val errMsg = when (e) {
            is HttpException -> {
                //判斷http request error
                errCode = ErrorCodes.err16000002.code
                msg
            }
            is SocketTimeoutException -> {
                //判斷socket timeout 例外
                errCode = ErrorCodes.err16000003.code
                msg
            }
            is APIException -> {
                //判斷是否為 API error
                errCode = "err${e.response.status}${e.response.errorCode}${e.response.code}"
                when (e.response.code) {
                    "150980008" -> context.getString(R.string.rex_nickname_error)
                    "150980012" -> context.getString(R.string.verify_nickname_Dirty_Word)
                    "150980013" -> context.getString(R.string.verify_nickname_In_Use)
                    else -> e.response.msg
                }
            }
            is AIOException -> {
                e.toString()
            }
            else -> msg
        }
        // Text wins over code, so an HttpException with a null message returns
        // ErrorCodes.err16000002.code.
        return if (errMsg.isNotEmpty()) errMsg else errCode
    }

    fun loadMemberForAction(actionId: Int) {
        // getMemberValue's Long result is ignored and only triggers getMember, and take(1) handles
        // just the first member before ending the subscription.
        addDisposable(
            fetchMemberInfoUseCase.getMemberValue()
                .flatMap(Function { _: Long ->
                    getMemberInfoUseCase.getMember()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1L)
                .subscribe(Consumer {
                    _memberInfoEvent.value = it
                    loadingState().value = Event(false)
                    // Without edit permission, only a toast is posted and neither the edit event
                    // nor navigation fires.
                    if (!it.basicData.personalEdit) {
                        postMessage(context.getString(R.string.personal_edit_error))
                    } else {
                        when (actionId) {
                            R.id.action_personalFragment_to_bankListFragment -> {
                                // Bank list case: the event is true if either usual or history has
                                // entries and false only when both are empty.
                                val flag = (it.basicData.usual.isEmpty() && it.basicData.history.isEmpty())
                                _personalEditEvent.value = Event(!flag)
                            }
                            // Both password destinations navigate by the same id, and any other id
                            // posts nothing.
                            R.id.loginPwdFragment,
                            R.id.withdrawalPwdFragment -> {
                                _navigationEvent.value = Event(NavigationCommand(actionId))
                            }
                        }
                    }
                }, Consumer {
                    // The loading state is cleared before logging so the indicator does not
                    // stay on.
                    loadingState().value = Event(false)
                    Timber.e(it)
                })
        )
    }
}
