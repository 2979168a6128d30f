/*
 * Shared Boolean observer that ignores every value it receives.
 */
package bbin.mobile.ui.fragment.deposit

import androidx.lifecycle.Observer

val NoOpBooleanObserver = Observer<Boolean> { }
