/*
 * Drives a three-card betting board in which cells b1..b9 each hold a bet button, and chips, odds
 * and pool figures are drawn over those cells. The presenter's subjects are observed on the main
 * thread and update odds text, pool info, open counts and chips. A tap on a cell calls placeBet,
 * and betSubject then hands back bet names that become temporary chips. The yes button submits
 * them, and betDetailSubject later turns matching temporary chips into confirmed ones and takes
 * their total off the credit. tmpChips, confirmedChips, nextChipId and viewModel.betItems are
 * shared by all these paths. Subscriptions start in init and onFinishInflate, bet items and
 * listeners are rebuilt in onAttachedToWindow, and everything is disposed in onDestroy.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_bullbull

import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import app.game.base.BagOwner
import app.game.base.TableState
import app.bet.bull.BetChipPresenter
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.zenlarel.BetClassThreeCard
import app.zenlarel.PoolInfo
import org.json.JSONObject
import brinevo.mvvm.game.bet_sedie.ChipViewThreeCard
import app.util.formatCompactCount
import app.util.setEnabledAnimated
import app.util.toUpperAllWord

class BetThreeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), BagOwner {

    /**
     * Every subscription in this view is added to this bag, and onDestroy disposes it together
     * with the presenter's own bag.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = BetChipPresenter()

    /**
     * cellWidth stays 0 until updateButtonSizes runs, and onLayout uses that zero to decide
     * whether sizing is still needed.
     */
    private var cellWidth = 0
    private var cellHeight = 0
    /**
     * Set to true for two seconds after a submit so that repeated taps on yes are ignored.
     */
    private var inputLocked = false

    // chip
    private var nextChipId: Int = 1
    /**
     * Chips not yet confirmed, each tagged with its bet name; removeChip before each insert keeps
     * at most one per name.
     */
    private val tmpChips = ArrayList<ChipViewThreeCard>()
    /**
     * Chips accepted by the server or restored, kept until resetConfirmedChips removes them.
     */
    private val confirmedChips = ArrayList<ChipViewThreeCard>()

    // sound
    private var soundManager: SoundManager? = null

    init {
        // soundManager is null until loadSubject emits, so earlier playSound calls receive null.
        SoundManager.obtain(context).loadSubject
            .subscribeBy { soundManager = it }
            .addTo(bag)

        viewModel.oddsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Only keys b1..b7 map to a cell, and any other key ends this emission without
                // changing anything.
                val viewId = when (it.first) {
                    "b1" -> R.id.b1
                    "b2" -> R.id.b2
                    "b3" -> R.id.b3
                    "b4" -> R.id.b4
                    "b5" -> R.id.b5
                    "b6" -> R.id.b6
                    "b7" -> R.id.b7
                    else -> return@subscribeBy
                }
                val button = findViewById<View>(viewId)
                // The odds show as a ratio with a trailing ".0" dropped, so 2.0 becomes "1:2"
                // while 1.5 stays "1:1.5".
                button.findViewById<TextView>(R.id.betOdds).text = "1:" + it.second.toString().removeSuffix(".0")
            }.addTo(bag)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupLabels()

        // Pressing shows the hint and switches doubleOn off, and release or cancel reverses both.
        // Returning true consumes every event, so the image never gets a click.
        findViewById<ImageView>(R.id.descriptionButton).setOnTouchListener { _, event ->
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(R.id.descriptionButton).isSelected = true
                TableState.instance.hintVisible.onNext(true)
                TableState.instance.doubleOn.onNext(false)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                findViewById<ImageView>(R.id.descriptionButton).isSelected = false
                TableState.instance.hintVisible.onNext(false)
                TableState.instance.doubleOn.onNext(true)
            }
            true
        }

        viewModel.chipTextSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The first value goes to b7 and the second to b6, and any number above 999 shows
                // as "999+", so "1234" reads "999+".
                findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betNoOpen).text = if (it.first.toLong() > 999L) "999+" else it.first
                findViewById<View>(R.id.b6).findViewById<TextView>(R.id.betNoOpen).text = if (it.second.toLong() > 999L) "999+" else it.second
            }
            .addTo(bag)

        viewModel.poolSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setPoolInfo(it) }
            .addTo(bag)

        viewModel.betDetailSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setConfirmChipOnTable(it) }
            .addTo(bag)

        // A true value opens betting: confirmed chips and button states are cleared and every bet
        // button is made opaque. A false value hides the buttons and drops temporary chips. The
        // shared view is made visible in both cases.
        viewModel.loadingSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { isOn ->
                isClickable = isOn
                if (isOn) {
                    resetConfirmedChips()
                    resetBetButtons()
                    for (i in 1..9) {
                        // A cell or button that is not found gives null and is skipped.
                        val cell = findViewById<ViewGroup>(context.resources.getIdentifier("b$i", "id", context.packageName))
                        val betButton = cell?.findViewById<ImageView>(R.id.btn) ?: continue
                        betButton.alpha = 1F
                    }
                } else {
                    for (i in 1..9) {
                        val cell = findViewById<ViewGroup>(context.resources.getIdentifier("b$i", "id", context.packageName))
                        val betButton = cell?.findViewById<ImageView>(R.id.btn) ?: continue
                        betButton.alpha = 0f
                    }
                    resetTmpChips()
                }
                XBBActivity.sharedView?.visibility = View.VISIBLE
            }
            .addTo(bag)

        // Chips are inflated before the hand-off to the main thread, one per positive amount, so
        // restoreZenbeRix can use them in order.
        viewModel.restoreSubject
            .subscribeOn(Schedulers.io())
            .map { bets: Map<String, Long> ->
                val chips: ArrayList<ChipViewThreeCard> = createChipViews(bets)
                Pair(bets, chips)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                restoreZenbeRix(it.first, it.second)
            }
            .addTo(bag)

        viewModel.betSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The place sound plays before the chip is drawn.
                viewModel.playSound(soundManager, SoundEffect.PlaceChip)
                setTmpChipOnTable(it)
            }
            .addTo(bag)

        viewModel.winBetsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // A non-empty list makes each named cell's button disabled and blinking. An empty
                // list clears those blinks through resetBetButtons.
                if (it.isNotEmpty()) {
                    for (game in it) {
                        val cell = findViewById<ViewGroup>(context.resources.getIdentifier(game, "id", context.packageName))
                        val betButton = cell?.findViewById<ImageView>(R.id.btn)
                        startWinBlink(betButton)
                    }
                } else {
                    resetBetButtons()
                }
            }
            .addTo(bag)
    }

    /**
     * For each key in the detail, finds the bet item with that name, adds its amount to the total
     * and moves the first temporary chip with that tag into confirmedChips. The whole total is
     * then taken off the credit, so {"b1":100,"b3":50} against a credit of 1000 leaves 850.
     */
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        val keys = betDetail.keys()
        var totalBetMoney = 0
        while (keys.hasNext()) {
            val game = keys.next()
            for (betButton in viewModel.betItems.values) {
                if (betButton.name == game) {
                    // The amount is counted even when no temporary chip with that tag is found.
                    totalBetMoney += betDetail.get(game).toString().toInt()
                    for (chip in tmpChips) {
                        if (chip.tag == betButton.name) {
                            chip.setConfirmChipOnTable(betButton)
                            tmpChips.remove(chip)
                            confirmedChips.add(chip)
                            // The loop stops right after removing from tmpChips, so the list is
                            // never iterated again after the change.
                            break
                        }
                    }
                    break
                }
            }
        }
        // This requires the credit observable to hold a value, because of the !!.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - totalBetMoney)
    }

    /**
     * Only b1 and b2 show pool figures. An empty map writes "0 / 0" to both, and
     * onDetachedFromWindow uses this to clear them.
     */
    private fun setPoolInfo(pools: Map<String, PoolInfo>) {
        if (pools.isEmpty()) {
            findViewById<View>(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findViewById<View>(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
        } else {
            // exchange rate of the current currency
            val rate = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange
            for (it in pools) {
                when (it.key) {
                    "b1" -> {
                        // The text reads as the formatted converted amount, a slash, and the
                        // player count.
                        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * rate, true) }} / ${it.value.playerCount}"
                    }
                    "b2" -> {
                        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * rate, true) }} / ${it.value.playerCount}"
                    }
                }
            }
        }
    }

    /**
     * betString is a list of names separated by commas, so "b1,b3" places two chips. A name is
     * drawn only if its cell exists and its tmpMoney is above 0.
     */
    private fun setTmpChipOnTable(betString: String) {
        for (betName in betString.split(",")) {
            // find cell
            val cell = findViewById<ViewGroup>(context.resources.getIdentifier(betName, "id", context.packageName))
            val tmpMoney = viewModel.betItems[betName]?.tmpMoney ?: 0L
            // prepare new chip
            if (cell != null && tmpMoney > 0L) {
                // Removing the old temporary chip for this name first means a later bet on the
                // same cell replaces its chip instead of stacking another one.
                removeChip(viewModel.betItems[betName]!!)
                // chip
                val chip = inflate(context, R.layout.chip_threecard, null) as ChipViewThreeCard
                chip.tag = betName
                // view
                addView(chip)
                // queue
                tmpChips.add(chip)
                // The chip shows the item's temporary amount.
                chip.setTmpChipOnTable(viewModel.betItems[betName]!!)
                // layout - width, position
                chip.id = nextChipId++
                ConstraintSet().run {
                    // Cloning the current layout keeps every existing constraint, so applyTo adds
                    // only this chip's size. This needs the id set just above, because
                    // ConstraintSet works by id.
                    clone(this@BetThreeCardView)
                    constrainWidth(chip.id, viewModel.chipWidth)
                    constrainHeight(chip.id, viewModel.chipHeight)
                    applyTo(this@BetThreeCardView)
                }
                // position
                viewModel.positionChip(cell, chip)
                // position buttons
                viewModel.positionButtons(findViewById(R.id.yes), findViewById(R.id.cancel), cell, width)
            }
        }
    }

    /**
     * b1 and b2 get their own label colours, and b4 and b5 hide their open-count badge.
     */
    fun setupLabels() {
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betText).setTextColor(Color.parseColor("#14AAFE"))
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_bet_area_dragon).toUpperAllWord()
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betText).setTextColor(Color.parseColor("#D72B12"))
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_bet_area_phoenix).toUpperAllWord()
        findViewById<View>(R.id.b3).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_limit_pair_9_plus).toUpperAllWord()
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_straight).toUpperAllWord()
        findViewById<View>(R.id.b4).findViewById<ImageView>(R.id.betNoOpenBG).visibility = View.GONE
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betNoOpen).visibility = View.GONE
        findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_flush).toUpperAllWord()
        findViewById<View>(R.id.b5).findViewById<ImageView>(R.id.betNoOpenBG).visibility = View.GONE
        findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betNoOpen).visibility = View.GONE
        findViewById<View>(R.id.b6).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_straight_flush).toUpperAllWord()
        findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betText).text = context.getString(R.string.three_card_poker_any_triple).toUpperAllWord()
        // Run last so that text size is matched after all labels are set.
        unifyBetTextSize()
    }

    /**
     * All four sizes come from one third of b7's width, so buttons and chips are square; a b7
     * width of 300 px gives 100×100.
     */
    fun updateButtonSizes() {
        cellWidth = findViewById<View>(R.id.b7).width / 3
        cellHeight = findViewById<View>(R.id.b7).width / 3
        viewModel.chipWidth = findViewById<View>(R.id.b7).width / 3
        viewModel.chipHeight = findViewById<View>(R.id.b7).width / 3
        ConstraintSet().run {
            clone(this@BetThreeCardView)
            findViewById<Button>(R.id.cancel).let {
                constrainWidth(it.id, cellWidth)
                constrainHeight(it.id, cellHeight)
            }
            findViewById<Button>(R.id.yes).let {
                constrainWidth(it.id, cellWidth)
                constrainHeight(it.id, cellHeight)
            }
            applyTo(this@BetThreeCardView)
        }
    }

    /**
     * Finds the smallest current pixel text size among the b4–b7 labels and applies it to those
     * and to b3. Sizes 36, 30, 42 and 33 all become 30. b1 and b2 are not changed.
     */
    fun unifyBetTextSize() {
        val allViews = arrayListOf(
            findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betText),
            findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betText),
            findViewById<View>(R.id.b6).findViewById<TextView>(R.id.betText),
            findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betText)
        )

        // 1000 is only a starting ceiling, and any real label size replaces it.
        var minFontSize = 1000f
        for (v in allViews) if (minFontSize > v.textSize) minFontSize = v.textSize

        for (view in allViews) {
            // Autosizing is switched off so the fixed size set next is not resized again.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, minFontSize)
        }
        (findViewById<View>(R.id.b3).findViewById<View>(R.id.betText) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, minFontSize)
    }

    /** 重置籌碼 **/
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Chips and buttons are cleared against the current bet items before setupBetButtons
        // replaces those items with new ones.
        resetTmpChips()
        resetConfirmedChips()
        resetBetButtons()
        setupBetButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed and both pool texts are reset to "0 / 0".
        clearBetClickListeners()
        setPoolInfo(mutableMapOf())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Sizing runs on each layout until a non-zero cell width is computed, which happens once
        // b7 is at least 3 px wide.
        if (cellWidth == 0) {
            updateButtonSizes()
            unifyBetTextSize()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both bags ends every subscription made in init and onFinishInflate.
        bag.dispose()
        viewModel.bag.dispose()
    }

    /** 重置下注區按鈕 **/
    private fun resetBetButtons() {
        // Each button is enabled, its win blink is stopped, and it ends hidden at alpha 0.
        for (i in 1..9) {
            val cell = findViewById<ViewGroup>(context.resources.getIdentifier("b$i", "id", context.packageName))
            val betButton = cell?.findViewById<ImageView>(R.id.btn) ?: continue
            betButton.let {
                it.isEnabled = true
                it.clearAnimation()
                it.alpha = 1F
                it.alpha = 0F
            }
        }
    }

    /**
     * Only temporary state is dropped: every item's tmpMoney is set to 0 and its chip views are
     * removed, while confirmed chips stay.
     */
    fun resetTmpChips() {
        viewModel.betItems.values.forEach { it.tmpMoney = 0L }
        // 移除暫時的籌碼
        tmpChips.forEach { removeView(it) }
        tmpChips.clear()
        // 隱藏按鈕
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE //取消
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE //確定
    }

    private fun resetConfirmedChips() {
        viewModel.betItems.values.forEach { it.betMoney = 0L }
        confirmedChips.forEach { removeView(it) }
        confirmedChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        // The id counter restarts only when no temporary chip remains, so new ids do not match ids
        // of chips still on screen.
        if (tmpChips.isEmpty()) nextChipId = 1
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBetButtons() {
        for (i in 1..9) {
            val cell = findViewById<ViewGroup>(context.resources.getIdentifier("b$i", "id", context.packageName))
            val betButton = cell?.findViewById<ImageView>(R.id.btn)
            // A fresh item is made for all nine names, even where no cell is found.
            viewModel.betItems["b$i"] = BetClassThreeCard(null, "b$i")
            betButton?.setOnClickListener {
                // A tap places a bet only while loadingSubject holds true, and otherwise it just
                // hides the button. The !! requires that subject to have a value.
                if (viewModel.loadingSubject.value!!) {
                    viewModel.placeBet("b$i")
                    it.alpha = 1F
                } else {
                    it.alpha = 0F
                }
            }
        }
        // 取消
        findViewById<Button>(R.id.cancel).setOnClickListener {
            // play audio effect
            viewModel.playSound(soundManager, SoundEffect.Cancel)
            // Cancel drops only temporary chips, so confirmed bets stay.
            resetTmpChips()
        }
        // 確定
        findViewById<Button>(R.id.yes).setOnClickListener {
            // play audio effect
            viewModel.playSound(soundManager, SoundEffect.GeneralClick)
            // The sound plays first, and then lockAndSubmit may ignore the tap if a submit
            // happened less than two seconds earlier.
            lockAndSubmit()
        }
    }

    private fun clearBetClickListeners() {
        for (i in 1..9) {
            val cell = findViewById<ViewGroup>(context.resources.getIdentifier("b$i", "id", context.packageName))
            // The listener is removed from each button found, so taps after detach do nothing.
            val betButton = cell?.findViewById<ImageView>(R.id.btn) ?: null
            betButton?.setOnClickListener(null)
        }
    }

    /**
     * Removes the first temporary chip tagged with the bet's name from both the list and the
     * layout. Returning at once avoids iterating after the list is changed.
     */
    private fun removeChip(bet: BetClassThreeCard) {
        for (chip in tmpChips) {
            if (chip.tag == bet.name) {
                tmpChips.remove(chip)
                removeView(chip)
                return
            }
        }
    }

    private fun createChipViews(bets: Map<String, Long>): ArrayList<ChipViewThreeCard> {
        val list = arrayListOf<ChipViewThreeCard>()
        // Chips follow the order of bets.values, and zero or negative amounts get none, so
        // {"b1":100,"b2":0} yields one chip.
        for (i in bets.values) if (i > 0L) list.add(inflate(context, R.layout.chip_threecard, null) as ChipViewThreeCard)
        return list
    }

    private fun restoreZenbeRix(bets: Map<String, Long>, chips: ArrayList<ChipViewThreeCard>) {
        // Existing confirmed chips are cleared first, so a restore replaces what is shown instead
        // of adding to it.
        resetConfirmedChips()

        // A chip is taken from the front of the list only when betMoney is above 0, which matches
        // the count made in createChipViews when every positive entry has a matching item.
        fun setChip(betButton: BetClassThreeCard) {
            if (betButton.betMoney > 0) {
                val chip = chips[0]
                chips.removeAt(0)
                chip.tag = betButton.name
                addView(chip)
                confirmedChips.add(chip)
                chip.setConfirmChipOnTable(betButton)
                chip.id = nextChipId++
                //position
                val cell = findViewById<ViewGroup>(context.resources.getIdentifier(chip.tag.toString(), "id", context.packageName))
                // When no cell matches the tag, the chip is still added and recorded but is not
                // sized or positioned.
                cell?.let {
                    ConstraintSet().run {
                        clone(this@BetThreeCardView)
                        constrainWidth(chip.id, viewModel.chipWidth)
                        constrainHeight(chip.id, viewModel.chipHeight)
                        applyTo(this@BetThreeCardView)
                    }
                    viewModel.positionChip(cell, chip)
                }
            }
        }

        for ((game, money) in bets) {
            for (betButton in viewModel.betItems.values) {
                // Each entry sets betMoney on its matching item and clears that item's tmpMoney.
                if(betButton.name != game) continue

                betButton.betMoney = money
                betButton.tmpMoney = 0L
                setChip(betButton)
            }
        }
    }

    /**
     * The button is disabled and its alpha animates between 0 and 0.6 every 500 ms, reversing each
     * time without end, until resetBetButtons clears it.
     */
    private fun startWinBlink(button: ImageView?) {
        button?.isEnabled = false
        val blinkAnimation = AlphaAnimation(0.0f, 0.6f)
        blinkAnimation.duration = 500 // duration - half a second
        blinkAnimation.repeatCount = Animation.INFINITE // Repeat animation infinitely
        blinkAnimation.repeatMode = Animation.REVERSE
        // The view alpha is set to 1 so that the animated alpha is what shows.
        button?.alpha = 1f
        button?.startAnimation(blinkAnimation)
    }

    private fun lockAndSubmit() {
        // ignore repeated submits for two seconds
        if (inputLocked) return
        inputLocked = true
        // The lock is released after 2000 ms whatever the submit returns.
        Handler().postDelayed({ inputLocked = false }, 2000)
        val result = viewModel.submitBets()
        // The yes and cancel buttons are disabled only when submitBets reports true.
        if (result) {
            (findViewById<View>(R.id.yes) as Button).setEnabledAnimated(false)
            (findViewById<View>(R.id.cancel) as Button).setEnabledAnimated(false)
        }
    }
}
