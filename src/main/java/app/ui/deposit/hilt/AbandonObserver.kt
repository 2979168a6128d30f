/*
 * Observer of Abandon values that ignores every change it receives.
 */
package app.ui.deposit.hilt

import androidx.lifecycle.Observer
import bbin.mobile.data.api.deposit.Abandon

object AbandonObserver : Observer<Abandon> {
    override fun onChanged(value: Abandon) {

    }
}
