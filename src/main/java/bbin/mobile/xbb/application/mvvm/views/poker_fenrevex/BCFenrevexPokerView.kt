/*
 * Drives a four-seat tile table on screen: a banker and three players with two tiles each, a dice
 * cup, a serial-number label and result labels. Rx streams from BCFenrevexPokerPresenter and
 * TableManager are subscribed in onFinishInflate and onAttachedToWindow, observed on the main
 * thread and collected in bag, which onDestroy clears along with the presenter's bag. A round
 * moves from head-card events, which number the tiles from the dice, to round results, which
 * bindHand and bindCard flip face up. showRound then schedules the win labels and closeCup on two
 * Handlers. reset runs on attach and whenever startSubject emits true; it cancels those Handlers
 * and the AnimatorSets gathered by bindCard, then restores every card.
 */
package bbin.mobile.xbb.application.mvvm.views.poker_fenrevex

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.game.base.BagOwner
import app.game.base.TableManager
import app.fenrevex.poker.table.BCFenrevexPokerPresenter
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import dialog.CardDetailDialog
import app.dialog.CompleteHistoryDialog
import dialog.GameRuleDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.zenlarel.FenreVexTileHand
import app.zenlarel.FenreVexHand
import app.zenlarel.FenreVexResult
import app.pomelo.manager.GameStatus
import util.fadeIn
import util.flipIn
import util.flipOut
import util.playAnimation
import util.showIf
import app.util.toUpperEachWord
import util.TextFormatUtils.toUpperFirstWord
import java.util.ArrayList

/**
 * A ConstraintLayout that is also a BagOwner, so it exposes bag and viewModel and receives
 * onDestroy.
 */
class BCFenrevexPokerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Passes only remaining-time values at or below zero, so round results are looked at only once
     * the countdown has run out.
     */
    private object NonPositiveFilter : Predicate<Int> {
        override fun test(t: Int) = t <= 0
    }

    /**
     * Passes a (remaining time, status) pair only when the time is exactly zero, so status changes
     * during a running countdown are ignored.
     */
    private object ZeroFirstFilter : Predicate<Pair<Int, GameStatus>> {
        override fun test(t: Pair<Int, GameStatus>) = t.first == 0
    }

    /**
     * Runs the delayed win-label reveal posted by showRound; its queue is emptied in reset,
     * showRound and onDestroy.
     */
    private var cardHandler = Handler()
    /**
     * Runs the delayed closeCup posted by showRound; it is emptied together with cardHandler.
     */
    private var timerHandler = Handler()

    /**
     * Flip AnimatorSets added by bindCard, kept so that reset can cancel them all in one pass.
     */
    private val animators = ArrayList<AnimatorSet>()
    /**
     * Becomes true once a head-card event has numbered the tiles, and is set back to false on
     * every newGameSubject emission. While it is false, a round result that carries a head card
     * hides the cup before the round is shown.
     */
    var ifDoneHeadAnimation = false

    /**
     * Holds this view's Rx subscriptions; onDestroy empties it.
     */
    override val bag = DisposeManager.newPendingBag()
    /**
     * A presenter built with this view's context; its own bag is cleared in onDestroy.
     */
    override val viewModel = BCFenrevexPokerPresenter(context)

    // The views of the layout (view_fenrevex_poker).
    private val iv_dice1: ImageView get() = findViewById<ImageView>(R.id.iv_dice1)
    /**
     * Like the getter above, each of these properties runs findViewById on every access rather
     * than keeping the view.
     */
    private val iv_dice2: ImageView get() = findViewById<ImageView>(R.id.iv_dice2)
    private val iv_dice_clock: ImageView get() = findViewById<ImageView>(R.id.iv_dice_clock)
    private val iv_dice_clock_shadow: ImageView get() = findViewById<ImageView>(R.id.iv_dice_clock_shadow)
    private val clockView: View get() = findViewById<View>(R.id.clockView)
    private val tv_serialNumber: TextView get() = findViewById<TextView>(R.id.tv_serialNumber)
    private val infoBtn: View get() = findViewById<View>(R.id.infoBtn)
    private val changeShoe: TextView get() = findViewById<TextView>(R.id.changeShoe)
    private val watchBoot: TextView get() = findViewById<TextView>(R.id.watchBoot)
    private val questionButton: View get() = findViewById<View>(R.id.questionButton)


    /**
     * Builds each die's drawable name by appending one character of serialNumber to
     * "pai_pic_dice", so "34" loads pai_pic_dice3 and pai_pic_dice4; a null serialNumber loads the
     * "1" image for both dice.
     */
    private fun setSicboDicesResult(serialNumber:String?){
        iv_dice1.setImageResource(resources.getIdentifier("pai_pic_dice"+(serialNumber?.get(0) ?: "1"),"drawable", context.packageName))
        iv_dice2.setImageResource(resources.getIdentifier("pai_pic_dice"+(serialNumber?.get(1) ?: "1"), "drawable", context.packageName))
        if(!serialNumber.isNullOrEmpty()){
            val diceOne = serialNumber[0].toString().toInt()
            val diceTwo = serialNumber[1].toString().toInt()
        }
    }

    /**
     * Returns the table to its idle state. It hides the change-shoe label, drops pending
     * callbacks, cancels the flip animators and then restores the cards.
     */
    fun reset() {
        TableManager.instance.showChangeShoe.onNext(false)

        // Without this, pending win-label or cup-close callbacks from an earlier showRound would
        // fire on the fresh table.
        cardHandler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)

        // These are cancelled before resetCards, so a running flip cannot keep changing rotation
        // or alpha after resetCards has restored them.
        for (animator in animators) {
            animator.cancel()
        }
        animators.clear()

        resetCards()
    }

    /**
     * Scales the camera distance by screen density so the perspective of the rotationY flip looks
     * alike across displays. It is set on both faces of both cards in all four hands.
     */
    fun setCardCameraDistance() {
        val scale = resources.displayMetrics.density * 8000
        val hands = arrayOf<View>(findViewById(R.id.banker), findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3))
        for (hand in hands) {
            hand.findViewById<View>(R.id.card_1).findViewById<ImageView>(R.id.card_front).cameraDistance = scale
            hand.findViewById<View>(R.id.card_1).findViewById<ImageView>(R.id.card_back).cameraDistance = scale
            hand.findViewById<View>(R.id.card_2).findViewById<ImageView>(R.id.card_front).cameraDistance = scale
            hand.findViewById<View>(R.id.card_2).findViewById<ImageView>(R.id.card_back).cameraDistance = scale
        }
    }

    /**
     * Sets the seat names, colours and win-label text. It hides the banker's cardType_top and the
     * players' cardType, which bindHand never fills for those seats. Only the player win labels
     * get the blue background.
     */
    fun initLabels() {
        findViewById<View>(R.id.banker).findViewById<TextView>(R.id.name).text = toUpperFirstWord(context.resources.getString(R.string.fenrevex_banker))
        findViewById<View>(R.id.player1).findViewById<TextView>(R.id.name).text = toUpperFirstWord(context.resources.getString(R.string.fenrevex_player1))
        findViewById<View>(R.id.player2).findViewById<TextView>(R.id.name).text = toUpperFirstWord(context.resources.getString(R.string.fenrevex_player2))
        findViewById<View>(R.id.player3).findViewById<TextView>(R.id.name).text = toUpperFirstWord(context.resources.getString(R.string.fenrevex_player3))
        findViewById<View>(R.id.banker).findViewById<TextView>(R.id.cardType_top).visibility = View.GONE
        findViewById<View>(R.id.player1).findViewById<TextView>(R.id.cardType).visibility = View.GONE
        findViewById<View>(R.id.player2).findViewById<TextView>(R.id.cardType).visibility = View.GONE
        findViewById<View>(R.id.player3).findViewById<TextView>(R.id.cardType).visibility = View.GONE

        findViewById<View>(R.id.banker).findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#F01E00"))
        findViewById<View>(R.id.player1).findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#04BFFF"))
        findViewById<View>(R.id.player2).findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#04BFFF"))
        findViewById<View>(R.id.player3).findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#04BFFF"))

        findViewById<View>(R.id.banker).findViewById<TextView>(R.id.tvWin).text = toUpperFirstWord(context.resources.getString(R.string.common_win))
        findViewById<View>(R.id.player1).findViewById<TextView>(R.id.tvWin).text = toUpperFirstWord(context.resources.getString(R.string.common_win))
        findViewById<View>(R.id.player1).findViewById<TextView>(R.id.tvWin).background = context.resources.getDrawable(R.drawable.dealinginfo_bg_blue)
        findViewById<View>(R.id.player2).findViewById<TextView>(R.id.tvWin).text = toUpperFirstWord(context.resources.getString(R.string.common_win))
        findViewById<View>(R.id.player2).findViewById<TextView>(R.id.tvWin).background = context.resources.getDrawable(R.drawable.dealinginfo_bg_blue)
        findViewById<View>(R.id.player3).findViewById<TextView>(R.id.tvWin).text = toUpperFirstWord(context.resources.getString(R.string.common_win))
        findViewById<View>(R.id.player3).findViewById<TextView>(R.id.tvWin).background = context.resources.getDrawable(R.drawable.dealinginfo_bg_blue)
        // The change-shoe text gets each word capitalised, matching watchBoot.
        changeShoe.text = context.resources.getString(R.string.message_change_shoe).toUpperEachWord()
    }

    /**
     * Card animations are cleared, camera distances and labels applied, and then reset restores
     * the cards; clearAnimations finally makes the cup fully opaque.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearCardAnimations()
        setCardCameraDistance()
        initLabels()
        reset()
        //清除動畫
        this.clearAnimations()

        // On true (waiting for a new game), the cup is made opaque, the serial label and info
        // button are hidden, and the cup stops responding to taps. On false, the cup is hidden
        // (alpha 0) and becomes tappable. Both cases clear the head-animation flag.
        viewModel.newGameSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    //收拾杯子
                    if (it) {
                        clearAnimations()
                        infoBtn.visibility = View.INVISIBLE
                        tv_serialNumber.visibility = View.INVISIBLE
                        iv_dice_clock.isClickable = false
                    } else {
                        iv_dice_clock.alpha = 0f
                        iv_dice_clock.isClickable = true
                    }
                    ifDoneHeadAnimation = false
                })
                .addTo(bag)
    }

    /**
     * Stops both Handlers before the subscriptions are disposed, so no delayed showWinLabels or
     * closeCup runs on a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        cardHandler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)
        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * All click listeners and most stream subscriptions are set up here, once the layout's child
     * views exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Shows or hides the change-shoe label whenever TableManager publishes a value; reset,
        // clearAnimations and closeCup all push values into it.
        TableManager.instance
                .showChangeShoe
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { it: Boolean ->
                    this@BCFenrevexPokerView.changeShoe.showIf(it)
                }).addTo(this.bag)

        // Opens the full history sheet; the cast requires the view's context to be an
        // AppCompatActivity.
        watchBoot.setOnClickListener {
            val mBottomSheetDialogFragment = CompleteHistoryDialog.newInstance()
            mBottomSheetDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
        }

        // soundManager stays null until the sound loader emits, and the deal sound is played with whatever
        // value it holds at that moment.
        var soundManager = null as SoundManager?
        SoundManager.obtain(context)
                .loadSubject
                .subscribeBy(onNext = { soundManager = it })
                .addTo(bag)

        // Opens the game-rule sheet; it uses the same fragment tag as the other sheets.
        questionButton.setOnClickListener {
            val mBottomSheetDialogFragment = GameRuleDialog.newInstance()
            mBottomSheetDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
        }
        
        // Each true from enabledSubject plays the dealing sound through the presenter.
        viewModel.enabledSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { enabled ->

                    if (enabled) {
                        viewModel.playSound(soundManager, SoundEffect.PokerDealing)
                    }

                })
                .addTo(bag)

        // Shows the head card's position as one-based two-digit text: index 4 gives "05". The cup
        // and the info button later parse this back to 4 for the detail dialog. Tiles are numbered
        // here only when the cup is already hidden (alpha 0).
        viewModel.headCardsSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { list ->
                    tv_serialNumber.text = (list.first.index + 1).toString().padTwoDigits()
                    tv_serialNumber.visibility = View.VISIBLE
                    infoBtn.visibility = View.VISIBLE
                    setSicboDicesResult(list.first.tile.dice)
                    if(list.first.tile.dice != null && iv_dice_clock.alpha==0f){
                        showCardIndices(list.first.tile.dice!!,list.first.index)
                    }
                })
                .addTo(bag)

        // Reacts to status changes only when the remaining time is zero. switchMap then listens to
        // headCardsEvents, dropping the earlier subscription each time a new zero-time pair
        // arrives.
        Observables.combineLatest(viewModel.remainderTimeSubject, viewModel.statusSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ZeroFirstFilter)
                .doOnNext {
                    // At NewGameBegin, a newGameSubject value of true clears the cup animations
                    // and fades the clock in.
                    if (it.second == GameStatus.NewGameBegin) {
                        val waiting = viewModel.newGameSubject.value
                        if (waiting!!) {
                            clearAnimations()
                            clockView.fadeIn()
                        }
                    }
                    //開始開杯,且執行開杯動畫
                    if (it.second == GameStatus.OpenHeadCard) {
                        // At OpenHeadCard, the cup-open animation plays.
                        iv_dice_clock.playAnimation(R.anim.animation_bc_cup_open)
                    }
                }
                .switchMap { viewModel.headCardsEvents }
                .subscribeBy(onNext = { pair ->
                    post {
                        // Runs on the view's message queue, after the current work. Tiles are
                        // numbered only when the head card has dice.
                        if (pair.first.tile.dice != null) {
                            showCardIndices(pair.first.tile.dice!!, pair.first.index)
                        }
                        // Marks the head animation as done, so the startSubject branch no longer
                        // forces the cup hidden, and lets the cup open the detail dialog.
                        ifDoneHeadAnimation = true
                        iv_dice_clock.isClickable = true
                    }
                })
                .addTo(bag)


        // Each true from startSubject resets the table. The chain then waits for the remaining
        // time to reach zero or below, and after that follows the latest round result, the
        // winnings flag and the win triple together.
        viewModel.startSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it) {
                        reset()
                    }
                }
                .switchMap { viewModel.remainderTimeSubject }
                .filter (NonPositiveFilter)
                .switchMap { Observables.combineLatest(viewModel.roundResultSubject, viewModel.resultSubject, viewModel.roadMapHeadSubject) }
                .filter {
                    // q.first pairs the round result with a mode string; results whose string
                    // differs from the presenter's current mode are dropped.
                    it.first.second == viewModel.mode.toString()
                }
                .subscribeBy(onNext = { q ->
                    post{

                        // The cup is hidden when the head animation has not finished but the
                        // result already carries a head card.
                        if(!ifDoneHeadAnimation && q.first.first.headCard.code!=""){
                            if(iv_dice_clock.alpha!=0f){
                                iv_dice_clock.alpha = 0f
                            }
                        }
                        // q.second decides whether win labels and the cup close are scheduled;
                        // q.third carries the three player win flags.
                        showRound(q.first.first,q.second,q.third)
                    }
                })
                .addTo(bag)

        // Applies a fixed grey text colour and capitalises each word of the layout's text.
        watchBoot.setTextColor(Color.parseColor("#C8C8C8"))
        watchBoot.text = watchBoot.text.toString().toUpperEachWord()
        // Raises the dialog and popup flags before the checks, so they are raised even when no
        // dialog opens. isDigitString looks only at the first character. Label "05" opens the
        // detail for position 4, and "00" gives -1 and returns.
        iv_dice_clock.setOnClickListener{
            TableManager.instance.dialogShowing.onNext(true)
            TableManager.instance.popupShowing.onNext(true)
            if(tv_serialNumber.text.toString().isDigitString()){
                val position = Integer.parseInt(tv_serialNumber.text.toString())-1
                if(position<0){
                    return@setOnClickListener
                }
                val mBottomSheetDialogFragment = CardDetailDialog.newInstance(position)
                mBottomSheetDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
            }
        }

        // Does the same as the cup tap: it parses the serial label and opens the card detail for
        // that position.
        infoBtn.setOnClickListener{
            TableManager.instance.dialogShowing.onNext(true)
            TableManager.instance.popupShowing.onNext(true)
            if(tv_serialNumber.text.toString().isDigitString()){
                val position = Integer.parseInt(tv_serialNumber.text.toString())-1
                if(position<0){
                    return@setOnClickListener
                }
                val mBottomSheetDialogFragment = CardDetailDialog.newInstance(position)
                mBottomSheetDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
            }
        }
    }

    /**
     * Stops both view animations and ViewPropertyAnimator runs on the clock, the shadow and the
     * cup, makes the cup fully opaque and hides the change-shoe label.
     */
    fun clearAnimations(){
        clockView.clearAnimation()
        clockView.animate().cancel()
        iv_dice_clock_shadow.clearAnimation()
        iv_dice_clock_shadow.animate().cancel()
        iv_dice_clock.clearAnimation()
        iv_dice_clock.animate().cancel()
        iv_dice_clock.alpha = 1f
        TableManager.instance.showChangeShoe.onNext(false)
    }
    /**
     * Resets all of the cards.
     */
    fun resetCards() {
        // Cards are gathered in banker, player1, player2, player3 order. All result labels are
        // hidden, and every child of each hand loses its animation and becomes opaque.
        val hands = arrayListOf<View>(findViewById(R.id.banker), findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3))
        val cards = ArrayList<View>()
        for (hand in hands) {
            cards.add(hand.findViewById(R.id.card_1))
            cards.add(hand.findViewById(R.id.card_2))
            hand.findViewById<View>(R.id.tvWin).showIf(false)
            hand.findViewById<View>(R.id.cardType).showIf(false)
            hand.findViewById<View>(R.id.cardType_top).showIf(false)
            for (child in (hand as ViewGroup).children){
                child.clearAnimation()
                child.alpha = 1f
            }
        }

        // Each card returns face down: the back is unrotated and shown, the front is hidden, the
        // index and info button are hidden, and the card cannot be tapped.
        for (i in 0 until cards.size) {
            val card = cards[i]
            val cardFront = card.findViewById<ImageView>(R.id.card_front)
            val cardBack = card.findViewById<ImageView>(R.id.card_back)
            cardBack.rotationY = 0f
            cardBack.alpha = 1f
            // resetCards uses pai_pic_piagowbox_game as the back, and showCardIndices later swaps
            // in pai_pic_piagow_game.
            card.findViewById<ImageView>(R.id.card_back).setImageResource(R.drawable.pai_pic_piagowbox_game)
            card.findViewById<TextView>(R.id.card_index).text = ""
            card.findViewById<TextView>(R.id.card_index).visibility = View.INVISIBLE
            card.findViewById<ImageView>(R.id.card_infoBtn).visibility = View.INVISIBLE
            card.scaleY = 1f
            card.scaleX = 1f
            card.rotation = 0f
            card.animate().cancel()
            card.showIf(true)
            card.isClickable = false
            cardBack.visibility = View.VISIBLE
            cardFront.visibility = View.INVISIBLE
        }
        tv_serialNumber.visibility = View.INVISIBLE
        infoBtn.visibility = View.INVISIBLE
    }
    /**
     * Numbers the cards in dealing order, starting from the seat picked by the dice sum.
     */
    fun showCardIndices(serialNumber: String, HeadNumber:Int) {
        // Every one of the eight cards gets the numbered back image, becomes tappable and shows
        // its info button before any numbering is done.
        val hands = arrayListOf<View>(findViewById(R.id.banker), findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3))
        val cards = ArrayList<View>()
        for (hand in hands) {
            cards.add(hand.findViewById(R.id.card_1))
            cards.add(hand.findViewById(R.id.card_2))
        }

        for (i in 0 until cards.size) {
            cards[i].findViewById<ImageView>(R.id.card_back).setImageResource(R.drawable.pai_pic_piagow_game)
            cards[i].isClickable = true
            cards[i].findViewById<ImageView>(R.id.card_infoBtn).visibility = View.VISIBLE
        }
        var sortList:List<View> = ArrayList()

        // The sum of the two dice picks the starting seat: 1, 5, 9 and 13 start at the banker; 2,
        // 6 and 10 at player1; 3, 7 and 11 at player2; 4, 8 and 12 at player3. Any other sum
        // leaves sortList empty, so no index is written.
        when(Integer.parseInt(serialNumber[0].toString())+Integer.parseInt(serialNumber[1].toString())){
            1,5,9,13->{
                sortList = arrayListOf<View>(findViewById(R.id.banker),findViewById(R.id.player1),findViewById(R.id.player2),findViewById(R.id.player3))
            }
            2,6,10->{
                sortList = arrayListOf<View>(findViewById(R.id.player1),findViewById(R.id.player2),findViewById(R.id.player3),findViewById(R.id.banker))
            }
            3,7,11->{
                sortList = arrayListOf<View>(findViewById(R.id.player2),findViewById(R.id.player3),findViewById(R.id.banker),findViewById(R.id.player1))
            }
            4,8,12->{
                sortList = arrayListOf<View>(findViewById(R.id.player3),findViewById(R.id.banker),findViewById(R.id.player1),findViewById(R.id.player2))
            }
        }
        // Seats in turn take consecutive numbers. With HeadNumber 0 and dice "34" (sum 7): player2
        // gets 02 and 06, player3 03 and 07, banker 04 and 08, player1 05 and 09.
        var cardOneOrder = HeadNumber+2
        var cardTwoOrder = HeadNumber+6
        for (i in sortList){
            (i.findViewById<View>(R.id.card_1)).findViewById<TextView>(R.id.card_index).text = cardOneOrder.toString().padTwoDigits()
            (i.findViewById<View>(R.id.card_1)).findViewById<TextView>(R.id.card_index).visibility = View.VISIBLE
            (i.findViewById<View>(R.id.card_2)).findViewById<TextView>(R.id.card_index).text = cardTwoOrder.toString().padTwoDigits()
            (i.findViewById<View>(R.id.card_2)).findViewById<TextView>(R.id.card_index).visibility = View.VISIBLE
            cardOneOrder++
            cardTwoOrder++
        }
    }

    /**
     * Left-pads a single character with "0", so "5" gives "05"; longer or empty strings are
     * returned unchanged.
     */
    fun String.padTwoDigits():String = if (this.length == 1) "0$this" else this

    /**
     * The banker's win label shows only when none of the three player flags is true.
     */
    fun showWinLabels(round: FenreVexResult, rounds: Triple<Boolean, Boolean, Boolean>) {
        findViewById<View>(R.id.banker).findViewById<View>(R.id.tvWin).showIf(!rounds.first && !rounds.second && !rounds.third)
        findViewById<View>(R.id.player1).findViewById<View>(R.id.tvWin).showIf(rounds.first)
        findViewById<View>(R.id.player2).findViewById<View>(R.id.tvWin).showIf(rounds.second)
        findViewById<View>(R.id.player3).findViewById<View>(R.id.tvWin).showIf(rounds.third)
    }

    /**
     * Resets the cards and plays the cup close animation.
     */
    fun closeCup(round: FenreVexResult) {

        // The cards are cleared before the cup is made opaque and plays its close animation.
        resetCards()
        iv_dice_clock.alpha = 1f
        iv_dice_clock.playAnimation(R.anim.animation_bc_cup_close)
        // A banker second-card index of 10 or more raises the change-shoe label.
        if(round.banker.secondCard.index >= 10){
            TableManager.instance.showChangeShoe.onNext(true)
        }
    }

    /**
     * Sets the results for a round.
     */
    fun showRound(round: FenreVexResult, showWinnings: Boolean, rounds: Triple<Boolean, Boolean, Boolean>) {
        // Only the banker is bound with deal true, so it writes cardType while the players write
        // cardType_top.
        val banker12 = findViewById<View>(R.id.banker)
        bindHand(banker12, round.banker, true)

        val p1 = findViewById<View>(R.id.player1)
        bindHand(p1, round.player1, false)

        val p2 = findViewById<View>(R.id.player2)
        bindHand(p2, round.player2, false)

        val p3 = findViewById<View>(R.id.player3)
        bindHand(p3, round.player3, false)

        // Earlier pending callbacks are dropped, so a repeated result restarts the timers instead
        // of stacking them.
        cardHandler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)
        // A result equal to a default FenreVexResult shows no win labels and does not close the cup.
        // The win labels appear after 1 s, and the cup closes after handSize - 2 seconds; for
        // example, a handSize of 5 gives 3000 ms.
        if (showWinnings && round != FenreVexResult()) {
            cardHandler.postDelayed({ showWinLabels(round, rounds) }, 1000)
            timerHandler.postDelayed({ closeCup(round) }, 1000 * (viewModel.handSize-2).toLong())
        }
    }

    /**
     * Removes commas and then checks only whether the first character parses as a digit. "05" and
     * "1a" both pass; "" and "a1" fail.
     */
    fun String.isDigitString():Boolean{
        val str = this.replace(",","")
        return try{
            if(str.isNotEmpty()) {
                val number = str[0]
                Integer.valueOf(number.toString()).toInt()
                return true
            }else{
                return false
            }
        }catch (e:Exception){
            false
        }
    }

    /**
     * Sets up a hand.
     */
    fun bindHand(v: View, hand: FenreVexHand, deal: Boolean) {
        // The score is the sum of the two points, lowered by 10 once when it reaches 10: 7 + 8
        // gives 5.
        var score = hand.firstCard.tile.point + hand.secondCard.tile.point
        if (score >= 10) {
            score -= 10
        }

        val card1 = v.findViewById<View>(R.id.card_1)
        card1.bindCard(hand.firstCard, animators)
        val card2 = v.findViewById<View>(R.id.card_2)
        card2.bindCard(hand.secondCard, animators)
        // An empty type writes no label. A type of "0" shows the numeric score; any other type is
        // shown as its text.
        if (hand.type != "" && deal) {
            val tvWin = v.findViewById<View>(R.id.cardType)

            if(hand.type == "0"){
                (tvWin as TextView).text = score.toString()
            }else {
                (tvWin as TextView).text = hand.type
            }
            // The label becomes visible only once the second card has a code.
            if(hand.secondCard.code != ""){
                v.findViewById<View>(R.id.cardType).showIf(true)
            }
        } else if(hand.type != "" && !deal) {
            val tvWin = v.findViewById<View>(R.id.cardType_top)

            if(hand.type == "0"){
                (tvWin as TextView).text = score.toString()
            }else {
                (tvWin as TextView).text = hand.type
            }

            if(hand.secondCard.code != ""){
                v.findViewById<View>(R.id.cardType_top).showIf(true)
            }
        }
    }

    /**
     * Binds only tiles with a non-empty dice value, loading the front image by its resource name.
     */
    fun View.bindCard(card: FenreVexTileHand?, animators: ArrayList<AnimatorSet>) {
        val cardFront = this.findViewById<ImageView>(R.id.card_front)
        val cardBack = findViewById<ImageView>(R.id.card_back)
        val cardIndex = findViewById<TextView>(R.id.card_index)
        val cardInfo = findViewById<ImageView>(R.id.card_infoBtn)
        if (card?.tile != null && card.tile.dice != "" && card.tile.dice != null) {
            cardFront.setImageResource(resources.getIdentifier(card.tile.image,"drawable", context.packageName))
            // The flip runs only while the front is still hidden, so binding the same card again
            // does not repeat it.
            if ((cardFront.visibility != View.VISIBLE)?:false) {
                val animationBack = cardBack.flipOut()
                val animationFront = cardFront.flipIn()
                // Both flip animators are stored so that reset can cancel them.
                animators.add(animationBack)
                animators.add(animationFront)
                this.visibility = View.VISIBLE
                cardFront.visibility = View.VISIBLE
                cardBack.visibility = View.VISIBLE
                cardIndex.visibility = View.VISIBLE
                cardInfo.visibility = View.VISIBLE
                // Shows the card's one-based position, e.g. index 0 gives "01".
                findViewById<TextView>(R.id.card_index).text = (card.index + 1).toString().padTwoDigits()
            }
        }
    }

    /**
     * Called first in onAttachedToWindow; the safe calls skip a hand or card that findViewById
     * does not find.
     */
    fun clearCardAnimations(){
        val hands = arrayOf<View>(findViewById(R.id.banker), findViewById(R.id.player1), findViewById(R.id.player2), findViewById(R.id.player3))
        for (hand in hands) {
            hand?.findViewById<View>(R.id.card_1)?.clearAnimation()
            hand?.findViewById<View>(R.id.card_2)?.clearAnimation()
        }
    }
}
