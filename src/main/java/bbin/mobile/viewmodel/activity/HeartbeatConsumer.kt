/*
 * Accepts a Long value and discards it with no side effects.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object HeartbeatConsumer : Consumer<Long> {
    override fun accept(value: Long) {}
}
