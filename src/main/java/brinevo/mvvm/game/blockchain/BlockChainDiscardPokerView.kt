/*
 * Plays a discard reveal on a table overlay: when the presenter's result stream emits a discard
 * with non-null pokers, the view shows itself and floats the first slot in. It then slides that
 * slot left while flipping it face up, animates the remaining slots with their numbers, pauses and
 * fades out. Each attach to the window first resets all eleven slots and cancels running flips,
 * then rebuilds the flip animators for the first slot. The subscription is made once at inflation
 * and kept in bag, which onDestroy disposes along with the presenter's bag. Slots, number labels
 * and animations are found by names built from an index, so layouts and anim resources must follow
 * the discard_N pattern.
 */
package brinevo.mvvm.game.blockchain

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.zenlarel.DiscardCard
import bbin.mobile.xbb.application.mvvm.views.poker.BCPokerView
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.table.round.NoOpAction
import app.table.round.ShowdownPresenter
import util.animate
import util.flipOut as flipToBack
import util.flipIn as flipToFront

class BlockChainDiscardPokerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    override val bag = DisposeManager.instance.newPendingBag()
    override val viewModel = ShowdownPresenter()
    /**
     * Both maps are keyed by the decimal string of the discard_0 view id, so each attach replaces
     * the single entry rather than adding one.
     */
    private var backAnimators = JSONObject()
    private var frontAnimators = JSONObject()
    private var handler = Handler()
    /**
     * Holds the flip animators started by showDiscard so resetDiscards can cancel them.
     */
    private val runningAnimators = ArrayList<AnimatorSet>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset runs before the animators are prepared, so cancelled flips and hidden faces never
        // overlap a fresh setup.
        resetDiscards()
        prepareFlipAnimators()
    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each emission is destructured into the discard and pokers; an emission with null pokers
        // is ignored and the view stays hidden.
        viewModel.resultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (discard, pokers) ->
                    pokers?.let {
                        // Alpha must be restored because both resetDiscards and the final fade
                        // leave it at 0.
                        alpha = 1f
                        visibility = View.VISIBLE
                        // The animation is looked up by name at runtime; getIdentifier yields 0
                        // when no resource of that name exists.
                        val floatInAnimId = resources.getIdentifier("xbb_zenlarel_anim_discard_0", "anim", context.packageName)
                        // The steps chain through end callbacks: float in, then slide left while
                        // showDiscard flips the card, then hide the first number and start the
                        // other slots.
                        animate(findViewById(R.id.discard_0), floatInAnimId, animRepeat = {}, animStart = {
                            findViewById<View>(R.id.discard_0).findViewById<ImageView>(R.id.card_front).visibility = View.VISIBLE
                            findViewById<View>(R.id.discard_0).findViewById<ImageView>(R.id.card_back).visibility = View.VISIBLE
                        }, animEnd = {
                            val moveLeftAnimId = resources.getIdentifier("xbb_zenlarel_anim_discard_0_left", "anim", context.packageName)
                            animate(findViewById(R.id.discard_0), moveLeftAnimId, animRepeat = NoOpAction, animStart = {
                                showDiscard(discard)
                            }, animEnd = {
                                findViewById<TextView>(R.id.discard_0_num).visibility = View.INVISIBLE
                                animateDiscards(discard)
                            })
                        })
                    }
                }.addTo(bag)
    }

    private fun prepareFlipAnimators() {
        val cardFront: ImageView = findViewById<View>(R.id.discard_0).findViewById(R.id.card_front)
        val cardBack: ImageView = findViewById<View>(R.id.discard_0).findViewById(R.id.card_back)

        cardBack.also {
            val id = findViewById<View>(R.id.discard_0).id.toString()
            val animator = AnimatorInflater.loadAnimator(context, R.animator.flip_cardback_animation) as AnimatorSet
            animator.setTarget(it)
            backAnimators.put(id, animator)
        }
        cardFront.also {
            val id = findViewById<View>(R.id.discard_0).id.toString()
            val animator = AnimatorInflater.loadAnimator(context, R.animator.flip_cardfront_animation) as AnimatorSet
            animator.setTarget(it)
            frontAnimators.put(id, animator)
        }
    }

    private fun showDiscard(discard: DiscardCard) {
        val cardFront: ImageView = findViewById<View>(R.id.discard_0).findViewById(R.id.card_front)
        val cardBack: ImageView = findViewById<View>(R.id.discard_0).findViewById(R.id.card_back)

        run {
            // The drawable name joins suit and a two-digit point, so suit 2 and point 7 give
            // pic_poker2_07_150x210; the !! throws if the card has no poker.
            val img_name = "pic_poker" + discard.card.poker!!.suit + "_" + padToTwoDigits(discard.card.poker!!.point.toString()) + "_150x210"
            val img_id = resources.getIdentifier(img_name, "drawable", context.packageName)
            cardFront.setImageResource(img_id)
        }

        // The flip helpers return animator sets, which are kept so a later reset can stop them
        // mid-flip.
        val animBack = cardBack.flipToBack()
        val animFront = cardFront.flipToFront()

        runningAnimators.add(animBack)
        runningAnimators.add(animFront)

        run {
            findViewById<View>(R.id.discard_0).findViewById<TextView>(R.id.card_index).apply {
                // The first slot's badge is always 001, while its number label shows the card
                // index plus one, so index 4 shows 005.
                text = padToThreeDigits(1.toString())
            }
            findViewById<View>(R.id.discard_0).findViewById<ImageView>(R.id.card_infoBtn).apply {
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.discard_0).findViewById<TextView>(R.id.card_index).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.discard_0_num).apply {
                text = padToThreeDigits((discard.card.index + 1).toString())
            }
        }
    }

    private fun animateDiscards(discard: DiscardCard) {
        // Slot 0 is already shown, so only slots 1 to DiscardCardNumber minus 1 run here. For
        // example, a count of 4 animates slots 1, 2 and 3, labelled 002, 003 and 004; slots exist
        // only up to discard_10.
        for (i in 1 until discard.DiscardCardNumber)
            ((i + 1) to i).let { (num, index) ->
                val id = resources.getIdentifier("discard_$index", "id", context.packageName)
                val num_id = resources.getIdentifier("discard_${index}_num", "id", context.packageName)
                val discardNumber = findViewById<TextView>(num_id)
                // Each slot found by this id is cast to BCPokerView, so slots 1 and up must be
                // that type in the layout.
                val child = findViewById<BCPokerView>(id).apply {
                    findViewById<ImageView>(R.id.card_back).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.card_infoBtn).visibility = View.VISIBLE
                }
                child.findViewById<TextView>(R.id.card_index).also { text ->
                    text.visibility = View.VISIBLE
                    text.text = padToThreeDigits(num.toString())
                }
                discardNumber.text = padToThreeDigits(num.toString())
                val animId = resources.getIdentifier("xbb_zenlarel_anim_discard_$index", "anim", context.packageName)
                // The number label is shown only while the slot animates and is hidden when its
                // animation ends.
                animate(child, animId, animEnd = {
                    discardNumber.visibility = View.INVISIBLE
                })
            }
        // The pause starts as soon as the slot animations are launched, not when they finish. The
        // fade then leaves the view transparent and invisible, the same state resetDiscards sets.
        animate(this, R.anim.animation_sleep_1_sec, animEnd = {
            animate(this, R.anim.animation_fadeout, animEnd = {
                alpha = 0f
                visibility = View.INVISIBLE
            })
        })
    }

    /**
     * Pads to three digits, so 7 becomes 007 and 12 becomes 012; strings of three or more
     * characters, and an empty string, pass through unchanged.
     */
    private fun padToThreeDigits(num: String): String {
        val n = if (num.length == 2) "0$num" else num
        return if (n.length == 1) "00$n" else n
    }

    /**
     * 5 becomes 05; two or more characters are returned as they are.
     */
    private fun padToTwoDigits(num: String): String = if (num.length < 2) "0$num" else num

    private fun resetDiscards() {
        findViewById<TextView>(R.id.discard_0_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_1_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_2_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_3_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_4_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_5_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_6_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_7_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_8_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_9_num).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.discard_10_num).visibility = View.INVISIBLE
        alpha = 0f
        visibility = View.INVISIBLE
        // Passing null drops every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        hideCards()
        // Cancelling stops flips still in progress from changing the faces after they were hidden.
        // Clearing keeps the list from growing across repeated attaches.
        for (animator in runningAnimators) {
            animator.cancel()
        }
        runningAnimators.clear()
    }

    private fun hideCards() {
        // The list must name the same eleven slots, discard_0 to discard_10, that resetDiscards
        // hides labels for.
        arrayListOf<View>(
                findViewById(R.id.discard_0),
                findViewById(R.id.discard_1),
                findViewById(R.id.discard_2),
                findViewById(R.id.discard_3),
                findViewById(R.id.discard_4),
                findViewById(R.id.discard_5),
                findViewById(R.id.discard_6),
                findViewById(R.id.discard_7),
                findViewById(R.id.discard_8),
                findViewById(R.id.discard_9),
                findViewById(R.id.discard_10)
        ).apply {
            for (i in 0 until size) {
                val cardFront = get(i).findViewById<ImageView>(R.id.card_front)
                val cardBack = get(i).findViewById<ImageView>(R.id.card_back)
                val cardIndex = get(i).findViewById<TextView>(R.id.card_index)
                val cardInfoBtn = get(i).findViewById<ImageView>(R.id.card_infoBtn)

                // clear all animations
                get(i).isClickable = false
                get(i).clearAnimation()
                cardBack.visibility = View.INVISIBLE
                cardFront.visibility = View.INVISIBLE
                cardIndex.visibility = View.INVISIBLE
                cardInfoBtn.visibility = View.INVISIBLE
                // The back face is set upright and opaque so the next flip starts from a known
                // pose.
                cardBack.rotationY = 0f
                cardBack.alpha = 1f
            }
        }
    }
}
