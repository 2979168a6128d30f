package app.core.common.error

/**
 * The app's own error codes, for failures that carry no server code: a failed HTTP request
 * (16000002) and a socket timeout (16000003). The "err" prefix of a name only makes it an
 * identifier; code is the number itself.
 */
enum class ErrorCodes(val code: String) {
    err16000002("16000002"),
    err16000003("16000003")
}
