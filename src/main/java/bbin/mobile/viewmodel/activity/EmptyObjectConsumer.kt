/*
 * Accepts a value of any type and discards it without effects.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

internal object EmptyObjectConsumer : Consumer<Any> {
    override fun accept(value: Any) {}
}
