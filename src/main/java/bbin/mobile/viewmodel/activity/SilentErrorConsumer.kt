/*
 * Accepts any Throwable and drops it without logging.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
