/*
 * Checks one registration form field after every edit and reports the result to RegisterViewModel.
 * Each edit first runs a required-and-empty check, then a format check for that field, and the
 * outcome sets the error on the surrounding TextInputLayout, the field's valid flag and its icon
 * state. All behaviour branches on the EditText's resource id, so one class serves account,
 * password, nickname, contact, ID and other fields. When the text passes both checks, it installs
 * a focus listener that later commits the value, either by handing it to the view model or by
 * marking it verified. checkRequired writes the shared required field, and the icon calls read it
 * afterwards, so checkRequired must run before them.
 */
package app.binding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.core.util.FormValidators
import app.core.util.ResUtils
import app.register.FieldType
import bbin.mobile.data.api.register.RegisterInitResponse
import bbin.mobile.viewmodel.login.RegisterViewModel
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 * 表單欄位文字監聽器
 *
 * 負責處理表單各欄位的文字變化,包含:
 * 1. 必填檢查
 * 2. 欄位驗證(使用 FormValidators)
 * 3. 錯誤訊息顯示
 * 4. 失焦時送出欄位內容
 *
 * @param layout 外層 TextInputLayout,用於設定錯誤訊息
 * @param editText 監聽的 EditText
 * @param viewModel RegisterViewModel
 * @param compareEditText 用於比較的 EditText(密碼確認、帳號暱稱)
 * @param currencySpinner 幣別 Spinner
 * @param descriptionView 描述 TextView
 */
