/*
 * Draws a sixteen-spot betting table and keeps its chip views matched to the BetChipPanel view
 * model. A tap on a spot calls placeBet, and each chipSelectedSubject item adds or replaces a
 * temporary chip, which yes submits and cancel clears. betDetailSubject turns temporary chips into
 * confirmed ones and deducts their total from the credit, and betRestoreSubject rebuilds confirmed
 * chips from an amount map. tableChips and confirmedChips hold the chip views, each tied to a
 * viewModel.chipStates entry by the bet name in its tag. Sizes come from the first layout with a
 * nonzero b1 width; listeners and chipStates entries are remade on each attach.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_threeface

import activity.XBBActivity
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.game.base.BagOwner
import app.game.base.TableState
import app.bet.chip2.BetChipPanel
import app.session2.DisposeManager
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import audio.SoundEffect
import audio.SoundManager
import app.zenlarel.BetClassThreeFace
import app.zenlarel.HandSlot
import app.zenlarel.PoolInfo
import org.json.JSONObject
import brinevo.mvvm.game.bet_threeface.ChipViewThreeFace
import util.fadeIn
import util.fadeOut
import app.util.formatCompactCount
import util.setActive
import util.toUpperAllWord

/**
 * Implements BagOwner: every subscription made in init and onFinishInflate goes into bag, which
 * onDestroy clears together with the view model's bag.
 */
class BetThreeFaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),BagOwner {
    /**
     * Null until SoundManager's loadSubject emits, so sounds played earlier get a null manager
     * passed to playSound.
     */
    private var soundManager: SoundManager? = null
    /**
     * Half the width of spot b1, set by updateChipSizes; zero means not yet measured, which
     * onLayout uses to try again.
     */
    private var chipWidth = 0
    private var chipHeight = 0
    /**
     * True for two seconds after a yes tap; while set, further taps submit nothing.
     */
    private var cooling = false
    override val bag =  DisposeManager.newPendingBag()
    /**
     * Owns chipStates, keyed by bet names such as b1, and the subjects the view reacts to below.
     */
    override val viewModel = BetChipPanel()
    /**
     * Next id for a chip view; ConstraintSet can only size a child that has an id, so each chip
     * gets one before its constraints are set.
     */
    private var nextViewId = 1


    /**
     * betNames is a comma-separated list of bet names, for example "b1,b6". Each name must match
     * a view id name in resources. A name with no matching view, or with zero tmpMoney, is
     * skipped.
     */
    private fun setTmpChipOnTable(betNames :String) {
        val names = betNames.split(",")
        for(chip in names) {
            // getIdentifier turns the bet name into the resource id of the spot view with that
            // name.
            val view = findViewById<ViewGroup>(context.resources.getIdentifier(chip.toString(), "id", context.packageName))
            val chipVal = viewModel.chipStates[chip]?.tmpMoney ?: 0L
            if (view != null && chipVal > 0) {
                val betClass =viewModel.chipStates[chip]!!
                // Drops any earlier temporary chip for this spot first, so a spot holds one
                // temporary chip at a time; choosing b1 twice replaces its chip rather than
                // stacking two.
                removeChipFromTable(betClass)
                val chipView = inflate(context, R.layout.chip_threeface, null) as ChipViewThreeFace
                chipView.tag = chip
                addView(chipView)
                tableChips.add(chipView)
                chipView.setTmpChipOnTable(viewModel.chipStates[chip]!!)
                // The id must be set before the ConstraintSet below, which addresses the chip by
                // id.
                chipView.id = nextViewId++
                val cs = ConstraintSet()
                cs.clone(this)
                // chipOffsetX and chipOffsetY are half of b1's width, so a 200 px spot gives a 100
                // by 100 chip.
                cs.constrainWidth(chipView.id, viewModel.chipOffsetX)
                cs.constrainHeight(chipView.id, viewModel.chipOffsetY)
                cs.applyTo(this)
                viewModel.placeChip(view, chipView)
                viewModel.showConfirmButtons(findViewById<Button>(R.id.yes), findViewById<Button>(R.id.cancel), view, width)
            }

        }
    }



