/*
 * Receives a Long and discards it; accept has no effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object TimerConsumer : Consumer<Long> {
    override fun accept(value: Long) {}
}
