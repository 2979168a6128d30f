/*
 * Accepts any Throwable and ignores it; nothing is logged or rethrown.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object DroppedErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
