/*
 * Receives a Throwable and drops it, returning without any side effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object DiscardErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
