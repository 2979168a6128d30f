/*
 * Receives a Throwable and returns at once without using it.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object NoopErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
