package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import t0.a.a

/**
 * Logs the error but does not rethrow it, so the failure stops here.
 */
internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        a.c(error)
    }
}
