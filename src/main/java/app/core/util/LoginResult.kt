package app.core.util

/**
 * How a login ended: logged in, logged in and asked to bind a gesture, logged in with a gesture
 * bound already, or failed.
 */
enum class LoginResult {
    SUCCESS,
    BIND_PATTERN,
    BIND_WITH_EXIST_PATTERN,
    FAIL
}
