package util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.util.toUpperAllWord
import app.util.toUpperFirstWord

/** Fades the view from transparent to opaque over a third of a second; the set is started and returned so it can be cancelled. */
fun View.fadeIn(): AnimatorSet = AnimatorSet().apply {
    play(ObjectAnimator.ofFloat(this@fadeIn, View.ALPHA, 0f, 1f))
    duration = 300
    start()
}

/** Fades the view from opaque to transparent over a third of a second; the set is started and returned so it can be cancelled. */
fun View.fadeOut(): AnimatorSet = AnimatorSet().apply {
    play(ObjectAnimator.ofFloat(this@fadeOut, View.ALPHA, 1f, 0f))
    duration = 300
    start()
}

/** Shows the view when active, otherwise hides it while keeping its place in the layout. */
fun View.setActive(active: Boolean) {
    visibility = if (active) View.VISIBLE else View.INVISIBLE
}

/** Shows the view, fading it in (the insurance board's game message and its background). */
fun showAnimated(view: View) {
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(200).start()
}

/** The text with its first word capitalised (the card views' side names). */
fun toUpperFirstWord(text: String): String = text.toUpperFirstWord()

/** Grows the view from nothing to its full size over a third of a second (a card laid on the table). */
fun popIn(view: View) {
    view.scaleX = 0f
    view.scaleY = 0f
    view.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
}

/** Plays the anim resource's view animation on the view, calling back at its start, each repeat and its end. */
fun animate(view: View, animRes: Int, animRepeat: () -> Unit = {}, animStart: () -> Unit = {}, animEnd: () -> Unit = {}) {
    val animation = android.view.animation.AnimationUtils.loadAnimation(view.context, animRes)
    animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
        override fun onAnimationStart(animation: android.view.animation.Animation?) = animStart()
        override fun onAnimationRepeat(animation: android.view.animation.Animation?) = animRepeat()
        override fun onAnimationEnd(animation: android.view.animation.Animation?) = animEnd()
    })
    view.startAnimation(animation)
}

/** The text with each word's letters in upper case (the bet labels). */
fun toUpperAllWord(text: String): String = text.toUpperAllWord()

/** Turns the view about its vertical axis from edge-on to face-up over a third of a second (a card turned over); started and returned so it can be cancelled. */
fun View.flipIn(): AnimatorSet = AnimatorSet().apply {
    play(ObjectAnimator.ofFloat(this@flipIn, View.ROTATION_Y, -90f, 0f))
    duration = 300
    start()
}

/** Undoes a flip: the view faces the viewer again. */
fun resetFlip(view: View) {
    view.rotationY = 0f
}

/** Shows the view, or hides it (GONE) when show is false. */
fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Plays the view animation of the given anim resource on the view. */
fun View.playAnimation(animRes: Int) {
    startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animRes))
}

/** Turns the view about its vertical axis from face-up to edge-on over a third of a second (a card's back turned away); started and returned so it can be cancelled. */
fun View.flipOut(): AnimatorSet = AnimatorSet().apply {
    play(ObjectAnimator.ofFloat(this@flipOut, View.ROTATION_Y, 0f, 90f))
    duration = 300
    start()
}
