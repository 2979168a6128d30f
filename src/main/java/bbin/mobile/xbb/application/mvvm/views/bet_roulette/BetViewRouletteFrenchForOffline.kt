/*
 * Renders the offline French roulette betting board as a ConstraintLayout. Touches on numbers,
 * wheel arcs and named zones become bet strings for RouletteBetViewModel, and the view draws chip
 * views for the amounts the RouletteBetManagerForOffline singleton reports back. Each key from
 * "b0" to "b160" has a RouletteBetArea in betAreas that holds a temporary and a confirmed amount;
 * temporary chips are kept in tmpChips and confirmed ones in confirmedChips. Manager streams
 * (tmpBets, removeBets, cancelBets, clearTmp, clearConfirmed) and view-model streams (betDetail,
 * betRestore, gamePlay) update those amounts and redraw chips on the main thread. Chip positions
 * for numbers 0–36 need measured sizes, so they are computed on the first layout pass, while
 * betAreas and the touch listeners are set up in onFinishInflate.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_roulette

import CustomClass.XbbTextView
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import audio.SoundEffect
import audio.SoundManager
import app.zenlarel.RouletteBetArea
import app.game.base.BagOwner
import app.game.base.TableState as TableManager
import shared.app.game.base.core.manager.roulette.RouletteBetManagerForOffline
import app.session2.DisposeManager
import app.roulette.table.BetZone
import app.roulette.table.BoundsTouchListener
import app.roulette.table.GridCell
import app.roulette.table.GridTouchListener
import shared.app.game.base.core.view.roulette.RouletteBetViewModel
import app.roulette.table.SectorBet
import app.roulette.table.SectorTouchListener
import app.roulette.table.WheelSector
import app.roulette.table.WheelTouchListener
import app.roulette.table.ZoneTouchListener
import app.util.removeLastChar
import util.setFlashState
import app.util.toUpperFirstWord
import java.util.Locale

class BetViewRouletteFrenchForOffline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    override val bag = DisposeManager.newActiveBag()
    override val viewModel = RouletteBetViewModel(context)

    /**
     * Next id given to an inflated chip view; setTmpChipOnTable and placeBets each take the
     * current value and increment it.
     */
    private var chipIdCounter = 1
    /**
     * Keyed "b0" to "b160". setupTouchListeners inserts an area for every key in that range, so
     * the betAreas[key]!! lookups elsewhere rely on onFinishInflate having already run.
     */
    private var betAreas: MutableMap<String, RouletteBetArea> = mutableMapOf()
    /**
     * Chip views for unconfirmed amounts, each tagged with its bet key; setTmpChipOnTable removes
     * a key's old chip before adding a new one, so there is one chip per key.
     */
    private val tmpChips = arrayListOf<ChipViewRoulette>()
    /**
     * Chip views for confirmed amounts; setConfirmChipOnTable keeps one per key by removing the
     * previous chip through getChipMoney and adding its money to the new one.
     */
    private val confirmedChips = arrayListOf<ChipViewRoulette>()
    /**
     * The 37 numbers in circular order, used both for neighbour expansion in expandBetString and
     * as the index into betChipPositions: indices 0–10 are the left column, 11–17 the bottom arc,
     * 18–28 the right column and 29–36 the top arc, the same order getAllChipPosition builds.
     */
    private val betOrder = arrayListOf("b36", "b13", "b27", "b6", "b34", "b17", "b25", "b2", "b21", "b4", "b19", "b15",
            "b32", "b0", "b26", "b3", "b35", "b12", "b28", "b7", "b29", "b18", "b22", "b9", "b31", "b14", "b20",
            "b1", "b33", "b16", "b24", "b5", "b10", "b23", "b8", "b30", "b11")
    /**
     * Centre points of the 37 number positions, filled once in onLayout; null until the first
     * layout, so chips for b0–b36 cannot be placed before then.
     */
    private var betChipPositions: ArrayList<PointF>? = null
    /**
     * Amounts placed this round through each zone, as zone key → number key → amount. It is passed
     * to viewModel.addBet and cancelBet, read by computeConfirmedBets, merged into the stored zone
     * bets on confirmation and emptied by clearTmpChips.
     */
    private var zoneBets = mutableMapOf<String, MutableMap<String, Long>>()
    /**
     * Set when SoundManager finishes loading; it is null until then and is passed to
     * setSoundEffect as it is.
     */
    private var soundManager: SoundManager? = null
    /**
     * Stays true for two seconds after a confirmation, so repeated taps on yes send only one
     * confirmSubject event.
     */
    private var rollBlocked = false

    init {
        SoundManager.obtain(context).loadSubject.subscribeBy(onNext = {
            soundManager = it
        }).addTo(bag)

        // For every game play, copies its odds and min/max limits onto each bet area whose id is
        // listed in that play's betArea, so several areas can share the settings of one play.
        viewModel.gamePlay.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { gamePlays ->
            for (gamePlay in gamePlays) {
                for (area in betAreas.values) {
                    if (area.id in gamePlay.betArea!!) {
                        area.odds = gamePlay.odds
                        area.maxLimit = gamePlay.limit!!.max
                        area.minLimit = gamePlay.limit!!.min
                    }
                }
            }
        }).addTo(bag)

        // On the io thread, copies the detail's amounts into tmpBet for keys b151–b156 only,
        // before the main-thread step folds temporary amounts into confirmed ones.
        // "b153".split("b") gives ["", "153"], so index 1 is the number 153.
        viewModel.betDetail.subscribeOn(Schedulers.io()).doOnNext { detail ->
            for (betName in detail.keys()) {
                val value = detail.get(betName)
                val betNumber = betName.split("b")[1].toInt()
                if (betNumber !in 151..156) {
                    continue
                }
                betAreas[betName]!!.tmpBet = value.toString().toLong()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            setConfirmChipOnTable(computeConfirmedBets(betAreas))

            // Merge the stored zone bets with the zone bets placed in this round
            val savedZoneBets = RouletteBetManagerForOffline.instance.getConfirmedZoneBets(viewModel.tableId)
            val mergedZoneBets = mutableMapOf<String, MutableMap<String, Long>>()
            for (zone in savedZoneBets.keys) {
                // Each saved inner map is copied into a new map rather than shared, so adding this
                // round's amounts below leaves the maps returned by the manager unchanged.
                val bets = savedZoneBets[zone]!!
                mergedZoneBets[zone] = mutableMapOf()
                for (bet in bets.keys) {
                    mergedZoneBets[zone]!![bet] = bets[bet]!!
                }
            }
            for (zone in zoneBets.keys) {
                val bets = zoneBets[zone]!!
                if (mergedZoneBets[zone] == null) {
                    mergedZoneBets[zone] = mutableMapOf()
                }
                for (bet in bets.keys) {
                    // Adds to the stored amount instead of overwriting it: a saved b27 = 10 under
                    // a zone plus 5 this round gives 15.
                    mergedZoneBets[zone]!![bet] = (mergedZoneBets[zone]!![bet] ?: 0L) + bets[bet]!!
                }
            }
            RouletteBetManagerForOffline.instance.setConfirmedZoneBets(viewModel.tableId, mergedZoneBets)

            val confirmedBets = mutableMapOf<String, Long>()
            for ((key, area) in betAreas) {
                // Saves every area's confirmed amount, zeros included; setConfirmChipOnTable has
                // already folded tmpBet into confirmedBet by this point.
                confirmedBets[key] = area.confirmedBet
            }
            RouletteBetManagerForOffline.instance.setConfirmedBets(viewModel.tableId, confirmedBets)
            RouletteBetManagerForOffline.instance.clearTmpBets(viewModel.tableId)

            bringOverlaysToFront()
            setFlashState(findViewById<Button>(R.id.yes), false)
            setFlashState(findViewById<Button>(R.id.cancel), false)
        }).addTo(bag)

        // Only acts while the view is enabled. It removes the tmp chip of each listed key, redraws
        // temporary chips from the areas' current tmpBet and hides yes/cancel when no tmp chip is
        // left. A missing entry splits into a single "", which matches no chip.
        RouletteBetManagerForOffline.instance.removeBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter { isEnabled }
                .subscribeBy(onNext = { removed ->
                    val bets = removed[viewModel.tableId]
                    for (bet in (bets ?: "").split(",")) {
                        removeChip(bet)
                    }
                    setTmpChipOnTable(computeConfirmedBets(betAreas))
                    clearChips()
                }).addTo(bag)

        // Unlike removeBets, this also zeroes each key's tmpBet and its amount in every zone map,
        // so a cancelled number no longer adds to any zone total; empty keys are skipped.
        RouletteBetManagerForOffline.instance.cancelBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter { isEnabled }
                .subscribeBy(onNext = { cancelled ->
                    val bets = cancelled[viewModel.tableId]
                    for (bet in (bets ?: "").split(",")) {
                        if (bet.isEmpty()) continue
                        removeChip(bet)
                        betAreas[bet]!!.tmpBet = 0L
                        for (zone in zoneBets.keys) {
                            // Writes 0 even in zones that never held this key, which adds an entry
                            // for it there.
                            zoneBets[zone]!![bet] = 0L
                        }
                    }
                    setTmpChipOnTable(computeConfirmedBets(betAreas))
                    clearChips()
                }).addTo(bag)

        // Rebuilds confirmed chips from stored state. resetChips clears amounts and views, the
        // stored confirmed amounts are written back to the areas, and computeDisplayBets moves
        // zone amounts off their numbers before placeBets draws them.
        viewModel.betRestore.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            resetChips()
            for (entry in RouletteBetManagerForOffline.instance.getConfirmedBets(viewModel.tableId).entries) {
                betAreas[entry.key]!!.confirmedBet = entry.value
            }
            placeBets(computeDisplayBets(betAreas))
        }).addTo(bag)

        // This map is keyed by the table id as a string. Only b151–b156 amounts are copied into
        // tmpBet, and then every temporary chip is redrawn from the areas.
        RouletteBetManagerForOffline.instance.tmpBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter { isEnabled }
                .subscribeBy(onNext = { tableBets ->
                    val bets = tableBets[viewModel.tableId.toString()]
                    if (bets != null) {
                        for (bet in bets.entries) {
                            val betNumber = bet.key.split("b")[1].toInt()
                            if (betNumber !in 151..156) {
                                continue
                            }
                            betAreas[bet.key]!!.tmpBet = bet.value
                        }
                    }
                    setTmpChipOnTable(computeConfirmedBets(betAreas))
                }).addTo(bag)

        // Has no isEnabled filter, unlike the other manager streams here, so temporary chips are
        // cleared even while the view is disabled.
        RouletteBetManagerForOffline.instance.clearTmp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    clearTmpChips()
                }).addTo(bag)
    }

    /**
     * Seven chip centres spread over the lower half-circle of btn_bottom. The circle is centred on
     * the middle of the view's top edge, with radius width/2 − width/8 in integer division (width
     * 100 gives 50 − 12 = 38). Angles run from about 167.1° for i = 1 to about 12.9° for i = 7, in
     * 180/7-degree steps. Because screen y grows downward, these points lie below the centre,
     * going from left to right.
     */
    private fun getBottomAreaChipPosition(): ArrayList<PointF> {
        val positions = arrayListOf<PointF>()

        for (i in 1..7) {
            val btnBottom = findViewById<ImageView>(R.id.btn_bottom)
            val mid = PointF((btnBottom.width / 2).toFloat(), 0f)
            val pointC = this.pointOnCircle(
                    mid, (btnBottom.width / 2 - btnBottom.width / 8).toFloat(), (180 - i * 25.7142f + 25.7142f / 2).toFloat())
            // Adding the view's own position converts the point from view-local to this layout's
            // coordinates.
            pointC.x += btnBottom.x
            pointC.y += btnBottom.y
            positions.add(pointC)
        }
        return positions
    }

    /**
     * Eight chip centres on the upper half-circle of btn_top, centred on the middle of its bottom
     * edge with the same radius rule. Angles run from −11.25° for i = 1 to −168.75° for i = 8 in
     * 22.5° steps, which puts the points above the centre, going from right to left.
     */
    private fun getTopAreaChipPosition(): ArrayList<PointF> {
        val positions = arrayListOf<PointF>()

        for (i in 1..8) {
            val btnTop = findViewById<ImageView>(R.id.btn_top)
            val angle = 0 - i * 22.5 + 22.5 / 2
            val mid = PointF((btnTop.width / 2).toFloat(), btnTop.height.toFloat())
            val pointC = this.pointOnCircle(mid, (btnTop.width / 2 - btnTop.width / 8).toFloat(), angle.toFloat())
            pointC.x += btnTop.x
            pointC.y += btnTop.y
            positions.add(pointC)
        }
        return positions
    }

    /**
     * Moves every temporary amount into confirmedBet and turns the matching tmp chips into
     * confirmed ones. The caller builds betListRedo from tmpBet before this call, so it still
     * holds the round's amounts after the first loop zeroes tmpBet. For a key with a tmp chip,
     * getChipMoney removes any confirmed chip for that key and adds its money: a confirmed chip of
     * 20 on b5 plus a tmp amount of 10 becomes a single chip showing 30.
     */
    private fun setConfirmChipOnTable(betListRedo: Map<String, Long>) {
        for (area in betAreas.values) {
            area.confirmedBet = area.confirmedBet + area.tmpBet
            area.tmpBet = 0L
        }
        for (bet in betListRedo.entries) {
            val index = indexOfChip(bet.key)
            if (index != -1) {
                val chip = tmpChips[index]
                tmpChips.remove(chip)
                val chipArea = RouletteBetArea(null, bet.key)
                chipArea.confirmedBet = bet.value + getChipMoney(bet.key)
                chip.setConfirmChipOnTable(chipArea)
                confirmedChips.add(chip)
            }
        }
    }

    /**
     * Draws a tmp chip for each key with a positive amount, skipping b37–b150, and removes any
     * existing tmp chip for that key first. Numbers b0–b36 are centred on their betChipPositions
     * entry. Keys b151–b156 sit on their own view at zone size, b157–b159 sit on the voisins,
     * tiers and orphelins buttons, and b160 sits on btn_bottom a quarter of its height down.
     */
    private fun setTmpChipOnTable(betListRedo: Map<String, Long>) {
        for (bet in betListRedo.entries) {
            val betNumber = bet.key.split("b")[1].toInt()
            // The value <= 0 test also drops numbers whose amount computeConfirmedBets reduced to
            // 0 by moving it onto a zone.
            if (bet.value <= 0 || (betNumber > 36 && betNumber < 151)) {
                continue
            }

            val betArea = betAreas[bet.key]!!
            removeChip(betArea.id)

            // Inflated without a parent, then added to this layout so the ConstraintSet below can
            // position it by id.
            val chip = View.inflate(context, R.layout.chip_roulette, null) as ChipViewRoulette

            this.addView(chip)
            tmpChips.add(chip)
            chip.tag = bet.key
            // ConstraintSet addresses views by id, so each chip needs its own; resetChips restarts
            // the counter at 1 when no tmp chip is left.
            chip.id = chipIdCounter++

            setFlashState(chip.findViewById<ImageView>(R.id.btn_cancel), TableManager.instance.IS_REMOVE_MODE_OPEN.value!!)
            val constraints = ConstraintSet()
            // Cloned from the current layout so that applying the set keeps the constraints of all
            // the other children.
            constraints.clone(this)
            if (betNumber <= 36) {
                val chipArea = RouletteBetArea(null, bet.key)
                chipArea.tmpBet = bet.value
                chip.setTmpChipOnTable(chipArea)
                val checkRouletteLines = betOrder.indexOf(bet.key)
                val chipPos: PointF = betChipPositions!![checkRouletteLines]
                // Subtracting half the chip size turns the stored centre into the chip's top-left
                // corner: centre (200, 120) with a 40×40 chip gives (180, 100).
                val bettingPoint = PointF(chipPos.x - viewModel.betWidth / 2.0f, chipPos.y - viewModel.betHeight / 2.0f)
                viewModel.placeChipAt(bettingPoint, constraints, chip, this)
                constraints.constrainWidth(chip.id, viewModel.betWidth)
                constraints.constrainHeight(chip.id, viewModel.betHeight)
                constraints.applyTo(this)
            } else if (betNumber in 151..156) {
                // For b151–b156 the stored area itself is passed, rather than a new
                // RouletteBetArea that holds only tmpBet.
                val betArea = betAreas[bet.key]!!
                chip.setTmpChipOnTable(betArea)
                val view = findViewById<ImageView>(
                        resources.getIdentifier(bet.key, "id", context.packageName))
                viewModel.placeChip(constraints, chip, view)
                constraints.constrainWidth(chip.id, viewModel.zoneWidth)
                constraints.constrainHeight(chip.id, viewModel.zoneHeight)
                constraints.applyTo(this)
            } else if (betNumber >= 157) {
                val chipArea = RouletteBetArea(null, bet.key)
                chipArea.tmpBet = bet.value
                chip.setTmpChipOnTable(chipArea)
                when (bet.key) {
                    "b157" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_voisins", "id", context.packageName))
                        )
                    }
                    "b158" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_tiers", "id", context.packageName))
                        )
                    }
                    "b159" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_orpheling", "id", context.packageName))
                        )
                    }
                    "b160" -> {
                        val view = findViewById<ImageView>(resources.getIdentifier("btn_bottom", "id", context.packageName))
                        // Centred horizontally on btn_bottom and a quarter of its height down,
                        // again offset by half a chip.
                        val point = PointF(
                                view.x + view.width / 2 - viewModel.betWidth / 2.0f,
                                view.y + view.height / 4 - viewModel.betHeight / 2.0f)
                        viewModel.placeChipAt(point, constraints, chip, this)
                    }
                }
                constraints.constrainWidth(chip.id, viewModel.betWidth)
                constraints.constrainHeight(chip.id, viewModel.betHeight)
                constraints.applyTo(this)
            }

            val yes = findViewById<Button>(R.id.yes)
            val cancel = findViewById<Button>(R.id.cancel)
            // Refreshes the yes/cancel buttons for the focused key, and for any other key only
            // while yes is invisible.
            if (bet.key == viewModel.focusKey) {
                viewModel.updateButtons(yes, cancel, bet.key, betAreas)
            } else {
                if (yes.visibility == View.INVISIBLE) {
                    viewModel.updateButtons(yes, cancel, bet.key, betAreas)
                }
            }
        }
    }

    /**
     * Builds the 37 number centres in betOrder order: the 11 buttons in leftLinearLayout (betOrder
     * 0–10, b36 to b19), the 7 bottom-arc points, the 11 buttons in rightLinearLayout (betOrder
     * 18–28, b28 to b33) and the 8 top-arc points. Column button positions are offset by their
     * column to get this layout's coordinates. A button that is not found is skipped rather than
     * padded, so the indices match betOrder only when all 22 column buttons exist.
     */
    @SuppressLint("ResourceAsColor")
    fun getAllChipPosition(): ArrayList<PointF> {
        // This local list shadows the tmpChips property and holds points, not chips.
        val tmpChips = arrayListOf<PointF>()

        for (i in betOrder.indexOf("b36")..betOrder.indexOf("b19")) {
            val textId = betOrder[i]
            val btn = findViewById<ImageView>(
                    resources.getIdentifier(textId, "id", context.packageName))
            if (btn == null) {
                continue
            }
            val leftLinearLayout = findViewById<LinearLayout>(R.id.leftLinearLayout)
            val point = PointF(
                    btn.x + leftLinearLayout.x + btn.width / 2,
                    btn.y + leftLinearLayout.y + btn.height / 2)

            tmpChips.add(point)
        }

        for (point in getBottomAreaChipPosition()) {
            tmpChips.add(point)
        }

        for (i in betOrder.indexOf("b28")..betOrder.indexOf("b33")) {
            val textId = betOrder[i]
            val btn = findViewById<ImageView>(
                    resources.getIdentifier(textId, "id", context.packageName))
            if (btn == null) {
                continue
            }
            val rightLinearLayout = findViewById<LinearLayout>(R.id.rightLinearLayout)
            val point = PointF(
                    btn.x + rightLinearLayout.x + btn.width / 2,
                    btn.y + rightLinearLayout.y + btn.height / 2)

            tmpChips.add(point)
        }

        for (point in getTopAreaChipPosition()) {
            tmpChips.add(point)
        }

        return tmpChips
    }

    /**
     * Disposes every subscription held in bag, releases the view model and detaches the switch
     * listener set in onFinishInflate.
     */
    override fun onDestroy() {
        super.onDestroy()

        bag.clear()

        this.viewModel.release()

        findViewById<Switch>(R.id.changeBetView).setOnClickListener(null)
    }

    /**
     * Runs once the child views exist, so views are looked up here, the view model is initialised
     * and setupTouchListeners fills betAreas.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        this.viewModel.init()
        RouletteBetManagerForOffline.instance.clearConfirmed.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    resetChips()
                }).addTo(bag)

        // When not in normal mode the whole board flashes, and the switch and the bet-type label
        // follow the current mode. Setting isChecked does not fire the click listener below, so
        // this does not feed back into normalMode.
        TableManager.instance.normalMode.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { normalMode ->
            setFlashState(this, !normalMode)
            findViewById<Switch>(R.id.changeBetView).isChecked = normalMode
            findViewById<TextView>(R.id.tvBetType).text = (if (normalMode) resources.getString(R.string.roulette_class_bat) else resources.getString(R.string.roulette_french_bet)).toUpperFirstWord()
        }).addTo(bag)

        // A user tap pushes the switch's new checked state into the shared normalMode subject.
        findViewById<Switch>(R.id.changeBetView).setOnClickListener {
            TableManager.instance.normalMode.onNext(findViewById<Switch>(R.id.changeBetView).isChecked)
        }

        setupTouchListeners()

        // Language-specific label changes: "en" uppercases the zone and outside-bet labels with
        // the default locale, "vi" lets the three zone names wrap to three lines, and "zh_cn"
        // swaps the remove-mode background. Any other value leaves the labels as inflated.
        LiveConfigManager.instance.title.let {
            when (it) {
                "en" -> {
                    findViewById<XbbTextView>(R.id.textTiers).text = resources.getString(R.string.roulette_bet_f_corner).uppercase(Locale.getDefault())

                    findViewById<XbbTextView>(R.id.textOrphelins).text = resources.getString(R.string.roulette_bet_f_alone).uppercase(Locale.getDefault())

                    findViewById<XbbTextView>(R.id.textVoisins).text = resources.getString(R.string.roulette_bet_f_side)
                            .uppercase(Locale.getDefault())
                    findViewById<XbbTextView>(R.id.textZero).text = resources.getString(R.string.roulette_bet_f_zero)
                            .uppercase(Locale.getDefault())
                    findViewById<TextView>(R.id.textLow).text = resources.getString(R.string.roulette_low).uppercase(Locale.getDefault())
                    findViewById<TextView>(R.id.textEven).text = resources.getString(R.string.roulette_even).uppercase(Locale.getDefault())
                    findViewById<TextView>(R.id.textOdd).text = resources.getString(R.string.roulette_odd).uppercase(Locale.getDefault())
                    findViewById<TextView>(R.id.textHigh).text = resources.getString(R.string.roulette_high).uppercase(Locale.getDefault())
                }
                "vi" -> {
                    findViewById<XbbTextView>(R.id.textTiers).maxLines = 3
                    findViewById<XbbTextView>(R.id.textOrphelins).maxLines = 3
                    findViewById<XbbTextView>(R.id.textVoisins).maxLines = 3
                }
                "zh_cn" -> {
                    val removeZenbeRix = findViewById<TextView>(R.id.remove_zenberix)
                    removeZenbeRix.setBackgroundResource(R.drawable.roulette_remove_zenberix_seletor_cn)
                }
            }
        }
    }

    /**
     * Sizes are only known after super.onLayout, so chip positions are computed here once. Button
     * sizing repeats on every layout until the bet width stored in the view model is non-zero.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (betChipPositions == null) {
            betChipPositions = getAllChipPosition()
        }
        if (viewModel.betWidth == 0) {
            positionButtons()
            resizeLabels()
        }
    }

    /**
     * Takes the view model's sizes from measured views: top and bottom heights from b1's height,
     * and both bet width and bet height from b151's width, so chips are square. The yes and cancel
     * buttons become squares 1.5 times the bet width, so 40 px gives 60 px.
     */
    private fun positionButtons() {
        viewModel.setTopHeight(findViewById<ImageView>(R.id.b1).height)
        viewModel.setBottomHeight(findViewById<ImageView>(R.id.b1).height)
        viewModel.setBetWidth(findViewById<ImageView>(R.id.b151).width)
        viewModel.setBetHeight(findViewById<ImageView>(R.id.b151).width)

        val constraints = ConstraintSet()
        constraints.clone(this)
        constraints.constrainWidth(findViewById<Button>(R.id.cancel).id, (viewModel.betWidth * 1.5).toInt())
        constraints.constrainHeight(findViewById<Button>(R.id.cancel).id, (viewModel.betWidth * 1.5).toInt())
        constraints.constrainWidth(findViewById<Button>(R.id.yes).id, (viewModel.betWidth * 1.5).toInt())
        constraints.constrainHeight(findViewById<Button>(R.id.yes).id, (viewModel.betWidth * 1.5).toInt())
        constraints.applyTo(this)
    }

    /**
     * Gives the four zone labels one size: the smallest of their current text sizes, starting from
     * a 1000 px ceiling. It is applied in pixels after auto-sizing is turned off, so the size is
     * not recomputed later.
     */
    private fun resizeLabels() {
        val labels = listOf<TextView>(
                findViewById<XbbTextView>(R.id.textOrphelins), findViewById<XbbTextView>(R.id.textVoisins),
                findViewById<XbbTextView>(R.id.textTiers), findViewById<XbbTextView>(R.id.textZero))
        var minSize = 1000f
        for (label in labels) {
            if (minSize > label.textSize) {
                minSize = label.textSize
            }
        }
        for (label in labels) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(label, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }
    }

    /**
     * Attaches listeners to the six arc and zone images, then creates a RouletteBetArea for each
     * key from b0 to b160. Each bet view that is found gets its number as its tag, which the
     * listeners turn back into "b<tag>". Keys b151–b156 get edgeTouch, which bets on the key
     * alone; every other key gets gridTouch, which expands a number to its neighbours.
     */
    private fun setupTouchListeners() {
        findViewById<ImageView>(R.id.btn_top).setOnTouchListener(sectorTouch)
        findViewById<ImageView>(R.id.btn_bottom).setOnTouchListener(wheelTouch)
        findViewById<ImageView>(R.id.btn_tiersNorpheling).setOnTouchListener(zoneTouch)
        findViewById<ImageView>(R.id.btn_tiers).setOnTouchListener(tiersTouch)
        findViewById<ImageView>(R.id.btn_orpheling).setOnTouchListener(orphelinsTouch)
        findViewById<ImageView>(R.id.btn_voisins).setOnTouchListener(voisinsTouch)
        for (i in 0..160) {
            val betPin = findViewById<ImageView>(
                    resources.getIdentifier("b$i", "id", context.packageName))
            // Added even when betPin is null, so the map always holds all 161 keys.
            betAreas["b$i"] = RouletteBetArea(betPin, "b$i")
            if (i !in 151..156) {
                if (betPin != null) {
                    betPin.tag = i
                    betPin.setOnTouchListener(gridTouch)
                }
                continue
            }

            if (betPin != null) {
                betPin.tag = i
                betPin.setOnTouchListener(edgeTouch)
            }
        }
        // Only asks the manager to clear this table's temporary bets; no chip is removed here.
        findViewById<Button>(R.id.cancel).setOnClickListener {
            viewModel.setSoundEffect(soundManager, SoundEffect.Cancel)
            RouletteBetManagerForOffline.instance.clearTmpBets(viewModel.tableId)
        }

        findViewById<Button>(R.id.yes).setOnClickListener {
            viewModel.setSoundEffect(soundManager, SoundEffect.GeneralClick)
            confirmBets()
        }
    }

    /**
     * Handler() uses the looper of the calling thread, which is the main thread for the yes-button
     * click, so rollBlocked is reset on the thread that reads it.
     */
    private fun confirmBets() {
        if (!rollBlocked) {
            rollBlocked = true
            // Ignore further confirmations for two seconds
            Handler().postDelayed({
                rollBlocked = false
            }, 2000L)
            RouletteBetManagerForOffline.instance.confirmSubject.onNext(true)
        }
    }

    /**
     * Acts only when no tmp chip remains. It hides yes and cancel, and when the board is visible
     * it also switches remove mode and the menu off.
     */
    private fun clearChips() {
        if (tmpChips.isEmpty()) {
            if (this.visibility == View.VISIBLE) {
                TableManager.instance.IS_REMOVE_MODE_OPEN.onNext(false)
                TableManager.instance.menuVisible.onNext(false)
            }
            findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
            findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        }
    }

    /**
     * Clears only confirmed state; temporary amounts, tmp chips and zoneBets are left as they are.
     */
    private fun resetChips() {
        // Clear all bets
        for (area in betAreas.values) {
            area.confirmedBet = 0
        }
        // Remove all confirmed chip views
        for (chip in confirmedChips) {
            this.removeView(chip)
        }
        confirmedChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE

        if (tmpChips.isEmpty()) chipIdCounter = 1
    }

    /**
     * Counterpart of resetChips for temporary state; chipIdCounter is not reset here.
     */
    private fun clearTmpChips() {
        // Clear all temporary bets
        for (area in betAreas.values) {
            area.tmpBet = 0
        }
        // Remove all temporary chip views
        for (chip in tmpChips) {
            this.removeView(chip)
        }
        tmpChips.clear()
        zoneBets.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
    }

    /**
     * Number cells: in normal mode a selection bets on the expanded neighbour string, and in
     * remove mode it cancels the raw key. Highlighting presses the same numbers a selection would
     * bet on.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val gridTouch = object : GridTouchListener() {
        override fun onCellSelected(v: View, cell: GridCell) {
            if (!v.isEnabled) return

            val betString = "b${v.tag}"

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                // For tag 0 the key "b0" expands to "b15,b32,b0,b26,b3", while selectBet still
                // receives the unexpanded key.
                val expanded = expandBetString(betString)
                viewModel.selectBet(betString)
                viewModel.addBet(expanded, betAreas, zoneBets)
            } else {
                viewModel.cancelBet(betString, betAreas, zoneBets)
            }
        }

        override fun onCellHighlighted(v: View, cell: GridCell, pressed: Boolean) {
            if (!v.isEnabled) return

            val betString = "b${v.tag}"

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                highlightBet(betString, pressed)
            }
        }
    }

    /**
     * For b151–b156: a selection bets on the key alone through addSingleBet, with no neighbour
     * expansion, and highlighting presses only that key's view.
     */
    private val edgeTouch = object : BoundsTouchListener() {
        override fun onEdgeSelected(v: View) {
            if (!v.isEnabled) return

            val betString = "b${v.tag}"

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.selectBet(betString)
                viewModel.addSingleBet(betString)
            } else {
                viewModel.cancelBet(betString, betAreas, zoneBets)
            }
        }

        override fun onEdgeHighlighted(v: View, pressed: Boolean) {
            if (!v.isEnabled) return

            val betString = "b${v.tag}"

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                val id = context.resources.getIdentifier(betString, "id", context.packageName)
                findViewById<ImageView>(id)?.isPressed = pressed
            }
        }
    }

    /**
     * New chips are added as the last children and so are drawn above everything else; this puts
     * the remove-mode mask, its label and the yes/cancel buttons back on top after confirmation.
     */
    private fun bringOverlaysToFront() {
        findViewById<ImageView>(R.id.removeModeMask).bringToFront()
        findViewById<TextView>(R.id.remove_zenberix).bringToFront()
        findViewById<Button>(R.id.cancel).bringToFront()
        findViewById<Button>(R.id.yes).bringToFront()
    }

    /**
     * The tiers image bets on all tiers numbers plus key b158. The string already contains commas,
     * so expandBetString returns it unchanged, and selectBet("b158") runs in both modes.
     */
    private val tiersTouch = object : BoundsTouchListener() {
        override fun onEdgeSelected(v: View) {
            if (!v.isEnabled) return

            val origString = "${BetZone.TIERS.numbers},b158"
            val betString = expandBetString(origString)
            viewModel.selectBet("b158")
            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.addBet(betString, betAreas, zoneBets)
            } else {
                viewModel.cancelBet(origString, betAreas, zoneBets)
            }
        }

        override fun onEdgeHighlighted(v: View, pressed: Boolean) {
            if (!v.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                setFlashState(findViewById<ImageView>(R.id.tiers_flash), pressed)
            }
        }
    }

    /**
     * Same pattern as tiersTouch, with the orphelins numbers and key b159.
     */
    private val orphelinsTouch = object : BoundsTouchListener() {
        override fun onEdgeSelected(v: View) {
            if (!v.isEnabled) return

            val origString = "${BetZone.ORPHELINS.numbers},b159"
            viewModel.selectBet("b159")
            val betString = expandBetString(origString)

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.addBet(betString, betAreas, zoneBets)
            } else {
                viewModel.cancelBet(origString, betAreas, zoneBets)
            }
        }

        override fun onEdgeHighlighted(v: View, pressed: Boolean) {
            if (!v.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                setFlashState(findViewById<ImageView>(R.id.orphelins_flash), pressed)
            }
        }
    }

    /**
     * Same pattern as tiersTouch, with the voisins numbers and key b157.
     */
    private val voisinsTouch = object : BoundsTouchListener() {
        override fun onEdgeSelected(v: View) {
            if (!v.isEnabled) return

            val origString = "${BetZone.VOISINS.numbers},b157"
            viewModel.selectBet("b157")
            val betString = expandBetString(origString)

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.addBet(betString, betAreas, zoneBets)
            } else {
                viewModel.cancelBet(origString, betAreas, zoneBets)
            }
        }

        override fun onEdgeHighlighted(v: View, pressed: Boolean) {
            if (!v.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                setFlashState(findViewById<ImageView>(R.id.voisins_flash), pressed)
            }
        }
    }

    /**
     * Top-arc sectors: the tiers sector is treated as the b158 zone, and any other sector bets on
     * its number plus two neighbours on each side. Unlike the other listeners, selection here does
     * not check view.isEnabled.
     */
    private val sectorTouch = object : SectorTouchListener() {
        override fun onSectorSelected(view: View, sectorBet: SectorBet?) {
            val betString = sectorBet?.numbers ?: ""

            if (betString == SectorBet.TIERS.numbers) {
                val origString = "$betString,b158"
                viewModel.selectBet("b158")
                if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                    val betString = expandBetString(origString)
                    viewModel.addBet(betString, betAreas, zoneBets)
                } else {
                    viewModel.cancelBet(origString, betAreas, zoneBets)
                }
                return
            }
            viewModel.selectBet(betString)
            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                val betString = expandBetString(betString)
                viewModel.addBet(betString, betAreas, zoneBets)
            } else {
                viewModel.cancelBet(betString, betAreas, zoneBets)
            }
        }

        // On release it clears the tiers flash and the 8 top-arc numbers of betOrder, together
        // with the two numbers on each side of that arc (b1, b33 and b36, b13). For example, a
        // single b11 expands to b8,b30,b11,b36,b13, all of which are inside this list.
        override fun onSectorHighlighted(view: View, sectorBet: SectorBet?, pressed: Boolean) {
            if (!view.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                val betString = sectorBet?.numbers ?: ""
                if (pressed) {
                    if (betString == SectorBet.TIERS.numbers) {
                        setFlashState(findViewById<ImageView>(R.id.tiers_flash), pressed)
                    } else {
                        highlightBet(betString, pressed)
                    }
                } else {
                    setFlashState(findViewById<ImageView>(R.id.tiers_flash), pressed)
                    val allBets = String.format("%s,%s", "b11,b30,b8,b23,b10,b5,b24,b16", "b36,b13,b33,b1")
                    highlightBet(allBets, pressed)
                }
            }
        }
    }

    /**
     * Bottom-arc wheel: the zero sector is treated as the b160 zone, and any other sector bets on
     * the expanded neighbours of its number.
     */
    private val wheelTouch = object : WheelTouchListener() {
        override fun onSectorSelected(view: View, sector: WheelSector?) {
            val betString = sector?.numbers ?: ""
            if (betString == WheelSector.ZERO.numbers) {
                val origString = "$betString,b160"
                viewModel.selectBet("b160")
                if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                    val betString = expandBetString(origString)
                    viewModel.addBet(betString, betAreas, zoneBets)
                } else {
                    viewModel.cancelBet(origString, betAreas, zoneBets)
                }
                return
            }

            viewModel.selectBet(betString)
            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.addBet(expandBetString(betString), betAreas, zoneBets)
            } else {
                viewModel.cancelBet(betString, betAreas, zoneBets)
            }
        }

        // On release it clears the zero flash and 11 numbers: the 7 bottom-arc numbers (betOrder
        // 11–17) plus b4, b19 before them and b28, b7 after them.
        override fun onSectorHighlighted(view: View, sector: WheelSector?, pressed: Boolean) {
            if (!view.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                val betString = sector?.numbers ?: ""
                if (pressed) {
                    if (betString == WheelSector.ZERO.numbers) {
                        setFlashState(findViewById<ImageView>(R.id.zero_flash), pressed)
                    } else {
                        highlightBet(betString, pressed)
                    }
                } else {
                    val allBets = String.format("%s,%s", "b15,b32,b0,b26,b3,b35,b12", "b4,b19,b28,b7")
                    setFlashState(findViewById<ImageView>(R.id.zero_flash), pressed)
                    highlightBet(allBets, pressed)
                }
            }
        }
    }

    /**
     * The combined tiers/orphelins image: tiers maps to b158, orphelins to b159, and any other
     * zone or null does nothing.
     */
    private val zoneTouch = object : ZoneTouchListener() {
        override fun onZoneSelected(view: View, bet: BetZone?) {
            val betString = bet?.numbers ?: ""
            if (betString == BetZone.TIERS.numbers) {
                viewModel.selectBet("b158")
                val origString = "$betString,b158"
                if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                    val betString = expandBetString(origString)
                    viewModel.addBet(betString, betAreas, zoneBets)
                } else {
                    viewModel.cancelBet(origString, betAreas, zoneBets)
                }
            } else if (betString == BetZone.ORPHELINS.numbers) {
                viewModel.selectBet("b159")
                val origString = "$betString,b159"
                if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                    val betString = expandBetString(origString)
                    viewModel.addBet(betString, betAreas, zoneBets)
                } else {
                    viewModel.cancelBet(origString, betAreas, zoneBets)
                }
            }
        }

        override fun onZoneHighlighted(view: View, bet: BetZone?, pressed: Boolean) {
            if (!view.isEnabled) return

            if (!TableManager.instance.IS_REMOVE_MODE_OPEN.value!!) {
                val betString = bet?.numbers ?: ""
                if (pressed) {
                    if (betString == BetZone.TIERS.numbers) {
                        setFlashState(findViewById<ImageView>(R.id.tiers_flash), pressed)
                    } else if (betString == BetZone.ORPHELINS.numbers) {
                        setFlashState(findViewById<ImageView>(R.id.orphelins_flash), pressed)
                    }
                } else {
                    setFlashState(findViewById<ImageView>(R.id.tiers_flash), pressed)
                    setFlashState(findViewById<ImageView>(R.id.orphelins_flash), pressed)
                }
            }
        }
    }

    /**
     * Removes the first tmp chip with this tag. The break ends the loop right after the removal,
     * because continuing to iterate tmpChips after changing it would throw
     * ConcurrentModificationException.
     */
    private fun removeChip(betString: String) {
        for (chip in tmpChips) {
            if (chip.tag == betString) {
                tmpChips.remove(chip)
                this.removeView(chip)
                break
            }
        }
    }

    private fun getChipMoney(betString: String): Long {
        // Iterates over a copy, removes the first confirmed chip with this key and returns its
        // money, or 0.
        for (chip in confirmedChips.toList()) {
            if (chip.tag == betString) {
                confirmedChips.remove(chip)
                this.removeView(chip)
                return chip.betMoney
            }
        }
        return 0L
    }

    /**
     * Builds the amounts to draw as tmp chips from each area's tmpBet. For each zone key from b157
     * to b160 that has an amount of its own, that amount is rebuilt as the sum recorded in
     * zoneBets for the zone, and those sums are taken off the individual numbers. If b158 records
     * b27 = 10 and b13 = 10, both among the tiers numbers, and the areas hold b27 = 30 and b13 =
     * 10, the result is b27 = 20, b13 = 0 and b158 = 20.
     */
    private fun computeConfirmedBets(betAreas: Map<String, RouletteBetArea>): MutableMap<String, Long> {
        val chipAmounts = mutableMapOf<String, Long>()
        for (area in betAreas.values) {
            if (area.tmpBet > 0) {
                chipAmounts[area.id] = area.tmpBet
            }
        }
        for ((zone, betZone) in listOf("b158" to BetZone.TIERS, "b159" to BetZone.ORPHELINS,
                "b157" to BetZone.VOISINS, "b160" to BetZone.ZERO)) {
            if (chipAmounts[zone] == null) {
                continue
            }
            // Move the amounts placed through the zone from its numbers onto the zone itself
            chipAmounts[zone] = 0L
            for (bet in (zoneBets[zone] ?: mutableMapOf()).keys) {
                // Numbers with no tmp amount of their own are skipped, so nothing is subtracted
                // from them.
                if (chipAmounts[bet] == null) {
                    continue
                }
                if (bet in betZone.numbers) {
                    val amount = zoneBets[zone]!![bet] ?: 0L
                    chipAmounts[bet] = chipAmounts[bet]!! - amount
                    chipAmounts[zone] = chipAmounts[zone]!! + amount
                }
            }
        }
        return chipAmounts
    }

    /**
     * Returns the point at the given distance and angle (in degrees) from the center.
     */
    private fun pointOnCircle(center: PointF, radius: Float, angleInDegrees: Float): PointF {
        // Screen y grows downward, so a positive sine puts the point below the centre: centre (50,
        // 0), radius 38 and 90° give (50, 38).
        val x = (center.x.toDouble() + Math.cos(Math.toRadians(angleInDegrees.toDouble())) * radius.toDouble()).toFloat()
        val y = (center.y + radius.toDouble() * Math.sin(Math.toRadians(angleInDegrees.toDouble()))).toFloat()

        return PointF(x, y)
    }

    /**
     * Draws one confirmed chip per key with a positive amount, choosing placement by number range
     * the same way as setTmpChipOnTable. Each chip receives a new RouletteBetArea that holds only
     * the confirmed amount.
     */
    private fun placeBets(betListRedo: Map<String, Long>) {
        for (bet in betListRedo.entries) {
            val betString = bet.key
            val amount = bet.value
            if (amount <= 0) {
                continue
            }
            val betNumber = betString.split("b")[1].toInt()

            val area = betAreas[betString]!!
            val chip = View.inflate(context, R.layout.chip_roulette, null) as ChipViewRoulette
            chip.tag = area.id
            this.addView(chip)
            confirmedChips.add(chip)
            chip.id = chipIdCounter++

            val constraints = ConstraintSet()

            val chipArea = RouletteBetArea(null, betString)
            chipArea.confirmedBet = amount
            chip.setConfirmChipOnTable(chipArea)

            if (betNumber <= 36) {
                val checkRouletteLines = betOrder.indexOf(betString)
                val chipPos = betChipPositions!![checkRouletteLines]
                val bettingPoint = PointF(chipPos.x - viewModel.betWidth / 2.0f, chipPos.y - viewModel.betHeight / 2.0f)
                viewModel.placeChipAt(bettingPoint, constraints, chip, this)
                constraints.constrainWidth(chip.id, viewModel.betWidth)
                constraints.constrainHeight(chip.id, viewModel.betHeight)
                constraints.applyTo(this)
            } else if (betNumber in 151..156) {
                val view = findViewById<ImageView>(
                        resources.getIdentifier(betString, "id", context.packageName))
                viewModel.placeChip(constraints, chip, view)
                constraints.constrainWidth(chip.id, viewModel.zoneWidth)
                constraints.constrainHeight(chip.id, viewModel.zoneHeight)
                constraints.applyTo(this)
            } else if (betNumber >= 157) {
                when (betString) {
                    "b157" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_voisins", "id", context.packageName))
                        )
                    }
                    "b158" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_tiers", "id", context.packageName))
                        )
                    }
                    "b159" -> {
                        viewModel.placeChip(
                                constraints, chip,
                                findViewById<ImageView>(resources.getIdentifier("btn_orpheling", "id", context.packageName))
                        )
                    }
                    "b160" -> {
                        val view = findViewById<ImageView>(resources.getIdentifier("btn_bottom", "id", context.packageName))
                        val point = PointF(
                                view.x + view.width / 2 - viewModel.betWidth / 2.0f,
                                view.y + view.height / 4 - viewModel.betHeight / 2.0f)
                        viewModel.placeChipAt(point, constraints, chip, this)
                    }
                }
                constraints.constrainWidth(chip.id, viewModel.betWidth)
                constraints.constrainHeight(chip.id, viewModel.betHeight)
                constraints.applyTo(this)
            }
        }
    }

    /**
     * Returns the index of the first tmp chip tagged with the key, or -1; setConfirmChipOnTable
     * uses it to find the chip to promote.
     */
    private fun indexOfChip(betString: String): Int {
        for (i in tmpChips.indices) {
            if (tmpChips[i].tag == betString) {
                return i
            }
        }
        return -1
    }

    /**
     * Expands a single number to its five neighbours (a comma list is used as given), then toggles
     * each number. The 15 listed numbers are exactly those of the bottom and top arcs and are
     * shown through their "<key>_flash" overlay; every other number is shown by setting its view's
     * pressed state. Views that are not found are skipped through the safe calls.
     */
    private fun highlightBet(button: String, state: Boolean) {
        val bets = expandBetString(button).split(",")
        for (bet in bets) {
            if (bet in listOf("b0", "b3", "b5", "b8", "b10", "b11", "b12", "b15", "b16", "b23", "b24", "b26", "b30", "b32", "b35")) {
                val id = resources.getIdentifier(
                        String.format("%s_flash", bet), "id", context.packageName)
                findViewById<ImageView>(id)?.let { setFlashState(it, state) }
                continue
            }
            val actual = findViewById<ImageView>(resources.getIdentifier(
                    bet, "id", context.packageName))
            actual?.isPressed = state
        }
    }

    /**
     * Same zone split as computeConfirmedBets, but it uses confirmedBet and the zone bets stored
     * in the manager, for redrawing confirmed chips after a restore.
     */
    private fun computeDisplayBets(betAreas: MutableMap<String, RouletteBetArea>): MutableMap<String, Long> {
        val chipAmounts = mutableMapOf<String, Long>()
        for (area in betAreas.values) {
            if (area.confirmedBet > 0) {
                chipAmounts[area.id] = area.confirmedBet
            }
        }
        val confirmedZoneBets = RouletteBetManagerForOffline.instance.getConfirmedZoneBets(viewModel.tableId)
        for ((zone, betZone) in listOf("b158" to BetZone.TIERS, "b159" to BetZone.ORPHELINS,
                "b157" to BetZone.VOISINS, "b160" to BetZone.ZERO)) {
            if (chipAmounts[zone] == null) {
                continue
            }
            // Move the amounts placed through the zone from its numbers onto the zone itself
            chipAmounts[zone] = 0L
            for (bet in (confirmedZoneBets[zone] ?: mutableMapOf()).keys) {
                if (chipAmounts[bet] == null) {
                    continue
                }
                if (bet in betZone.numbers) {
                    val amount = confirmedZoneBets[zone]!![bet] ?: 0L
                    chipAmounts[bet] = chipAmounts[bet]!! - amount
                    chipAmounts[zone] = chipAmounts[zone]!! + amount
                }
            }
        }
        return chipAmounts
    }

    /**
     * Only a single key is changed; a string containing a comma is returned as given.
     */
    private fun expandBetString(betString: String): String {
        var result = betString
        val parts = betString.split(",")
        if (parts.size == 1) {
            // A single number expands to itself and its two neighbours on each side of the wheel
            var expanded = ""
            // Keys outside betOrder, such as b151, give -1 and leave expanded empty.
            val index = betOrder.indexOf(parts[0])
            if (index != -1) {
                // Takes indices from index−2 to index+2 and wraps past either end: "b36" at index
                // 0 turns −2 into 35 and −1 into 36, giving "b30,b11,b36,b13,b27".
                for (i in (index - 2) until (index + 3)) {
                    val newIndex = when {
                        i < 0 -> betOrder.size + i
                        i > betOrder.size - 1 -> i - betOrder.size
                        else -> i
                    }
                    val bet = betOrder[newIndex]
                    expanded += "%s,".format(bet)
                }
            }
            // Drops the trailing comma left by the loop.
            result = expanded.removeLastChar()
        }
        return result
    }

}
