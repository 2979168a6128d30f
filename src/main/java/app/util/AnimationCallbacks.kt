/*
 * Adapts three plain lambdas to Animation.AnimationListener: each listener event runs its matching
 * lambda, and the Animation argument is ignored.
 */
package app.util

import android.view.animation.Animation

class AnimationCallbacks(private val onAnimationRepeat: () -> Unit, private val onAnimationStart: () -> Unit, private val onAnimationEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        onAnimationEnd.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onAnimationRepeat.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {
        onAnimationStart.invoke()
    }
}
