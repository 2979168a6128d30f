package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.core.base.BaseViewModel
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.ResUtils
import app.register.AccountChecker
import app.register.CGPayChecker
import app.register.FieldData
import app.register.FieldType
import app.register.IntrChecker
import app.register.NickNameChecker
import app.register.RegisterDataChecker
import app.register.RegisterEntityLoader
import app.register.RegisterIdLoader
import app.register.SecurimageLoader
import app.register.UserRegisterer
import bbin.mobile.data.api.register.RegisterInitResponse
import bbin.mobile.data.source.local.register.RegisterEntity
import com.game6.`in`.r1.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The register form: the form settings of the domain (RegisterUserInit, kept in the register
 * table), the texts of the fields (bound two-way by the layout), the checks of each field (format
 * by FormTextWatcher, uniqueness by the server), the secure code picture, the captcha and the
 * registration itself.
 */
class RegisterViewModel(
    registerIdLoader: RegisterIdLoader,
    registerEntityLoader: RegisterEntityLoader,
    private val securimageLoader: SecurimageLoader,
    private val accountChecker: AccountChecker,
    private val nickNameChecker: NickNameChecker,
    private val intrChecker: IntrChecker,
    private val registerDataChecker: RegisterDataChecker,
    private val cgPayChecker: CGPayChecker,
    private val userRegisterer: UserRegisterer,
    private val deviceIdProvider: DeviceIdProvider
) : BaseViewModel() {

    var accountText: String? = null
    var passwordText: String? = null
    var confirmPasswordText: String? = null
    var nicknameText: String? = null
    var multiPwdText: String? = null
    var realNameText: String? = null
    var idCodeText: String? = null
    var englishNameText: String? = null
    var countryText: String? = null
    var birthdayText: String? = null
    var phoneText: String? = null
    var emailText: String? = null
    var qqNumText: String? = null
    var wechatText: String? = null
    var introductionText: String? = null

    /** The secure code read from the picture (form item rmNum). */
    var rmNumText: String? = null
    var cgPayMailText: String? = null
    var cgPayCodeText: String? = null

    /** The terms checkbox. */
    var treatyAccepted = false

    private val registerEntity: LiveData<RegisterEntity> = registerEntityLoader.loadRegisterEntity()
    private val initResponse: LiveData<RegisterInitResponse?> = Transformations.map(registerEntity) { it?.resp }

    /** The form settings; null until RegisterUserInit has answered once for this domain. */
    val formInfo: LiveData<RegisterInitResponse.FormInfo?> = Transformations.map(registerEntity) { it?.resp?.formInfo }

    /** The CG Pay block shows when the form asks for the CG Pay mail or code. */
    val cgpayVisible: LiveData<Boolean> =
        Transformations.map(formInfo) { it?.cgPayMail?.AGSwitch == true || it?.cgPayCode?.AGSwitch == true }

    private val secureCodeImageData = MutableLiveData<String>()

    /** The secure code picture, base64. */
    val secureCodeImage: LiveData<String> = secureCodeImageData

    /** The hint of the "get code" text: get one before the first picture, change it after. */
    val sendCodeHint = MutableLiveData(ResUtils.getString(R.string.register_get_code))

    private val secureCodeLoadingData = MutableLiveData(false)
    val secureCodeLoading: LiveData<Boolean> = secureCodeLoadingData

    private val secureCodeStatusData = MutableLiveData("")

    /** Why the last picture could not be loaded; empty when it loaded. */
    val secureCodeStatus: LiveData<String> = secureCodeStatusData

    private val nextLockData = MutableLiveData<Event<String>>()

    /**
     * "Y" locks the currency: a member joins in the currency under which the server accepted the
     * introducer. Typing another introducer unlocks it (FormTextWatcher), a refused one sends "N".
     */
    val nextLockEvent: LiveData<Event<String>> = nextLockData

    private val waitingData = MutableLiveData(false)

    /** True while the checks before a registration and the registration itself run. */
    val waiting: LiveData<Boolean> = waitingData

    /** Hides the real name, phone and e-mail rows and fixes the currency; no step of this form sets it. */
    val fieldsHidden = MutableLiveData(false)

    private val passwordStrengthData = MutableLiveData(-1)
    private val passwordStrengthVisibleData = MutableLiveData(false)

    private val fieldCheckData = MutableLiveData<Event<FieldData>>()

    /** The answer of a server check of a field: unique false means the value is taken or refused. */
    val fieldCheck: LiveData<Event<FieldData>> = fieldCheckData

    private val unfinishedFieldData = MutableLiveData<Event<FieldType>>()

    /** The first field a registration found empty or wrong. */
    val unfinishedField: LiveData<Event<FieldType>> = unfinishedFieldData

    private val refreshFieldData = MutableLiveData<Event<FieldType>>()

    /** A field whose check depends on the one edited (nickname and password on the account, ...). */
    val refreshFieldEvent: LiveData<Event<FieldType>> = refreshFieldData

    private val captchaData = MutableLiveData<Event<String>>()

    /** Asks for the captcha of the account before the registration is sent. */
    val captchaEvent: LiveData<Event<String>> = captchaData

    private val registeredData = MutableLiveData<Event<Boolean>>()

    /** The account is registered; true when its e-mail must still be confirmed through the mailed link. */
    val registered: LiveData<Event<Boolean>> = registeredData

    private var selectedCurrency = ""
    private var selectedIdCodeType = "id"

    /** The session id of the secure code picture, sent back with the code. */
    private var securImageId: String? = null

    private val validFields = HashMap<FieldType, Boolean>()

    /** The text with which each server-checked field passed its check. */
    private val verifiedTexts = HashMap<FieldType, String>()

    init {
        // Fetches the form settings of the domain into the register table; formInfo follows it.
        add(registerIdLoader.fetchRegisterId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { showError(it) }))
        loadSecureCode()
    }

    fun safeLobby(): LiveData<RegisterInitResponse?> = initResponse

    fun currency(): String = selectedCurrency

    fun setCurrency(currency: String) {
        selectedCurrency = currency
    }

    /** The identity document kind: id, pp (passport), dl (driver), ic (insurance) or hc (health). */
    fun idCodeType(): String = selectedIdCodeType

    fun setIdCodeType(type: String) {
        selectedIdCodeType = type
    }

    fun passwordStrength(): MutableLiveData<Int> = passwordStrengthData

    fun passwordStrengthVisible(): MutableLiveData<Boolean> = passwordStrengthVisibleData

    /**
     * Password strength is the number of kinds of characters it mixes (lower-case letters,
     * upper-case letters, digits): 1 weak, 2 medium, 3 strong; -1 for no password.
     */
    fun updatePassword(password: String) {
        passwordStrengthData.value = if (password.isEmpty()) -1 else
            listOf(Regex("[a-z]"), Regex("[A-Z]"), Regex("[0-9]")).count { it.containsMatchIn(password) }
        passwordStrengthVisibleData.value = true
    }

    fun refreshField(field: FieldType, content: String) {
        refreshFieldData.value = Event(field)
    }

    fun setAccountValid(flag: Boolean) { validFields[FieldType.ACCOUNT] = flag }
    fun setCgPayCodeValid(flag: Boolean) { validFields[FieldType.CGPay_CODE] = flag }
    fun setCgPayMailValid(flag: Boolean) { validFields[FieldType.CGPay_MAIL] = flag }
    fun setCheckPasswordValid(flag: Boolean) { validFields[FieldType.CKPASSWORD] = flag }
    fun setCountryValid(flag: Boolean) { validFields[FieldType.COUNTRY] = flag }
    fun setEmailValid(flag: Boolean) { validFields[FieldType.EMAIL] = flag }
    fun setEnglishNameValid(flag: Boolean) { validFields[FieldType.ENGLISH_NAME] = flag }
    fun setIdCodeValid(flag: Boolean) { validFields[FieldType.ID_CODE] = flag }
    fun setIntroValid(flag: Boolean) { validFields[FieldType.INTRO] = flag }
    fun setNicknameValid(flag: Boolean) { validFields[FieldType.NICKNAME] = flag }
    fun setPasswordValid(flag: Boolean) { validFields[FieldType.PASSWORD] = flag }
    fun setPhoneValid(flag: Boolean) { validFields[FieldType.PHONE] = flag }
    fun setQqValid(flag: Boolean) { validFields[FieldType.QQ_NUM] = flag }
    fun setRealNameValid(flag: Boolean) { validFields[FieldType.REAL_NAME] = flag }
    fun setSecureCodeValid(flag: Boolean) { validFields[FieldType.SECURE_CODE] = flag }
    fun setWechatValid(flag: Boolean) { validFields[FieldType.WECHAT] = flag }
    fun setWithdrawalPwdValid(flag: Boolean) { validFields[FieldType.WITHDRAWAL_PWD] = flag }

    fun isAccountValid() = isValid(FieldType.ACCOUNT)
    fun isCgPayCodeValid() = isValid(FieldType.CGPay_CODE)
    fun isCgPayMailValid() = isValid(FieldType.CGPay_MAIL)
    fun isCheckPasswordValid() = isValid(FieldType.CKPASSWORD)
    fun isCountryValid() = isValid(FieldType.COUNTRY)
    fun isEmailValid() = isValid(FieldType.EMAIL)
    fun isEnglishNameValid() = isValid(FieldType.ENGLISH_NAME)
    fun isIdCodeValid() = isValid(FieldType.ID_CODE)
    fun isIntroValid() = isValid(FieldType.INTRO)
    fun isNicknameValid() = isValid(FieldType.NICKNAME)
    fun isPasswordValid() = isValid(FieldType.PASSWORD)
    fun isPhoneValid() = isValid(FieldType.PHONE)
    fun isQqValid() = isValid(FieldType.QQ_NUM)
    fun isRealNameValid() = isValid(FieldType.REAL_NAME)
    fun isSecureCodeValid() = isValid(FieldType.SECURE_CODE)
    fun isWechatValid() = isValid(FieldType.WECHAT)
    fun isWithdrawalPwdValid() = isValid(FieldType.WITHDRAWAL_PWD)

    fun setAccountVerified(flag: Boolean) = setVerified(FieldType.ACCOUNT, flag)
    fun setEmailVerified(flag: Boolean) = setVerified(FieldType.EMAIL, flag)
    fun setIdCodeVerified(flag: Boolean) = setVerified(FieldType.ID_CODE, flag)
    fun setIntroVerified(flag: Boolean) = setVerified(FieldType.INTRO, flag)
    fun setNicknameVerified(flag: Boolean) = setVerified(FieldType.NICKNAME, flag)
    fun setPhoneVerified(flag: Boolean) = setVerified(FieldType.PHONE, flag)
    fun setRealNameVerified(flag: Boolean) = setVerified(FieldType.REAL_NAME, flag)
    fun setWechatVerified(flag: Boolean) = setVerified(FieldType.WECHAT, flag)

    fun submitAccount(account: String) = runCheck(FieldType.ACCOUNT, account)

    fun submitNickname(nickname: String) = runCheck(FieldType.NICKNAME, nickname)

    fun submitIntro(intro: String) = runCheck(FieldType.INTRO, intro)

    /** E-mail, phone, real name, WeChat and the identity documents: is the value still free? */
    fun verifyField(field: FieldType, content: String) = runCheck(field, content)

    fun onSecureCodeClick() = loadSecureCode()

    fun onRefreshCodeClick() = loadSecureCode()

    fun onSendCodeClick() = loadSecureCode()

    /**
     * Loads a new secure code picture; a code is good for one registration attempt.
     */
    fun loadSecureCode() {
        secureCodeLoadingData.value = true
        secureCodeStatusData.value = ""
        add(securimageLoader.fetchSecurimage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                secureCodeLoadingData.value = false
                securImageId = it.PHPSESSID
                secureCodeImageData.value = it.base64
                sendCodeHint.value = ResUtils.getString(R.string.register_change_code)
            }, {
                secureCodeLoadingData.value = false
                secureCodeStatusData.value = it.message ?: it.toString()
                sendCodeHint.value = ResUtils.getString(R.string.register_get_code)
            }))
    }

    /**
     * Register button: every shown field must be filled as the form asks and pass its format, the
     * terms must be accepted, then the server checks the values not yet checked. With aliyunSwitch
     * "Y" a captcha replaces the secure code before the registration goes out.
     */
    fun onRegisterClick() {
        if (waitingData.value == true) return
        val form = formInfo.value ?: return
        firstUnfinishedField(form)?.let {
            unfinishedFieldData.value = Event(it)
            return
        }
        if (!treatyAccepted) {
            messageData().value = mapOf("content" to ResUtils.getString(R.string.register_accept_terms))
            return
        }
        waitingData.value = true
        add(Observable.concat(pendingChecks(form))
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ results ->
                results.forEach { onChecked(it) }
                waitingData.value = false
                if (results.all { it.unique }) {
                    if (isCaptchaMode()) captchaData.value = Event(accountText.orEmpty())
                    else submitRegister(null, null, null)
                }
            }, {
                waitingData.value = false
                showError(it)
            }))
    }

    /** The drawn captcha passed (CaptchaDialog in register mode). */
    fun registerWithCaptcha(token: String, account: String) = submitRegister(token, null, account)

    /** The puzzle captcha passed (PuzzleVerifyDialog in register mode). */
    fun setCaptchaTicket(ticket: String?, extra: String?, randStr: String?) = submitRegister(ticket, randStr, extra)

    /**
     * Sends the registration. The captcha goes as ckKey (token or ticket), _kk (random string) and
     * ckSub (account or extra data); k is this device's id, as in the account and CG Pay checks.
     */
    private fun submitRegister(captchaKey: String?, captchaRand: String?, captchaSub: String?) {
        waitingData.value = true
        val idCode = idCodeText.nullIfEmpty()
        add(userRegisterer.registerUser(
            intr = introductionText.nullIfEmpty(),
            userName = accountText.orEmpty(),
            password = passwordText.orEmpty(),
            currency = selectedCurrency,
            nickName = nicknameText.nullIfEmpty(),
            ckKey = captchaKey,
            _kk = captchaRand,
            ckSub = captchaSub,
            cgPayEmail = cgPayMailText.nullIfEmpty(),
            cgPayCode = cgPayCodeText.nullIfEmpty(),
            englishName = englishNameText.nullIfEmpty(),
            mail = emailText.nullIfEmpty(),
            realName = realNameText.nullIfEmpty(),
            birthday = birthdayText.nullIfEmpty(),
            country = countryText.nullIfEmpty(),
            sex = null,
            rmMony = multiPwdText.nullIfEmpty(),
            k = deviceIdProvider.getAndroidId(),
            qq = qqNumText.nullIfEmpty(),
            info = null,
            secureCode = if (isCaptchaMode()) null else rmNumText.nullIfEmpty(),
            securImage = if (isCaptchaMode()) null else securImageId,
            wechat = wechatText.nullIfEmpty(),
            address = null,
            phone = phoneText.nullIfEmpty(),
            idCode = if (idCodeField() == FieldType.ID_CODE) idCode else null,
            passport = if (idCodeField() == FieldType.PASSPORT) idCode else null,
            driver = if (idCodeField() == FieldType.DRIVER) idCode else null,
            insurance = if (idCodeField() == FieldType.INSURANCE) idCode else null,
            health = if (idCodeField() == FieldType.HEALTH) idCode else null,
            extraField1 = null,
            extraField2 = null,
            extraField3 = null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                waitingData.value = false
                if (it.result == RESULT_OK) {
                    registeredData.value = Event(formInfo.value?.email?.showConfirm == true && !emailText.isNullOrEmpty())
                } else {
                    messageData().value = mapOf("content" to ResUtils.getString(R.string.register_fail, it.result))
                    loadSecureCode()
                }
            }, {
                waitingData.value = false
                showError(it)
                loadSecureCode()
            }))
    }

    private fun isCaptchaMode() = initResponse.value?.aliyunSwitch == "Y"

    private fun isValid(field: FieldType) = validFields[field] == true

    private fun setVerified(field: FieldType, flag: Boolean) {
        if (flag) textOf(field)?.let { verifiedTexts[field] = it } else verifiedTexts.remove(field)
    }

    private fun isVerified(field: FieldType) = verifiedTexts[field] != null && verifiedTexts[field] == textOf(field) &&
        (field != FieldType.CGPay_MAIL || verifiedTexts[FieldType.CGPay_CODE] == cgPayCodeText.orEmpty())

    private fun textOf(field: FieldType): String? = when (field) {
        FieldType.ACCOUNT -> accountText
        FieldType.NICKNAME -> nicknameText
        FieldType.PASSWORD -> passwordText
        FieldType.CKPASSWORD -> confirmPasswordText
        FieldType.WITHDRAWAL_PWD -> multiPwdText
        FieldType.REAL_NAME -> realNameText
        FieldType.ID_CODE, FieldType.PASSPORT, FieldType.DRIVER, FieldType.INSURANCE, FieldType.HEALTH -> idCodeText
        FieldType.ENGLISH_NAME -> englishNameText
        FieldType.COUNTRY -> countryText
        FieldType.BIRTHDAY -> birthdayText
        FieldType.PHONE -> phoneText
        FieldType.EMAIL -> emailText
        FieldType.QQ_NUM -> qqNumText
        FieldType.WECHAT -> wechatText
        FieldType.INTRO -> introductionText
        FieldType.SECURE_CODE -> rmNumText
        FieldType.CGPay_MAIL -> cgPayMailText
        FieldType.CGPay_CODE -> cgPayCodeText
        FieldType.CURRENCY -> selectedCurrency
    }

    /** The check kind of the identity document, as FormTextWatcher sends it. */
    private fun idCodeField(): FieldType = when (selectedIdCodeType) {
        "dl" -> FieldType.DRIVER
        "ic" -> FieldType.INSURANCE
        "hc" -> FieldType.HEALTH
        "pp" -> FieldType.PASSPORT
        else -> FieldType.ID_CODE
    }

    /** The documents are checked under their kind but kept as the one identity field. */
    private fun verifiedKey(field: FieldType): FieldType = when (field) {
        FieldType.PASSPORT, FieldType.DRIVER, FieldType.INSURANCE, FieldType.HEALTH -> FieldType.ID_CODE
        else -> field
    }

    private fun checkOf(field: FieldType, content: String): Observable<FieldData> = when (field) {
        FieldType.ACCOUNT -> accountChecker.checkAccount(content, deviceIdProvider.getAndroidId())
            .map { FieldData(field, it.result == RESULT_OK, content) }
        // The nickname check answers "ok" for a free nickname (as PersonalViewModel reads it).
        FieldType.NICKNAME -> nickNameChecker.checkNickName(content)
            .map { FieldData(field, it.result == "ok", content) }
        FieldType.INTRO -> intrChecker.checkIntr(content)
            .map { FieldData(field, it.result == RESULT_OK, content) }
        FieldType.CGPay_MAIL -> cgPayChecker.checkCGPay(content, cgPayCodeText.orEmpty(), deviceIdProvider.getAndroidId(), selectedCurrency)
            .toObservable()
            .map { FieldData(field, it.result == RESULT_OK, content) }
        else -> registerDataChecker.checkField(field, content)
            .map { it.data = content; it }
    }

    private fun runCheck(field: FieldType, content: String) {
        add(checkOf(field, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onChecked(it) }, { showError(it) }))
    }

    /**
     * Keeps a passed value as checked and tells the form; the answer for a text the user has since
     * changed is dropped.
     */
    private fun onChecked(result: FieldData) {
        val key = verifiedKey(result.field)
        if (result.data != textOf(key)) return
        if (result.unique) verifiedTexts[key] = result.data!! else verifiedTexts.remove(key)
        if (key == FieldType.CGPay_MAIL && result.unique) verifiedTexts[FieldType.CGPay_CODE] = cgPayCodeText.orEmpty()
        if (key == FieldType.INTRO) nextLockData.value = Event(if (result.unique) LOCKED else UNLOCKED)
        fieldCheckData.value = Event(result)
    }

    /**
     * The shown fields in form order. Account, password and its confirmation are always shown and
     * required; the other fields follow their form item, and an empty optional field is done.
     */
    private fun firstUnfinishedField(form: RegisterInitResponse.FormInfo): FieldType? {
        val fields = listOf(
            FieldType.ACCOUNT to form.userName,
            FieldType.NICKNAME to form.nickname,
            FieldType.PASSWORD to form.password,
            FieldType.CKPASSWORD to form.passwd,
            FieldType.WITHDRAWAL_PWD to form.multiPwd,
            FieldType.REAL_NAME to form.realName,
            FieldType.ID_CODE to form.idCode,
            FieldType.ENGLISH_NAME to form.englishName,
            FieldType.COUNTRY to form.country,
            FieldType.BIRTHDAY to form.birthday,
            FieldType.PHONE to form.tel,
            FieldType.EMAIL to form.email,
            FieldType.QQ_NUM to form.qqNum,
            FieldType.WECHAT to form.wechat,
            FieldType.INTRO to form.intr,
            FieldType.CGPay_MAIL to form.cgPayMail,
            FieldType.CGPay_CODE to form.cgPayCode,
            FieldType.SECURE_CODE to if (isCaptchaMode()) null else form.rmNum
        )
        return fields.firstOrNull { (field, item) -> !isFinished(field, item) }?.first
    }

    private fun isFinished(field: FieldType, item: RegisterInitResponse.FormItem?): Boolean {
        val alwaysShown = field in ALWAYS_SHOWN
        if (item == null && !alwaysShown) return true
        if (!alwaysShown && item?.AGSwitch != true) return true
        if (fieldsHidden.value == true && field in HIDEABLE) return true
        if (textOf(field).isNullOrEmpty()) return !alwaysShown && item?.required != true
        // The birthday has no format rule.
        return field == FieldType.BIRTHDAY || isValid(field)
    }

    /** The server checks still owed by the shown, filled fields. */
    private fun pendingChecks(form: RegisterInitResponse.FormInfo): List<Observable<FieldData>> {
        val fields = mutableListOf(FieldType.ACCOUNT)
        if (form.nickname?.AGSwitch == true) fields += FieldType.NICKNAME
        if (form.intr?.AGSwitch == true) fields += FieldType.INTRO
        if (fieldsHidden.value != true) {
            if (form.realName.asksCheck()) fields += FieldType.REAL_NAME
            if (form.tel.asksCheck()) fields += FieldType.PHONE
            if (form.email.asksCheck()) fields += FieldType.EMAIL
        }
        if (form.wechat.asksCheck()) fields += FieldType.WECHAT
        if (form.idCode.asksCheck()) fields += idCodeField()
        if (cgpayVisible.value == true && !cgPayCodeText.isNullOrEmpty()) fields += FieldType.CGPay_MAIL
        return fields
            .filter { !textOf(it).isNullOrEmpty() && !isVerified(verifiedKey(it)) }
            .map { checkOf(it, textOf(it)!!) }
    }

    private fun RegisterInitResponse.FormItem?.asksCheck() = this?.AGSwitch == true && AGVerify == true

    private fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

    private fun showError(throwable: Throwable) {
        messageData().value = mapOf("content" to (throwable.message ?: throwable.toString()))
    }

    companion object {
        /** The result of a check, a CG Pay check or a registration that passed. */
        const val RESULT_OK = "Y"

        const val LOCKED = "Y"
        const val UNLOCKED = "N"

        private val ALWAYS_SHOWN = setOf(FieldType.ACCOUNT, FieldType.PASSWORD, FieldType.CKPASSWORD)
        private val HIDEABLE = setOf(FieldType.REAL_NAME, FieldType.PHONE, FieldType.EMAIL)
    }
}
