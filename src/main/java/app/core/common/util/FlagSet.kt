package app.core.common.util

import app.core.util.StatusCheck

/** A platform flag that is on ("Y"), as StatusCheck reads it. */
fun isFlagSet(flag: String?): Boolean = StatusCheck.check(flag)
