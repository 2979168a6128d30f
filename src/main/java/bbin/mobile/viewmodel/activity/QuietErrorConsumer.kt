/*
 * Swallows each Throwable it receives; accept returns without any effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object QuietErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
