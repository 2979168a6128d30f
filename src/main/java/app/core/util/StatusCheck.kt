package app.core.util

/**
 * The server's Y/N flags: a maintenance status, a user state or a switch is set only when it is
 * exactly "Y"; "N", other text and null count as not set.
 */
object StatusCheck {

    fun check(status: String?): Boolean = status == "Y"

    /** A wallet bind status: bound only when "Y". */
    fun isBound(bindStatus: String?): Boolean = check(bindStatus)
}

/** Same test as StatusCheck.check, as an extension. */
fun String?.check(): Boolean = StatusCheck.check(this)

/** Same test as StatusCheck.check, read where the flag blocks an action. */
val String?.isBlocked: Boolean
    get() = StatusCheck.check(this)

/** Same test as StatusCheck.check. */
fun String?.isYes(): Boolean = StatusCheck.check(this)
