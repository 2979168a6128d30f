/*
 * Checks an identity-number string in a fixed order of stages. It rejects blank or blacklisted
 * input, then applies a digit pattern chosen by length. It widens 15-digit numbers to 18 by
 * inserting "19" after the first six digits. Finally it strictly checks the eight birth-date
 * digits at positions 6 to 13 against the calendar. isValidIdNumber is the only public method.
 */
package app.core.util

import org.apache.commons.lang3.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

class  IdCardValidator {
    val blacklist = IdNumberBlacklist()

     /**
     * 验证日期一般性 1991 01 01
     */
    private fun isValidDate(datestr: String): Boolean {
        var year: Int? = null
        try {
            year = datestr.substring(0, 4).toInt()
        } catch (e: Exception) {
        }
        if (year == null) return false

        val df = SimpleDateFormat("yyyyMMdd", Locale.US)
        try {
            // Non-lenient parsing rejects impossible dates such as 19910230 instead of rolling
            // them over into March.
            df.isLenient = false
            df.parse(datestr)
        }
        catch (e: ParseException) {
            return false
        }
        return true
    }

    private fun isValidIdFormat(id: String): Boolean {
        return when (id.length) {
            15 -> {
                return Pattern.matches("^(\\d{6})()?(\\d{2})(\\d{2})(\\d{2})(\\d{3})$", id)
            }
            18 -> {
                // The 18th character may be a digit or an X in either case; any other length fails
                // before reaching a pattern.
                return Pattern.matches("^(\\d{6})()?(\\d{4})(\\d{2})(\\d{2})(\\d{3})(\\d|[Xx])$", id)
            }
            else -> false
        }
    }


    /**
     * 若格式正确 => 提升18碼版本
     */
    private fun upgradeTo18Digits(id: String): String {
        // 若不是15碼版本就不變
        if (15 != id.length) return id
        // 插入 "19" 對齊18碼
        return StringBuilder().append(id.substring(0, 6)).append("19").append(id.substring(6, 15)).toString()
    }

    /**
     * Validate an ID number
     *
     * @param idNumber 身分證號碼
     * @return 通過為true
     */
    fun isValidIdNumber(idNumber: String): Boolean {
        if (StringUtils.isBlank(idNumber)) return false
        // 輸入資料去除前後空格
        val user_id = idNumber.trim { it <= ' ' }
        // 檢查黑名單
        if (blacklist.contains(user_id)) return false
        // 格式檢查
        if (!isValidIdFormat(user_id)) return false
        // 15碼自動轉18碼
        val toBeFixedId = upgradeTo18Digits(user_id)
        // 驗證出生日期格式
        if (!isValidDate(toBeFixedId.substring(6, 14))) return false
        return true
    }


    /** 黑名單 */
    class IdNumberBlacklist : HashSet<String>() {
        init {
            // The set starts with one fixed entry, which is compared against the trimmed input
            // before any format check.
            add("111111111111111")
        }
    }

}
