/*
 * String helpers for parsing, trimming, date display, hashing and English capitalisation. Every
 * case helper returns its input unchanged unless LiveConfigManager.instance.title is "en".
 */
package app.util

import android.annotation.SuppressLint
import app.game.result.LiveConfigManager
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Commas are stripped first, so "1,234" gives 1234; any other non-digit text makes parseInt throw
 * NumberFormatException.
 */
fun String.parseThousandthCommaStringToInt(): Int = Integer.parseInt(replace(",", ""))
fun String.parseThousandthCommaStringToString(): String = this.replace(",", "")

fun String.removeLastChar(): String {
    return if (this.isNotEmpty()) {
        this.substring(0, this.length - 1)
    } else {
        ""
    }
}

fun String.removeFirstChar(): String {
    return if (this.isNotEmpty() && this.length != 1) {
        this.substring(1, this.length)
    } else {
        ""
    }
}


/**
 * Reads the string as epoch milliseconds and formats it in the default time zone; on failure it
 * returns the exception's text instead of a date.
 */
@SuppressLint("SimpleDateFormat")
fun String.toDateForMaintain(): String {
    var output = ""
    try {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        output = dateFormat.format(Date(this.toLong()))
    } catch (e: Exception) {
        output = e.toString()
    }
    return output
}

@SuppressLint("DefaultLocale")
fun String.toUpperFirstWord(): String {
    when {
        LiveConfigManager.instance.title != "en" -> {
            return this
        }
        else -> {
            var first = ""
            var second = ""
            // A one-character string is only uppercased; longer strings also have their tail
            // lowercased, so "hELLO" gives "Hello".
            if (this.length > 1) {
                first = this.substring(0, 1)
                second = this.substring(1, this.length)
            } else {
                first = this
            }
            return (first.uppercase(Locale.getDefault())) + second.lowercase(Locale.getDefault())
        }
    }
}

fun String.toUpperEachWord(): String {
    when {
        LiveConfigManager.instance.title != "en" -> {
            return this
        }
        else -> {
            var str = ""
            var count: String?

            var index = 0
            // Any slash makes the slash the word separator; otherwise spaces split the words. Each
            // piece is capitalised and joined back with the same separator, so "HELLO world" gives
            // "Hello World".
            if (this.split("/").size >= 2) {
                this.split("/").forEach {
                    count = it.searchFirstEnWordToUpper()
                    index++
                    str += "${if (index == this.split("/").size) count else "$count/"}"
                }
            } else {
                this.split(" ").forEach {
                    count = it.searchFirstEnWordToUpper()
                    index++
                    str += "${if (index == this.split(" ").size) count else "$count "}"
                }
            }
            return str
        }
    }
}

fun String.toUpperAllWord(): String {
    when {
        LiveConfigManager.instance.title != "en" -> {
            return this
        }
        else -> {
            return this.uppercase(Locale.getDefault())
        }
    }
}

fun String.searchFirstEnWordToUpper(): String {
    when {
        LiveConfigManager.instance.title != "en" -> {
            return this
        }
        else -> {
            val char = this.toCharArray()
            var index: Int = 0
            var first = ""
            var second = ""
            var third = ""
            // Position of the first ASCII letter, or 0 if there is none
            for ((position, c) in char.withIndex()) {
                if (c in 'A'..'Z' || c in 'a'..'z') {
                    index = position
                    break
                }
            }
            // Text before the first letter is kept as is, that letter is uppercased and the rest
            // is lowercased, so "1ST" gives "1St". With no letter the first character is
            // uppercased, and an empty string stays empty.
            if (this.length > 1) {
                first = this.substring(0, index)
                second = this.substring(index, index + 1)
                third = this.substring(index + 1, this.length)
            } else {
                second = this
            }
            return first + (second.uppercase(Locale.getDefault())) + third.lowercase(Locale.getDefault())
        }
    }
}

fun String.toHexDigest(digest: MessageDigest): String {
    val bytes: ByteArray = toByteArray()
    val md5 = digest.digest(bytes)

    // Write to a bigint with the proper radix.
    var bigint = BigInteger(1, md5)
    var output = bigint.toString(16)

    // Left-pad with zeros to two hex digits per digest byte.
    while (output.length < digest.digestLength * 2) {
        output = "0$output"
    }

    return output
}

fun String.toSHA512(): String = this.toHexDigest(MessageDigest.getInstance("SHA-512"))
