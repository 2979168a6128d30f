package bbin.mobile.core.util

/** A platform flag that is off: "N" (a message not read yet, or one that takes no reply). */
fun String?.isFalse(): Boolean = this == "N"
