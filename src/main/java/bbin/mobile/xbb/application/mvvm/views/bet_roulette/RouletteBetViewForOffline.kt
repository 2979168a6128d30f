/*
 * Shows a roulette betting board as a ConstraintLayout and turns touches on bet cells into chip
 * placements. It draws tentative (tmp) chips and confirmed chips as views pinned over the cells.
 * Reactive streams from the view model, BetLedger and TableState drive it: ledger emissions redraw
 * tmp chips on the main thread, and the betRestore and betDetail streams inflate confirmed chip
 * views on an io thread before placing them. Each chip is positioned by cloning the layout's
 * ConstraintSet and anchoring it to grid guidelines or to the cell view, sized by cell dimensions
 * measured in onLayout. attachListeners, called from onFinishInflate, fills viewModel.betAreas,
 * which the chip code reads with !!. tmpChipViews, confirmedChipViews, chipIdCounter and restoring
 * are shared by these paths.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_roulette

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.TextViewCompat
import app.bet.BetStorage
import app.bet.ledger.BetLedger
import app.zenlarel.RouletteBetArea
import app.game.base.BagOwner
import app.game.base.TableState
import app.game.result.LiveConfigManager
import app.roulette.table.GridCell
import app.roulette.table.GridTouchListener
import app.roulette.table.RouletteBetViewModel
import app.session2.DisposeManager
import app.util.setEnabledAnimated
import app.util.toUpperFirstWord
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.rd7.xbb_game.R
import java.util.Locale
import org.json.JSONObject

/**
 * Implements BagOwner so that every subscription made in init and onFinishInflate goes into bag,
 * which onDestroy clears.
 */
