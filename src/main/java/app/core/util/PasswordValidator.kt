package app.core.util

/**
 * The rules of a new login password, checked as it is typed: 6 to 12 characters, at least one
 * letter and one number, letters and numbers only, no character three times in a row, the same as
 * the confirmation, and not the old password. Each rule's result of the last validate call is read
 * through its is...Valid method.
 */
class PasswordValidator {

    /** The confirmation the new password must match. */
    var confirmPassword: String = ""

    private var lengthValid = true
    private var letterValid = true
    private var numberValid = true
    private var specialValid = true
    private var sameCharsValid = true
    private var confirmMatch = true
    private var strength = -1

    /**
     * Checks the password against every rule; true when all of them pass. An empty password counts
     * as not typed yet for the length rule unless forceRecheckLength is true.
     */
    fun validate(password: String, oldPassword: String, forceRecheckLength: Boolean?): Boolean {
        lengthValid = (password.isEmpty() && forceRecheckLength != true) || password.length in 6..12
        letterValid = password.any { it in 'a'..'z' || it in 'A'..'Z' }
        numberValid = password.any { it in '0'..'9' }
        specialValid = password.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }
        sameCharsValid = !Regex("(.)\\1\\1").containsMatchIn(password)
        confirmMatch = password == confirmPassword
        // Strength is the number of kinds it mixes: lower-case letters, upper-case letters, numbers.
        strength = listOf(Regex("[a-z]"), Regex("[A-Z]"), Regex("[0-9]")).count { it.containsMatchIn(password) }
        return password.isNotEmpty() && lengthValid && letterValid && numberValid && specialValid &&
            sameCharsValid && confirmMatch && password != oldPassword
    }

    fun isLengthValid() = lengthValid
    fun isLetterValid() = letterValid
    fun isNumberValid() = numberValid
    fun isSpecialValid() = specialValid
    fun isSameCharsValid() = sameCharsValid
    fun isConfirmMatch() = confirmMatch
    fun strengthLevel() = strength
}
