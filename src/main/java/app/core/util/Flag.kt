package app.core.util

/**
 * A platform switch sent as text: "Y" is on, anything else ("N", "") is off.
 */
fun String.flag(): Boolean = this == "Y"
