package app.core.util.error

/**
 * One API error: key names it as its string resource does ("err" + status + errorCode + code),
 * code is the server's code and message its text.
 */
data class ErrorInfo(
    val key: String,
    val code: String,
    val message: String
) {
    /** The error text, as a dialog title shows it. */
    val title: String
        get() = message
}
