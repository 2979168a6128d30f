/*
 * Throws each received Throwable back out of accept unchanged, so it never completes normally.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object ErrorRelayConsumer : Consumer<Throwable> {
    private fun rethrowError(error: Throwable) {
        throw error
    }

    override fun accept(value: Throwable) = rethrowError(value)
}
