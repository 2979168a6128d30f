/*
 * Takes each Long it receives and ignores it; accept is empty.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object EmptyTickConsumer : Consumer<Long> {
    override fun accept(value: Long) {}
}
