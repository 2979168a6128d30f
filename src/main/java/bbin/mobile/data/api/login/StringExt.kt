/*
 * Adds String extensions for AES encryption to Base64, width-limited truncation, URL query lookup,
 * splitting a QR login payload, parsing server time text and lenient number parsing.
 */
package bbin.mobile.data.api.login

import android.net.UrlQuerySanitizer

import bbin.mobile.data.api.login.qrcode.QrCodeData

import com.blankj.utilcode.util.EncryptUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.encryptByAES(key: String): String {
    // The first 16 characters of key are used as the IV, so key needs at least 16 characters; the
    // output drops all line breaks.
    val newKey = key.substring(0, 16)
    return String(
        EncryptUtils.encryptAES2Base64(
            this.toByteArray(), key.toByteArray(), "AES/CBC/PKCS7Padding", newKey.toByteArray()
        )
    ).replace("\r\n", "").replace("\r", "").replace("\n", "")
}

fun String.getEllipsisForLongWords( len: Int): String {
    val regex = Regex("[\u4E00-\u9FA5]")
    var count = -1
    var total = 0.0
    // Chinese ideographs count 1 and other characters 0.5. When a character pushes the total past
    // len, the text is cut before it, so "abcdef" with len 2 passes 2 at index 4 and becomes
    // "abcd...".
    for (word in this.indices) {
        val match = regex.containsMatchIn(this.substring(word, word + 1))

        total += if (match) {
            1.0
        } else {
            0.5
        }

        if (total > len) {
            count = word
            break
        }
    }

    return if (count == -1) {
        this
    } else {
        this.substring(0, count) + "..."
    }
}

fun String.getQueryBy(key: String): String?{
  val sanitizer = UrlQuerySanitizer(this)
  return sanitizer.getValue(key)
}

fun String.decodeQrCodeLoginData(): QrCodeData{
    val firstLength = this.length / 2
    val firstString = this.substring(0, firstLength)
    val secondString = this.substring(firstLength, this.length)
    // The halves are swapped, then each 10-character block gives 8 characters to first and 2 to
    // second, so the length must be a multiple of 10.
    val newString = secondString.plus(firstString)
    var first = ""
    var second = ""
    for (key in 0..this.length step 10){
        if (key != this.length){
            first += newString.substring(key, key + 8)
            second += newString.substring(key + 8, key + 10)
        }
    }
    return QrCodeData(first, second)
}

fun String.convertServerTimetoDate():Date {
    // Locale.US keeps the English day and month names parseable, and text that does not match this
    // pattern throws ParseException.
    return SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(this)
}

fun String.toDoubleOrZero(): Double = toDoubleOrNull() ?: 0.0