    private fun clearTmpChips() {
        // Zeroes tmpMoney on every state but leaves betMoney, so confirmed bets survive a cancel.
        for (betClass in viewModel.chipStates.values) {
            betClass.tmpMoney = 0
        }
        for (chipView in tableChips) {
            removeView(chipView)
        }
        tableChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
    }


    private fun setConfirmChipOnTable(betDetail : JSONObject) {
        // Sums only keys that match a chip state name; unknown keys neither move a chip nor change
        // the credit. For {b1: 100, b6: 50} the total is 150.
        var total = 0;
        var keys: Iterator<String> = betDetail.keys()
        while (keys.hasNext()) {
            val dynamicKey = keys.next()
            for (betClass in viewModel.chipStates.values) {
                if (betClass.name == dynamicKey) {
                    // Each value is read as text and parsed as an Int, so a value like 100.5
                    // throws NumberFormatException.
                    total += betDetail.get(dynamicKey).toString().toInt()
                    for (chipView in tableChips) {
                        if (chipView.tag == betClass.name) {
                            chipView.setConfirmChipOnTable(betClass)
                            // The break right after this removal ends the loop, so the iterator
                            // never advances over the changed list, which would throw
                            // ConcurrentModificationException.
                            tableChips.remove(chipView)
                            confirmedChips.add(chipView)
                            break
                        }
                    }
                    break
                }
            }
        }


        // Deducts the summed amount from the current credit, so credit 1000 with total 150 becomes
        // 850; the credit must already hold a value or the !! throws.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - total)
    }


    /**
     * Ends a round: zeroes betMoney, removes confirmed chip views and restarts id numbering at 1
     * when no temporary chip is left.
     */
    private fun clearConfirmedChips() {
        for (betClass in viewModel.chipStates.values) {
            betClass.betMoney = 0
        }
        for (chipView in confirmedChips) {
            removeView(chipView)
        }
        confirmedChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        // Ids are not reset while a temporary chip still holds one, so a new chip cannot take the
        // same id as a chip still in the layout.
        if (tableChips.isEmpty()) this.nextViewId = 1
    }


    private fun removeChipFromTable(betClass: BetClassThreeFace) {
        // The match is found first and removed after the loop, so tableChips is never changed
        // while being iterated.
        var removeView: ChipViewThreeFace? = null
        for (chipView in tableChips) {
            if (chipView.tag == betClass.name) {
                removeView = chipView
                break
            }
        }
        if (removeView != null) {
            tableChips.remove(removeView)
            removeView(removeView)
        }
    }


    /**
     * Create a chip views for each entry in betAmounts where value > 0.
     */
    private fun createChipViews(betAmounts: Map<String, Long>): ArrayList<ChipViewThreeFace> {
        // Only inflates; tag, id and placement are set by placeConfirmedChips, which takes one
        // view per positive amount and so relies on this count matching.
        var viewList = arrayListOf<ChipViewThreeFace>()
        for ((_, value) in betAmounts) {
            if (value > 0) {
                val cv = inflate(context, R.layout.chip_threeface, null) as ChipViewThreeFace
                viewList.add(cv)
            }
        }
        return viewList
    }


