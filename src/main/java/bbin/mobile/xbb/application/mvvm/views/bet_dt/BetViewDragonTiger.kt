/*
 * A Dragon Tiger betting board built on ConstraintLayout. It turns a tap on a box into a bet
 * request, draws chips over the boxes for pending and confirmed bets, shows odds, pool totals and
 * blinking win lights, and sends confirmed bets. Updates arrive through BetManager streams that
 * onFinishInflate subscribes to; each is handled on the main thread and kept in bag so onDestroy
 * can dispose it. Boxes are found by the resource names b1 to b11, and only b1 to b3 carry labels,
 * odds and pool text. bindClicks runs on attach and fills viewModel.bets, which the chip and clear
 * methods search, and a chip stays in tempChips until a confirm moves it into confirmedChips.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_dt

import CustomClass.XbbTextView

import activity.XBBActivity

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.game.base.BagOwner
import app.session2.DisposeManager
import app.game.result.LiveConfigManager
import app.betting.BetManager
import app.zenlarel.BetClassDragonTiger
import app.zenlarel.PoolInfo
import app.util.formatCompactCount
import app.util.toUpperAllWord
import util.setActive as setVisible

import audio.SoundEffect
import audio.SoundManager

import com.rd7.xbb_game.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import brinevo.mvvm.game.bet_sedie.ChipViewDragonTiger

class BetViewDragonTiger @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), BagOwner{
    /**
     * Holds every subscription made in onFinishInflate and is disposed in onDestroy.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Stays null until loadSubject emits, and is passed as it is to playSound on each chip
     * placement, cancel and confirm.
     */
    private var session: SoundManager? = null

    /**
     * All four sizes are set once in layoutButtons. ConstraintSet treats a size of 0 as match
     * constraint, so a chip placed before that first layout would stretch across its whole box.
     */
    var buttonHalfWidth = 0
    var buttonHalfHeight = 0
    var chipHalfWidth = 0
    var chipHalfHeight = 0

    override val viewModel = BetManager()

    // 筹码 UI：
    // tempChips：临时下注（未确认）
    // confirmedChips：已确认下注
    private var nextChipId = 1
    /**
     * Each box holds at most one temporary chip, because setTmpChipOnTable removes the old one by
     * tag before it adds a new one.
     */
    private var tempChips = java.util.ArrayList<ChipViewDragonTiger>()
    private var confirmedChips = java.util.ArrayList<ChipViewDragonTiger>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Boxes stay unclickable until bettingState emits true.
        setCustomClickable(false)

        findViewById<XbbTextView>(R.id.b1_text).text = findViewById<XbbTextView>(R.id.b1_text).text.toString().toUpperAllWord()
        findViewById<XbbTextView>(R.id.b2_text).text = findViewById<XbbTextView>(R.id.b2_text).text.toString().toUpperAllWord()
        findViewById<XbbTextView>(R.id.b3_text).text = findViewById<XbbTextView>(R.id.b3_text).text.toString().toUpperAllWord()

        SoundManager.obtain(context)
            .loadSubject
            .subscribeBy { session = it }
            .addTo(bag)

        // Each emission pairs a box name with its odds. A trailing ".0" is dropped, so 8.0 shows
        // as "1:8" while 0.95 stays "1:0.95". Names other than b1 to b3 are ignored.
        viewModel.setOdds
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                when (it.first) {
                    "b1" -> findViewById<XbbTextView>(R.id.b1_Odds).text =
                        "1:" + it.second.toString().removeSuffix(".0")

                    "b2" -> findViewById<XbbTextView>(R.id.b2_Odds).text =
                        "1:" + it.second.toString().removeSuffix(".0")

                    "b3" -> findViewById<XbbTextView>(R.id.b3_Odds).text =
                        "1:" + it.second.toString().removeSuffix(".0")
                }
            }.addTo(bag)

        viewModel.poolInfo
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setPoolInfo(it) }
            .addTo(bag)

        viewModel.setConfirmOnTable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setConfirmChipOnTable(it) }
            .addTo(bag)

        viewModel.bettingState
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Opening betting clears the last round's confirmed chips and win lights. Closing
                // it drops unconfirmed chips and zeroes their tmpMoney, so only sent bets stay on
                // the table.
                setCustomClickable(it)
                if (it) {
                    clearConfirmedChips()
                    resetWinLights()
                } else {
                    clearTempChips()
                }
                // This runs on every state change, whichever value arrives.
                XBBActivity.videoLayout?.visibility = View.VISIBLE
            }.addTo(bag)

        // Restored bets
        viewModel.betRestore
            .subscribeOn(Schedulers.computation())
            .map { Pair(it, createRestoreChips(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { restoreChips(it.first, it.second) }
            .addTo(bag)

        viewModel.setTmpOnTable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { setTmpChipOnTable(it) }
            .addTo(bag)

        // Each name in a non-empty list is turned into the id "<name>_light", so "b2" blinks
        // b2_light. An empty list switches all lights off.
        viewModel.winBets
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it.isNotEmpty()) {
                    for (winPlace in it) {
                        val lightId =
                            context.resources.getIdentifier("${winPlace}_light", "id", context.packageName)
                        val lightView = findViewById<ImageView>(lightId)
                        startBlink(lightView)
                    }
                } else {
                    resetWinLights()
                }
            }
            .addTo(bag)
    }

    /**
     * Attaching resets the board and then registers bets and listeners, so a reattached view
     * starts from an empty table.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clearTempChips()
        clearConfirmedChips()
        resetWinLights()
        bindClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both bags stops every stream subscription of this view and of its BetManager.
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the box listeners are removed; cancel and yes keep theirs. Passing an empty map
        // sets the pool text back to "0 / 0".
        unbindClicks()
        setPoolInfo(mutableMapOf())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // layoutButtons acts only while buttonHalfWidth is 0. It therefore repeats on each layout
        // pass until b1 has a nonzero width, and after that it never acts again.
        layoutButtons()
    }

    private fun setCustomClickable(clickable: Boolean) {
        // Any of b1 to b11 that is missing from this layout is skipped.
        for (boxNumber in 1..11) {
            val id: Int = context.resources.getIdentifier("b$boxNumber", "id", context.packageName)
            val button = findViewById<ImageButton?>(id)
            if (button != null) button.isClickable = clickable
        }
    }

    private fun setPoolInfo(poolInfoList: MutableMap<String, PoolInfo>) {

        if (poolInfoList.isEmpty()) {
            findViewById<XbbTextView>(R.id.b1_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b2_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b3_PoolInfo).text = "0 / 0"
        } else {

            // The lookup must hold an entry for the current currency, or the !! throws. Pool
            // amounts are scaled by its rate, so an amount of 12000 with an exchange of 0.5 passes
            // 6000 to formatCompactCount, followed by " / " and the player count.
            val exchange =
                LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange

            for (item in poolInfoList) {
                // Keys other than b1 to b3 are ignored, and a box missing from the map keeps its
                // previous text.
                when (item.key) {
                    "b1" -> findViewById<XbbTextView>(R.id.b1_PoolInfo).text =
                        item.value.amount?.let { formatCompactCount(it * exchange, true) } + " / " + item.value.playerCount

                    "b2" -> findViewById<XbbTextView>(R.id.b2_PoolInfo).text =
                        item.value.amount?.let { formatCompactCount(it * exchange, true) } + " / " + item.value.playerCount

                    "b3" -> findViewById<XbbTextView>(R.id.b3_PoolInfo).text =
                        item.value.amount?.let { formatCompactCount(it * exchange, true) } + " / " + item.value.playerCount
                }
            }
        }
    }

    private fun setConfirmChipOnTable(betDetailJsonObject: JSONObject) {

        // Adds up the amounts of keys that match a registered bet. For example, {"b1":100,"b3":50}
        // gives 150, so a credit of 1000 becomes 850. Values go through toString().toInt(), so
        // they must be whole numbers.
        var totalMyBets = 0
        for (boxNumber in betDetailJsonObject.keys()) {
            for (bet in viewModel.bets.values) {
                if (bet.name == boxNumber) {


                    totalMyBets += betDetailJsonObject[boxNumber].toString().toInt()
                    // Moves this box's temp chip into confirmedChips. The break right after the
                    // remove stops the loop from going on over the changed list.
                    for (chip in tempChips) {
                        if (chip.tag == bet.name) {
                            chip.setConfirmChipOnTable(bet)
                            tempChips.remove(chip)
                            confirmedChips.add(chip)
                            break
                        }
                    }
                    // Bet names are unique map keys, so the search stops at the first match.
                    break
                }
            }
        }

        LiveConfigManager.instance.setCredit(
            (LiveConfigManager.instance.observeCredit().value!!) - totalMyBets
        )
    }

    private fun setTmpChipOnTable(betList: MutableMap<String, BetClassDragonTiger>) {
        // The place sound plays once per emission, even when no chip ends up drawn.
        viewModel.playSound(session, SoundEffect.PlaceChip)

        betList.forEach { map ->

            val id: Int = context.resources.getIdentifier(map.value.name, "id", context.packageName)
            val boxButton = findViewById<ImageButton?>(id)

            // A box without a button, or with nothing pending, gets no chip.
            if (boxButton != null && map.value.tmpMoney > 0) {

                // Drops this box's old temp chip so the new one, showing the updated amount, takes
                // its place.
                removeChipFor(map.value)

                val chip = inflate(context, R.layout.chip_dragon_tiger, null) as ChipViewDragonTiger
                chip.tag = map.value.name
                addView(chip)
                tempChips.add(chip)

                chip.setTmpChipOnTable(map.value)

                // The id is set before clone because ConstraintSet records children by their id.
                chip.id = nextChipId++
                val set = ConstraintSet()
                set.clone(this)

                // Tying all four edges to the matching edges of the box centers the chip over it.
                set.connect(
                    chip.id,
                    ConstraintSet.START,
                    boxButton.id,
                    ConstraintSet.START
                )
                set.connect(
                    chip.id,
                    ConstraintSet.END,
                    boxButton.id,
                    ConstraintSet.END
                )

                set.connect(
                    chip.id,
                    ConstraintSet.TOP,
                    boxButton.id,
                    ConstraintSet.TOP
                )
                set.connect(
                    chip.id,
                    ConstraintSet.BOTTOM,
                    boxButton.id,
                    ConstraintSet.BOTTOM
                )
                set.constrainWidth(
                    chip.id,
                    chipHalfWidth
                )
                set.constrainHeight(
                    chip.id,
                    chipHalfHeight
                )
                set.applyTo(this)

                // The table name is the box tapped last, set in the click listener, so yes and
                // cancel are placed next to that box.
                if (map.value.name == viewModel.getTableName()) {
                    val cancel = findViewById<Button>(R.id.cancel)
                    val yes = findViewById<Button>(R.id.yes)
                    viewModel.layoutConfirmButtons(yes, cancel, boxButton, width)
                }
            }
        }
    }

    private fun layoutButtons() {
        // All four sizes come from half of b1's width, so buttons and chips are square. A b1 that
        // is 200 px wide gives 100 x 100.
        if (buttonHalfWidth == 0) {
            buttonHalfWidth = findViewById<ImageButton>(R.id.b1).width / 2
            buttonHalfHeight = findViewById<ImageButton>(R.id.b1).width / 2
            chipHalfWidth = findViewById<ImageButton>(R.id.b1).width / 2
            chipHalfHeight = findViewById<ImageButton>(R.id.b1).width / 2

            val set = ConstraintSet()
            set.clone(this)

            set.constrainWidth(findViewById<Button>(R.id.cancel).id, buttonHalfWidth)
            set.constrainHeight(findViewById<Button>(R.id.cancel).id, buttonHalfHeight)
            set.constrainWidth(findViewById<Button>(R.id.yes).id, buttonHalfWidth)
            set.constrainHeight(findViewById<Button>(R.id.yes).id, buttonHalfHeight)

            set.applyTo(this)
        }
    }


    private fun resetWinLights() {
        for (boxNumber in 1..11) {
            val lightId = context.resources.getIdentifier(
                "b${boxNumber}_light",
                "id",
                context.packageName
            )
            // A light that is absent from this layout is skipped.
            val lightView = findViewById<ImageView?>(lightId) ?: continue

            // Stopping the animation and leaving alpha at 0 hides the light; startBlink raises the
            // alpha again.
            lightView.clearAnimation()
            lightView.alpha = 1f
            lightView.alpha = 0f
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClicks() {
        for (boxNumber in 1..11) {
            val id: Int = context.resources.getIdentifier("b$boxNumber", "id", context.packageName)
            val button = findViewById<ImageButton?>(id) ?: continue

            // Fills viewModel.bets, keyed by box name, which the chip, confirm, restore and clear
            // methods search; until attach it holds no entries from this view.
            viewModel.bets["b$boxNumber"] = BetClassDragonTiger(button, "b$boxNumber")
            button.setOnClickListener {
                // Taps count only while betting is open. The tapped box is stored as the table
                // name before placeBet, so the confirm buttons can be placed next to it.
                if (viewModel.bettingState.value!!) {
                    viewModel.setTableName("b$boxNumber")
                    viewModel.placeBet("b$boxNumber")
                }

            }
        }

        findViewById<Button>(R.id.cancel).setOnClickListener {
            viewModel.playSound(session, SoundEffect.Cancel)
            clearTempChips()
        }

        findViewById<Button>(R.id.yes).setOnClickListener {
            viewModel.playSound(session, SoundEffect.GeneralClick)
            lockBetting()
        }
    }

    private fun unbindClicks() {
        for (boxNumber in 1..11) {
            val id: Int = context.resources.getIdentifier("b$boxNumber", "id", context.packageName)
            val button = findViewById<ImageButton?>(id) ?: continue

            button.setOnClickListener(null)
        }
    }


    /** 清除所有临时筹码（未确认的下注）/全部清空 */
    private fun clearTempChips() {
        // Zeroes every pending amount and removes its chips; confirmed chips and betMoney stay as
        // they are.
        viewModel.bets.values.forEach { it.tmpMoney = 0 }
        for (chip in tempChips) removeView(chip)
        tempChips.clear()

        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
    }

    private fun clearConfirmedChips() {
        viewModel.bets.values.forEach { it.betMoney = 0 }
        for (chip in confirmedChips) removeView(chip)
        confirmedChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        // The counter restarts only when no temp chip is left, so a new chip cannot reuse an id
        // that is still in use.
        if (tempChips.isEmpty()) nextChipId = 1 // 重置ID计数器
    }

    private fun removeChipFor(bet: BetClassDragonTiger) {
        // Removes only the first chip whose tag matches; the break follows the remove so the loop
        // does not go on over the changed list.
        for (chip in tempChips) {
            if (chip.tag == bet.name) {
                tempChips.remove(chip)
                removeView(chip)
                break
            }
        }
    }

    /** Create chip views for restoring bets */
    private fun createRestoreChips(bets: Map<String, Long>): java.util.ArrayList<ChipViewDragonTiger> {
        // Makes one chip per positive amount on the computation thread, before restoreChips runs
        // on the main thread and uses them in the same order.
        val chips = java.util.ArrayList<ChipViewDragonTiger>()
        for (amount in bets.values) {
            if (amount > 0) {
                val chip = inflate(context, R.layout.chip_dragon_tiger, null)
                    as ChipViewDragonTiger
                chips.add(chip)
            }
        }
        return chips
    }

    /** Restore bets using pre-created chip views */
    private fun restoreChips(
        bets: Map<String, Long>,
        chips: java.util.ArrayList<ChipViewDragonTiger>
    ) {
        // A restore replaces whatever confirmed chips are shown.
        clearConfirmedChips()

        for ((position, amount) in bets) {
            viewModel.bets.values.forEach { bet ->
                if (bet.name == position) {
                    bet.betMoney = amount
                    bet.tmpMoney = 0
                    if (bet.betMoney > 0) {
                        // Chips were made one per positive amount in map order, so each positive
                        // amount with a matching bet takes the next one. For example,
                        // {"b1":100,"b2":0,"b3":50} makes two chips: b1 takes the first, b3 the
                        // second, and b2 gets none.
                        val chip = chips[0]
                        chips.removeAt(0)
                        chip.tag = bet.name
                        addView(chip)
                        confirmedChips.add(chip)
                        chip.setConfirmChipOnTable(bet)

                        chip.id = nextChipId++
                        val boxButton: ImageButton = findViewById(
                            context.resources.getIdentifier(chip.tag.toString(), "id", context.packageName)
                        )
                        // Uses the same centering and sizing as setTmpChipOnTable.
                        val set = ConstraintSet()
                        set.clone(this)
                        set.connect(
                            chip.id,
                            ConstraintSet.START,
                            boxButton.id,
                            ConstraintSet.START
                        )
                        set.connect(
                            chip.id,
                            ConstraintSet.END,
                            boxButton.id,
                            ConstraintSet.END
                        )
                        set.connect(
                            chip.id,
                            ConstraintSet.TOP,
                            boxButton.id,
                            ConstraintSet.TOP
                        )
                        set.connect(
                            chip.id,
                            ConstraintSet.BOTTOM,
                            boxButton.id,
                            ConstraintSet.BOTTOM
                        )
                        set.constrainWidth(
                            chip.id,
                            chipHalfWidth
                        )
                        set.constrainHeight(
                            chip.id,
                            chipHalfHeight
                        )
                        set.applyTo(this)
                    }
                }
            }
        }
    }

    private fun startBlink(view: ImageView?) {
        // Fades from 0 to 0.6 over 500 ms and then back, so one full blink takes 1 s. It repeats
        // until resetWinLights clears the animation.
        val anim = AlphaAnimation(0.0f, 0.6f)
        anim.duration = 500

        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE

        // resetWinLights leaves the alpha at 0, which would hide the animation, so it is raised to
        // 1 first. A null view, from a light id that is not found, does nothing.
        view?.alpha = 1.0f
        view?.startAnimation(anim)
    }

    /**
     * Set for 2 seconds after a confirm tap, so further taps in that window do nothing.
     */
    private var clickLocked = false
    private fun lockBetting() {
        if (!clickLocked) {
            clickLocked = true
            android.os.Handler().postDelayed({
                clickLocked = false
            }, 2000)

            // Yes and cancel are hidden only when submitBets reports success; otherwise they stay
            // visible so the player can try again.
            if (viewModel.submitBets()) {
                findViewById<Button>(R.id.yes).setVisible(false)
                findViewById<Button>(R.id.cancel).setVisible(false)
            }
        }
    }
}
