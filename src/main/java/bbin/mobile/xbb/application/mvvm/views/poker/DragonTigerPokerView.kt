/*
 * Displays a two-card dragon/tiger round: one card container per side, a point label per side, and
 * one of three winner banners. The init block wires the view model's streams. Each pokers emission
 * whose player card has a suit plays a dealing sound. Each true newGame resets the views and then
 * follows the latest pokers, ready and countdown values; once the countdown reaches zero, the
 * cards are revealed and the labels rewritten. delayHandler and cardAnimators are shared by reset
 * and showRound, so a new game drops any pending banner post and any tracked animators, and
 * onDestroy clears the handler and disposes both bags.
 */
package bbin.mobile.xbb.application.mvvm.views.poker

import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.game.cards.CardData
import app.game.cards.Hand as DealResult
import app.game.cards.SimplePokerViewModel as DragonTigerViewModel
import app.session2.DisposeManager.newPendingBag
import app.game.result.LiveConfigManager
import effects.fadeInCard
import effects.fadeOutCard
import effects.resetCard
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.rd7.xbb_game.R

class DragonTigerPokerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),BagOwner{

    /**
     * Collects every subscription made in init and is disposed in onDestroy.
     */
    override val bag: CompositeDisposable = newPendingBag()

    override val viewModel: DragonTigerViewModel = DragonTigerViewModel()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * posted banner updates run on that thread.
     */
    private var delayHandler: Handler = Handler();
    /**
     * Filled by showCard and emptied by reset, which cancels each entry first.
     */
    private val cardAnimators = ArrayList<AnimatorSet>()

    /**
     * Runs on every attach, so both card containers get their view animations cleared and their
     * camera distances set again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cancelCardAnimations()
        setCameraDistances()
    }

    init {
        // Null until loadSubject emits, so a deal before that passes null to playSound.
        var loader: SoundManager? = null
        SoundManager.getInstance(context).loadSubject.subscribeBy(onNext = {
            loader = it
        }).addTo(bag)

        // The player!! throws if an emitted hand has no player card.
        viewModel.pokers.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                if (it.player!!.suit != null) {
                    viewModel.playSound(loader, SoundEffect.PokerDealing)
                }
            }).addTo(bag)

        // A false newGame is filtered out and leaves the current round's display untouched.
        viewModel.newGame.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .doOnNext {
                reset()
                clearCardAnimations()  // put both card containers back to their initial state for the new game
            }
            .switchMap {
                // switchMap drops the previous round's combination on each new game. combineLatest
                // waits until all three streams have emitted, then fires on any change.
                Observables.combineLatest(
                    viewModel.pokers,
                    viewModel.ready,
                    viewModel.countdown
                )
            }
            .filter { it.third <= 0 } // only once the countdown is over
            .subscribeBy(onNext = { result ->
                showRound(result.first, result.second)
                showPoints(result.first)
            }).addTo(bag)

    }

    /**
     * Removing queued callbacks first stops a pending showWinner from touching the views after
     * disposal.
     */
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        delayHandler.removeCallbacksAndMessages(null)
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Hides all banners and puts the labels back to side names without points.
     */
    private fun reset() {
        findViewById<TextView>(R.id.tv_PlayerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_BankerWin).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_Tie).visibility = View.INVISIBLE

        // Any language other than "en" takes the names from string resources, while "en" uses the
        // letters T and D.
        if (LiveConfigManager.instance.language != "en") {
            findViewById<TextView>(R.id.bankerPoint).text = resources.getString(R.string.dragon_tiger_bet_tiger)
            findViewById<TextView>(R.id.playerPoint).text = resources.getString(R.string.dragon_tiger_bet_dragon)
        }else{
            findViewById<TextView>(R.id.bankerPoint).text = "T"
            findViewById<TextView>(R.id.playerPoint).text = "D"
        }

        // Cancels a showWinner still queued from the previous round.
        delayHandler.removeCallbacksAndMessages(null);
        resetCardViews()

