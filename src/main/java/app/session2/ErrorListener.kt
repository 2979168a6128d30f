package app.session2

/**
 * HallManager keeps this as its delegate for reporting error messages.
 */
interface ErrorListener {
    fun onError(message: String) {
        // Errors are ignored unless the listener overrides this.
    }
}