class FormTextWatcher(
    private val layout: TextInputLayout,
    private val editText: TextInputEditText,
    private val viewModel: RegisterViewModel,
    private val compareEditText: TextInputEditText? = null,
    private val currencySpinner: Spinner? = null,
    private val descriptionView: TextView? = null,
) : TextWatcher {
    /**
     * The required setting for this field, as last read from the form info by checkRequired. It
     * stays false until form info is loaded, and it keeps its previous value when the field's
     * entry in the form info is null.
     */
    private var required: Boolean = false

    /**
     * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
     */
    override fun beforeTextChanged(
        sequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // 不需要實作
    }

    override fun onTextChanged(
        sequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // 不需要實作
    }

    /**
     * Runs the check pipeline in a fixed order. The required check runs first and its result goes
     * to the view model. When the text is non-empty, the format check then overwrites that flag.
     * Example: an optional field that is cleared gives requiredOk true, so the flag is set to
     * true, and the empty branch sets the icon with false and required false.
     */
    override fun afterTextChanged(editable: Editable?) {
        // Editing the intro field turns the currency spinner back on if it was off. Nothing in
        // this class turns it off.
        if (editText.id == R.id.etIntro && currencySpinner != null && !currencySpinner.isEnabled) {
            currencySpinner.isEnabled = true
        }

        // Hides the helper description on the first edit, but only for the ids listed in
        // hideDescription.
        hideDescription(editText.id)

        //  更改"輸入帳號"或"密碼"欄位的內容時，同步更新相關欄位
        if (editText.id == R.id.etAccount) {
            // Passes the new account text to refreshField for the nickname and password field
            // types, because both of those fields compare their own text against another field.
            viewModel.refreshField(FieldType.NICKNAME, editable.toString())
            viewModel.refreshField(FieldType.PASSWORD, editable.toString())
        }
        if (editText.id == R.id.etPassword) {
            viewModel.refreshField(FieldType.CKPASSWORD, editable.toString())
        }

        // Besides returning the result, checkRequired updates the required field and the layout
        // error state.
        val requiredOk = checkRequired(editable.toString())
        // The valid flag may be written twice per edit: first with the required result, then with
        // the format result.
        updateViewModelFlag(requiredOk)
        if (requiredOk) {
            if (editable.toString().isNotEmpty()) {
                val valid = validate(editable.toString())
                updateViewModelFlag(valid)
                if (valid) {
                    // setOnFocusChangeListener replaces any earlier listener, so every valid edit
                    // installs a fresh one. That listener reads the captured editable when focus
                    // changes, not when it is installed.
                    editText.setOnFocusChangeListener { _, hasFocus ->
                        if (editText.id == R.id.etCountry) {
                            // Country text is trimmed whenever focus changes. setText notifies
                            // text watchers, so this re-enters afterTextChanged with the trimmed
                            // text.
                            editText.setText(editable.toString().trim())
                        }
                        // Reads the valid flag back from the view model, so a commit happens only
                        // if the last stored check was true.
                        if (isFieldActive()) {
                            // Resets the verified flag before the commit. For fields whose commit
                            // returns false, the flag stays false here.
                            applyFlag(false)
                            if (editable.toString().isNotEmpty()) {
                                // hasFocus 為 True 是進行編輯, False 為編輯結束
                                val committed = commitValue(editable.toString())
                                // 驗證通過才更新對應的Flag為true
                                applyFlag(committed)
                                // A committed value gets the success icon with the current
                                // required setting. The ID code field then gets a second call with
                                // required false.
                                if (committed) {
                                    FormHelpers.applyIconState(editText, true, required)
                                    if (editText.id == R.id.etIdcode) {
                                        FormHelpers.applyIconState(
                                            editText,
                                            true,
                                            false
                                        )
                                    }
                                }
                                // outOfFocus by user
                                if (!hasFocus && viewModel.passwordStrength().value!! > 1) {
                                    viewModel.passwordStrengthVisible().value = false
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the format check fails. The layout error was already set inside
                    // validate.
                    FormHelpers.applyIconState(editText, false, required)
                    if (editText.id == R.id.etIdcode) {
                        FormHelpers.applyIconState(editText, false, false)
                    }
                }
            } else {
                // Reached when the text is empty but the field is not required, so the required
                // check passed with nothing to validate.
                FormHelpers.applyIconState(editText, false, required)
                if (editText.id == R.id.etIdcode) {
                    FormHelpers.applyIconState(editText, false, false)
                }
            }
        } else {
            // Reached when a required field is empty. checkRequired has already set the
            // empty-field error on the layout.
            FormHelpers.applyIconState(editText, false, required)
            if (editText.id == R.id.etIdcode) {
                FormHelpers.applyIconState(editText, false, false)
            }
        }
    }

    /**
     * Maps the field id to the view model's valid setter. Ids not listed here, such as a field
     * with no matching branch, write nothing.
     */
    private fun updateViewModelFlag(flag: Boolean) {
        when (editText.id) {
            R.id.etAccount -> {
                viewModel.setAccountValid(flag)
            }
            R.id.etCGPayCode -> {
                viewModel.setCgPayCodeValid(flag)
            }
            R.id.etCGPayMail -> {
                viewModel.setCgPayMailValid(flag)
            }
            R.id.etCheckPassword -> {
                viewModel.setCheckPasswordValid(flag)
            }
            R.id.etCountry -> {
                viewModel.setCountryValid(flag)
            }
            R.id.etEmail -> {
                viewModel.setEmailValid(flag)
            }

            R.id.etEnglishName -> {
                viewModel.setEnglishNameValid(flag)
            }
            R.id.etIdcode -> {
                viewModel.setIdCodeValid(flag)
            }
            R.id.etIntro -> {
                viewModel.setIntroValid(flag)
            }
            R.id.etNickname -> {
                viewModel.setNicknameValid(flag)
            }
            R.id.etPassword -> {
                viewModel.setPasswordValid(flag)
            }
            R.id.etPhone -> {
                viewModel.setPhoneValid(flag)
            }
            R.id.etQQ -> {
                viewModel.setQqValid(flag)
            }
            R.id.etRealName -> {
                viewModel.setRealNameValid(flag)
            }
            // If safeLobby or its value is null, the comparison is false and the passed flag is
            // used.
            R.id.etSecureCode -> {
                // aliyunSwitch 為 Y 時直接視為通過
                viewModel.setSecureCodeValid(
                    if (viewModel.safeLobby()?.value?.aliyunSwitch == "Y") true else flag
                )
            }
            R.id.etWechat -> {
                viewModel.setWechatValid(flag)
            }
            R.id.etWithdrawalPwd -> {
                viewModel.setWithdrawalPwdValid(flag)
            }
        }
    }

    /**
     * Starts from true. Each line turns the result false only when the id matches and the view
     * model reports that field invalid. Ids with no line stay true. Example: for etPhone with
     * isPhoneValid false, the result is false; for any other id, the phone line leaves the result
     * unchanged.
     */
    private fun isFieldActive(): Boolean {
        var tmpFlag = false
        // This first assignment replaces the initial false, so the starting value is effectively
        // true.
        tmpFlag = if (editText.id == R.id.etIntro && !viewModel.isIntroValid()) false else true
        tmpFlag = if (editText.id == R.id.etAccount && !viewModel.isAccountValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etNickname && !viewModel.isNicknameValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etPassword && !viewModel.isPasswordValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etCheckPassword && !viewModel.isCheckPasswordValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etRealName && !viewModel.isRealNameValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etEnglishName && !viewModel.isEnglishNameValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etCountry && !viewModel.isCountryValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etIdcode && !viewModel.isIdCodeValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etPhone && !viewModel.isPhoneValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etWithdrawalPwd && !viewModel.isWithdrawalPwdValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etQQ && !viewModel.isQqValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etWechat && !viewModel.isWechatValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etEmail && !viewModel.isEmailValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etSecureCode && !viewModel.isSecureCodeValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etCGPayMail && !viewModel.isCgPayMailValid()) false else tmpFlag
        tmpFlag = if (editText.id == R.id.etCGPayCode && !viewModel.isCgPayCodeValid()) false else tmpFlag
        return tmpFlag
    }

    /**
     * Sets the verified flag for eight field ids only. For other ids, such as the password fields,
     * the commit result passed in is dropped.
     */
    private fun applyFlag(tmpFlag: Boolean) {
        when (editText.id) {
            R.id.etAccount -> {
                viewModel.setAccountVerified(tmpFlag)
            }
            R.id.etEmail -> {
                viewModel.setEmailVerified(tmpFlag)
            }
            R.id.etIdcode -> {
                viewModel.setIdCodeVerified(tmpFlag)
            }
            R.id.etIntro -> {
                viewModel.setIntroVerified(tmpFlag)
            }
            R.id.etNickname -> {
                viewModel.setNicknameVerified(tmpFlag)
            }
            R.id.etPhone -> {
                viewModel.setPhoneVerified(tmpFlag)
            }
            R.id.etRealName -> {
                viewModel.setRealNameVerified(tmpFlag)
            }
            R.id.etWechat -> {
                viewModel.setWechatVerified(tmpFlag)
            }
        }
    }

    /**
     * Acts on six ids. If no descriptionView was given, the safe call does nothing.
     */
    private fun hideDescription(id: Int) {
        when (id) {
            R.id.etAccount, R.id.etEmail, R.id.etNickname, R.id.etPassword, R.id.etPhone, R.id.etRealName -> {
                descriptionView?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the format rule for the field and picks the matching error text. It applies the result
     * to the layout once at the end. errorStr stays null on a pass unless a later rule, such as
     * the same-as-compare check, overrides it. Ids with no branch, such as the CGPay fields and
     * the secure code, keep true.
     */
    private fun validate(content: String): Boolean {
        var tmpFlag = true
        var errorStr: String? = null
        when (editText.id) {
            R.id.etAccount -> {
                //  在輸入帳號的時候，同時判斷密碼和暱稱的情況。
                tmpFlag = if (FormValidators.isValidAccount(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_account_error)
                    false
                }
                // During an account edit that passes the required check, refreshField is called
                // from afterTextChanged, from checkRequired and again here.
                viewModel.refreshField(FieldType.NICKNAME, content)
                viewModel.refreshField(FieldType.PASSWORD, content)
            }
            R.id.etCountry -> {
                tmpFlag = if (FormValidators.isValidCountry(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_country_error)
                    false
                }
            }
            R.id.etEmail -> {
                tmpFlag = if (FormValidators.isValidEmail(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_email_error)
                    false
                }
            }
            R.id.etIdcode -> {
                // The ID type and currency come from the view model as strings and choose which
                // validator applies.
                val idCodeType: String = viewModel.idCodeType().toString()
                // Stays true when no type-and-currency rule matched, and then the generic ID
                // validator runs. Example: type id with currency USD matches no inner branch, so
                // isValidIdCode decides; type pp with VND uses the VND rule.
                var removeIdCode = true
                when (idCodeType) {
                    "id" -> {
                        when (viewModel.currency().toString()) {
                            "KRW" -> {
                                tmpFlag = if (FormValidators.isValidIdCodeKrw(content)) true else {
                                    errorStr = ResUtils.getString(R.string.rex_idcode_krw_error)
                                    false
                                }
                                removeIdCode = false
                            }
                            "RMB" -> {
                                tmpFlag = if (FormValidators.isValidIdCodeRmb(content)) true else {
                                    errorStr = ResUtils.getString(R.string.rex_idcode_rmb_error)
                                    false
                                }
                                removeIdCode = false
                            }
                            "VND" -> {
                                tmpFlag = if (FormValidators.isValidIdCodeVnd(content)) true else {
                                    errorStr = ResUtils.getString(R.string.rex_idcode_vnd_error)
                                    false
                                }
                                removeIdCode = false
                            }
                        }
                    }
                    else -> {
                        if (viewModel.currency().toString() == "VND") {
                            tmpFlag = if (FormValidators.isValidIdCodeVnd(content)) true else {
                                errorStr = ResUtils.getString(R.string.rex_idcode_vnd_error)
                                false
                            }
                            removeIdCode = false
                        }
                    }
                }
                if (removeIdCode) {
                    tmpFlag = if (FormValidators.isValidIdCode(content)) true else {
                        errorStr = ResUtils.getString(R.string.rex_idcode_error)
                        false
                    }
                }
            }
            R.id.etIntro -> {
                tmpFlag = if (FormValidators.isValidIntro(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_intro_error)
                    false
                }
            }
            R.id.etNickname -> {
                tmpFlag = FormValidators.isValidNickname(content)
                // With no compare field, the safe call gives null, and toString turns it into the
                // text null, which content is then compared against.
                val tmpStr = compareEditText?.text.toString()
                tmpFlag = if (tmpFlag) true else {
                    errorStr = ResUtils.getString(R.string.rex_nickname_error)
                    false
                }
                // Runs after the format check and wins over it. Text equal to the compare field
                // fails with the same-value message, even when the format was valid.
                if (content == tmpStr) {
                    tmpFlag = false
                    errorStr = ResUtils.getString(R.string.verify_account_nickname_same)
                }
            }
            R.id.etPassword -> {
                // updatePassword receives the text before the strength value is read below. A
                // format failure sets the strength to -1.
                tmpFlag = FormValidators.isValidPassword(content)
                viewModel.updatePassword(content)
                val tmpStr = compareEditText?.text.toString()
                if (!tmpFlag) {
                    viewModel.passwordStrength().value = -1
                    errorStr = ResUtils.getString(R.string.rex_password_error)
                } else {
                    // A valid format with strength 0 or 1 still fails. The single-space string
                    // passes a non-null but blank message to setErrorState.
                    if (viewModel.passwordStrength().value!! < 2) {
                        tmpFlag = false
                        errorStr = " "
                    } else if (content.lowercase(Locale.US) == tmpStr.lowercase(Locale.US)) {
                        // 密碼若設定成帳號或暱稱,轉小寫後比較
                        viewModel.passwordStrength().value = -1
                        tmpFlag = false
                        errorStr = ResUtils.getString(R.string.verify_account_password_same)
                    }
                }
                // Refreshes the confirm-password field after every password check, so the
                // confirmation is re-evaluated against the new text.
                viewModel.refreshField(FieldType.CKPASSWORD, content)
            }
            R.id.etCheckPassword -> {
                // Shows the password-format error only when the confirmation is invalid and the
                // password field is empty. Otherwise the result is plain equality. Example:
                // password abc123 with confirmation abc12 fails with the mismatch message.
                val tmpStr = compareEditText?.text.toString()
                if (!FormValidators.isValidPassword(content) && tmpStr.isEmpty()) {
                    tmpFlag = false
                    errorStr = ResUtils.getString(R.string.rex_password_error)
                } else {
                    tmpFlag = if (content == tmpStr) true else {
                        errorStr = ResUtils.getString(R.string.rex_check_password_error)
                        false
                    }
                }
            }
            R.id.etEnglishName -> {
                // Currency RMB selects a separate English-name rule and its own error text. Every
                // other currency uses the general rule.
                tmpFlag = if (viewModel.currency().toString() == "RMB") FormValidators.isValidEnglishNameRmb(content) else FormValidators.isValidEnglishName(
                    content
                )
                tmpFlag = if (tmpFlag) true else {
                    errorStr = if (viewModel.currency().toString() == "RMB") ResUtils.getString(R.string.rex_englishnameRMB_error) else ResUtils.getString(
                        R.string.rex_englishname_error
                    )
                    false
                }
            }
            R.id.etPhone -> {
                tmpFlag = if (FormValidators.isValidPhone(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_phone_error)
                    false
                }
            }
            R.id.etRealName -> {
                // RMB, THB and VND each have their own real-name rule and message. Any other
                // currency, including one with no match, uses the general rule.
                tmpFlag = when (viewModel.currency().toString()) {
                    "RMB" -> FormValidators.isValidRealNameRmb(content)
                    "THB" -> FormValidators.isValidRealNameThb(content)
                    "VND" -> FormValidators.isValidRealNameVnd(content)
                    else -> FormValidators.isValidRealName(content)
                }
                tmpFlag = if (tmpFlag) true else {
                    errorStr = when (viewModel.currency().toString()) {
                        "RMB" -> ResUtils.getString(R.string.rex_realnameRMB_error)
                        "THB" -> ResUtils.getString(R.string.rex_realnameTHB_error)
                        "VND" -> ResUtils.getString(R.string.rex_realnameVDN_error)
                        else -> ResUtils.getString(R.string.rex_realname_error)
                    }
                    false
                }
            }
            R.id.etQQ -> {
                tmpFlag = if (FormValidators.isValidQq(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_qq_error)
                    false
                }
            }
            R.id.etWechat -> {
                tmpFlag = if (FormValidators.isValidWechat(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_wechat_error)
                    false
                }
            }
            R.id.etWithdrawalPwd -> {
                tmpFlag = if (FormValidators.isValidWithdrawalPwd(content)) true else {
                    errorStr = ResUtils.getString(R.string.rex_whithdrawal_error)
                    false
                }
            }
        }
        // Applies the final pass or fail, with its message, to the outer layout in one call.
        FormHelpers.setErrorState(layout, tmpFlag, errorStr)
        return tmpFlag
    }

    /**
     * Returns true only when the value counts as accepted at once. Returns false whenever the
     * value is handed to the view model through a submit or verify call, so the verified flag
     * stays false at this step. Example: email whose AGVerify is false, or any field when form
     * info is null, falls through to true, and applyFlag then marks it verified.
     */
    private fun commitValue(content: String): Boolean {
        val tmpFlag = true
        val tmpForm: RegisterInitResponse.FormInfo? =
            viewModel.formInfo.value
        when (editText.id) {
            R.id.etAccount -> {
                viewModel.submitAccount(content)
                return false
            }
            R.id.etEmail -> {
                //  判斷 email 是否需要進行驗證
                if (tmpForm != null && tmpForm.email?.AGVerify == true) {
                    viewModel.verifyField(FieldType.EMAIL, content)
                    return false
                }
            }
            R.id.etIdcode -> {
                //  判斷 idcode 是否需要進行驗證
                if (tmpForm != null && tmpForm.idCode?.AGVerify == true) {
                    // Maps the ID type string to a FieldType for verification. An unknown type
                    // matches no branch and falls through to true.
                    viewModel.let {
                        when (it.idCodeType().toString()) {
                            "dl" -> {
                                it.verifyField(FieldType.DRIVER, content)
                                return false
                            }
                            "ic" -> {
                                it.verifyField(FieldType.INSURANCE, content)
                                return false
                            }
                            "hc" -> {
                                it.verifyField(FieldType.HEALTH, content)
                                return false
                            }
                            "id" -> {
                                it.verifyField(FieldType.ID_CODE, content)
                                return false
                            }
                            "pp" -> {
                                it.verifyField(FieldType.PASSPORT, content)
                                return false
                            }
                        }
                    }
                }
            }
            R.id.etNickname -> {
                viewModel.submitNickname(content)
                return false
            }
            R.id.etPhone -> {
                //  判斷 phone 是否需要進行驗證
                if (tmpForm != null && tmpForm.tel?.AGVerify == true) {
                    viewModel.verifyField(FieldType.PHONE, content)
                    return false
                }
            }
            R.id.etRealName -> {
                //  判斷 realname 是否需要進行驗證
                if (tmpForm != null && tmpForm.realName?.AGVerify == true) {
                    viewModel.verifyField(FieldType.REAL_NAME, content)
                    return false
                }
            }
            R.id.etWechat -> {
                //  判斷 wechat 是否需要進行驗證
                if (tmpForm != null && (tmpForm.wechat?.AGVerify == true)) {
                    viewModel.verifyField(FieldType.WECHAT, content)
                    return false
                }
            }
            R.id.etIntro -> {
                viewModel.submitIntro(content)
                return false
            }
        }
        return tmpFlag
    }

    /**
     * Reads the field's required setting from the form info. It fails only on an exactly empty
     * string, so text made of spaces passes. When form info is null, nothing is checked and the
     * result is true.
     */
    private fun checkRequired(content: String): Boolean {
        val tmpForm: RegisterInitResponse.FormInfo? =
            viewModel.formInfo.value
        var tmpFlag = true
        val errorStr: String? = ResUtils.getString(R.string.rex_empty_error)
        if (tmpForm != null) {
            when (editText.id) {
                R.id.etCGPayCode -> {
                    // let leaves required unchanged when the entry is null. The account, password,
                    // check-password and secure-code branches assign it directly instead.
                    tmpForm.cgPayCode?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etCGPayMail -> {
                    tmpForm.cgPayMail?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etCountry -> {
                    tmpForm.country?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etEmail -> {
                    tmpForm.email?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }

                R.id.etEnglishName -> {
                    tmpForm.englishName?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etIdcode -> {
                    tmpForm.idCode?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etIntro -> {
                    tmpForm.intr?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }

                R.id.etPhone -> {
                    tmpForm.tel?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etQQ -> {
                    tmpForm.qqNum?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etRealName -> {
                    tmpForm.realName?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etSecureCode -> {
                    required = tmpForm.rmNum?.required!!
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etWechat -> {
                    tmpForm.wechat?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etWithdrawalPwd -> {
                    tmpForm.multiPwd?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etAccount -> {
                    // Account and password required settings are read without a null check on the
                    // entry, unlike most other fields.
                    required = tmpForm.userName.required
                    if (required && content == "") {
                        tmpFlag = false
                    }
                    // Refreshes the dependent nickname and password fields even when the account
                    // text fails the required check.
                    viewModel.refreshField(FieldType.NICKNAME, content)
                    viewModel.refreshField(FieldType.PASSWORD, content)
                }
                R.id.etNickname -> {
                    tmpForm.nickname?.let { required = it.required }
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
                R.id.etPassword -> {
                    required = tmpForm.password.required
                    if (required && content == "") {
                        tmpFlag = false
                    }
                    // Refreshes the confirmation field whether or not the password passes the
                    // required check.
                    viewModel.refreshField(FieldType.CKPASSWORD, content)
                }
                R.id.etCheckPassword -> {
                    required = tmpForm.passwd.required
                    if (required && content == "") {
                        tmpFlag = false
                    }
                }
            }
        }
        // The message is always the empty-field text. Only tmpFlag decides whether setErrorState
        // shows it or clears the error.
        FormHelpers.setErrorState(layout, tmpFlag, errorStr)
        return tmpFlag
    }
}
