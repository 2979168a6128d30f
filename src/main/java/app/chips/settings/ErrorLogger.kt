package app.chips.settings

/**
 * The error text is built and then dropped, so nothing is recorded. onError still ends the
 * subscription.
 */
val ErrorLogger: (Throwable) -> Unit = { it.toString() }
