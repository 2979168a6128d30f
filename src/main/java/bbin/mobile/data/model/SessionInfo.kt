package bbin.mobile.data.model

/**
 * The logged-in session: userId and sid go into the userid / sid headers of the session calls.
 * hallID is kept as text and turned into an Int where a request needs it.
 */
data class SessionInfo(
    val userId: Int,
    val sid: String,
    val hallID: String
)
