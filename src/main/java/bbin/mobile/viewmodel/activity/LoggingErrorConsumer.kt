/*
 * Logs each received Throwable at error level through Timber, then throws it again unchanged so it
 * still propagates.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LoggingErrorConsumer : Consumer<Throwable> {
    private fun <T> logAndRethrow(error: T) where T : Throwable {
        Timber.e(error)
        throw error
    }

    override fun accept(value: Throwable) = logAndRethrow(value)
}
