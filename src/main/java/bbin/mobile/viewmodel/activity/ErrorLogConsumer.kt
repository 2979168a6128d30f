/*
 * Logs each received Throwable at error level through Timber, then returns without rethrowing it.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
