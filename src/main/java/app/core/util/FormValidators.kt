package app.core.util

/**
 * The format rules of the form fields (register, login, member data, deposit and withdrawal).
 * Each rule checks the whole text; an empty text fails every rule.
 */
object FormValidators {

    /** Letters and digits, 4 to 20. */
    private val ACCOUNT = Regex("^[A-Za-z0-9]{4,20}$")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    /** Letters of any language, spaces, dots and hyphens, up to 50. */
    private val COUNTRY = Regex("^[\\p{L}][\\p{L} .-]{0,49}$")
    /** Korean resident registration number: 6 digits, an optional dash, 7 digits. */
    private val ID_CODE_KRW = Regex("^\\d{6}-?\\d{7}$")
    /** Vietnamese identity card: 9 digits (old) or 12 digits (citizen card). */
    private val ID_CODE_VND = Regex("^(\\d{9}|\\d{12})$")
    /** Other identity documents: letters and digits, 4 to 30. */
    private val ID_CODE = Regex("^[A-Za-z0-9]{4,30}$")
    /** Letters of any language and digits, 2 to 20. */
    private val NICKNAME = Regex("^[\\p{L}0-9]{2,20}$")
    /** Letters and digits, 6 to 20. */
    private val PASSWORD = Regex("^[A-Za-z0-9]{6,20}$")
    /** Latin letters separated by single spaces, dots or hyphens, up to 50. */
    private val ENGLISH_NAME = Regex("^(?=.{1,50}$)[A-Za-z]+([ .-][A-Za-z]+)*$")
    /** For RMB members the English name may also be written in pinyin with a middle dot. */
    private val ENGLISH_NAME_RMB = Regex("^(?=.{1,50}$)[A-Za-z]+([ .·-][A-Za-z]+)*$")
    /** An optional "+", then 6 to 20 digits. */
    private val PHONE = Regex("^\\+?\\d{6,20}$")
    /** Chinese characters with an optional middle dot between name parts, 2 to 20. */
    private val REAL_NAME_RMB = Regex("^(?=.{2,20}$)[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$")
    /** Thai or Latin letters and spaces, up to 50. */
    private val REAL_NAME_THB = Regex("^(?=.{1,50}$)[\\u0E00-\\u0E7FA-Za-z]+( [\\u0E00-\\u0E7FA-Za-z]+)*$")
    /** Latin letters including the Vietnamese accented ones, separated by single spaces. */
    private val REAL_NAME_VND = Regex("^(?=.{1,50}$)[\\p{IsLatin}]+( [\\p{IsLatin}]+)*$")
    /** Letters of any language, separated by single spaces, dots or middle dots, up to 50. */
    private val REAL_NAME = Regex("^(?=.{1,50}$)[\\p{L}]+([ .·][\\p{L}]+)*$")
    /** QQ number: 5 to 12 digits, not starting with 0. */
    private val QQ = Regex("^[1-9]\\d{4,11}$")
    /** WeChat id: a letter first, then letters, digits, "_" or "-", 6 to 20 in all. */
    private val WECHAT = Regex("^[A-Za-z][A-Za-z0-9_-]{5,19}$")
    /** Withdrawal password: 4 digits. */
    private val WITHDRAWAL_PWD = Regex("^\\d{4}$")

    fun isValidAccount(text: String): Boolean = ACCOUNT.matches(text)

    fun isValidCountry(text: String): Boolean = COUNTRY.matches(text)

    fun isValidEmail(text: String): Boolean = EMAIL.matches(text)

    fun isValidIdCodeKrw(text: String): Boolean = ID_CODE_KRW.matches(text)

    /** Mainland China resident identity number, checked with its date and check digit. */
    fun isValidIdCodeRmb(text: String): Boolean = IdCardValidator().isValidIdNumber(text)

    fun isValidIdCodeVnd(text: String): Boolean = ID_CODE_VND.matches(text)

    fun isValidIdCode(text: String): Boolean = ID_CODE.matches(text)

    /** The introducer is given by account name. */
    fun isValidIntro(text: String): Boolean = ACCOUNT.matches(text)

    fun isValidNickname(text: String): Boolean = NICKNAME.matches(text)

    fun isValidPassword(text: String): Boolean = PASSWORD.matches(text)

    fun isValidEnglishName(text: String): Boolean = ENGLISH_NAME.matches(text)

    fun isValidEnglishNameRmb(text: String): Boolean = ENGLISH_NAME_RMB.matches(text)

    fun isValidPhone(text: String): Boolean = PHONE.matches(text)

    fun isValidRealNameRmb(text: String): Boolean = REAL_NAME_RMB.matches(text)

    fun isValidRealNameThb(text: String): Boolean = REAL_NAME_THB.matches(text)

    fun isValidRealNameVnd(text: String): Boolean = REAL_NAME_VND.matches(text)

    fun isValidRealName(text: String): Boolean = REAL_NAME.matches(text)

    fun isValidQq(text: String): Boolean = QQ.matches(text)

    fun isValidWechat(text: String): Boolean = WECHAT.matches(text)

    fun isValidWithdrawalPwd(text: String): Boolean = WITHDRAWAL_PWD.matches(text)

    /** The name of the withdrawal account holder follows the real-name rule of the currency. */
    fun isValidVnd(text: String): Boolean = isValidRealNameVnd(text)

    fun isValidThb(text: String): Boolean = isValidRealNameThb(text)

    fun isValidRmb(text: String): Boolean = isValidRealNameRmb(text)

    fun isValidDefault(text: String): Boolean = isValidRealName(text)

    /**
     * True for an empty or blank value, and for "null", which is what an unset value gives through
     * toString().
     */
    fun isInvalid(text: String): Boolean = text.isBlank() || text == "null"

    /** True when the whole input matches the regular expression format. */
    fun isMatch(input: String, format: String): Boolean = Regex(format).matches(input)

    fun matches(input: String, pattern: String): Boolean = isMatch(input, pattern)
}
