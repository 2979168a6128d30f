/*
 * When invoked, sets the model's loginRedirect to a new Event wrapping an empty Bundle.
 */
package bbin.mobile.viewmodel.activity

import android.os.Bundle

import app.core.util.Event

internal class ClearResultAction(private val consumer: NavigationConsumer) : () -> Unit {
    override fun invoke() {
        consumer.model.loginRedirect.value = Event(Bundle())
    }
}
