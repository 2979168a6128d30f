package app.chips.settings

/**
 * The error and its stack trace are printed to standard error. onError still ends the
 * subscription.
 */
val ErrorLogger: (Throwable) -> Unit = { it.printStackTrace() }
