package util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.util.toUpperAllWord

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
