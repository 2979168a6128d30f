/*
 * Renders a two-sided card table with three player slots and three banker slots, driven by streams
 * from ZenlarelViewModel, and shows running point totals and a delayed winner banner. Each time
 * betting opens with true, the table and cards are reset, and the view switches to a fresh
 * combineLatest of hand, result flag and remaining time, dropping the previous round's stream.
 * Emissions that pass the insurance/countdown filter call dealCards and then showPointTotals. The
 * animators started by showCard and the callbacks posted on handler are shared state that
 * resetTable and onDestroy cancel, and every subscription goes into bag, which onDestroy clears.
 */
package bbin.mobile.xbb.application.mvvm.views.poker

import CustomClass.XbbTextView
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.game.cards.ZenlarelViewModel
import app.game.cards.CardData
import app.game.cards.Hand as PokerHand
import app.game.result.LiveConfigManager
import util.fadeIn
import util.flipIn
import util.resetFlip
import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.rd7.xbb_game.R

class ZenlarelPokerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), BagOwner {

    /**
     * Collects every subscription made in init so onDestroy can dispose them together.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = ZenlarelViewModel()

    /**
     * Every AnimatorSet started by showCard is kept here so resetTable can cancel them. It is
     * emptied only there, so it grows over a round.
     */
    private val runningAnimators = ArrayList<AnimatorSet>()
    /**
     * Carries only the delayed showWinner call. dealCards, resetTable and onDestroy remove all its
     * callbacks, so at most one reveal is ever pending.
     */
    private val handler = Handler()

