/*
 * Derives string tokens from the device's Android ID. Each token is a Base64 encoding of the ID
 * joined with pieces cut from MD5 or SHA-family hex digests. Every builder reads the ID through
 * the private androidId property and hashes it, often wrapped in fixed prefix and suffix strings.
 * It then takes fixed-position slices, or the first few letters or digits, out of the hex,
 * lowercases them, joins them with the ID and Base64-encodes the result. selectToken maps a
 * one-letter code from A to R onto one builder and returns an empty string for any other code. The
 * builders share no state beyond the provider, so they can be called in any order, and an
 * unchanged ID always yields the same token.
 */
package app.register

import app.core.util.DeviceIdProvider
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import timber.log.Timber

// The device id, read here as the property these builders were written with.
private val DeviceIdProvider.androidId: String get() = getAndroidId()

/**
 * SignatureBuilder
 *
 * 说明：根据 UID 生成各种签名/令牌。
 */
class SignatureBuilder(val uidHandler: DeviceIdProvider) {

    /** result A */
    fun buildNestedBase64Token(): String {
        // Base64 of the bare ID, kept as bytes; only the digits in its text are used below, not
        // the encoded text itself.
        val base64Nested = EncodeUtils.base64Encode(uidHandler.androidId)
        val md5 = EncryptUtils.encryptMD5ToString(uidHandler.androidId)
        // take(3) keeps up to three digits and never throws, so this piece is shorter, even empty,
        // when the Base64 text holds fewer than three digits.
        val digits = base64Nested.toString(Charsets.UTF_8).keepDigits().take(3)
        // The only letters in MD5 hex are a to f; slice(0..4) takes the first five and throws if
        // fewer than five exist, and lowercase fixes their case whatever case the digest used.
        val letters = md5.keepLetters().slice(0..4).lowercase()
        // Plaintext is digits, '@', ID, '*', letters; three digits and five letters around a
        // 16-character ID give 26 characters before encoding.
        val result = EncodeUtils.base64Encode("$digits@${uidHandler.androidId}*$letters")
        // Logs the finished token at debug level; it is written out only when a Timber tree is
        // planted.
        Timber.d("base64Result :  ${result.toString(Charsets.UTF_8)}")
        // Base64 output is ASCII, so reading the bytes as UTF-8 gives exactly the encoded text.
        return result.toString(Charsets.UTF_8)
    }