        // Cancel all ongoing animations
        cardAnimators.forEach { it.cancel() }
        cardAnimators.clear()
    }

    /**
     * The safe calls skip a container that is not in the layout.
     */
    private fun clearCardAnimations() {
        findViewById<View>(R.id.banker1)?.let { resetCard(it) }
        findViewById<View>(R.id.player1)?.let { resetCard(it) }

        findViewById<View>(R.id.banker1)?.alpha = 1f
        findViewById<View>(R.id.player1)?.alpha = 1f
    }


    private fun setCameraDistances() {
        // For example, a density of 2.0 gives 16000 px. The same distance is set on both faces so
        // their rotations are projected alike.
        val distance = 8000 * resources.displayMetrics.density
        listOf(findViewById<View>(R.id.player1), findViewById<View>(R.id.banker1)).forEach { cardContainer ->
            val cardFront = cardContainer.findViewById<ImageView>(R.id.card_front)
            val cardBack = cardContainer.findViewById<ImageView>(R.id.card_back)
            cardFront.cameraDistance = distance
            cardBack.cameraDistance = distance
        }
    }

    /**
     * Exactly one banner ends up visible: for example, 11 against 7 shows PlayerWin, and 5 against
     * 5 shows Tie.
     */
    private fun showWinner(j: DealResult) {
        var playerPoint = j.player!!.point
        var bankerPoint = j.banker!!.point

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
     * Runs on every qualifying emission. Clearing the handler leaves at most one pending banner,
     * and a false delayed flag cancels the banner without posting a new one.
     */
    private fun showRound(result: DealResult, delayed: Boolean) {
        showCard(findViewById(R.id.banker1), result.banker)
        showCard(findViewById(R.id.player1), result.player)
        delayHandler.removeCallbacksAndMessages(null);
        if (delayed) {
            delayHandler.postDelayed(Runnable {
                showWinner(result)
            }, 1000)
        }
    }

    /**
     * card!! throws on a null card. A card is revealed only when its suit is non-null and
     * non-empty and its rank is not 0. The drawable is looked up by its image name.
     */
    private fun showCard(view: View, card: CardData?) {
        val cardFront = view.findViewById<ImageView>(R.id.card_front)
        val cardBack = view.findViewById<ImageView>(R.id.card_back)

        if (card!!.suit != null && card.rank != 0 && card.suit != "") {
            val drawableName = card.imageName
            val resId = resources.getIdentifier(drawableName, "drawable", context.packageName)
            cardFront.setImageResource(resId)

            // An already visible front skips the flip, so repeated emissions of the same hand
            // track no new animators.
            if (cardFront.visibility != View.VISIBLE) {
                val flipOutAnimator = fadeOutCard(cardBack)
                val flipInAnimator = fadeInCard(cardFront)

                // Track animators to enable cancellation
                cardAnimators.add(flipOutAnimator)
                cardAnimators.add(flipInAnimator)

                view.visibility = View.VISIBLE
                cardFront.visibility = View.VISIBLE
                cardBack.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Turns the back of each card up, unrotated and opaque, with the front hidden.
     */
    private fun resetCardViews() {
        listOf(findViewById<View>(R.id.player1), findViewById<View>(R.id.banker1)).forEach { cardContainer ->
            val cardFront = cardContainer.findViewById<ImageView>(R.id.card_front)
            val cardBack = cardContainer.findViewById<ImageView>(R.id.card_back)
            cardBack.visibility = View.VISIBLE
            cardFront.visibility = View.INVISIBLE
            cardBack.rotationY = 0f
            cardBack.alpha = 1f
        }
    }

    /**
     * For example, banker 9 and player 4 in "en" give "9   T" and "D   4". In other languages the
     * numbers sit on the same outer sides, next to the localized names.
     */
    private fun showPoints(j: DealResult) {
        var playerPoint = j.player!!.point
        var bankerPoint = j.banker!!.point
        if (LiveConfigManager.instance.language != "en") {
            findViewById<TextView>(R.id.bankerPoint).text = String.format(
                "%s  %s",
                bankerPoint,
                resources.getString(R.string.dragon_tiger_bet_tiger)
            )
            findViewById<TextView>(R.id.playerPoint).text = String.format(
                "%s  %s",
                resources.getString(R.string.dragon_tiger_bet_dragon), playerPoint
            )
        }else{
            findViewById<TextView>(R.id.bankerPoint).text = String.format(
                "%s   T",
                bankerPoint
            )
            findViewById<TextView>(R.id.playerPoint).text = String.format(
                "D   %s",
                 playerPoint
            )
        }
    }

    /**
     * clearAnimation stops only legacy view animations; the AnimatorSets in cardAnimators are
     * cancelled separately in reset.
     */
    private fun cancelCardAnimations() {
        listOf(findViewById<View>(R.id.player1), findViewById<View>(R.id.banker1)).forEach { cardContainer ->
            cardContainer.clearAnimation()
        }
    }
}