class RouletteBetViewForOffline @JvmOverloads constructor(

        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Holds the betAreas map, measured cell sizes, tableId and the streams this board subscribes
     * to; one instance per board.
     */
    override val viewModel = RouletteBetViewModel(context)

    /**
     * Collects every Rx subscription of this board; CompositeDisposable.clear in onDestroy
     * disposes them all at once.
     */
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    /**
     * Stays null until the SoundManager load subject emits, so early playEffect calls receive
     * null.
     */
    private var gamePlay: SoundManager? = null

    /**
     * Chips for unconfirmed bets; removeTmpChip runs before each add, so there is at most one chip
     * per bet id.
     */
    private val tmpChipViews = arrayListOf<ChipViewRoulette>()
    /**
     * Chips for confirmed bets; they are removed only all together, by clearConfirmedChips.
     */
    private val confirmedChipViews = arrayListOf<ChipViewRoulette>()

    /**
     * Source of view ids for chip views, which ConstraintSet needs in order to address each chip;
     * it is incremented per chip and reset to 1 only in clearConfirmedChips.
     */
    private var chipIdCounter = 1;

    /**
     * GridTouchListener reports which part (GridCell) of a cell was touched; findBetForView turns
     * that into the neighbouring split or corner bet area.
     */
    private val touchListener = object : GridTouchListener() {
        override fun onCellSelected(view: View, value: GridCell) {

            // Touches on disabled cells are ignored, and a null result (no bet area for that
            // neighbour) ends the handler.
            if (!view.isEnabled) return
            val betArea = findBetForView(view, value) ?: return

            // While remove mode is open, touches select nothing and place no chip; value!! throws
            // if the subject holds no value yet.
            if (!TableState.instance.IS_REMOVE_MODE_OPEN.value!!) {
                viewModel.selectCell(betArea.id)
                viewModel.placeChip(betArea.id)
            }
        }

        // While pressed, marks every cell of the bet's group as pressed so all covered numbers
        // light up; on release, unpresses every b0..b160 view.
        override fun onCellHighlighted(view: View, value: GridCell, selected: Boolean) {
            if (!view.isEnabled) return
            val betArea = findBetForView(view, value)
            if (!TableState.instance.IS_REMOVE_MODE_OPEN.value!!) {
                if (selected) {
                    // groupOf gives a comma-separated list of view id names; each name is resolved
                    // by resource name, and a null lookup is skipped by the safe call.
                    val key = viewModel.groupOf(betArea?.id)
                    for (k in key.split(",")) {
                        val resId = context.resources.getIdentifier(k, "id", context.packageName)
                        findViewById<ImageView>(resId)?.isPressed = selected
                    }
                } else {
                    // The keys are b0..b160 after attachListeners, so this clears the pressed
                    // state everywhere rather than only for the previous group.
                    for (k in viewModel.betAreas.keys) {
                        val resId = context.resources.getIdentifier(k, "id", context.packageName)
                        findViewById<ImageView>(resId)?.isPressed = selected
                    }
                }
            }
        }

    }

    init {
        // The sound manager arrives asynchronously; until then gamePlay stays null.
        SoundManager.obtain(context).loadSubject.subscribeBy {
            gamePlay = it
        }.addTo(bag)

        // For each setup entry, copies odds and min/max limits into every bet area whose id
        // setup.betArea contains; a null betArea or limit throws through !!.
        viewModel.gamePlay
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { bets ->
                    bets.forEach { setup ->
                        viewModel.betAreas.values.forEach {
                            if (setup.betArea!!.contains(it.id)) {
                                it.odds = setup.odds
                                it.maxLimit = setup.limit!!.max
                                it.minLimit = setup.limit!!.min
                            }
                        }
                    }
                }.addTo(bag)

        // Chip views are inflated in map on the io thread and then placed on the main thread; old
        // confirmed chips are cleared first, so a restore replaces them rather than adding to
        // them.
        viewModel.betRestore
                .subscribeOn(Schedulers.io())
                .map {
                    Pair(it, createChipViews(it))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    clearConfirmedChips()
                    confirmChipsOnTable(it.first, it.second)
                }.addTo(bag)

        // Bets are saved to BetStorage and read back into the view model before chips are built.
        // Every JSON key becomes an amount through optLong, and createChipViews inflates one view
        // per positive amount, matching what applyBetDetail takes from the list.
        viewModel.betDetail
                .subscribeOn(Schedulers.io())
                .doOnNext { bets ->
                    BetStorage.save(viewModel.tableId, bets)
                    viewModel.applyBets(viewModel.tableId, BetStorage.load(viewModel.tableId))
                }
                .map { detail ->
                    val amounts: MutableMap<String, Long> = mutableMapOf()
                    detail.keys().forEach { bet ->
                        val count = detail.optLong(bet)
                        amounts[bet] = count
                    }
                    Pair(detail, createChipViews(amounts))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The new chip views were added last and would cover the mask, remove button
                    // and action buttons, so those are raised again; yes and cancel are then
                    // disabled.
                    applyBetDetail(it.first, it.second)
                    bringControlsToFront()
                    findViewById<Button>(R.id.yes).setEnabledAnimated(false)
                    findViewById<Button>(R.id.cancel).setEnabledAnimated(false)
                }.addTo(bag)

        // Emissions map a table id to comma-separated bet ids. Each listed id has its tmp chip
        // redrawn from the ledger amount, or 0 when missing; for example "b1,,b2" yields b1 and
        // b2, and the empty piece is dropped. Ignored while the board is disabled.
        BetLedger.instance.betStringSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    isEnabled
                }
                .subscribeBy {
                    (it[viewModel.tableId] ?: "").split(",").filter { k -> k.isNotEmpty() }.forEach { key ->
                        removeTmpChip(key)
                        setTmpChipOnTable(mapOf(key to (BetLedger.instance.getTableBets(viewModel.tableId.toString())[key]
                                ?: 0L)))
                    }
                    hideActionButtonsIfEmpty()
                    viewModel.updateState("judge", isEnabled)
                }.addTo(bag)

        // Same redraw as the bet string stream, but every piece of the split is used, including
        // empty ones.
        BetLedger.instance.lossSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    isEnabled
                }
                .subscribeBy {
                    (it[viewModel.tableId] ?: "").split(",").forEach { key ->
                        removeTmpChip(key)
                        setTmpChipOnTable(mapOf(key to (BetLedger.instance.getTableBets(viewModel.tableId.toString())[key]
                                ?: 0L)))
                    }
                    hideActionButtonsIfEmpty()
                    viewModel.updateState("judge", isEnabled)
                }.addTo(bag)

        // Amounts here are keyed by the table id as a string. While the board is invisible, each
        // id up to 156 with a positive amount is also placed through the view model; for example
        // "b157".split("b")[1] is "157", so b157 is skipped. Tmp chips are then drawn for the
        // whole map.
        BetLedger.instance.betsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    isEnabled
                }
                .subscribeBy {
                    val betsMap = it[viewModel.tableId.toString()]
                    if (betsMap != null) {
                        if (visibility == INVISIBLE) {
                            betsMap.forEach {
                                if (it.key.split("b")[1].toInt() <= 156 && it.value > 0) {
                                    viewModel.placeChip(it.key)
                                }
                            }
                        }
                        setTmpChipOnTable(betsMap)
                    }
                }.addTo(bag)

        // Hides the menu and removes all tmp chips. The judge state is reset only when the board
        // is enabled.
        BetLedger.instance.clearSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    TableState.instance.menuVisible.onNext(false)

                    clearTmpChips()

                    if (isEnabled) {
                        viewModel.resetState("judge")
                        viewModel.updateState("judge", isEnabled)
                    }
                }.addTo(bag)

        // A ledger reset triggers a submit, which the restoring guard can still suppress.
        BetLedger.instance.resetSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    submitBets()
                }.addTo(bag)


    }

    /**
     * Records tmpBet for every entry, including zero amounts and ids above 156. A chip is drawn
     * only for a positive amount on b0..b156, and a zero amount leaves any existing chip in place.
     * The place sound plays once per call, even for an empty map.
     */
    private fun setTmpChipOnTable(tmpBetMap: Map<String, Long>) {
        viewModel.playEffect(gamePlay, SoundEffect.PlaceChip)
        tmpBetMap.forEach { (k, v) ->
            val betArea = viewModel.betAreas[k]!!
            betArea.tmpBet = v
            if (v > 0) {
                // b157..b160 keep their amount but never get a chip.
                if (betArea.id.split("b")[1].toInt() > 156) {
                    return@forEach
                }
                removeTmpChip(betArea.id)
                // cellFor gives the cell view together with the GridCell part that identifies
                // where on it the bet sits.
                val checkPoint = viewModel.cellFor(betArea.id)

                // 找出參考 Guideline
                val guideLine = findGuidelines(checkPoint.first, checkPoint.second)

                val chipView = View.inflate(context, R.layout.chip_roulette, null) as ChipViewRoulette
                chipView.tag = betArea.id
                chipView.setTmpChipOnTable(betArea)
                // The id must be set before addView and clone so that the ConstraintSet contains
                // this chip.
                chipView.id = chipIdCounter++
                chipView.findViewById<View>(R.id.btn_cancel).setEnabledAnimated(TableState.instance.IS_REMOVE_MODE_OPEN.value!!)
                chipView.setOnClickListener(ChipClickListener(betArea, this))
                chipView.isClickable = TableState.instance.IS_REMOVE_MODE_OPEN.value!!
                addView(chipView)
                tmpChipViews.add(chipView)

                // Without a guideline the chip centres on the cell view. A horizontal guideline
                // fixes only the vertical position and a vertical one only the horizontal, so for
                // example a TOP_LEFT bet sits on the corner where the two lines cross.
                val hAnchor: View = guideLine.first ?: checkPoint.first
                val wAnchor: View = guideLine.second ?: checkPoint.first

                // Binding both START and END, and both TOP and BOTTOM, to the same anchor centres
                // the chip on it.
                with(ConstraintSet()) {
                    clone(this@RouletteBetViewForOffline)

                    connect(chipView.id, ConstraintSet.START, wAnchor.id, ConstraintSet.START, 0)
                    connect(chipView.id, ConstraintSet.END, wAnchor.id, ConstraintSet.END, 0)
                    connect(chipView.id, ConstraintSet.TOP, hAnchor.id, ConstraintSet.TOP, 0)
                    connect(chipView.id, ConstraintSet.BOTTOM, hAnchor.id, ConstraintSet.BOTTOM, 0)
                    // b151..b156 use the wide cell size measured from b151; all other ids use the
                    // b10 size.
                    when (betArea.id) {
                        "b151", "b152", "b153", "b154", "b155", "b156" -> {
                            constrainWidth(chipView.id, viewModel.wideWidth)
                            constrainHeight(chipView.id, viewModel.wideHeight)
                        }
                        else -> {
                            constrainWidth(chipView.id, viewModel.cellWidth)
                            constrainHeight(chipView.id, viewModel.cellHeight)
                        }
                    }

                    applyTo(this@RouletteBetViewForOffline)
                }

                // Buttons are shown for the active key; for other keys they are shown only while
                // yes is still hidden, so an already visible pair is left alone.
                if (k == viewModel.activeKey) {
                    val yesBtn = findViewById<Button>(R.id.yes)
                    val cancelBtn = findViewById<Button>(R.id.cancel)
                    viewModel.showActionButtons(yesBtn, cancelBtn, k)

                } else {
                    val yesBtn = findViewById<Button>(R.id.yes)
                    if (yesBtn.visibility == View.INVISIBLE) {
                        val yesBtn = findViewById<Button>(R.id.yes)
                        val cancelBtn = findViewById<Button>(R.id.cancel)
                        viewModel.showActionButtons(yesBtn, cancelBtn, k)
                    }
                }

            }
        }
    }

    /**
     * Guards submitBets: it stays true for two seconds after a submit, so repeated yes taps or
     * resets in that window are dropped.
     */
    private var restoring = false

    /**
     * The order matters: attachListeners fills betAreas before load and bind run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        viewModel.start()

        attachListeners()
        viewModel.load()
        viewModel.bind(this, context)

        // Clears this table from the ledger and removes the confirmed chips, then switches back to
        // normal mode.
        BetLedger.instance.creditSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    BetLedger.instance.clearAll()
                    BetLedger.instance.removeConfirmedBet(viewModel.tableId)
                    BetLedger.instance.removeConfirmedTableBets(viewModel.tableId)

                    clearConfirmedChips()
                    TableState.instance.normalMode.onNext(true)
                }.addTo(bag)

        // Enables or disables the whole board and keeps the switch and the bet-type label in step
        // with the mode.
        TableState.instance.normalMode
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    setEnabledAnimated(it)

                    findViewById<Switch>(R.id.changeBetView).isChecked = it

                    val tv = findViewById<TextView>(R.id.tvBetType)
                    val text = if (it) resources.getString(R.string.roulette_class_bat) else resources.getString(R.string.roulette_french_bet)

                    tv.text = text.toUpperFirstWord()
                }.addTo(bag)

        // Pushes the switch's new checked state; the normalMode subscriber then sets the same
        // value back on the switch.
        findViewById<Switch>(R.id.changeBetView).setOnClickListener {
            TableState.instance.normalMode.onNext(findViewById<Switch>(R.id.changeBetView).isChecked)
        }

        // With the "en" title these four labels are upper-cased using the default locale.
        if(LiveConfigManager.instance.title=="en"){
            findViewById<TextView>(R.id.textLow).text = resources.getString(R.string.roulette_low).uppercase(Locale.getDefault())
            findViewById<TextView>(R.id.textEven).text = resources.getString(R.string.roulette_even).uppercase(Locale.getDefault())
            findViewById<TextView>(R.id.textOdd).text = resources.getString(R.string.roulette_odd).uppercase(Locale.getDefault())
            findViewById<TextView>(R.id.textHigh).text = resources.getString(R.string.roulette_high).uppercase(Locale.getDefault())
        }

        if(LiveConfigManager.instance.title=="zh_cn"){
            val removeBt=findViewById<TextView>(R.id.remove_zenberix)
            removeBt.setBackgroundResource(R.drawable.roulette_remove_zenberix_seletor_cn)
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // cellWidth stays 0 until it is measured, so sizing repeats on each layout until b10
        // reports a non-zero width.
        if (viewModel.cellWidth == 0) {
            applyButtonSizes()
            formatDozenLabels()
        }
    }

    /**
     * Recomputes the judge state whenever the visibility of this view or an ancestor changes.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        viewModel.updateState("judge", isEnabled)
    }

    private fun clearActionVisibility() {
        findViewById<Button>(R.id.cancel).visibility = INVISIBLE
        findViewById<Button>(R.id.yes).visibility = INVISIBLE
    }

    /**
     * Acts only when no tmp chips remain. Remove mode and the menu are closed only while the board
     * is visible, but the buttons are hidden either way.
     */
    private fun hideActionButtonsIfEmpty() {
        if (tmpChipViews.isEmpty()) {
            if (visibility == VISIBLE) {
                TableState.instance.IS_REMOVE_MODE_OPEN.onNext(false)
                TableState.instance.menuVisible.onNext(false)
            }
            findViewById<Button>(R.id.cancel).visibility = INVISIBLE
            findViewById<Button>(R.id.yes).visibility = INVISIBLE
        }
    }

    /**
     * Zeroes the confirmed amounts, removes their chips and restarts chip ids at 1 when no tmp
     * chips remain.
     */
    private fun clearConfirmedChips() {
        viewModel.betAreas.values.forEach { betArea ->
            betArea.confirmedBet = 0
        }
        confirmedChipViews.forEach { view ->
            removeView(view)
        }
        confirmedChipViews.clear()

        clearActionVisibility()
        if (tmpChipViews.isEmpty()) chipIdCounter = 1
    }

    /**
     * Unlike clearConfirmedChips, this leaves chipIdCounter unchanged.
     */
    private fun clearTmpChips() {
        viewModel.betAreas.values.forEach { i -> i.tmpBet = 0 }
        tmpChipViews.forEach {
            removeView(it)
        }
        tmpChipViews.clear()

        clearActionVisibility()
    }

    /**
     * Only the touch and click listeners are dropped here; the Rx subscriptions stay until
     * onDestroy.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachTouchListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription before the view model is released.
        bag.clear()
        viewModel.release()
        findViewById<Switch>(R.id.changeBetView).setOnClickListener(null)
    }

    /**
     * Holds the board to reach its view model; a click resends the area's current chipValue as
     * stored in betAreas, not a value captured when the chip was made.
     */
    private class ChipClickListener(
            private val betArea: RouletteBetArea,
            private val offline: RouletteBetViewForOffline
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            offline.viewModel.updateChipValue(betArea.id, offline.viewModel.betAreas[betArea.id]!!.chipValue)
        }
    }

    /**
     * Only number cells 1..36 get guidelines. Edge parts give one guideline and corners give both,
     * while MIDDLE and every other cell give none, so the caller centres the chip on the cell
     * view.
     */
    private fun findGuidelines(view: View, cell: GridCell): Pair<Guideline?, Guideline?> {
        var guides: Pair<Guideline?, Guideline?> = Pair(null, null)

        // The tag is the Int that attachListeners stored, so toString().toInt() gives back the
        // cell number.
        val tag = view.tag.toString().toInt()

        if (tag in 1..36) {
            // 找出參考 Guideline
            when (cell) {
                GridCell.LEFT -> {
                    guides = Pair(null, findVerticalGuideline(tag, GridCell.LEFT))
                }
                GridCell.RIGHT -> {
                    guides = Pair(null, findVerticalGuideline(tag, GridCell.RIGHT))
                }
                GridCell.TOP -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.TOP), null)
                }
                GridCell.BOTTOM -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.BOTTOM), null)
                }
                GridCell.TOP_LEFT -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.TOP), findVerticalGuideline(tag, GridCell.LEFT))
                }
                GridCell.TOP_RIGHT -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.TOP), findVerticalGuideline(tag, GridCell.RIGHT))
                }
                GridCell.BOTTOM_LEFT -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.BOTTOM), findVerticalGuideline(tag, GridCell.LEFT))
                }
                GridCell.BOTTOM_RIGHT -> {
                    guides = Pair(findHorizontalGuideline(tag, GridCell.BOTTOM), findVerticalGuideline(tag, GridCell.RIGHT))
                }
                else -> {
                }
            }
        }
        return guides
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachListeners() {
        // Every id b0..b160 gets a RouletteBetArea, with a null view when the layout has no such id, so
        // lookups by these keys always find an entry. Only existing views get a tag and the touch
        // listener.
        for (no in 0..160) {
            val betView = findViewById<ImageView>(context.resources.getIdentifier("b$no", "id", context.packageName))
            viewModel.betAreas["b$no"] = RouletteBetArea(null, "b$no")
            if (betView != null) {
                viewModel.betAreas["b$no"] = RouletteBetArea(betView , "b$no")
                betView.tag = no
                betView.setOnTouchListener(touchListener)
            }
        }
        // Cancel asks the ledger to clear this table; yes submits with a click sound.
        findViewById<Button>(R.id.cancel).setOnClickListener {
            viewModel.playEffect(gamePlay, SoundEffect.Cancel)
            BetLedger.instance.clearTable(viewModel.tableId)
        }
        findViewById<Button>(R.id.yes).setOnClickListener {
            viewModel.playEffect(gamePlay, SoundEffect.GeneralClick)
            submitBets()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun detachTouchListeners() {
        for (no in 0..156) {
            val betView = findViewById<ImageView>(context.resources.getIdentifier("b$no", "id", context.packageName))
            if (betView != null)
                betView.setOnTouchListener(null)
        }
        findViewById<Button>(R.id.cancel).setOnClickListener(null)
        findViewById<Button>(R.id.yes).setOnClickListener(null)
    }


    /**
     * For cells 1..36 the touched part selects a neighbour id; for example TOP on b5 returns the
     * area for nodes.top(), and MIDDLE returns b5 itself. Other cells, such as b0 or the outside
     * bets, always return their own area.
     */
    private fun findBetForView(view: View, cell: GridCell): RouletteBetArea? {
        val tag = view.tag.toString().toInt()
        if (tag in 1..36) {
            val betArea = viewModel.betAreas["b${view.tag}"]!!
            val nodes = betArea.neighbors
            return when (cell) {
                GridCell.LEFT -> viewModel.betAreas[nodes.left()]
                GridCell.RIGHT -> viewModel.betAreas[nodes.right()]
                GridCell.TOP -> viewModel.betAreas[nodes.top()]
                GridCell.BOTTOM -> viewModel.betAreas[nodes.bottom()]
                GridCell.TOP_LEFT -> viewModel.betAreas[nodes.topLeft()]
                GridCell.TOP_RIGHT -> viewModel.betAreas[nodes.topRight()]
                GridCell.BOTTOM_LEFT -> viewModel.betAreas[nodes.bottomLeft()]
                GridCell.BOTTOM_RIGHT -> viewModel.betAreas[nodes.bottomRight()]
                GridCell.MIDDLE -> viewModel.betAreas["b${view.tag}"]
            }
        } else {
            return viewModel.betAreas["b${view.tag}"]
        }

    }

    /**
     * Three numbers per row, row counted from 0. For example tag 4 gives 4/3 = 1 (row 1), and tag
     * 6 gives 2 then 1 because 6 % 3 is 0. TOP uses guidelineH(row+1) and BOTTOM uses
     * guidelineH(row+2); for tag 36 (row 11) that would be H13, so null is returned and the chip
     * falls back to the cell view.
     */
    private fun findHorizontalGuideline(tag: Int, cell: GridCell): Guideline? {
        var row = tag / 3
        if (tag % 3 == 0) row--
        val resources = context.resources
        val anchor: Guideline? = when (cell) {
            GridCell.TOP -> {
                findViewById(resources.getIdentifier("guidelineH${row + 1}", "id", context.packageName))
            }
            else -> {
                if (row + 2 == 13)
                    null
                else
                    findViewById(resources.getIdentifier("guidelineH${row + 2}", "id", context.packageName))
            }
        }
        return anchor
    }

    private fun findVerticalGuideline(tag: Int, cell: GridCell): Guideline? {
        // The column runs 1..3; for example tag 5 gives column 2, so LEFT uses guidelineV2 and
        // RIGHT uses guidelineV3.
        val column = if (tag % 3 == 0) 3 else tag % 3
        val resources = context.resources
        val anchor: Guideline? = when (cell) {
            GridCell.LEFT -> {
                findViewById(resources.getIdentifier("guidelineV$column", "id", context.packageName))
            }
            else -> {
                findViewById(resources.getIdentifier("guidelineV${column + 1}", "id", context.packageName))
            }
        }
        return anchor
    }

    /**
     * Removes spaces from each dozen label and splits it over several lines with smaller spans.
     * The Chinese titles need at least 7 characters and the others at least 5, otherwise indexing
     * throws.
     */
    private fun formatDozenLabels() {
        listOf(
                findViewById<TextView>(R.id.textDozen1),
                findViewById<TextView>(R.id.textDozen2),
                findViewById<TextView>(R.id.textDozen3)
        ).forEach { dozen ->
            if(LiveConfigManager.instance.title=="zh_tw" || LiveConfigManager.instance.title=="zh_cn"){
                val chars = dozen.text.toString().replace(" ","").toCharArray()
                // The result reads c0\nc1\nc2c3c4\nc5c6, so index 4 is c2 (0.8 size) and indices
                // 5..6 are c3c4 (0.6 size).
                val formatted = "${chars[0]}\n${chars[1]}\n${chars[2]}${chars[3]}${chars[4]}\n${chars[5]}${chars[6]}"
                with(SpannableString(formatted)) {
                    setSpan(RelativeSizeSpan(0.8f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(0.6f), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Auto-size is turned off before the text is set, so the label keeps one base
                    // size that the relative spans scale.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(dozen, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    dozen.text = this
                }
            }else{
                val chars = dozen.text.toString().replace(" ","").toCharArray()
                // The result reads c0c1c2\nc3c4, so c0 gets 0.8 size and c1c2 get 0.6 size.
                val formatted = "${chars[0]}${chars[1]}${chars[2]}\n${chars[3]}${chars[4]}"
                with(SpannableString(formatted)) {
                    setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(0.6f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(dozen, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    dozen.text = this
                }
            }

        }
    }

    /**
     * Wide width comes from b151, but wide height reuses b10's height. Yes and cancel become
     * squares of 1.5 × cellWidth; for example 40 px gives 60 px.
     */
    private fun applyButtonSizes() {
        viewModel.wideWidth = findViewById<ImageView>(R.id.b151).width
        viewModel.cellWidth = findViewById<ImageView>(R.id.b10).width
        viewModel.cellHeight = findViewById<ImageView>(R.id.b10).height
        viewModel.wideHeight = findViewById<ImageView>(R.id.b10).height

        with(ConstraintSet()) {
            clone(this@RouletteBetViewForOffline)
            constrainWidth(findViewById<Button>(R.id.cancel).id, (viewModel.cellWidth * 1.5).toInt())
            constrainHeight(findViewById<Button>(R.id.cancel).id, (viewModel.cellWidth * 1.5).toInt())
            constrainWidth(findViewById<Button>(R.id.yes).id, (viewModel.cellWidth * 1.5).toInt())
            constrainHeight(findViewById<Button>(R.id.yes).id, (viewModel.cellWidth * 1.5).toInt())
            applyTo(this@RouletteBetViewForOffline)
        }
    }

    /**
     * Assigns, rather than adds, each amount to confirmedBet and zeroes tmpBet. A chip is drawn
     * only for a positive amount, and each chip takes the next view from viewList in order. An id
     * missing from cellMap is skipped without using a view.
     */
    private fun confirmChipsOnTable(map: Map<String, Long>, viewList: ArrayList<ChipViewRoulette>) {
        for ((key, value) in map) {
            viewModel.betAreas.values.forEach { betArea ->
                if (betArea.id == key) {
                    betArea.confirmedBet = value
                    betArea.tmpBet = 0
                    if (betArea.confirmedBet > 0) {
                        // return@forEach only moves on to the next bet area.
                        val checkPoints = viewModel.cellMap[betArea.id] ?: return@forEach

                        // 找出參考 Guideline
                        val guideLine = findGuidelines(checkPoints.first, checkPoints.second)

                        val chipView = viewList[0]
                        viewList.removeAt(0)
                        chipView.tag = betArea.id
                        this.addView(chipView)
                        confirmedChipViews.add(chipView)
                        chipView.setConfirmChipOnTable(betArea)
                        val hAnchor: View = guideLine.first ?: checkPoints.first
                        val wAnchor: View = guideLine.second ?: checkPoints.first
                        chipView.id = chipIdCounter++
                        with(ConstraintSet()) {
                            clone(this@RouletteBetViewForOffline)
                            connect(chipView.id, ConstraintSet.START, wAnchor.id, ConstraintSet.START)
                            connect(chipView.id, ConstraintSet.END, wAnchor.id, ConstraintSet.END)
                            connect(chipView.id, ConstraintSet.TOP, hAnchor.id, ConstraintSet.TOP)
                            connect(chipView.id, ConstraintSet.BOTTOM, hAnchor.id, ConstraintSet.BOTTOM)
                            when (betArea.id) {
                                "b151", "b152", "b153", "b154", "b155", "b156" -> {
                                    constrainWidth(chipView.id, viewModel.wideWidth)
                                    constrainHeight(chipView.id, viewModel.wideHeight)
                                }
                                else -> {
                                    constrainWidth(chipView.id, viewModel.cellWidth)
                                    constrainHeight(chipView.id, viewModel.cellHeight)
                                }
                            }
                            applyTo(this@RouletteBetViewForOffline)
                        }
                    }

                }

            }
        }
    }

    /**
     * Amounts from the JSON are added to confirmedBet rather than assigned, and they replace any
     * tmp chip for the same id. Each matching key with a positive amount takes one view from viewList. Their sum is
     * taken off the credit once, as the other boards do at confirm.
     */
    private fun applyBetDetail(bets: JSONObject, viewList: ArrayList<ChipViewRoulette>) {
        var confirmedSum = 0
        bets.keys().forEach { betId ->
            viewModel.betAreas.values.forEach { betArea ->
                if (betArea.id == betId) {
                    // Amounts are read through toString().toInt(), so a value that is not an
                    // integer throws. Zero or negative amounts still change confirmedBet and the
                    // sum, but the optLong check below gives them no chip.
                    betArea.confirmedBet = betArea.confirmedBet + bets.get(betId).toString().toInt()
                    betArea.tmpBet = 0
                    confirmedSum += bets.get(betId).toString().toInt()
                    if (bets.optLong(betId) <= 0) return@forEach

                    val checkPoints = viewModel.cellMap[betArea.id] ?: return@forEach

                    // 找出參考 Guideline
                    val guideLine = findGuidelines(checkPoints.first, checkPoints.second)

                    val chipView = viewList[0]
                    viewList.removeAt(0)
                    chipView.tag = betArea.id
                    this.addView(chipView)
                    confirmedChipViews.add(chipView)

                    // The confirmed chip replaces the tentative one for the same id.
                    removeTmpChip(betArea.id)

                    chipView.setConfirmChipOnTable(betArea)

                    val hAnchor: View = guideLine.first ?: checkPoints.first
                    val wAnchor: View = guideLine.second ?: checkPoints.first

                    chipView.id = chipIdCounter++
                    with(ConstraintSet()) {
                        clone(this@RouletteBetViewForOffline)
                        connect(chipView.id, ConstraintSet.START, wAnchor.id, ConstraintSet.START)
                        connect(chipView.id, ConstraintSet.END, wAnchor.id, ConstraintSet.END)
                        connect(chipView.id, ConstraintSet.TOP, hAnchor.id, ConstraintSet.TOP)
                        connect(chipView.id, ConstraintSet.BOTTOM, hAnchor.id, ConstraintSet.BOTTOM)
                        when (betArea.id) {
                            "b151", "b152", "b153", "b154", "b155", "b156" -> {
                                constrainWidth(chipView.id, viewModel.wideWidth)
                                constrainHeight(chipView.id, viewModel.wideHeight)
                            }
                            else -> {
                                constrainWidth(chipView.id, viewModel.cellWidth)
                                constrainHeight(chipView.id, viewModel.cellHeight)
                            }
                        }
                        applyTo(this@RouletteBetViewForOffline)
                    }

                    // Ends this area's lambda; the scan continues over the remaining areas.
                    return@forEach
                }
            }
        }

        // Ids b157..b160 have no chips, so their positive ledger amounts go straight into
        // confirmedBet; for example "b158" splits to 158.
        for ((key, value) in BetLedger.instance.getTableBets(viewModel.tableId.toString())) {
            if (key.split("b")[1].toInt() >= 157 && value > 0) {
                viewModel.betAreas[key]!!.confirmedBet += value
                viewModel.betAreas[key]!!.tmpBet = 0
            }
        }
        // For example b1=100 and b2=50 give confirmedSum 150, so a credit of 1000 becomes 850;
        // value!! throws if the credit has no current value.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - confirmedSum)
    }

    /**
     * Removes only the first chip tagged with the key. The break stops iteration right after
     * removing from the list being looped over, which would otherwise throw
     * ConcurrentModificationException.
     */
    private fun removeTmpChip(key: String) {
        for (chipView in tmpChipViews) {
            if (chipView.tag == key) {
                tmpChipViews.remove(chipView)
                removeView(chipView)
                break
            }
        }
    }

    /**
     * Each bringToFront puts its view above the others, so the order leaves yes on top.
     */
    private fun bringControlsToFront() {
        findViewById<ImageView>(R.id.removeModeMask).bringToFront()
        findViewById<TextView>(R.id.remove_zenberix).bringToFront()
        findViewById<Button>(R.id.cancel).bringToFront()
        findViewById<Button>(R.id.yes).bringToFront()
    }

    /**
     * Handler() takes the current thread's looper; both callers run on the main thread.
     */
    private fun submitBets() {
        if (!restoring) {
            restoring = true
            Handler().postDelayed({
                restoring = false
            }, 2000)

            // The copy lets b157..b160 be dropped without touching viewModel.betAreas; the
            // RouletteBetArea objects themselves are still shared.
            val betAreas = mutableMapOf<String, RouletteBetArea>()
            // 強制淺拷貝
            viewModel.betAreas.forEach { (k, v) ->
                betAreas[k] = v
            }
            //篩除沒有注項
            betAreas.remove("b157")
            betAreas.remove("b158")
            betAreas.remove("b159")
            betAreas.remove("b160")
            viewModel.submit(betAreas)
        }

    }

    /**
     * Inflates one chip view for each positive amount, in the map's key order, which is the order
     * the placing code walks the same map.
     */
    private fun createChipViews(betMap: Map<String, Long>): ArrayList<ChipViewRoulette> {
        val chipHolder = arrayListOf<ChipViewRoulette>()
        betMap.keys.forEach { key ->
            if (betMap[key]!! > 0) {
                val chipView = View.inflate(context, R.layout.chip_roulette, null) as ChipViewRoulette
                chipHolder.add(chipView)
            }
        }
        return chipHolder
    }

}
