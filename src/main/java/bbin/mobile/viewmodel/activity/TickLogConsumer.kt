/*
 * Logs each received Long as text at debug level through Timber.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object TickLogConsumer : Consumer<Long> {
    override fun accept(value: Long) {
        Timber.d("$value")
    }
}
