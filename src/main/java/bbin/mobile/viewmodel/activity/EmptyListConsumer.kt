/*
 * Accepts a list of Long values and ignores it entirely.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object EmptyListConsumer : Consumer<List<Long>> {
    override fun accept(value: List<Long>) {}
}
