package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import t0.a.a

internal object TickLogConsumer : Consumer<Long> {
    override fun accept(value: Long) {
        // Logs each tick value as text and does nothing else.
        a.a("$value")
    }
}
