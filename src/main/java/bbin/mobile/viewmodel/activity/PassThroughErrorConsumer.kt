/*
 * Rethrows every Throwable passed to accept unchanged, so the original error continues past this
 * consumer.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object PassThroughErrorConsumer : Consumer<Throwable> {
    private fun rethrowError(error: Throwable) {
        throw error
    }

    override fun accept(value: Throwable) = rethrowError(value)
}