    init {

        // Captured by the hand subscription below. It stays null until loadSubject emits, and
        // until then null is passed to playSound.
        var soundPlayer: SoundManager? = null
        SoundManager.getInstance(context).loadSubject
            .subscribeBy(onNext = { soundPlayer = it })
            .addTo(bag)

        // Plays the dealing sound on each hand emission whose player1 has a code. The !! makes an
        // emission with a null player1 throw inside onNext.
        viewModel.handSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.player1!!.code != null) {
                    viewModel.playSound(soundPlayer, SoundEffect.PokerDealing)
                }
            })
            .addTo(bag)

        // Only true emissions pass TruthFilter, and doOnNext resets the views before switchMap
        // subscribes to the new round. combineLatest emits only after all three subjects have
        // emitted once, then again on any change, so one round can deal the same hand several
        // times.
        viewModel.bettingOpenSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(TruthFilter)
            .doOnNext(Consumer<Boolean> {
                resetTable()
                resetCardState()
            })
            .switchMap(Function { _: Boolean ->
                Observables.combineLatest(
                    viewModel.handSubject,
                    viewModel.resultSubject,
                    viewModel.remainingTimeSubject
                )
            })
            // Deal only while insurance is active or once the countdown has run out
            .filter(Predicate { (_, _, seconds): Triple<PokerHand, Boolean, Int> ->
                viewModel.insuranceActive || seconds <= 0 && !viewModel.insuranceActive
            })
            .subscribeBy(onNext = {
                dealCards(it.first, it.second)
                showPointTotals(it.first)
            }).addTo(bag)
    }

    /**
     * Identity predicate: keeps an emission exactly when its Boolean is true.
     */
    private object TruthFilter : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    /**
     * Order matters here: stale view animations are cleared and camera distance is set before any
     * flip runs, and then the table is reset.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearCardAnimations()
        setCardCameraDistance()
        resetTable()
    }

    /**
     * Pending callbacks are removed first so no showWinner fires after teardown. Both this view's
     * bag and the view model's bag are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * Hides the three result banners and turns both third-card slots to 270 degrees. It writes
     * bare side labels, cancels tracked animators and pending reveals, then hides all cards.
     */
    fun resetTable() {
        findViewById<TextView>(R.id.tv_PlayerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_BankerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_Tie).visibility = View.INVISIBLE
        findViewById<View>(R.id.banker3).rotation = 270f
        findViewById<View>(R.id.player3).rotation = 270f

        // Same language test as showPointTotals: "en" and "vi" get the short letters B and P, and
        // every other language gets the string resources.
        if (LiveConfigManager.instance.language == "en" || LiveConfigManager.instance.language == "vi") {
            findViewById<XbbTextView>(R.id.bankerPoint).text = "B"
            findViewById<XbbTextView>(R.id.playerPoint).text = "P"
        } else {
            findViewById<XbbTextView>(R.id.bankerPoint).text = resources.getString(R.string.zenlarel_banker)
            findViewById<XbbTextView>(R.id.playerPoint).text = resources.getString(R.string.zenlarel_player)
        }

        runningAnimators.forEach(AnimatorSet::cancel)
        runningAnimators.clear()
        handler.removeCallbacksAndMessages(null)
        hideCards()
    }

    /**
     * Unflips the first two cards of each side and makes them fully opaque. The third slots are
     * not touched here.
     */
    fun resetCardState() {
        findViewById<View>(R.id.banker1)?.let(::resetFlip)
        findViewById<View>(R.id.banker2)?.let(::resetFlip)
        findViewById<View>(R.id.player1)?.let(::resetFlip)
        findViewById<View>(R.id.player2)?.let(::resetFlip)

        findViewById<View>(R.id.banker1)?.alpha = 1f
        findViewById<View>(R.id.banker2)?.alpha = 1f
        findViewById<View>(R.id.player1)?.alpha = 1f
        findViewById<View>(R.id.player2)?.alpha = 1f
    }

    fun setCardCameraDistance() {
        // Scales with screen density, so density 2.0 gives 16000. A larger camera distance keeps
        // rotation flips from looking distorted.
        val distance = resources.displayMetrics.density * 8000

        listOf(
            findViewById<View>(R.id.player1),
            findViewById<View>(R.id.player2),
            findViewById<View>(R.id.player3),
            findViewById<View>(R.id.banker1),
            findViewById<View>(R.id.banker2),
            findViewById<View>(R.id.banker3)
        ).forEach {
            // Each slot view must contain card_front and card_back children, or these assignments
            // fail.
            val front = it.findViewById<ImageView>(R.id.card_front)
            val back = it.findViewById<ImageView>(R.id.card_back)
            front.cameraDistance = distance
            back.cameraDistance = distance
        }
    }

    /**
     * Shows all six slots, then cancels any pending reveal. When showResult is true, it schedules
     * showWinner 1000 ms later, so every re-emission restarts the one-second wait.
     */
    fun dealCards(hand: PokerHand, showResult: Boolean) {

        showCard(findViewById(R.id.banker1), hand.banker1)
        showCard(findViewById(R.id.banker2), hand.banker2)
        showCard(findViewById(R.id.banker3), hand.banker3)
        showCard(findViewById(R.id.player1), hand.player1)
        showCard(findViewById(R.id.player2), hand.player2)
        showCard(findViewById(R.id.player3), hand.player3)

        handler.removeCallbacksAndMessages(null)
        if (showResult) {
            handler.postDelayed({ showWinner(hand) }, 1000)
        }
    }

    /**
     * A card counts only if it is non-null, has a non-null and non-empty code, and has a non-zero
     * id. Otherwise the slot is left as is, and a null card throws at the !!. The face drawable is
     * found by resourceName at runtime.
     */
    fun showCard(view: View, card: CardData?) {
        val front = view.findViewById<ImageView>(R.id.card_front)
        val back = view.findViewById<ImageView>(R.id.card_back)
        if (card!!.code != null && card.id != 0 && card.code != "") {
            // Load the card face; animate it in only if it is not shown yet
            front.setImageResource(
                resources.getIdentifier(
                    card.resourceName,
                    "drawable",
                    context.packageName
                )
            )
            // hideCards leaves the front INVISIBLE, so the fade/flip runs once per round. Later
            // emissions for the same card only refresh the image.
            if (front.visibility != View.VISIBLE) {
                val anim1 = back.fadeIn()
                val anim2 = front.flipIn()
                runningAnimators.add(anim1)
                runningAnimators.add(anim2)
                view.visibility = View.VISIBLE
                front.visibility = View.VISIBLE
                back.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns every slot to its pre-deal look. Fronts are hidden, and backs get their rotation and
     * opacity back after earlier animations.
     */
    fun hideCards() {
        listOf(
            findViewById<View>(R.id.player1),
            findViewById<View>(R.id.player2),
            findViewById<View>(R.id.player3),
            findViewById<View>(R.id.banker1),
            findViewById<View>(R.id.banker2),
            findViewById<View>(R.id.banker3)
        ).forEach {
            val front = it.findViewById<ImageView>(R.id.card_front)
            val back = it.findViewById<ImageView>(R.id.card_back)

            // Compared by view identity: the first two slots of each side show a face-down back,
            // and the third slots show nothing until dealt.
            if (it != findViewById<View>(R.id.player3) && it != findViewById<View>(R.id.banker3)) {
                back.visibility = View.VISIBLE
            } else {
                back.visibility = View.INVISIBLE
            }
            front.visibility = View.INVISIBLE
            back.rotationY = 0f
            back.alpha = 1f
        }
    }

    /**
     * Each side's total is the sum of its three card points mod 10. For example, player 7+8+0=15
     * gives 5 and banker 6+3+0 gives 9, so the banker banner shows. Equal totals show the tie
     * banner. All six cards must be non-null or the !! throws.
     */
    fun showWinner(hand: PokerHand) {
        val playerPoint =
            (hand.player1!!.points + hand.player2!!.points + hand.player3!!.points) % 10
        val bankerPoint =
            (hand.banker1!!.points + (hand.banker2!!.points + hand.banker3!!.points)) % 10

        // All banners are hidden first so exactly one is visible afterwards.
        findViewById<TextView>(R.id.tv_PlayerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_BankerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_Tie).visibility = View.INVISIBLE
        if (playerPoint > bankerPoint) {
            findViewById<TextView>(R.id.tv_PlayerWin).visibility = View.VISIBLE
        } else if (bankerPoint > playerPoint) {
            findViewById<TextView>(R.id.tv_BankerWin).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_Tie).visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same mod-10 totals as showWinner. For en/vi, banker 9 and player 5 render as "9
     * B" and "P   5" with three spaces. Other languages put two spaces between the number and the
     * localized label, with banker's number first and player's label first.
     */
    fun showPointTotals(hand: PokerHand) {
        val playerPoint =
            (hand.player1!!.points + hand.player2!!.points + hand.player3!!.points) % 10
        val bankerPoint =
            (hand.banker1!!.points + (hand.banker2!!.points + hand.banker3!!.points)) % 10
        if (LiveConfigManager.instance.language == "en" || LiveConfigManager.instance.language == "vi") {
            findViewById<XbbTextView>(R.id.bankerPoint).text = String.format("%s   B", bankerPoint)
            findViewById<XbbTextView>(R.id.playerPoint).text = String.format("P   %s", playerPoint)
        } else {
            findViewById<XbbTextView>(R.id.bankerPoint).text = String.format(
                "%s  %s",
                bankerPoint,
                resources.getString(R.string.zenlarel_banker)
            )
            findViewById<XbbTextView>(R.id.playerPoint).text = String.format(
                "%s  %s",
                resources.getString(R.string.zenlarel_player),
                playerPoint
            )
        }
    }

    /**
     * Clears only legacy view Animations on the slots. The AnimatorSets in runningAnimators are
     * cancelled in resetTable instead.
     */
    fun clearCardAnimations() {
        listOf(
            findViewById<View>(R.id.player1),
            findViewById<View>(R.id.player2),
            findViewById<View>(R.id.player3),
            findViewById<View>(R.id.banker1),
            findViewById<View>(R.id.banker2),
            findViewById<View>(R.id.banker3)
        ).forEach { it.clearAnimation() }
    }
}
