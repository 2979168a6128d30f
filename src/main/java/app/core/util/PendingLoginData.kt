package app.core.util

/**
 * A login handed to the app from outside (a link with sid and GameType), kept until the login
 * screen can use it.
 */
data class PendingLoginData(
    val sid: String?,
    val gameKind: String?,
    val message: String? = null
)