    /**
     * Position confirmed chipviews on table and set their amounts
     * based on `betAmounts`.
     */
    private fun placeConfirmedChips(betAmounts: Map<String, Long>, cvList : ArrayList<ChipViewThreeFace>) {
        // Clearing first removes every earlier confirmed chip and zeroes all betMoney, so the
        // restore map fully replaces the confirmed bets; states absent from the map end at zero.
        clearConfirmedChips()
        val bets = betAmounts.iterator()
        while (bets.hasNext()) {

            val (name, value) = bets.next()
            for (betClass in viewModel.chipStates.values) {
                if (betClass.name == name) {
                    betClass.betMoney = value
                    // The restored amount counts as confirmed, so any pending temporary amount for
                    // that spot is dropped.
                    betClass.tmpMoney = 0
                    if (betClass.betMoney > 0) {
                        // Takes the next unused view from the front of cvList; {b1: 100, b2: 0,
                        // b6: 50} yields two views, used by b1 and b6, while b2 gets none.
                        val chipView = cvList[0]
                        cvList.removeAt(0)
                        chipView.tag = betClass.name
                        addView(chipView)
                        confirmedChips.add(chipView)
                        chipView.setConfirmChipOnTable(betClass)
                        chipView.id = nextViewId++
                        val id = chipView.tag.toString()
                        val view = findViewById<ViewGroup>(context.resources.getIdentifier(id, "id", context.packageName))
                        // If no spot matches the name, the chip stays in the layout and in
                        // confirmedChips but gets no size or position.
                        if (view != null) {
                            val cs = ConstraintSet()
                            cs.clone(this)
                            cs.constrainWidth(chipView.id, viewModel.chipOffsetX)
                            cs.constrainHeight(chipView.id, viewModel.chipOffsetY)
                            cs.applyTo(this)
                            viewModel.placeChip(view, chipView)
                        }
                    }
                }
            }
        }
    }


