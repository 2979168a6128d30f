/*
 * Throws each received Throwable back out unchanged, so accept always ends by throwing.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object PropagatingErrorConsumer : Consumer<Throwable> {
    private fun rethrowError(error: Throwable) {
        throw error
    }

    override fun accept(value: Throwable) = rethrowError(value)
}
