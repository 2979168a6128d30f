package app.core.util

/**
 * The site's feedback switches: a switch is on only when it is exactly "Y", as StatusCheck reads
 * the server's flags.
 */
object FeedbackFlags {

    fun isEnabled(flag: String?): Boolean = StatusCheck.check(flag)

    /** An item is read ("Y"). */
    fun isTrue(flag: String?): Boolean = StatusCheck.check(flag)

    /** A feedback or ask thread is closed ("Y"). */
    fun isClosed(flag: String?): Boolean = StatusCheck.check(flag)
}
