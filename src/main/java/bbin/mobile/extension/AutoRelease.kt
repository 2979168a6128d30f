/*
 * Backs a delegated property whose value is cleared when the fragment's view lifecycle reaches
 * ON_DESTROY. Each set attaches the observer to the current view lifecycle, so a set needs the
 * fragment's view to exist, and a read before any set or after destroy throws
 * UninitializedPropertyAccessException.
 */
package bbin.mobile.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KProperty

// Holds a value that is released when the fragment's view lifecycle is destroyed.
class AutoRelease<R, T : Any>(fragment: Fragment) {

    private var value: T? = null

    private val fragment: Fragment = fragment

    operator fun getValue(thisRef: R, property: KProperty<*>): T = value ?: throw UninitializedPropertyAccessException()

    operator fun setValue(thisRef: R, property: KProperty<*>, x: T) {
        with(fragment) {
            // Removing first keeps the observer from being registered twice when the value is set
            // again on the same view.
            viewLifecycleOwner.lifecycle.removeObserver(observer)
            viewLifecycleOwner.lifecycle.addObserver(observer)
        }
        value = x
    }

    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            value = null
        }
    }
}