    /** result B */
    fun buildMd5Sha256Token(): String {
        val md5 = EncryptUtils.encryptMD5ToString(uidHandler.androidId)
        val sha256 = EncryptUtils.encryptSHA256ToString(uidHandler.androidId)
        // First five MD5 hex letters, cut the same way as in result A.
        val letters = md5.keepLetters().slice(0..4).lowercase()
        // First five digits of the SHA-256 hex; slice throws if the digest holds fewer than five.
        val digits = sha256.keepDigits().trim().slice(0..4).lowercase()
        // Letters lead and digest digits trail here, the reverse of result A, and '#' stands where
        // A puts '@'.
        val result = EncodeUtils.base64Encode("$letters#${uidHandler.androidId}*$digits")
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** 按类型选择对应的生成函数 */
    fun selectToken(StrFigerRecogn: String): String = when (StrFigerRecogn) {
        "A" -> buildNestedBase64Token()
        "B" -> buildMd5Sha256Token()
        "C" -> buildLetterDigitToken()
        "D" -> buildUidPlusToken()
        "E" -> buildSplitPercentToken()
        "F" -> buildSalted256Md5Token()
        "G" -> buildSalted224Md5Token()
        "H" -> buildSaltedMd5384Token()
        "I" -> buildSalted224Md5PairToken()
        "J" -> buildSalted384Sha512Token()
        "K" -> buildSaltedMd5Sha224Token()
        "L" -> buildSalted512Md5Token()
        "M" -> buildSalted224Sha512Token()
        "N" -> buildSaltedSha384Sha512Token()
        "O" -> buildSalted512Md5Variant()
        "P" -> buildSalted512Sha256Token()
        "Q" -> buildSalted224Sha512Variant()
        "R" -> buildSalted384Md5Token()
        else -> ""
    }

    /** result D */
    fun buildUidPlusToken(): String {
        val sha256 = EncryptUtils.encryptSHA256ToString(uidHandler.androidId)
        val md5 = EncryptUtils.encryptMD5ToString(uidHandler.androidId)
        // Letters of the MD5 hex; only the first four are used below.
        val letters = md5.keepLetters().trim()
        // All digits of the SHA-256 hex, later cut to the first three.
        val digits = sha256.keepDigits()
        // The ID leads, then '+', four lowercased letters and three digits, so the plaintext is
        // always eight characters longer than the ID.
        val result = EncodeUtils.base64Encode(uidHandler.androidId + "+${letters.slice(0..3).lowercase()}${digits.slice(0..2)}")
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result E */
    fun buildSplitPercentToken(): String {
        val sha256 = EncryptUtils.encryptSHA256ToString(uidHandler.androidId)
        // Only the first two of these digest digits are used.
        val numAndLen = sha256.keepDigits()
        // The two letters come from the ID itself, not from a digest, so an ID with fewer than two
        // letters makes slice throw; the full ID follows '%' and the two digest digits.
        val result = EncodeUtils.base64Encode("${uidHandler.androidId.keepLetters().slice(0..1)}%${numAndLen.slice(0..1)}${uidHandler.androidId}")
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result F */
    fun buildSalted256Md5Token(): String {
        // From here on each builder wraps the ID in its own fixed affixes, so its digests differ
        // from the bare-ID digests used by results A to E.
        val sha256Input = "8f0" + uidHandler.androidId + "b7a"
        val md5Input = "f16s" + uidHandler.androidId + "d"
        // SHA-256 hex is 64 characters long whatever the ID is, so the fixed cuts below stay in
        // range.
        val sha256Token = EncryptUtils.encryptSHA256ToString(sha256Input).trim()
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input)
        // substring(7).slice(0..7) picks hex characters 7 to 14, eight in all; the MD5 cut is
        // characters 5 to 12, giving eight characters, the ID, then eight characters.
        val result = EncodeUtils.base64Encode(
            sha256Token.substring(7, sha256Token.length).slice(0..7).lowercase() +
                    uidHandler.androidId +
                    md5Token.substring(5, md5Token.length).slice(0..7).lowercase()
        )
        // Every builder logs the token and returns the same UTF-8 view of the Base64 bytes.
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result G */
    fun buildSalted224Md5Token(): String {
        val sha224Input = "9a1" + uidHandler.androidId + "q1"
        val md5Input = "e5cv" + uidHandler.androidId + "v1"
        val sha224Token = EncryptUtils.encryptSHA224ToString(sha224Input)
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        // SHA-224 hex is 56 characters; this takes characters 10 to 18 (nine) and MD5 characters 7
        // to 14 (eight), and both pieces come before the ID.
        val result = EncodeUtils.base64Encode(
            sha224Token.substring(10, sha224Token.length).slice(0..8).lowercase() +
                    md5Token.substring(7, md5Token.length).slice(0..7).lowercase() +
                    uidHandler.androidId
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result H */
    fun buildSaltedMd5384Token(): String {
        val md5Input = "eds" + uidHandler.androidId + "874"
        val sha384Input = "t3b" + uidHandler.androidId + "fe4"
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        val sha384Token = EncryptUtils.encryptSHA384ToString(sha384Input)
        // MD5 characters 4 to 10 (seven), then the ID, then SHA-384 characters 6 to 13 (eight).
        val result = EncodeUtils.base64Encode(
            md5Token.substring(4, md5Token.length).slice(0..6).lowercase() +
                    uidHandler.androidId +
                    sha384Token.substring(6, sha384Token.length).slice(0..7).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result I */
    fun buildSalted224Md5PairToken(): String {
        val sha224Input = "11a" + uidHandler.androidId + "q1aa"
        val md5Input = "r124" + uidHandler.androidId + "v"
        val sha224Token = EncryptUtils.encryptSHA224ToString(sha224Input).trim()
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        // SHA-224 characters 12 to 26 (fifteen) lead, then the ID, then MD5 characters 8 to 14
        // (seven).
        val result = EncodeUtils.base64Encode(
            sha224Token.substring(12, sha224Token.length).slice(0..14).lowercase() +
                    uidHandler.androidId +
                    md5Token.substring(8, md5Token.length).slice(0..6).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result J */
    fun buildSalted384Sha512Token(): String {
        val sha384Input = "e5da" + uidHandler.androidId + "q"
        val sha512Input = "d31" + uidHandler.androidId + "l78"
        val sha384Token = EncryptUtils.encryptSHA384ToString(sha384Input).trim()
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        // ID first, then SHA-384 characters 13 to 17 (five) and SHA-512 characters 10 to 18
        // (nine); a 16-character ID gives 30 plaintext characters.
        val result = EncodeUtils.base64Encode(
            uidHandler.androidId +
                    sha384Token.substring(13, sha384Token.length).slice(0..4).lowercase() +
                    sha512Token.substring(10, sha512Token.length).slice(0..8).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result K */
    fun buildSaltedMd5Sha224Token(): String {
        val md5Input = "p3sa" + uidHandler.androidId + "ps5"
        val sha224Input = "vbne" + uidHandler.androidId + "834"
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        val sha224Token = EncryptUtils.encryptSHA224ToString(sha224Input).trim()
        // MD5 characters 8 to 14 (seven) and SHA-224 characters 15 to 24 (ten) come before the ID,
        // adding 17 characters.
        val result = EncodeUtils.base64Encode(
            md5Token.substring(8, md5Token.length).slice(0..6).lowercase() +
                    sha224Token.substring(15, sha224Token.length).slice(0..9).lowercase() +
                    uidHandler.androidId
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result L */
    fun buildSalted512Md5Token(): String {
        val sha512Input = "idmn" + uidHandler.androidId + "78g"
        val md5Input = "d84" + uidHandler.androidId + "rtd"
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        // ID first, then SHA-512 characters 4 to 9 (six) and MD5 characters 12 to 16 (five).
        val result = EncodeUtils.base64Encode(
            uidHandler.androidId +
                    sha512Token.substring(4, sha512Token.length).slice(0..5).lowercase() +
                    md5Token.substring(12, md5Token.length).slice(0..4).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result M */
    fun buildSalted224Sha512Token(): String {
        val sha224Input = "dfs" + uidHandler.androidId + "e1y"
        val sha512Input = "bvs4" + uidHandler.androidId + "12s"
        val sha224Token = EncryptUtils.encryptSHA224ToString(sha224Input).trim()
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        // SHA-224 characters 10 to 18 (nine) and SHA-512 characters 15 to 21 (seven) precede the
        // ID.
        val result = EncodeUtils.base64Encode(
            sha224Token.substring(10, sha224Token.length).slice(0..8).lowercase() +
                    sha512Token.substring(15, sha512Token.length).slice(0..6).lowercase() +
                    uidHandler.androidId
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result N */
    fun buildSaltedSha384Sha512Token(): String {
        val sha384Input = "ad4f" + uidHandler.androidId + "qz"
        val sha512Input = "nqu" + uidHandler.androidId + "7dbn"
        val sha384Token = EncryptUtils.encryptSHA384ToString(sha384Input).trim()
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        // SHA-512 characters 30 to 41 (twelve) is the deepest cut here, still well inside the
        // 128-character hex; SHA-384 gives characters 4 to 9 (six).
        val result = EncodeUtils.base64Encode(
            uidHandler.androidId +
                    sha384Token.substring(4, sha384Token.length).slice(0..5).lowercase() +
                    sha512Token.substring(30, sha512Token.length).slice(0..11).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result O */
    fun buildSalted512Md5Variant(): String {
        val sha512Input = "7df4" + uidHandler.androidId + "1f"
        // Only a suffix salts this MD5 input; there is no prefix.
        val md5Input = uidHandler.androidId + "d3f1"
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        // SHA-512 characters 9 to 14 (six), the ID, then MD5 characters 4 to 10 (seven).
        val result = EncodeUtils.base64Encode(
            sha512Token.substring(9, sha512Token.length).slice(0..5).lowercase() +
                    uidHandler.androidId +
                    md5Token.substring(4, md5Token.length).slice(0..6).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result P */
    fun buildSalted512Sha256Token(): String {
        val sha512Input = "nd8a" + uidHandler.androidId + "1x"
        val sha256Input = "pa" + uidHandler.androidId + "178a"
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input).trim()
        val sha256Token = EncryptUtils.encryptSHA256ToString(sha256Input).trim()
        // ID first, then SHA-512 characters 18 to 24 (seven) and SHA-256 characters 7 to 16 (ten).
        val result = EncodeUtils.base64Encode(
            uidHandler.androidId +
                    sha512Token.substring(18, sha512Token.length).slice(0..6).lowercase() +
                    sha256Token.substring(7, sha256Token.length).slice(0..9).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result Q */
    fun buildSalted224Sha512Variant(): String {
        // Only a suffix salts this SHA-224 input.
        val sha224Input = uidHandler.androidId + "of555"
        val sha512Input = "37ol" + uidHandler.androidId + "j"
        val sha224Token = EncryptUtils.encryptSHA224ToString(sha224Input).trim()
        val sha512Token = EncryptUtils.encryptSHA512ToString(sha512Input)
        // SHA-224 characters 4 to 9 (six) and SHA-512 characters 15 to 23 (nine) precede the ID.
        val result = EncodeUtils.base64Encode(
            sha224Token.substring(4, sha224Token.length).slice(0..5).lowercase() +
                    sha512Token.substring(15, sha512Token.length).slice(0..8).lowercase() +
                    uidHandler.androidId
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** result R */
    fun buildSalted384Md5Token(): String {
        val sha384Input = "ok2" + uidHandler.androidId + "pzl1"
        val md5Input = "grew5" + uidHandler.androidId + "4"
        val sha384Token = EncryptUtils.encryptSHA384ToString(sha384Input)
        val md5Token = EncryptUtils.encryptMD5ToString(md5Input).trim()
        // SHA-384 characters 8 to 17 (ten), the ID, then MD5 characters 2 to 8 (seven).
        val result = EncodeUtils.base64Encode(
            sha384Token.substring(8, sha384Token.length).slice(0..9).lowercase() +
                    uidHandler.androidId +
                    md5Token.substring(2, md5Token.length).slice(0..6).lowercase()
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }

    /** 保留字母 */
    fun String.keepLetters(): String = Regex("[^(A-Za-z)]").replace(this, "")

    /** 保留数字 */
    fun String.keepDigits(): String = Regex("[^(0-9)]").replace(this, "")

    /** result C */
    fun buildLetterDigitToken(): String {
        val sha256 = EncryptUtils.encryptSHA256ToString(uidHandler.androidId)
        val md5 = EncryptUtils.encryptMD5ToString(uidHandler.androidId)
        // Letters of the SHA-256 hex; the first seven are used.
        val letters = sha256.keepLetters()
        // Digits of the MD5 hex; the first four follow a '-'.
        val digits = md5.keepDigits()
        val cut = letters.trim()
        // Plaintext is seven letters, '-', four digits, then the ID; slice throws if the digests
        // yield fewer than seven letters or four digits.
        val result = EncodeUtils.base64Encode(
            cut.slice(0..6).lowercase() +
                    "-${digits.slice(0..3)}" +
                    uidHandler.androidId
        )
        Timber.d("result :  ${result.toString(Charsets.UTF_8)}")
        return result.toString(Charsets.UTF_8)
    }
}