    private fun setPoolInfo(poolInfo : Map<String, PoolInfo>) {
        // An empty map shows 0 / 0 on the six spots this method writes: b1, b2, b6, b7, b11 and
        // b12.
        if (poolInfo.isEmpty()) {
                findViewById<View>(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
                findViewById<View>(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
                findViewById<View>(R.id.b6).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
                findViewById<View>(R.id.b7).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
                findViewById<View>(R.id.b11).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
                findViewById<View>(R.id.b12).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
        } else {
            // Exchange rate of the current currency; the currency must be in lookup or the !!
            // throws.
            val exchange = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange

            // Each amount is scaled by the rate and compact-formatted, followed by the player
            // count; amount 2000 at rate 0.5 passes 1000 to formatCompactCount. Other names are
            // ignored and spots missing from the map keep their old text.
            for ((name, bmm) in poolInfo) {
                when (name) {
                    "b1"->   findViewById<View>(R.id.b1)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(it * exchange,true) }).append(" / ").append(bmm.playerCount).toString()
                    "b2"-> findViewById<View>(R.id.b2)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(it * exchange,true) }).append(" / ").append(bmm.playerCount).toString()
                    "b6"-> findViewById<View>(R.id.b6)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(it * exchange,true) }).append(" / ").append(bmm.playerCount).toString()
                    "b7"->  findViewById<View>(R.id.b7)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(it * exchange,true) }).append(" / ").append(bmm.playerCount).toString()
                    "b11"->  findViewById<View>(R.id.b11)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(it * exchange,true) }).append(" / ").append(bmm.playerCount).toString()
                    "b12"->  findViewById<View>(R.id.b12)
                        .findViewById<TextView>(R.id.poolInfo).text = StringBuilder().append(bmm.amount?.let { formatCompactCount(exchange * it,true) }).append(" / ").append(bmm.playerCount).toString()
                }
            }
        }
    }


    /**
     * Marks a winning spot: the button is disabled and pulses between alpha 0 and 0.6 every half
     * second until resetBetButtons clears the animation. A null button changes nothing.
     */
    private fun blinkView(v: ImageView?) {
        if (v != null) {
            v.isEnabled = false
        }
        val anim: Animation = AlphaAnimation(0.0f, 0.6f).apply {
            duration = 500 // 1/2 second
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        v?.alpha = 1.0f
        v?.startAnimation(anim)
    }


    private fun resetBetButtons(): Unit {
        val ids = 1..16
        for (id in ids) {
            val view = findViewById<ViewGroup>(
                context.resources.getIdentifier("b$id", "id",
                    context.packageName)
            )
            val btn = view?.findViewById<ImageView>(R.id.btn)
            if (btn != null) {
                // Undoes blinkView: re-enables the button and stops its pulse.
                btn.isEnabled = true
                btn.clearAnimation()
                btn.alpha = 1.0f
                // The last write wins, so buttons end hidden at alpha 0 until a click or betting
                // being enabled sets alpha 1.
                btn.alpha = 0.0f
            }
        }
    }


    private fun resetHeadCard() {
        findViewById<View>(R.id.headCard).findViewById<ImageView>(R.id.card_front).visibility = View.INVISIBLE
        findViewById<View>(R.id.headCard)
            .findViewById<ImageView>(R.id.card_back).visibility = View.VISIBLE
        findViewById<View>(R.id.headCard).findViewById<ImageView>(R.id.card_back).alpha = 1.0f
        // Cancels the fades started by showCard so a half-finished fade stops at this reset.
        for (anim in animators) {
            anim.cancel()
        }
        animators.clear()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        val ids = 1..16
        for (id in ids) {
            val view = findViewById<ViewGroup>(
                context.resources.getIdentifier("b$id", "id",
                    context.packageName)
            )
            // i am attach bet name here
            val chipBtn = view?.findViewById<ImageView>(R.id.btn)
            // A fresh BetClassThreeFace replaces each of the sixteen chipStates entries on every
            // attach, even for spots with no button in the layout, so earlier amounts are
            // discarded.
            viewModel.chipStates.put("b$id",BetClassThreeFace(null, "b$id"))
            if (chipBtn != null) {
                // The tap places a bet only when bettingEnabledSubject holds true; it must already
                // hold a value or the !! throws. The button shows alpha 1 after a bet and 0 when
                // betting is off.
                chipBtn.setOnClickListener { v ->
                    if (viewModel.bettingEnabledSubject.value!!) {
                        viewModel.placeBet("b$id")
                        chipBtn.alpha = 1.0f
                    } else {
                        chipBtn.alpha = 0.0f
                    }
                }
            }
        }
        findViewById<Button>(R.id.cancel).setOnClickListener { _ ->
            viewModel.playSound(soundManager, SoundEffect.Cancel)
            clearTmpChips()
        }
        // Yes goes through startCooldown, which ignores taps within two seconds of the previous
        // accepted one.
        findViewById<Button>(R.id.yes).setOnClickListener { _ ->
            viewModel.playSound(soundManager, SoundEffect.GeneralClick)
            startCooldown()
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Sizes are taken at the first layout where chipWidth is still zero; a zero-width b1
        // leaves it zero, so the next layout tries again.
        if (chipWidth == 0) {
            updateChipSizes()
        }
    }


    private fun updateChipSizes() {
        // All four sizes use b1's width halved, height included; a 180 px spot gives 90 by 90
        // chips and yes and cancel buttons.
        this.chipWidth = findViewById<View>(R.id.b1).width / 2
        this.chipHeight = findViewById<View>(R.id.b1).width / 2
        viewModel.chipOffsetX = findViewById<View>(R.id.b1).width / 2
        viewModel.chipOffsetY = findViewById<View>(R.id.b1).width / 2
        val cs = ConstraintSet()
        cs.clone(this)
        val cancelBtn = findViewById<Button>(R.id.cancel)
        cs.constrainWidth(cancelBtn.id, this.chipWidth)
        cs.constrainHeight(cancelBtn.id, this.chipHeight)
        val yesBtn = findViewById<Button>(R.id.yes)
        cs.constrainWidth(yesBtn.id, this.chipWidth)
        cs.constrainHeight(yesBtn.id, this.chipHeight)
        cs.applyTo(this)
    }


    /**
     * Removes only the spot click listeners; yes and cancel keep theirs, and setupListeners sets
     * spot listeners again on the next attach.
     */
    private fun removeBetListeners() {
        val ids = 1..16
        for (x in ids) {
            val view = findViewById<ViewGroup>(
                context.resources.getIdentifier("b$x", "id",
                    context.packageName)
            )
            view?.findViewById<ImageView>(R.id.btn)?.setOnClickListener(null)
        }
    }


    /**
     * Set button labels.
     */
    private fun setBetLabels() {
        // The three groups b1 to b5, b6 to b10 and b11 to b15 get the same five strings in the
        // same order; b16 gets its own.
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_win))
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_lose))
        findViewById<View>(R.id.b3).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_tie))
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_three_face))
        findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_pair))
        findViewById<View>(R.id.b6).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_win))
        findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_lose))
        findViewById<View>(R.id.b8).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_tie))
        findViewById<View>(R.id.b9).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_three_face))
        findViewById<View>(R.id.b10).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_pair))
        findViewById<View>(R.id.b11).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_win))
        findViewById<View>(R.id.b12).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_lose))
        findViewById<View>(R.id.b13).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_tie))
        findViewById<View>(R.id.b14).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_three_face))
        findViewById<View>(R.id.b15).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_pair))
        findViewById<View>(R.id.b16).findViewById<TextView>(R.id.betText).text = toUpperAllWord(context.getString(R.string.three_face_bank_pair))

        findViewById<TextView>(R.id.bet_base1).text = toUpperAllWord(context.getString(R.string.three_face_player1))

        // For titles en and vi the player labels are fixed English text; every other title uses
        // the localized string, upper-cased by toUpperAllWord.
        if (LiveConfigManager.instance.title=="en"|| LiveConfigManager.instance.title=="vi"){
            findViewById<TextView>(R.id.bet_base1).text = "PLAYER1"
        }else{
            findViewById<TextView>(R.id.bet_base1).text =  toUpperAllWord(context.getString(R.string.three_face_player1))
        }

        findViewById<TextView>(R.id.bet_base1).setTextColor(Color.parseColor("#727284"))

        if (LiveConfigManager.instance.title=="en"|| LiveConfigManager.instance.title=="vi"){
            findViewById<TextView>(R.id.bet_base2).text = "PLAYER2"
        }else{
            findViewById<TextView>(R.id.bet_base2).text =  toUpperAllWord(context.getString(R.string.three_face_player2))
        }
        findViewById<TextView>(R.id.bet_base2).setTextColor(Color.parseColor("#727284"))

        if (LiveConfigManager.instance.title=="en"|| LiveConfigManager.instance.title=="vi"){
            findViewById<TextView>(R.id.bet_base3).text = "PLAYER3"
        }else{
            findViewById<TextView>(R.id.bet_base3).text =  toUpperAllWord(context.getString(R.string.three_face_player3))
        }
        findViewById<TextView>(R.id.bet_base3).setTextColor(Color.parseColor("#727284"))
    }


    private fun startCooldown() {
        // A tap during the two-second window does nothing, not even submit; the timer starts
        // whether or not submitBets succeeds, and on false the buttons stay as they were.
        if (!cooling) {
            cooling = true
            // Allow confirming again after 2 seconds.
            Handler().postDelayed({ cooling = false }, 2000L)
            // Hide the confirm and cancel buttons when a bet is available.
            if (viewModel.submitBets()) {
                findViewById<Button>(R.id.yes).setActive(false)
                findViewById<Button>(R.id.cancel).setActive(false)
            }
        }
    }


    private fun showCard(view: View, cardSlot: HandSlot?) {
        val card = view.findViewById<ImageView>(R.id.card_front)
        val back = view.findViewById<ImageView>(R.id.card_back)
        val cardData = cardSlot?.card
        // A card is shown only with a non-empty suit and a non-zero value; otherwise the head card
        // stays as resetHeadCard left it.
        if (cardData != null && cardData.suit != null && cardData.suit != "" && cardData.value != 0) {
            val resourceId = resources.getIdentifier(cardData.image, "drawable", context.packageName)
            card.setImageResource(resourceId)
            // Only animate the card if it was hidden.
            if (card.visibility != View.VISIBLE) {
                // fadeOut and fadeIn return AnimatorSets kept in animators, so resetHeadCard can
                // cancel them.
                val backOut = back.fadeOut()
                val cardIn = card.fadeIn()
                animators.add(backOut)
                animators.add(cardIn)
                view.visibility = View.VISIBLE
                card.visibility = View.VISIBLE
                back.visibility = View.VISIBLE
            }
        }
    }


    // The list of animators we are tracking.
    private val animators = ArrayList<AnimatorSet>()


    /**
     * Temporary chip views not yet confirmed, at most one per bet name since setTmpChipOnTable
     * removes the old one first.
     */
    private var tableChips = ArrayList<ChipViewThreeFace>()


    /**
     * Confirmed chip views, moved here by setConfirmChipOnTable or added by placeConfirmedChips,
     * and removed by clearConfirmedChips.
     */
    private var confirmedChips = ArrayList<ChipViewThreeFace>()


    init {
        SoundManager.obtain(context).loadSubject
            .subscribeBy(onNext = { manager ->
                soundManager = manager
            }).addTo(bag)

        // Items pair a bet name with a number shown as 1:value with a trailing .0 removed, so 8.0
        // shows 1:8 and 1.5 shows 1:1.5. Names b5, b10, b15 and b16 are not handled here and keep
        // their text.
        viewModel.chipAmountSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->




                when (result.first) {
                    "b1"-> findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betOdds).text ="1:"+ result.second.toString().removeSuffix(".0")
                    "b2"-> findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betOdds).text ="1:"+ result.second.toString().removeSuffix(".0")
                    "b3"-> findViewById<View>(R.id.b3).findViewById<TextView>(R.id.betOdds).text ="1:"+ result.second.toString().removeSuffix(".0")
                    "b4"-> findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betOdds).text ="1:"+ result.second.toString().removeSuffix(".0")
                    "b6"->  findViewById<View>(R.id.b6).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                    "b7"-> findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betOdds).text ="1:"+ result.second.toString().removeSuffix(".0")
                    "b8"->  findViewById<View>(R.id.b8).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                    "b9"->   findViewById<View>(R.id.b9).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                    "b11"->  findViewById<View>(R.id.b11).findViewById<TextView>(R.id.betOdds).text  = "1:"+ result.second.toString().removeSuffix(".0")
                    "b12"->   findViewById<View>(R.id.b12).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                    "b13"->   findViewById<View>(R.id.b13).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                    "b14"->  findViewById<View>(R.id.b14).findViewById<TextView>(R.id.betOdds).text = "1:"+ result.second.toString().removeSuffix(".0")
                }
            }).addTo(bag)
    }



    override fun onFinishInflate() {
        super.onFinishInflate()
        // Labels and listeners are set here because the inflated children exist only from this
        // point.
        setBetLabels()
        // Holding the button shows the table description with hintVisible true and doubleOn false;
        // releasing or cancelling the touch sets both back. Returning true consumes every event,
        // so no click fires.
        findViewById<ImageView>(R.id.descriptionButton).setOnTouchListener(View.OnTouchListener { v, event ->
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                // Show the table description.
                val descriptionButton=findViewById<ImageView>(R.id.descriptionButton)
                descriptionButton.isSelected = true
                TableState.instance.hintVisible.onNext(true)
                TableState.instance.doubleOn.onNext(false)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val descriptionButton=findViewById<ImageView>(R.id.descriptionButton)
                descriptionButton.isSelected = false
                TableState.instance.hintVisible.onNext(false)
                TableState.instance.doubleOn.onNext(true)
            }
            true
        })
        // Combines the latest stakeValid, chain and autoBet values into a Triple each time any of
        // them emits, once all three have. The head card is reset on every item and shown again
        // only when autoBet is true (ShowingFilter) and stakeValid is false (IdleFilter), using
        // the chain item's HandSlot.
        Observables.combineLatest(viewModel.stakeValidSubject, viewModel.chainSubject, viewModel.autoBetSubject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resetHeadCard()
                findViewById<View>(R.id.b16).findViewById<View>(R.id.headCard)
            }
            .filter(ShowingFilter)
            .filter(IdleFilter)
            .subscribeBy(onNext = { latest ->
                val headCard =findViewById<View>(R.id.headCard)
                headCard.setActive(true)
                val gridView = findViewById<View>(R.id.b16).findViewById<View>(R.id.headCard)
                showCard(gridView, latest.second)
            }).addTo(bag)


        viewModel.autoBetSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { autobet ->
                val headCard = findViewById<View>(R.id.b16).findViewById<View>(R.id.headCard)
                headCard.setActive(autobet)
            }).addTo(bag)


        viewModel.poolInfoSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { pi ->
                setPoolInfo(pi)
            }).addTo(bag)

        viewModel.betDetailSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { bi ->
                setConfirmChipOnTable(bi)
            }).addTo(bag)

        // Betting on: last round's confirmed chips are cleared and buttons reset, then shown at
        // alpha 1; the reset must come first as it ends at alpha 0. Betting off: buttons hidden
        // and unconfirmed temporary chips dropped. sharedView is shown in both cases.
        viewModel.bettingEnabledSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { enabled ->
                isClickable = enabled
                if (enabled) {
                    clearConfirmedChips()
                    resetBetButtons()
                    for (id in 1..16) {
                        val view = findViewById<ViewGroup>(
                            context.resources.getIdentifier("b$id", "id",
                                context.packageName)
                        )

                        val btn = view?.findViewById<ImageView>(R.id.btn)
                        btn?.alpha=1.0f                 }
                } else {

                    for (id in 1..16) {
                        val view = findViewById<ViewGroup>(
                            context.resources.getIdentifier("b$id", "id",
                                context.packageName)
                        )

                        val btn = view?.findViewById<ImageView>(R.id.btn)
                        btn?.alpha = 0.0f
                    }
                    clearTmpChips()
                }
                XBBActivity.sharedView?.visibility = View.VISIBLE
            }).addTo(bag)


        // createChipViews runs in the map step, before observeOn; placeConfirmedChips then gets
        // the amounts and the views together on the main thread.
        viewModel.betRestoreSubject
            .subscribeOn(Schedulers.io())
            .map { Pair(it, createChipViews(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                placeConfirmedChips(it.first, it.second)
            }).addTo(bag)

        // Each item is a comma-separated list of bet names; the place-chip sound plays once per
        // item, not once per name.
        viewModel.chipSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { value ->
                viewModel.playSound(soundManager, SoundEffect.PlaceChip)
                setTmpChipOnTable(value)
            }).addTo(bag)

        // A non-empty list blinks each named spot's button; an empty list resets all buttons,
        // which stops any blinking.
        viewModel.winBetsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { wins ->
                if (wins.isNotEmpty()) {
                    for (id in wins) {
                        val view = findViewById<ViewGroup>(
                            context.resources.getIdentifier(id, "id",
                                context.packageName)
                        )
                        val btn = view?.findViewById<ImageView>(R.id.btn)
                        blinkView(btn)
                    }
                } else {
                    resetBetButtons()
                }            }).addTo(bag)
    }




    /**
     * Called when the view is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset chips and bet buttons, then attach the listeners.
        clearTmpChips()
        clearConfirmedChips()
        resetBetButtons()
        // Runs after the clears so the old entries are zeroed and their views removed before
        // setupListeners replaces every chipStates entry.
        setupListeners()
    }


    /**
     * Called when the view needs to be disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears this view's bag, ending every subscription from init and onFinishInflate, then
        // the view model's bag.
        bag.clear()
        viewModel.bag.clear()
    }


    /**
     * Called before the view is removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only spot click listeners go here; subscriptions keep running until onDestroy.
        removeBetListeners()
    }

}
