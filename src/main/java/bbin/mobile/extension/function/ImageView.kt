/*
 * Adds an ImageView extension that starts a Glide load of a URL with a request listener, then
 * clears that load when the given lifecycle owner is destroyed. An IllegalArgumentException from
 * clearing is dropped when its message says the activity was already destroyed; any other is
 * passed to c.a().a.
 */
package bbin.mobile.extension.function

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import u.l.c.k.c

fun ImageView.loadImage(lifecycleOwner: LifecycleOwner, url: String, listener: RequestListener<Drawable>) {
    with(Glide.with(context).load(url)) {
        listener(listener)
        into(this@loadImage)
    }
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            try {
                with(Glide.with(context)) {
                    clear(this@loadImage)
                }
            } catch (e: IllegalArgumentException) {
                val msg = e.message
                // A message that is null is also passed on.
                if (msg == null || !msg.contains("You cannot start a load for a destroyed activity")) {
                    c.a().a(e)
                }
            }
        }
    })
}
