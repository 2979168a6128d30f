/*
 * Receives a Long and discards it; accept does nothing at all.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object EmptyLongConsumer : Consumer<Long> {
    override fun accept(value: Long) {}
}
