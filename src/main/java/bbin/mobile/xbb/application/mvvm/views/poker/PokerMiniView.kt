/*
 * Shows a small card table with three player cards and three banker cards, turns faces up as hand
 * data arrives, and then shows each side's points and a win or tie marker. Every stream comes from
 * the view model. Each newGame emission resets the table and then switches to the latest hands,
 * dealing flag and countdown. Nothing is drawn until the countdown reaches zero or less. All
 * subscriptions go into bag. The handler and the animators list are shared by dealing and
 * resetting: a reset cancels any pending winner highlight and any running fades.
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
import com.rd7.xbb_game.R
import app.game.base.BagOwner
import app.game.cards.CardData
import core.app.game.base.arch.data.cards.PokerHands
import core.app.game.base.arch.data.cards.PokerViewModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.result.LanguageManager
import audio.SoundEffect
import audio.SoundManager
import util.fadeIn
import util.fadeOut
import util.popIn
import util.toUpperFirstWord

class PokerMiniView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Collects every subscription made in this view; onDestroy disposes it.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = PokerViewModel()

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. It holds at
     * most one pending highlightWinner call, because each deal or reset clears it first.
     */
    private val handler = Handler()

    /**
     * Holds the fade animators started by setCardFace, so resetTable can cancel them if they are
     * still running.
     */
    private val animators = ArrayList<AnimatorSet>()

    init {
        //берем звуковеой менеджер
        var soundManager: SoundManager? = null
        // The lambda below captures this variable. Until onReady emits, it holds null, and that
        // null is what playEffect receives.
        SoundManager.from(context).onReady().subscribeBy(onNext = { soundManager = it }).addTo(bag)

        //событие выдачи покера
        viewModel.pokers
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    //звук только когда карту можно показать
                    if (it.player1!!.face != null)
                        // This runs on every pokers emission, whatever the countdown, so the
                        // dealing sound can come before the cards are drawn.
                        viewModel.playEffect(soundManager, SoundEffect.PokerDealing)
                }
                .addTo(bag)

        //событие начала новой игры -ждем отсчет
        viewModel.newGame
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resetTable() }
                .switchMap {
                    // switchMap drops the previous game's combined stream, so hands from an
                    // earlier round cannot reach the table. combineLatest waits until all three
                    // sources have emitted, then emits a Triple of hands, dealing flag and
                    // countdown on every change.
                    Observables.combineLatest(
                            viewModel.pokers,
                            viewModel.isDealing,
                            viewModel.countdown
                    )
                }
                //теперь показыапем только после отчета
                .filter(ZeroCountFilter)
                .subscribeBy {
                    // resetTable leaves the view INVISIBLE and revealHands makes it VISIBLE, so
                    // the pop-in runs only on the first emission of each game.
                    if (visibility == View.INVISIBLE)
                        revealHands(it.first)
                    // The isDealing flag becomes revealHand, so a winner is highlighted only while
                    // it is true.
                    dealCards(it.first, it.second)
                    showPoints(it.first)
                }
                .addTo(bag)
    }

    override fun onAttachedToWindow() {
        super<ConstraintLayout>.onAttachedToWindow()
        // Each attach starts from a hidden, empty table.
        resetTable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are removed before the bags are disposed, so no delayed highlight or
        // subscriber touches the torn-down view.
        handler.removeCallbacksAndMessages(null)
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super<ConstraintLayout>.onFinishInflate()
        //do not clip cards
        setupCameraDistance()
        // true makes the view opaque and clickable, and false makes it transparent and not
        // clickable. This works through alpha, so it does not interfere with the visibility that
        // resetTable and revealHands set.
        viewModel.hidePokerMini
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { aBoolean ->
                    alpha = (if (aBoolean) 1 else 0).toFloat()
                    isClickable = aBoolean
                }
                .addTo(bag)

    }

    /**
     * Hides all three markers, then shows exactly one. For example, player 7 against banker 5
     * shows playerWin, and equal points show tie.
     */
    fun highlightWinner(pokerHand: PokerHands) {
        val player1 = pokerHand.player1
        val player2 = pokerHand.player2
        val player3 = pokerHand.player3
        val banker1 = pokerHand.banker1
        val banker2 = pokerHand.banker2
        val banker3 = pokerHand.banker3

        // Zenlarel keeps only the last digit: 7 + 8 + 0 = 15 gives 5.
        val playerPoints = (player1!!.points + player2!!.points + player3!!.points) % 10
        val bankerPoints = (banker1!!.points + banker2!!.points + banker3!!.points) % 10

        //hide win indication caps
        findViewById<ImageView>(R.id.playerWin).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.bankerWin).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.tie).visibility = View.INVISIBLE

        val isPlayerWin = bankerPoints < playerPoints
        val isBankerWin = bankerPoints > playerPoints

        if (isPlayerWin) {
            findViewById<ImageView>(R.id.playerWin).visibility = View.VISIBLE
        } else if (isBankerWin) {
            findViewById<ImageView>(R.id.bankerWin).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.tie).visibility = View.VISIBLE
        }
    }

    //Animate cards during dealing
    fun dealCards(pokerHand: PokerHands, revealHand: Boolean) {
        setCardFace(findViewById(R.id.banker1), pokerHand.banker1)
        setCardFace(findViewById(R.id.banker2), pokerHand.banker2)
        setCardFace(findViewById(R.id.banker3), pokerHand.banker3)
        setCardFace(findViewById(R.id.player1), pokerHand.player1)
        setCardFace(findViewById(R.id.player2), pokerHand.player2)
        setCardFace(findViewById(R.id.player3), pokerHand.player3)

        // Drops the highlight scheduled for an earlier hand, so only the latest hand is judged,
        // one second later.
        handler.removeCallbacksAndMessages(null)
        if (revealHand)
            handler.postDelayed({ highlightWinner(pokerHand) }, 1000)
    }

    /**
     * A face is drawn only when face is neither null nor empty and state is not 0. Otherwise the
     * holder is left unchanged. The drawable is looked up by its name, imageName.
     */
    fun setCardFace(holder: View, cardData: CardData?) {
        val image_front = holder.findViewById<ImageView>(R.id.card_front)
        val image_back = holder.findViewById<ImageView>(R.id.card_back)

        if (cardData!!.face != null && cardData.state != 0 && cardData.face != "") {

            image_front.setImageResource(resources.getIdentifier(cardData.imageName, "drawable", context.packageName))

            // The fade runs only when the front first becomes visible, so repeated emissions of
            // the same card do not restart it.
            if (image_front.visibility != View.VISIBLE) {
                val outAnimator = image_back.fadeOut()
                val inAnimator = image_front.fadeIn()
                animators.add(outAnimator)
                animators.add(inAnimator)
                image_front.visibility = View.VISIBLE
                image_back.visibility = View.VISIBLE
            }
        }
    }

    fun setupCameraDistance() {
        val distance = 8000
        // The distance is scaled by screen density: at density 2.0, 8000 becomes a camera distance
        // of 16000 for every card face and back.
        val scale = getResources().getDisplayMetrics().density * distance
        val cards = arrayOf<View>(findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3), findViewById(R.id.banker1), findViewById(R.id.banker2), findViewById(R.id.banker3))
        for (i in cards.indices) {
            val image_front = cards[i].findViewById<ImageView>(R.id.card_front)
            val image_back = cards[i].findViewById<ImageView>(R.id.card_back)
            image_front.cameraDistance = scale
            image_back.cameraDistance = scale
        }
    }

    /**
     * Runs on attach and at the start of every game. It clears the markers, hides the whole view
     * and all card images, and cancels both the pending highlight and any running fades.
     */
    fun resetTable() {
        //hide win indication caps
        findViewById<android.widget.ImageView>(R.id.playerWin).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.bankerWin).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.tie).visibility = View.INVISIBLE
        // The third card on each side is laid sideways.
        findViewById<View>(R.id.banker3).rotation = 90f
        findViewById<View>(R.id.player3).rotation = 90f
        visibility = View.INVISIBLE

        handler.removeCallbacksAndMessages(null)
        hideCards()

        for (animator in animators) {
            animator.cancel()
        }
        animators.clear()


    }

    fun revealHands(pokerHand: PokerHands) {
        // Only the first reveal in a game animates.
        if (visibility == View.VISIBLE) return
        // Only the first two cards of each side are checked here. Each one with state 0 pops in,
        // and the third cards never pop in.
        if (pokerHand.banker1!!.state == 0) {
            popIn(findViewById(R.id.banker1))
        }
        if (pokerHand.banker2!!.state == 0) {
            popIn(findViewById(R.id.banker2))
        }
        if (pokerHand.player1!!.state == 0) {
            popIn(findViewById(R.id.player1))
        }
        if (pokerHand.player2!!.state == 0) {
            popIn(findViewById(R.id.player2))
        }
        findViewById<View>(R.id.banker1).alpha = 1f
        findViewById<View>(R.id.banker2).alpha = 1f
        findViewById<View>(R.id.player1).alpha = 1f
        findViewById<View>(R.id.player2).alpha = 1f

        visibility = View.VISIBLE
    }

    /**
     * Uses the same modulo-10 total as highlightWinner. For example, banker cards of 9, 6 and 0
     * give 15 % 10 = 5.
     */
    fun showPoints(pokerHand: PokerHands) {
        val player1 = pokerHand.player1
        val player2 = pokerHand.player2
        val player3 = pokerHand.player3
        val banker1 = pokerHand.banker1
        val banker2 = pokerHand.banker2
        val banker3 = pokerHand.banker3

        val playerPoints = (player1!!.points + player2!!.points + player3!!.points) % 10
        val bankerPoints = (banker1!!.points + banker2!!.points + banker3!!.points) % 10

        //set text
        if (LanguageManager.current().languageCode() == "zh_tw" || LanguageManager.current().languageCode() == "zh_cn") {
            this.findViewById<TextView>(R.id.bankerPoint).text = " " + bankerPoints + " " + toUpperFirstWord(resources.getString(R.string.zenlarel_banker))
            this.findViewById<TextView>(R.id.playerPoint).text = toUpperFirstWord(resources.getString(R.string.zenlarel_player)) + " " + playerPoints + " "
        } else {
            this.findViewById<TextView>(R.id.bankerPoint).text = " " + bankerPoints + "  B "
            this.findViewById<TextView>(R.id.playerPoint).text = " P  " + playerPoints + " "
        }

    }

    /**
     * Resets the back's rotationY and alpha, so the next flip or fade starts from a plain, fully
     * visible back.
     */
    fun hideCards() {
        val cards = arrayOf<View>(findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3), findViewById(R.id.banker1), findViewById(R.id.banker2), findViewById(R.id.banker3))
        for (i in cards.indices) {
            val image_front = cards[i].findViewById<ImageView>(R.id.card_front)
            val image_back = cards[i].findViewById<ImageView>(R.id.card_back)
            image_back.visibility = View.INVISIBLE
            image_front.visibility = View.INVISIBLE
            image_back.rotationY = 0f
            image_back.alpha = 1f
        }

    }


    /**
     * Lets a Triple through only when its countdown is zero or less. For example, 3 is blocked,
     * while 0 and -1 pass.
     */
    internal object ZeroCountFilter : Predicate<Triple<PokerHands, Boolean, Int>> {
        override fun test(it: Triple<PokerHands, Boolean, Int>): Boolean = it.third <= 0
    }
}
