/*
 * Shows a betting table as a ConstraintLayout: bet buttons looked up by the names b1 to b11, with
 * odds, pool, light and label views, chips drawn over the buttons, and yes and cancel buttons for
 * submitting. onFinishInflate subscribes once to the ZenlarelBetManager subjects, which push odds,
 * pool totals, round state, placed, confirmed, restored and winning bets. Each handler runs on the
 * main thread and edits the views or the two chip lists. Taps go the other way: button listeners,
 * bound on attach and cleared on detach, call placeBet or submitBets. Temporary chips move to the
 * confirmed list when a bet detail arrives, and round changes empty both lists, so their views,
 * the bets' tmpMoney and betMoney, and chipIdCounter change together; every subscription sits in
 * bag until onDestroy.
 */
package brinevo.mvvm.game.bet_sedie

import CustomClass.XbbTextView
import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import app.game.base.BagOwner
import app.game.base.TableState
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.zenlarel.BetClassZenlarel
import app.zenlarel.PoolInfo
import org.json.JSONObject
import app.betting.ZenlarelBetManager
import app.util.formatCompactCount
import app.util.setEnabledAnimated
import app.util.toUpperAllWord

class BetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * Every subscription made in onFinishInflate is added to this bag through bag; it is disposed
     * only in onDestroy, not on detach, so the subscriptions stay in place while the view is
     * detached.
     */
    private val disposables =  DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables
    /**
     * One manager per view; its bets map is filled here by bindClickListeners and read by every
     * reset and chip method below.
     */
    override val viewModel = ZenlarelBetManager()
    /**
     * Stays null until SoundManager's loadSubject emits; it is handed to playSound as is, so a
     * sound requested before loading passes null.
     */
    private var betState: SoundManager? = null

    /**
     * Chips for amounts picked but not yet submitted. setTmpChipOnTable keeps at most one per bet
     * name by removing the old one first, and each chip's tag is its bet name, which confirmation
     * and removal match on.
     */
    private var tmpChips = arrayListOf<ChipViewZenlarel>()
    /**
     * Chips for submitted bets, either moved from tmpChips when a bet detail arrives or created by
     * restoreBets; cleared only by resetConfirmedBets.
     */
    private var confirmedChips = arrayListOf<ChipViewZenlarel>()

        /**
         * Starts each attach from an empty table: both chip lists are emptied and lights hidden
         * before bindClickListeners rebuilds viewModel.bets, so the resets act on the entries from
         * any earlier attach.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            resetTmpBets()
            resetConfirmedBets()
            stopWinAnimations()

            bindClickListeners()
        }

        /**
         * Ends the subscriptions from onFinishInflate and those held by the manager; after this
         * the view no longer reacts to any subject.
         */
        override fun onDestroy() {
            super.onDestroy()
            bag.dispose()
            viewModel.bag.dispose()
        }

        /**
         * Leaves the table inert: bet button listeners are removed, b10 and b11 are hidden, and
         * passing true to the two enable setters disables b3 to b6; pool labels go back to 0 / 0
         * through the empty-map branch of setPoolInfo.
         */
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            clearButtonListeners()
            setExtraButtonsVisible(false)
            setMiddleButtonsEnabled(true)
            setLowerButtonsEnabled(true)
            setPoolInfo(mutableMapOf<String, PoolInfo>())
        }

        /**
         * Bet buttons start unclickable; only a true from roundActiveSubject makes them clickable.
         */
        override fun onFinishInflate() {
            super.onFinishInflate()
            setCustomClickable(false)

    // Each bet label's text is passed once through toUpperAllWord when the layout is inflated.
    val  b1Text =findViewById<XbbTextView>(R.id.b1_text)
    b1Text.text =  findViewById<XbbTextView>(R.id.b1_text).text.toString().toUpperAllWord()


            val  b2Text = findViewById<XbbTextView>(R.id.b2_text)
            b2Text.text = findViewById<XbbTextView>(R.id.b2_text).text.toString().toUpperAllWord()

            val  b3Text=   findViewById<XbbTextView>(R.id.b3_text)
            b3Text.text =  findViewById<XbbTextView>(R.id.b3_text).text.toString().toUpperAllWord()

            val  b4Text = findViewById<XbbTextView>(R.id.b4_text)
            b4Text.text = findViewById<XbbTextView>(R.id.b4_text).text.toString().toUpperAllWord()

            val  b5Text = findViewById<XbbTextView>(R.id.b5_text)
            b5Text.text = findViewById<XbbTextView>(R.id.b5_text).text.toString().toUpperAllWord()

            val  b6Text = findViewById<XbbTextView>(R.id.b6_text)
            b6Text.text = findViewById<XbbTextView>(R.id.b6_text).text.toString().toUpperAllWord()

            val  b7Text = findViewById<XbbTextView>(R.id.b7_text)
            b7Text.text = findViewById<XbbTextView>(R.id.b7_text).text.toString().toUpperAllWord()

            val  b10Text = findViewById<XbbTextView>(R.id.b10_text)
            b10Text.text = findViewById<XbbTextView>(R.id.b10_text).text.toString().toUpperAllWord()

            val  b11Text = findViewById<XbbTextView>(R.id.b11_text)
            b11Text.text = findViewById<XbbTextView>(R.id.b11_text).text.toString().toUpperAllWord()
            // Keeps the loaded sound manager so later playSound calls have it.
            SoundManager.obtain(context).loadSubject.subscribeBy {
                betState = it
            }.addTo(bag)


            // Each emission names one bet and its number; the odds label reads 1: followed by the
            // number with a trailing .0 dropped, so 2.0 shows 1:2 and 1.95 shows 1:1.95. Names not
            // listed below are ignored.
            viewModel.progressSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                val value = it
                when (value.first) {
                    "b1" -> {
                        val  b1Odds =   findViewById<XbbTextView>(R.id.b1_Odds)
                        b1Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b2" -> {
                        val  b2Odds =   findViewById<XbbTextView>(R.id.b2_Odds)
                        b2Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b3" -> {
                        val  b3Odds =   findViewById<XbbTextView>(R.id.b3_Odds)
                        b3Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b4" -> {
                        val  b4Odds =   findViewById<XbbTextView>(R.id.b4_Odds)
                        b4Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b5" -> {
                        val  b5Odds =   findViewById<XbbTextView>(R.id.b5_Odds)
                        b5Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b6" -> {
                        val  b6Odds =   findViewById<XbbTextView>(R.id.b6_Odds)
                        b6Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b7" -> {
                        val  b7Odds =   findViewById<XbbTextView>(R.id.b7_Odds)
                        b7Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b10" -> {
                        val  b10Odds =   findViewById<XbbTextView>(R.id.b10_Odds)
                        b10Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                    "b11" -> {
                        val  b11Odds =   findViewById<XbbTextView>(R.id.b11_Odds)
                        b11Odds.text = "1:" + value.second.toString().removeSuffix(".0")
                    }
                }
            }.addTo(bag)

            // An empty map resets every pool label to 0 / 0.
            viewModel.poolInfoSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                setPoolInfo(it)
            }.addTo(bag)

            // A bet detail confirms the temporary chips it names and takes their sum off the
            // credit; the table's ready flag is cleared afterwards.
            viewModel.betDetailSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        setConfirmChipOnTable(it)
                        TableState.instance.isReady = false
                    }.addTo(bag)

            // true opens a round: bet buttons become clickable and last round's confirmed chips
            // and lights are cleared. false makes them unclickable and drops only unsubmitted
            // chips, so confirmed chips stay on the table until the next round opens.
            viewModel.roundActiveSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        setCustomClickable(it)
                        if (it) {//TO SETUP THE NEW ROUND
                            resetConfirmedBets()
                            stopWinAnimations()
                        } else {//WHENEVER ROUND IS INACTIVE, THIS WILL DELETE ANY TEMPBETS
                            resetTmpBets()
                        }
                        // The shared view is made visible on every round change, open or closed.
                        XBBActivity.sharedView?.visibility = View.VISIBLE
                    }.addTo(bag)

            // Chips are inflated in the map step, before observeOn moves to the main thread;
            // restoreBets then only attaches them, taking one chip per positive amount in the same
            // order.
            viewModel.betRestoreSubject.subscribeOn(Schedulers.io()).map {
                val chips = inflateChips(it)
                Pair(it, chips)
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                restoreBets(it.first, it.second)
            }.addTo(bag)

            // Each emission is the whole bets map; setTmpChipOnTable redraws the chip of every bet
            // that has tmpMoney.
            viewModel.betsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                setTmpChipOnTable(it)
            }.addTo(bag)

            viewModel.winBetsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                if (!it.isEmpty()) {
                    it.forEach {
                        // Each winning name resolves to the view id name_light, e.g. b3 to
                        // b3_light, which blinks until stopWinAnimations runs; an empty list hides
                        // every light instead.
                        val resID = context.resources.getIdentifier("${it}_light", "id", context.packageName)
                        val image = findViewById<ImageView>(resID)
                        blinkWinLight(image)
                    }
                } else {
                    stopWinAnimations()
                }
            }.addTo(bag)

            // Shows b10 and b11 when true and hides them when false; either way unsubmitted chips
            // are dropped and the ready flag is cleared.
            viewModel.limitReachedSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                setExtraButtonsVisible(it)
                resetTmpBets()
                TableState.instance.isReady = false
            }.addTo(bag)

            viewModel.bigSmallDenySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                setLowerButtonsEnabled(it)
            }.addTo(bag)

            viewModel.bigSmallRoundSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
                setMiddleButtonsEnabled(it)
            }.addTo(bag)
        }

        /**
         * Runs on every layout, but measureButtons only does work the first time b1 has a width.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            measureButtons()
        }

        /**
         * Zero means not measured yet; measureButtons fills all four from b1 once, and a chip
         * placed before that is constrained with size 0.
         */
        private var buttonHalfWidth = 0
        private var buttonHalfHeight = 0
        private var chipWidth = 0
        private var chipHeight = 0
        fun measureButtons() {

            // All four values are half of b1's width, heights included, so a 120 px wide b1 gives
            // 60 x 60 for yes, cancel and each chip. If b1 still has width 0 the check stays true
            // and the next layout tries again.
            if (buttonHalfWidth == 0) {
                buttonHalfWidth = findViewById<ImageButton>(R.id.b1).width / 2
                buttonHalfHeight = findViewById<ImageButton>(R.id.b1).width / 2
                chipWidth = findViewById<ImageButton>(R.id.b1).width / 2
                chipHeight = findViewById<ImageButton>(R.id.b1).width / 2

                // The set is cloned from the current children and applied back, so only the yes
                // and cancel sizes change.
                val set = ConstraintSet()

                set.clone(this@BetView)
                set.constrainWidth(findViewById<Button>(R.id.cancel).id, buttonHalfWidth)
                set.constrainHeight(findViewById<Button>(R.id.cancel).id, buttonHalfHeight)
                set.constrainWidth(findViewById<Button>(R.id.yes).id, buttonHalfWidth)
                set.constrainHeight(findViewById<Button>(R.id.yes).id, buttonHalfHeight)
                set.applyTo(this@BetView)
            }
        }

        /**
         * Looks up b1 to b11 by name; a name with no view is skipped by the null-safe call.
         */
        private fun setCustomClickable(isClickable: Boolean) {
            for (i in 1..11) {
                val resID = context.resources.getIdentifier("b$i", "id", context.packageName)
                val b = findViewById<ImageButton>(resID)
                b?.isClickable = isClickable
            }
        }

    private fun setPoolInfo(poolInfo: Map<String, PoolInfo>) {
        if (poolInfo.isEmpty()) {
            findViewById<XbbTextView>(R.id.b1_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b2_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b3_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b4_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b5_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b6_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b7_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b10_PoolInfo).text = "0 / 0"
            findViewById<XbbTextView>(R.id.b11_PoolInfo).text = "0 / 0"
        } else {
            // Needs the current currency to be in the lookup, since !! throws otherwise. Amounts
            // are multiplied by its exchange rate before formatting, e.g. amount 500 at rate 2 is
            // formatted from 1000, and the label reads that value, a slash and the player count.
            val currency = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!
            val exchangeRate = currency.exchange

            // Only names present in the map are updated; labels of other bets keep their previous
            // text.
            poolInfo.forEach {
                when (it.key) {
                    "b1" -> findViewById<XbbTextView>(R.id.b1_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b2" -> findViewById<XbbTextView>(R.id.b2_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b3" -> findViewById<XbbTextView>(R.id.b3_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b4" -> findViewById<XbbTextView>(R.id.b4_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b5" -> findViewById<XbbTextView>(R.id.b5_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b6" -> findViewById<XbbTextView>(R.id.b6_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b7" -> findViewById<XbbTextView>(R.id.b7_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b10" -> findViewById<XbbTextView>(R.id.b10_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) }} / ${it.value.playerCount}"
                    "b11" -> findViewById<XbbTextView>(R.id.b11_PoolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(exchangeRate * amount, true) }} / ${it.value.playerCount}"
                }
            }
        }
    }

        /**
         * b10 and b11 are shown or hidden together with their pool, odds, light and label views;
         * GONE lets the layout take back their space.
         */
        fun setExtraButtonsVisible(doShow: Boolean) {
            if (doShow) {
                findViewById<ImageButton>(R.id.b10).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b10_PoolInfo).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b10_Odds).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.b10_light).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b10_text).visibility = View.VISIBLE

                findViewById<ImageButton>(R.id.b11).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b11_PoolInfo).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b11_Odds).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.b11_light).visibility = View.VISIBLE
                findViewById<XbbTextView>(R.id.b11_text).visibility = View.VISIBLE
            } else {
                findViewById<ImageButton>(R.id.b10).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b10_PoolInfo).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b10_Odds).visibility = View.GONE
                findViewById<ImageView>(R.id.b10_light).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b10_text).visibility = View.GONE

                findViewById<ImageButton>(R.id.b11).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b11_PoolInfo).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b11_Odds).visibility = View.GONE
                findViewById<ImageView>(R.id.b11_light).visibility = View.GONE
                findViewById<XbbTextView>(R.id.b11_text).visibility = View.GONE
            }
        }


        // true disables b5 and b6
        fun setLowerButtonsEnabled(doEnable: Boolean) {
            // Called with the value of bigSmallDenySubject, and with true on detach.
            findViewById<ImageButton>(R.id.b5).isEnabled = !doEnable
            findViewById<ImageButton>(R.id.b6).isEnabled = !doEnable

        }

        // true disables b3 and b4
        fun setMiddleButtonsEnabled(doEnable: Boolean) {
            // Called with the value of bigSmallRoundSubject, and with true on detach.
            findViewById<ImageButton>(R.id.b3).isEnabled = !doEnable
            findViewById<ImageButton>(R.id.b4).isEnabled = !doEnable
        }

        /**
         * Chip view ids start at 1 so that ConstraintSet can address each chip. resetConfirmedBets
         * sets the counter back to 1 when no temporary chip is left.
         */
        private var chipIdCounter = 1

        /**
         * The place-chip sound plays once per emission, even when no bet below has tmpMoney.
         */
        private fun setTmpChipOnTable(betList: Map<String, BetClassZenlarel>) {
            viewModel.playSound(betState, SoundEffect.PlaceChip)

            betList.forEach() {
                val betButton = it.value

                val resID = context.resources.getIdentifier(it.value.name, "id", context.packageName)
                val b = findViewById<ImageButton>(resID)
                // Bets with no view or with tmpMoney 0 are skipped, leaving any chip they already
                // have; otherwise the old temporary chip for the same name is removed first so
                // each bet shows only one.
                if (b != null && betButton.tmpMoney > 0L) {
                    removeTmpChip(betButton)
                    // The tag carries the bet name; it is how confirmation, removal and restore
                    // find this chip.
                    val chip = View.inflate(getContext(), R.layout.chip_zenlarel, null) as ChipViewZenlarel
                    chip.tag = betButton.name
                    this@BetView.addView(chip)
                    tmpChips.add(chip)

                    chip.setTmpChipOnTable(betButton)

                    // The id is set before the ConstraintSet is cloned, so the set includes the
                    // chip; clone rejects a child without an id.
                    chip.id = chipIdCounter++
                    val set = ConstraintSet()
                    set.clone(this@BetView)

                    // Connecting all four sides to the bet button centres the chip over it, at the
                    // size from measureButtons.
                    set.connect(chip.id, ConstraintSet.START, b!!.id, ConstraintSet.START)
                    set.connect(chip.id, ConstraintSet.END, b!!.id, ConstraintSet.END)
                    set.connect(chip.id, ConstraintSet.TOP, b!!.id, ConstraintSet.TOP)
                    set.connect(chip.id, ConstraintSet.BOTTOM, b!!.id, ConstraintSet.BOTTOM)

                    set.constrainWidth(chip.id, chipWidth)
                    set.constrainHeight(chip.id, chipHeight)

                    set.applyTo(this@BetView)

                    // playerId holds the last tapped button, set in the click listener, so yes and
                    // cancel are laid out next to that bet only.
                    if (betButton.name == viewModel.playerId) {
                        val yes = findViewById<Button>(R.id.yes)
                        val cancel = findViewById<Button>(R.id.cancel)
                        viewModel.layoutButtons(yes, cancel, b!!, this@BetView.width)
                    }
                }
            }
        }

        private fun setConfirmChipOnTable(betDetail: JSONObject) {
            var sum = 0
            val betsMachine = viewModel.bets//This will populate chips into the table
            // Each JSON key is a bet name and its value the confirmed amount; for example {b1:
            // 100, b3: 50} sums to 150 and moves the temporary chips of b1 and b3 to
            // confirmedChips. Keys that match no bet add nothing.
            betDetail.keys().forEach() {
                for (betButton in betsMachine.values) {
                    if (betButton.name == it) {
                        // The value is read through its string form, so it has to parse as an Int.
                        val gainValue = betDetail.get(it).toString().toInt()
                        sum = sum + gainValue
                        for (chip in tmpChips) {
                            if (chip.tag == betButton.name) {
                                //confirm the temp chip, tmpmoney is not modified here
                                chip.setConfirmChipOnTable(betButton)

                                // The inner break is needed because tmpChips was just changed
                                // while being iterated; the outer break stops at the first bet
                                // with this name.
                                tmpChips.remove(chip)
                                confirmedChips.add(chip)
                                break
                            }
                        }
                        break
                    }
                }
            }
            // The summed amount comes off the current credit in one step, e.g. 1000 minus 150
            // leaves 850; observeCredit must already hold a value.
            LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - sum)
        }

        /**
         * Only tmpMoney is cleared, while betMoney and confirmed chips stay; yes and cancel become
         * INVISIBLE, so they keep their place in the layout.
         */
        fun resetTmpBets() {
            viewModel.bets.values.forEach { it.tmpMoney = 0 }
            tmpChips.forEach { this@BetView.removeView(it) }
            tmpChips.clear()
            findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
            findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        }

        /**
         * The counterpart of resetTmpBets for submitted bets: betMoney is cleared, confirmed chips
         * are removed, and yes and cancel are hidden as well.
         */
        fun resetConfirmedBets() {
            viewModel.bets.values.forEach { it.betMoney = 0 }
            confirmedChips.forEach { this@BetView.removeView(it) }
            confirmedChips.clear()
            findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
            findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
            // The counter is reset only here, once no temporary chip is left.
            if (tmpChips.isEmpty()) chipIdCounter = 1
        }

        /**
         * Removes only the first chip tagged with the bet name; the break ends the loop right
         * after the list is changed.
         */
        fun removeTmpChip(betButton: BetClassZenlarel) {
            for (it in tmpChips) {
                if (it.tag == betButton.name) {
                    tmpChips.remove(it)
                    this@BetView.removeView(it)
                    break
                }
            }
        }

        /**
         * One untagged chip per positive amount, in the map's value order; zero or negative
         * amounts get none, so an empty or all-zero map gives an empty list.
         */
        fun inflateChips(map: Map<String, Long>): ArrayList<ChipViewZenlarel> {
            var chips = ArrayList<ChipViewZenlarel>()
            map.values.forEach {
                if (it > 0) {
                    val chip = View.inflate(getContext(), R.layout.chip_zenlarel, null) as ChipViewZenlarel
                    chips.add(chip)
                }
            }
            return chips
        }

        /**
         * For each restored name the matching bet takes the amount as betMoney and loses its
         * tmpMoney, and a positive amount takes the next chip from the front of chips. Because
         * inflateChips made one chip per positive value of the same map, the counts match when
         * every name has a bet.
         */
        fun restoreBets(map: Map<String, Long>, chips: ArrayList<ChipViewZenlarel>) {
            // Old confirmed chips are cleared and, when no temporary chip is left, chip ids restart
            // from 1 before the restored bets are placed.
            resetConfirmedBets()
            map.entries.forEach {
                val name = it.key
                val amount = it.value

                viewModel.bets.values.forEach { button ->
                    if (button.name == name) {
                        button.betMoney = amount
                        button.tmpMoney = 0

                        if (button.betMoney > 0L) {
                            val chip = chips[0]
                            chips.removeAt(0)
                            chip.tag = button.name
                            addView(chip)
                            confirmedChips.add(chip)
                            chip.setConfirmChipOnTable(button)

                            chip.id = chipIdCounter++
                            val resID = context.resources.getIdentifier(chip.tag.toString(), "id", context.packageName)
                            // The bet button is found again through the chip's tag; the cast
                            // requires a view with that name to exist.
                            val test = findViewById<View>(resID) as ImageButton
                            val set = ConstraintSet()
                            set.clone(this)

                            // Same centring as setTmpChipOnTable: the chip is tied to all four
                            // sides of its button and sized from measureButtons.
                            set.connect(chip.id, ConstraintSet.START, test.id, ConstraintSet.START)
                            set.connect(chip.id, ConstraintSet.END, test.id, ConstraintSet.END)
                            set.connect(chip.id, ConstraintSet.TOP, test.id, ConstraintSet.TOP)
                            set.connect(chip.id, ConstraintSet.BOTTOM, test.id, ConstraintSet.BOTTOM)

                            set.constrainWidth(chip.id, chipWidth)
                            set.constrainHeight(chip.id, chipHeight)

                            set.applyTo(this)
                        }
                    }
                }
            }
        }

        /**
         * Covers b1_light to b11_light by name, skipping names without a view; the animation is
         * cleared and alpha is left at 0, which hides the light.
         */
        fun stopWinAnimations() {
            for (i in 1..11) {
                val resID = context.resources.getIdentifier("b${i}_light", "id", context.packageName)
                val light = findViewById<ImageView>(resID)
                if (light != null) {
                    light.clearAnimation()
                    light.alpha =  1f
                    light.alpha = 0f
                }
            }
        }

         /**
          * The light fades from 0 to 0.6 over 500 ms and back, without end, so one blink takes one
          * second. The view's own alpha is set to 1 first because stopWinAnimations leaves it at 0
          * and the animation's alpha is applied on top of it. A null view is ignored.
          */
         fun blinkWinLight(view: ImageView?) {
            val animation = AlphaAnimation(0.0f, 0.6f)
            animation.duration = 500
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            view?.alpha = 1f
            view?.startAnimation(animation)
        }
        /**
         * Only b1 to b11 lose their listeners; yes and cancel keep theirs.
         */
        fun clearButtonListeners() {
            for (i in 1..11) {
                val resID = context.resources.getIdentifier("b$i", "id", context.packageName)
                val b = findViewById<ImageButton>(resID)
                b?.setOnClickListener(null)
            }
        }

        /**
         * A fresh BetClassZenlarel is stored under each name that has a view, so every attach
         * replaces the bet entries from before.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bindClickListeners() {
            for (i in 1..11) {
                val resID = context.resources.getIdentifier("b$i", "id", context.packageName)
                val b = findViewById<ImageButton>(resID)
                if (b != null) {
                    viewModel.bets["b$i"] = BetClassZenlarel(b, "b$i")

                    b?.setOnClickListener() {
                        // roundActiveSubject must already hold a value; taps while no round is
                        // active do nothing.
                        val isRoundActive = viewModel.roundActiveSubject.value!!
                        if (isRoundActive) {
                            // playerId is set before placeBet so that setTmpChipOnTable later
                            // places yes and cancel next to this button.
                            viewModel.playerId = "b$i"
                            viewModel.placeBet("b$i")
                        }

                    }
                }
            }
            // Cancel drops every unsubmitted chip at once, not just the last one placed.
            findViewById<Button>(R.id.cancel).setOnClickListener() {
                viewModel.playSound(betState, SoundEffect.Cancel)
                resetTmpBets()
            }

            findViewById<Button>(R.id.yes).setOnClickListener() {
                viewModel.playSound(betState, SoundEffect.GeneralClick)
                onConfirmClicked()
            }
        }

        /**
         * Taps on yes within 2 seconds of an accepted one are ignored: the flag is set at once and
         * a Handler on the calling thread clears it 2000 ms later, whatever submitBets returns.
         */
        private var clickDebounced = false
        fun onConfirmClicked() {
            if (clickDebounced) return

            clickDebounced = true
            val debounceHandler = Handler()
            val debounceRunnable = Runnable { clickDebounced = false }
            debounceHandler.postDelayed(debounceRunnable, 2000)
            val result = viewModel.submitBets()
            // On success the table flag is cleared and yes and cancel are disabled; on failure
            // they stay enabled, and a new tap is accepted once the 2 seconds pass.
            if (result) {
                viewModel.updateTableFlag(false)
                findViewById<Button>(R.id.yes).setEnabledAnimated(false)
                findViewById<Button>(R.id.cancel).setEnabledAnimated(false)

            }
        }
    }
