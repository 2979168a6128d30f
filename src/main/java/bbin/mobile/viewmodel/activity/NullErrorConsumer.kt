/*
 * Accepts any Throwable and ignores it; nothing is logged or rethrown.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object NullErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}
