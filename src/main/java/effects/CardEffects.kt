package effects

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Turns a card's back away (edge-on and transparent) over a third of a second; started and returned so it can be cancelled. */
fun fadeOutCard(back: View): AnimatorSet = AnimatorSet().apply {
    playTogether(ObjectAnimator.ofFloat(back, View.ROTATION_Y, 0f, 90f), ObjectAnimator.ofFloat(back, View.ALPHA, 1f, 0f))
    duration = 300
    start()
}

/** Turns a card's face in from edge-on over a third of a second; started and returned so it can be cancelled. */
fun fadeInCard(front: View): AnimatorSet = AnimatorSet().apply {
    play(ObjectAnimator.ofFloat(front, View.ROTATION_Y, -90f, 0f))
    duration = 300
    start()
}

/** Puts a card slot back upright after a turn. */
fun resetCard(card: View) {
    card.rotationY = 0f
}
