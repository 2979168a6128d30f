/*
 * Throws every received Throwable again unchanged, so accept never completes normally.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object ThrowingErrorConsumer : Consumer<Throwable> {
    private fun rethrowError(error: Throwable) {
        throw error
    }

    override fun accept(value: Throwable) = rethrowError(value)
}
