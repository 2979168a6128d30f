package bbin.mobile.extension.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Sets a touch listener for as long as the owner lives: it is taken off the view once the owner
 * reaches ON_DESTROY, so the view does not keep the owner's listener.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnTouchListener(lifecycleOwner: LifecycleOwner, listener: (View, MotionEvent) -> Boolean) {
    setOnTouchListener { view, event -> listener(view, event) }
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            setOnTouchListener(null)
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    })
}
