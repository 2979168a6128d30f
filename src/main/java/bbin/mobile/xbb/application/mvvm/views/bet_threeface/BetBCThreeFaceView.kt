/*
 * Drives a sixteen-spot betting board on a ConstraintLayout: it binds each spot's button to the
 * presenter, mirrors the presenter's Rx streams onto the board, and places chip views over the
 * spots. Every subscription made in init and onFinishInflate delivers on the main thread and is
 * added to bag, which onDestroy clears along with the presenter's bag. A chip starts in tmpChips
 * when bet emits its spot, moves to confirmedChips when betDetail names that spot, and is dropped
 * by clearTmpBets or clearConfirmedBets when betOn changes. Chip and button sizes come from the
 * first layout pass in which b1 has a width.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_threeface

import activity.XBBActivity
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
import app.bet.chip2.BetPresenter
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.zenlarel.BetClassThreeFace
import app.zenlarel.PoolInfo
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import audio.SoundEffect
import audio.SoundManager
import org.json.JSONObject
import brinevo.mvvm.game.bet_threeface.ChipViewThreeFace
import util.animateVisibility
import app.util.formatAmount
import app.util.toUpperAllWord

class BetBCThreeFaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Created lazily by findChildView and keyed by resource id; nothing in this class removes
     * entries, so a view stays cached for the lifetime of this layout.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Also works as a flag: 0 means updateChipSizes has not yet measured, so onLayout keeps
     * retrying until b1 reports a width of at least 2 (width 120 gives 60).
     */
    private var halfWidth = 0
    private var halfHeight = 0
    /**
     * Holds every subscription made by this view; onDestroy clears it.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = BetPresenter()
    /**
     * Next id to give a chip view; each placed or restored chip takes the current value and bumps
     * it, and clearConfirmedBets resets it to 1.
     */
    private var nextChipId = 1
    /**
     * Chips that are placed but not yet confirmed, tagged with their spot key; setTmpChipOnTable
     * removes a spot's old chip first, so each spot holds at most one.
     */
    private val tmpChips = ArrayList<ChipViewThreeFace>()
    /**
     * Chips for confirmed or restored bets, also tagged with their spot key.
     */
    private val confirmedChips = ArrayList<ChipViewThreeFace>()
    /**
     * Stays null until loadSubject emits, and is passed to playSound as it is.
     */
    private var gameRound: SoundManager? = null

    init {
        SoundManager.getInstance(context).loadSubject.subscribeBy { gameRound = it }.addTo(bag)

        // chipGain emits a spot key paired with its odds and only updates that spot's betOdds
        // label.
        viewModel.chipGain.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {

                // Float text loses a trailing ".0": 8.0 gives "1:8", while 1.5 gives "1:1.5".
                fun formatOdds(odds: Float): String = "1:" + odds.toString().removeSuffix(".0")

                val betIds = mapOf(
                    "b1" to R.id.b1, "b2" to R.id.b2, "b3" to R.id.b3, "b4" to R.id.b4,
                    "b6" to R.id.b6, "b7" to R.id.b7, "b8" to R.id.b8, "b9" to R.id.b9,
                    "b11" to R.id.b11, "b12" to R.id.b12, "b13" to R.id.b13, "b14" to R.id.b14
                )
                // Keys outside the map, such as b5, b10, b15 and b16, are ignored.
                betIds[it.first]?.let { id -> findChildView(id).findViewById<TextView>(R.id.betOdds).text = formatOdds(it.second) }
            }.addTo(bag)
    }

    /**
     * Labels and stream subscriptions are set up here because the child views only exist once
     * inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setBetLabels()

        // While the button is pressed, hintVisible is true and doubleOn is false; release or
        // cancel reverses both. The listener returns true, so it consumes every event on this
        // button.
        findChildView(R.id.descriptionButton).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                (findChildView(R.id.descriptionButton) as ImageView).isSelected = true

                TableState.GameSettings.getInstance().hintVisible.onNext(true)
                TableState.GameSettings.getInstance().doubleOn.onNext(false)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                (findChildView(R.id.descriptionButton) as ImageView).isSelected = false

                TableState.GameSettings.getInstance().hintVisible.onNext(false)
                TableState.GameSettings.getInstance().doubleOn.onNext(true)
            }

            true
        }


        // Pool totals per spot go to setPoolInfo.
        viewModel.playerStats.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setPoolInfo(it) }.addTo(bag)

        // A JSON object of confirmed amounts per spot goes to setConfirmChipOnTable.
        viewModel.betDetail.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setConfirmChipOnTable(it) }.addTo(bag)

        // The flag is copied to isClickable. True clears confirmed chips and blinking, then shows
        // every button. False hides the buttons and drops unconfirmed chips. Both branches show
        // XBBActivity.sharedView when it is present.
        viewModel.betOn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { allowed ->

                isClickable = allowed

                if (allowed) {
                    clearConfirmedBets()
                    // resetBetButtons leaves the buttons at alpha 0, so the loop below has to run
                    // after it for them to end at 1.
                    resetBetButtons()
                    // Spot containers are found by the names "b1" to "b16"; a name with no
                    // container is skipped through the safe calls.
                    for (i in 1..16) {
                        val btnId = resources.getIdentifier("b$i", "id", context.packageName)
                        val container = findViewById<ViewGroup>(btnId)
                        val button = container?.findViewById<ImageView>(R.id.btn)
                        button?.alpha = 1.0f
                    }
                } else {
                    for (i in 1..16) {
                        val btnId = resources.getIdentifier("b$i", "id", context.packageName)
                        val container = findViewById<ViewGroup>(btnId)
                        val button = container?.findViewById<ImageView>(R.id.btn)
                        button?.alpha = 0.0f
                    }
                    clearTmpBets()
                }

                val loading = XBBActivity.sharedView

                loading?.visibility = View.VISIBLE
            }.addTo(bag)

        // Chip views are inflated inside map, before the hop to the main thread, and travel with
        // the bet map so restoreBets gets one chip for each positive amount.
        viewModel.betRestore.subscribeOn(Schedulers.io())
            .map { it to createChipViews(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { restoreBets(it.first, it.second) }.addTo(bag)

        // Each emission is a comma-separated list of spot keys; the sound plays once for each
        // emission, not once for each spot.
        viewModel.bet.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { betString ->
                viewModel.playSound(gameRound, SoundEffect.PlaceChip)
                setTmpChipOnTable(betString)
            }.addTo(bag)

        // A non-empty key list makes each named spot blink, while an empty list stops all blinking
        // and hides the buttons; a key with no container passes null, which startBlink ignores.
        viewModel.winBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { winBetKeys ->
                if (winBetKeys.isNotEmpty()) {
                    winBetKeys.forEach { key ->
                        val id = resources.getIdentifier(key, "id", context.packageName)
                        val container = findViewById<ViewGroup>(id)
                        val img = container?.findViewById<ImageView>(R.id.btn)
                        startBlink(img)
                    }
                } else {
                    resetBetButtons()
                }
            }.addTo(bag)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super lays out the children first, so b1 has its width when updateChipSizes reads it.
        super.onLayout(changed, left, top, right, bottom)

        if (halfWidth == 0) {
            updateChipSizes()
        }
    }

    /**
     * All four sizes are half of b1's width: a width of 120 makes chips 60 by 60, and the same 60
     * is applied to the cancel and yes buttons through a ConstraintSet cloned from this layout and
     * applied back to it.
     */
    private fun updateChipSizes() {
        halfWidth = findChildView(R.id.b1).width / 2

        halfHeight = findChildView(R.id.b1).width / 2

        viewModel.chipWidth = findChildView(R.id.b1).width / 2
        viewModel.chipHeight = findChildView(R.id.b1).width / 2

        ConstraintSet().apply {
            clone(this@BetBCThreeFaceView)
            constrainWidth((findChildView(R.id.cancel) as Button).id, halfWidth)
            constrainHeight((findChildView(R.id.cancel) as Button).id, halfHeight)

            constrainWidth((findChildView(R.id.yes) as Button).id, halfWidth)
            constrainHeight((findChildView(R.id.yes) as Button).id, halfHeight)

        }.applyTo(this@BetBCThreeFaceView)
    }

    /**
     * Runs on each attach and replaces every entry in viewModel.bets, from b1 to b16, with a fresh
     * BetClassThreeFace, even when a spot has no button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        for (i in 1..16) {
            val btnId = resources.getIdentifier("b$i", "id", context.packageName)
            val container = findViewById<ViewGroup>(btnId)
            val button = container?.findViewById<ImageView>(R.id.btn)

            viewModel.bets["b$i"] = BetClassThreeFace(null, "b$i")


            button?.setOnClickListener {

                // betOn must already hold a value, because it is read with !!. When betting is
                // allowed, the tap bets on the spot and shows the button; otherwise the button is
                // hidden.
                if (viewModel.betOn.value!!) {
                    viewModel.bet("b$i")

                    (it).alpha = 1f

                } else {
                    (it).alpha = 0f
                }
            }
        }

        // Cancel drops only the unconfirmed chips and amounts.
        findChildView(R.id.cancel).setOnClickListener {
            viewModel.playSound(gameRound, SoundEffect.Cancel)
            clearTmpBets()
        }

        // Confirm goes through lockBetting, which ignores repeated taps.
        findChildView(R.id.yes).setOnClickListener {
            viewModel.playSound(gameRound, SoundEffect.GeneralClick)
            lockBetting()
        }
    }

    /**
     * The old bet objects are cleared and their chips removed before bindClickListeners replaces
     * the objects in viewModel.bets.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        clearTmpBets()
        clearConfirmedBets()
        resetBetButtons()
        bindClickListeners()
    }

    /**
     * Only the spot buttons lose their listeners; the cancel, yes and description listeners stay.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clearBetClickListeners()
    }

    /**
     * Clears this view's subscriptions and the presenter's.
     */
    override fun onDestroy() {
        super.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * Spots b1 to b15 repeat five labels in groups of five (win, lose, tie, three face, pair), and
     * b16 gets the bank pair label.
     */
    private fun setBetLabels() {
        findChildView(R.id.b1).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_win).toUpperAllWord()
        findChildView(R.id.b2).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_lose).toUpperAllWord()
        findChildView(R.id.b3).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_tie).toUpperAllWord()
        findChildView(R.id.b4).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_three_face).toUpperAllWord()
        findChildView(R.id.b5).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_pair).toUpperAllWord()
        findChildView(R.id.b6).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_win).toUpperAllWord()
        findChildView(R.id.b7).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_lose).toUpperAllWord()
        findChildView(R.id.b8).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_tie).toUpperAllWord()
        findChildView(R.id.b9).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_three_face).toUpperAllWord()
        findChildView(R.id.b10).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_pair).toUpperAllWord()
        findChildView(R.id.b11).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_win).toUpperAllWord()
        findChildView(R.id.b12).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_lose).toUpperAllWord()
        findChildView(R.id.b13).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_tie).toUpperAllWord()
        findChildView(R.id.b14).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_three_face).toUpperAllWord()
        findChildView(R.id.b15).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_pair).toUpperAllWord()
        findChildView(R.id.b16).findViewById<TextView>(R.id.betText).text =
            context.getString(R.string.three_face_bank_pair).toUpperAllWord()

        val title = LiveConfigManager.instance.title

        // When title equals neither "en" nor "vi", the three base labels come from string
        // resources; otherwise they take the fixed text below. The colour is the same in both
        // branches.
        if (title != "en" && title != "vi") {

            (findChildView(R.id.bet_base1) as TextView).apply {
                text = context.getString(R.string.three_face_player1).toUpperAllWord()
                setTextColor(Color.parseColor("#727284"))
            }
            (findChildView(R.id.bet_base2) as TextView).apply {
                text = context.getString(R.string.three_face_player2).toUpperAllWord()
                setTextColor(Color.parseColor("#727284"))
            }
            (findChildView(R.id.bet_base3) as TextView).apply {
                text = context.getString(R.string.three_face_player3).toUpperAllWord()
                setTextColor(Color.parseColor("#727284"))
            }
        } else {

            (findChildView(R.id.bet_base1) as TextView).apply {
                text = "PLAYER1"
                setTextColor(Color.parseColor("#727284"))
            }
            (findChildView(R.id.bet_base2) as TextView).apply {
                text = "PLAYER2"
                setTextColor(Color.parseColor("#727284"))
            }
            (findChildView(R.id.bet_base3) as TextView).apply {
                text = "PLAYER3"
                setTextColor(Color.parseColor("#727284"))
            }
        }
    }

    /**
     * Inflates one detached chip for each positive amount, in the map's value order, so {b1=100,
     * b2=0, b6=50} gives two chips. Zero or negative amounts give none.
     */
    private fun createChipViews(betMap: Map<String, Long>): ArrayList<ChipViewThreeFace> {
        val views = ArrayList<ChipViewThreeFace>()
        for (money in betMap.values) {
            if (money > 0) {
                views.add(inflate(context, R.layout.chip_threeface, null) as ChipViewThreeFace)

            }
        }
        return views
    }

    /**
     * Replaces every confirmed chip with the restored map. For each key that matches a bet name,
     * it sets betMoney, zeroes tmpMoney and, if the amount is positive, uses the next chip from
     * chipViews. A key with no matching bet leaves its chip unused.
     */
    private fun restoreBets(betMap: Map<String, Long>, chipViews: ArrayList<ChipViewThreeFace>) {
        clearConfirmedBets()

        betMap.forEach { (key, betMoney) ->
            viewModel.bets.values.forEach { bet ->
                if (bet.name == key) {
                    bet.betMoney = betMoney
                    bet.tmpMoney = 0

                    if (bet.betMoney > 0) {
                        val chip = chipViews[0]
                        chipViews.removeAt(0)
                        chip.tag = bet.name
                        // The chip has to be added and given its id before the ConstraintSet is
                        // cloned, because constraints are keyed by view id.
                        addView(chip)
                        confirmedChips.add(chip)
                        chip.setConfirmChipOnTable(bet)
                        chip.id = nextChipId++

                        val location =
                            findViewById<ViewGroup>(resources.getIdentifier(chip.tag.toString(), "id", context.packageName))

                        // If the spot has no container, the chip stays added to the layout and in
                        // confirmedChips, but is not sized or positioned.
                        location?.let {
                            ConstraintSet().apply {
                                clone(this@BetBCThreeFaceView)
                                constrainWidth(chip.id, viewModel.chipWidth)
                                constrainHeight(chip.id, viewModel.chipHeight)
                            }.applyTo(this@BetBCThreeFaceView)

                            viewModel.positionChip(it, chip)
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty map resets six spots to "0 / 0". A non-empty map updates only the keys it contains,
     * so any other spot keeps its previous text.
     */
    private fun setPoolInfo(poolMap: Map<String, PoolInfo>) {
        if (poolMap.isEmpty()) {
            findChildView(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findChildView(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findChildView(R.id.b6).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findChildView(R.id.b7).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findChildView(R.id.b11).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findChildView(R.id.b12).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
        } else {
            // The current currency must have an entry in lookup (read with !!). Amounts are
            // multiplied by its exchange rate before formatting: amount 200 at rate 0.5 with 3
            // players shows formatAmount(100, true) followed by " / 3". A null amount prints as
            // null.
            val rate =
                LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange

            // Only b1, b2, b6, b7, b11 and b12 show pool text; other keys fall through.
            poolMap.forEach { bet ->
                when (bet.key) {
                    "b1" -> findChildView(R.id.b1).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"

                    "b2" -> findChildView(R.id.b2).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"

                    "b6" -> findChildView(R.id.b6).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"

                    "b7" -> findChildView(R.id.b7).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"

                    "b11" -> findChildView(R.id.b11).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"

                    "b12" -> findChildView(R.id.b12).findViewById<TextView>(R.id.poolInfo).text =
                        "${bet.value.amount?.let { formatAmount(it * rate, true) }} / ${bet.value.playerCount}"
                }
            }
        }
    }

    /**
     * For each key, for example "b1,b6" where b1 has tmpMoney 100 and b6 has 0, only b1 gets a
     * chip. That chip replaces the spot's previous temporary chip, so repeated bets on one spot
     * never stack.
     */
    private fun setTmpChipOnTable(bet: String) {
        val betPlaces = bet.split(",")

        for (place in betPlaces) {
            val location = findViewById<ViewGroup>(resources.getIdentifier(place, "id", context.packageName))
            val chipMoney = viewModel.bets[place]?.tmpMoney ?: 0L

            if (location != null && chipMoney > 0) {
                // The entry exists here, because chipMoney is above 0 only when bets contains the
                // key.
                removeTmpChip(viewModel.bets[place]!!)
                val newChip = inflate(context, R.layout.chip_threeface, null) as ChipViewThreeFace

                newChip.tag = place
                addView(newChip)
                tmpChips.add(newChip)
                newChip.setTmpChipOnTable(viewModel.bets[place]!!)
                newChip.id = nextChipId++

                val chipLp = ConstraintSet().apply {
                    clone(this@BetBCThreeFaceView)
                    constrainWidth(newChip.id, viewModel.chipWidth)
                    constrainHeight(newChip.id, viewModel.chipHeight)
                }

                chipLp.applyTo(this@BetBCThreeFaceView)
                viewModel.positionChip(location, newChip)

                val yesBtn = findChildView(R.id.yes) as Button
                val cancelBtn = findChildView(R.id.cancel) as Button

                // Yes and cancel are positioned from the spot and this view's width; when several
                // spots are in one emission, the last one placed sets their position.
                viewModel.positionButtons(yesBtn, cancelBtn, location, width)
            }
        }
    }

    /**
     * For each JSON key that matches a bet name, its value is read as a string and parsed to Int
     * for the total, and that spot's temporary chip is moved to confirmedChips. Keys with no bet
     * add nothing to the total, and a value that is not an integer string makes toInt throw.
     */
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        var totalScore = 0

        for (key in betDetail.keys()) {
            for (bet in viewModel.bets.values) {
                if (bet.name == key) {
                    totalScore += betDetail.get(key).toString().toInt()

                    for (chip in tmpChips) {
                        if (chip.tag == bet.name) {
                            chip.setConfirmChipOnTable(bet)
                            // The chip is removed from tmpChips during iteration, and the break
                            // right after stops the loop from going on over the changed list.
                            tmpChips.remove(chip)
                            confirmedChips.add(chip)
                            break
                        }
                    }
                    break
                }
            }
        }

        // The confirmed total is taken off the current credit, which must be non-null, e.g.
        // credit 500 with {"b1":100,"b6":50} becomes 350.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - totalScore)
    }

    /**
     * Removes the first temporary chip tagged with the bet's name from both the list and the
     * layout. The return right after the removal ends the forEach.
     */
    private fun removeTmpChip(target: BetClassThreeFace) {
        tmpChips.forEach {
            if (it.tag == target.name) {
                tmpChips.remove(it)
                removeView(it)
                return
            }
        }
    }

    /**
     * Disables the button and fades it between 0 and 0.6 alpha every 500 ms, reversing with no
     * end, until resetBetButtons calls clearAnimation. Setting the view's alpha to 1 lets the fade
     * show on buttons that otherwise sit at 0.
     */
    private fun startBlink(button: ImageView?) {
        button?.isEnabled = false

        val fadeAnimation = AlphaAnimation(0.0f, 0.6f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        button?.alpha = 1f
        button?.startAnimation(fadeAnimation)
    }

    /**
     * Blocks further confirm taps for 2000 ms after each accepted tap.
     */
    private var clickLocked = false
    private fun lockBetting() {
        if (clickLocked) return

        clickLocked = true

        // The unlock runs whatever submitBets returns: taps at 0 ms and 1500 ms submit once, and a
        // tap at 2100 ms submits again.
        Handler().postDelayed({
            clickLocked = false
        }, 2000)


        // Yes and cancel are hidden only when submitBets returns true; otherwise they stay visible
        // so the player can try again.
        if (viewModel.submitBets()) {
            (findChildView(R.id.yes) as Button).animateVisibility(false)
            (findChildView(R.id.cancel) as Button).animateVisibility(false)
        }
    }

    /**
     * Zeroes tmpMoney on every bet, removes every temporary chip and hides yes and cancel;
     * betMoney is left untouched.
     */
    private fun clearTmpBets() {
        viewModel.bets.values.forEach { bet ->
            bet.tmpMoney = 0
        }

        tmpChips.forEach {
            removeView(it)
        }

        tmpChips.clear()
        (findChildView(R.id.cancel) as Button).visibility = View.INVISIBLE
        (findChildView(R.id.yes) as Button).visibility = View.INVISIBLE
    }

    /**
     * Zeroes betMoney on every bet, removes the confirmed chips and hides yes and cancel.
     */
    private fun clearConfirmedBets() {
        viewModel.bets.values.forEach { bet ->
            bet.betMoney = 0
        }

        confirmedChips.forEach {
            removeView(it)
        }

        confirmedChips.clear()
        (findChildView(R.id.cancel) as Button).visibility = View.INVISIBLE
        (findChildView(R.id.yes) as Button).visibility = View.INVISIBLE
        // Chip ids restart at 1 only when confirmed bets are cleared and no tmp chip is left.
        if (tmpChips.isEmpty()) nextChipId = 1
    }

    /**
     * Re-enables each spot button and stops its blink. The final alpha is 0, so the buttons end up
     * hidden.
     */
    private fun resetBetButtons() {
        for (i in 1..16) {
            val id = resources.getIdentifier("b$i", "id", context.packageName)
            val container = findViewById<ViewGroup>(id)

            val img = container?.findViewById<ImageView>(R.id.btn)

            img?.let {
                it.isEnabled = true
                it.clearAnimation()
                it.alpha = 1f
                it.alpha = 0f
            }
        }
    }

    /**
     * Removes the tap listeners from all sixteen spot buttons, skipping any spot that has no
     * container.
     */
    private fun clearBetClickListeners() {
        for (i in 1..16) {
            val id = resources.getIdentifier("b$i", "id", context.packageName)
            val button =
                (findViewById<ViewGroup>(id))?.findViewById<ImageView>(R.id.btn)

            button?.setOnClickListener(null)
        }
    }

    // Looks up a child view by id, caching the result for later calls.
    private fun findChildView(id: Int): View {
        // The map is created on the first call. A lookup hit is returned without searching the
        // tree; a miss calls findViewById and stores the result. Callers cast the result directly
        // to TextView, ImageView or Button.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
