/*
 * Swallows every Throwable passed to it; accept returns without any effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object EmptyErrorSink : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
