/*
 * Rethrows each Throwable given to accept unchanged, so the error propagates to the caller.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object RethrowingErrorConsumer : Consumer<Throwable> {
    private fun rethrowError(error: Throwable) {
        throw error
    }

    override fun accept(value: Throwable) = rethrowError(value)
}
