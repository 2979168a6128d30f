/*
 * Runs a fan-tan betting board on a ConstraintLayout: areas b1 to b38 take taps, BetController
 * turns them into bets, and chip views are drawn over the tapped areas. A tap goes to
 * viewModel.placeBet, betEvents then draws a temporary chip and places the yes/cancel popup, yes
 * calls sendBets, and betDetailSubject moves the matching temporary chips into the confirmed list
 * and takes their total from the credit. bettingOpenSubject opens and closes the round, which
 * clears confirmed or temporary chips and switches the board between a full "big" scale and a 0.7
 * "little" scale, with the current one kept in viewModel.statusText. Winning areas flash on a
 * timer that re-arms itself each second until resetBackgrounds cancels it. Every subscription goes
 * into bag, which onDestroy clears together with the view model's bag.
 */
package brinevo.mvvm.game.bet_sicbo

import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.game.base.BagOwner
import app.game.base.TableState as TableManager
import app.game.base.UIStateHall
import app.format.formatFloat
import app.session2.DisposeManager
import app.betting.BetController
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import util.setActive
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.zenlarel.ChipState
import app.zenlarel.GamePlay
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * Chip views are added as direct children of this layout and placed through ConstraintSet, so each
 * of them needs a distinct id from nextChipId.
 */
class FantanBetView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), BagOwner{
    /**
     * Holds every Rx subscription made in init and showOdds.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = BetController()
    /**
     * Filled only when SoundManager's loadSubject emits, so it can still be null when the first
     * sounds are requested.
     */
    private var table: SoundManager? = null
    /**
     * Measured from b37 in updateLayoutSizes; a value of 0 tells onLayout that measuring has not
     * happened yet.
     */
    private var buttonWidth = 0
    private var buttonHeight = 0
    private var dividerHeight = 0
    /**
     * Set by lockBetting for two seconds so repeated taps on yes send only once.
     */
    private var clickLocked = false
    /**
     * The one pending flash timer; flashWinBet compares against it by identity, so a timer that
     * has been replaced or set to null does nothing when it fires.
     */
    private var flashTimer: Timer? = null
    /**
     * Reset to 1 only in clearConfirmedChips and only when no temporary chip is left, so live
     * chips never share an id.
     */
    private var nextChipId = 1
    /**
     * Chips that are placed but not yet confirmed, at most one per area because removeChip drops
     * the old chip before a new one is added.
     */
    private var tmpChips = ArrayList<ChipViewFantan>()
    /**
     * Chips confirmed by betDetailSubject or rebuilt by restoreBets.
     */
    private var confirmedChips =  ArrayList<ChipViewFantan>()
    /**
     * One drawable instance is set on both b1 and b3 (b2 and b4 for the other), so each pair
     * flashes in step; frames are added in loadFlashAnimations.
     */
    private val flashAnimation13 = AnimationDrawable()
    private val flashAnimation24 = AnimationDrawable()


    init {
        // Sound playback waits for this asynchronous load.
        SoundManager.obtain(context).loadSubject.subscribeBy{
            table = it
        }.addTo(bag)

        // Each emission is a JSON object mapping area ids to confirmed amounts.
        viewModel.betDetailSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { set -> setConfirmChipOnTable(set) }.addTo(bag)

        viewModel.bettingOpenSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { status ->
                this.isEnabled = status
                // Areas are disabled as well as the whole view, so taps stop even on the children.
                setClickableState(status)
                TableManager.instance.bettingOpen.onNext(status)
                if(status){//open
                    // A new round drops last round's confirmed chips and the win flash, and forces
                    // the full scale.
                    this@FantanBetView.clearConfirmedChips()
                    this@FantanBetView.resetBackgrounds()
                    setScaleState("big")
                    viewModel.handleAction("judge")
                    viewModel.handleActionState("judge", isEnabled,(this@FantanBetView.visibility == View.VISIBLE))
                }
                else{//close
                    // Unconfirmed chips are discarded when betting closes.
                    clearTmpChips()
                    viewModel.handleAction("false")//status is game closed
                    viewModel.handleActionState("false", isEnabled,(this@FantanBetView.visibility == View.VISIBLE))
                }

                // choose the table size from the betting state, the video state and the game state
                if(!status&&UIStateHall.instance.videoState.value!!){
                    setScaleState("little")
                }else if(!status &&UIStateHall.instance.videoState.value!!){
                    setScaleState("little")
                }else if(UIStateHall.instance.videoState.value!!){
                    if(UIStateHall.instance.videoState.value!!){
                        setScaleState("big")
                    }
                }else{
                    setScaleState("big")
                }
                // The safe call skips this when betPanel returns null.
                XBBActivity.betPanel()?.visibility=View.VISIBLE
            }.addTo(bag)

        // Shrinks only while video is on and betting is disabled; any other combination restores
        // the full scale.
        UIStateHall.instance.videoState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { status -> if(status && !isEnabled) setScaleState("little") else setScaleState("big") }.addTo(bag)

        // Emits area id to amount; the chip views are inflated in map, one per positive amount,
        // and restoreBets takes them in order.
        viewModel.betRestoreSubject
            .subscribeOn(Schedulers.io())
            .map { map: Map<String, Long> -> Pair(map, createChipViews(map)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { pair -> restoreBets(pair.first, pair.second)
                // Re-evaluates the action buttons only if the round is still open.
                if(isEnabled){
                    viewModel.handleAction("judge")
                    viewModel.handleActionState("judge", isEnabled,(this@FantanBetView.visibility == View.VISIBLE))
                }}
            .addTo(bag)


        // desc is a comma-separated list of area ids whose temporary amount changed.
        viewModel.betEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { desc: String ->
                setTmpChipOnTable(desc)
                viewModel.playSound(table, SoundEffect.PlaceChip)
                viewModel.handleAction("true")
                viewModel.handleActionState("false", isEnabled,(this@FantanBetView.visibility == View.VISIBLE))
            }.addTo(bag)

        //win bet
        viewModel.winBetsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { t: List<String> ->
                if(t.isNotEmpty()){
                    // getIdentifier looks each winning id up by name, so the strings must match
                    // layout ids exactly.
                    for(bet in t){
                        val resourceId = context.resources.getIdentifier(bet, "id", context.packageName)
                        val textView = findViewById<TextView>(resourceId)

                        when(bet) {
                            "b1","b3" -> textView.background = flashAnimation13
                            "b2","b4" -> textView.background = flashAnimation24
                            else -> textView.setBackgroundResource(R.drawable.fantan_bet_view_flash_animation)
                        }

                    }
                    // Starts the animations and arms the repeat timer.
                    flashWinBets(t)
                }else{
                    // An empty win list means no win, so any earlier flash is cleared.
                    this@FantanBetView.resetBackgrounds()
                }

            }.addTo(bag)

        // Submit and re-apply requests from the table are ignored while betting is closed.
        TableManager.instance.doSubmitBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isEnabled }
            .subscribeBy{ viewModel.submitPlacedBets() }.addTo(bag)

        TableManager.instance.reApplyBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isEnabled }
            .subscribeBy{ viewModel.applyRestoredBets() }.addTo(bag)

    }

    /**
     * Moves each confirmed chip by a multiple of dividerHeight; with dividerHeight at 0, as
     * updateLayoutSizes sets it, the margin is 0, e.g. tag b17 gives 0 × 6 = 0.
     */
    private fun setChipPositionToSmall(status :String){
        for (chip in confirmedChips){
            val resCheckChipId: Int = context.resources.getIdentifier(chip.tag.toString(), "id", context.packageName)
            val textView = findViewById<TextView>(resCheckChipId)
            var margin = when (chip.tag) {
                "b17","b18","b19","b20","b37","b38","b1","b2","b3","b4" -> dividerHeight.times(6)
                "b21","b22","b23","b24","b25","b26","b27","b28","b29","b30","b31","b32" -> dividerHeight.times(2)
                "b33","b34","b35","b36" -> dividerHeight.times(4)
                else -> 0
            }
            // "big" lifts the chip by the margin, "little" lowers it, "" uses no margin, and any
            // other string leaves the chip where it is.
            when(status){
                "big" -> viewModel.positionChip(textView, chip, viewModel.chipWidth, viewModel.chipHeight-margin)
                "little" -> viewModel.positionChip(textView, chip, viewModel.chipWidth, viewModel.chipHeight+margin)
                "" -> viewModel.positionChip(textView, chip, viewModel.chipWidth, viewModel.chipHeight)
            }
        }
    }
    private fun setClickableState(clickable: Boolean)
    {

        // The safe calls skip any area whose view is not found.
        for (i in 1..38) {
            val id: Int = context.resources.getIdentifier("b" + i, "id", context.packageName)
            val textView = findViewById<TextView>(id)
            textView?.isEnabled = clickable
            textView?.isPressed = false
        }
    }

    /**
     * Both bags are cleared so no subscription outlives the view.
     */
    override fun onDestroy(){
        super.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * For each JSON key with a matching ChipState, the value is added to total and the first
     * temporary chip with that tag is confirmed; keys with no state are neither counted nor drawn.
     * Example: {"b1":100,"b5":50} gives total 150, so a credit of 1000 becomes 850. toInt throws
     * on text that is not an Int.
     */
    private fun setConfirmChipOnTable(set: JSONObject)
    {
        var total =0
        set.keys().forEach{ key: String ->
            for (chip in viewModel.chips.values) {
                if (chip.betArea == key) {
                    total += set.get(key).toString().toInt()
                    for (fantan in tmpChips) {
                        if (fantan.tag == chip.betArea) {
                            fantan.setConfirmChipOnTable(chip)
                            // Removing inside the loop is followed at once by break, so iteration
                            // never continues on the changed list.
                            tmpChips.remove(fantan)
                            confirmedChips.add((fantan))
                            break
                        }
                    }
                    break
                }
            }
        }
        // Credit is lowered locally by the confirmed total; the !! throws if credit has no value.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!!-total)
    }

    /**
     * Each listed area with a view and a positive amount gets a fresh temporary chip that shows
     * its current amount; ids with no view or a zero amount are skipped.
     */
    private fun setTmpChipOnTable(desc: String)
    {
        val betIds: List<String> = desc.split(",")
        for (betId in betIds) {
            val resourceId: Int = context.resources.getIdentifier(betId, "id", context.packageName)
            val textView: TextView? = findViewById(resourceId)
            val tmpAmount = viewModel.chips[betId]?.amount ?: 0

            if (textView != null && tmpAmount > 0) {
                // Dropping the old chip first keeps one temporary chip per area.
                removeChip(viewModel.chips[betId]!!)
                val chip: ChipViewFantan = inflate(context, R.layout.chip_fantan, null) as ChipViewFantan
                chip.tag = betId
                addView(chip)
                tmpChips.add(chip)
                chip.setTmpChipOnTable(viewModel.chips[betId]!!)
                // The id must be set before clone, because ConstraintSet keys constraints by view
                // id.
                chip!!.id = nextChipId++
                val set = ConstraintSet()
                set.clone(this)
                set.constrainWidth(chip.id, viewModel.chipWidth)
                set.constrainHeight(chip.id, viewModel.chipHeight)
                set.applyTo(this)
                viewModel.positionChip(textView, chip, viewModel.chipWidth, viewModel.chipHeight)
                val yesButton = findViewById<Button>(R.id.yes)
                val cancelButton = findViewById<Button>(R.id.cancel)
                // When several ids come in, the popup ends up next to the last one handled.
                viewModel.positionPopup(yesButton, cancelButton, textView, chip.tag.toString(), width)
            }
        }
    }

    /**
     * Odds labels are filled when gameplaySubject emits; fixed area labels are set at once. The !!
     * and [0] throw if a GamePlay has no area list or an empty one.
     */
    @SuppressLint("SetTextI18n")
    fun showOdds()   {
        viewModel.gameplaySubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { gamePlays: Array<GamePlay> ->
                    for (gp in gamePlays) {
                        // Only the first area of each GamePlay picks the label to write; b17
                        // writes two dividers.
                        when (gp.betArea!![0]) {
                            "b17" -> {
                                findViewById<TextView>(R.id.divider_4).text = (context.getString(R.string.fantan_bet_area_kwok) + " 1 : " + gp.odds.formatFloat())
                                findViewById<TextView>(R.id.divider_6).text = (context.getString(R.string.fantan_bet_area_kwok) + " 1 : " + gp.odds.formatFloat())
                            }
                            "b21" -> findViewById<TextView>(R.id.divider_2).text = (context.getString(R.string.fantan_bet_area_nga) + " 1 : " + gp.odds.formatFloat())
                            "b33" -> findViewById<TextView>(R.id.divider_3).text = (context.getString(R.string.fantan_bet_area_ssh) + " 1 : " + gp.odds.formatFloat())
                            "b1" -> findViewById<TextView>(R.id.divider_5).text = (context.getString(R.string.fantan_bet_area_fan) + " 1 : " + gp.odds.formatFloat())
                            "b5" -> findViewById<TextView>(R.id.divider_1).text = (context.getString(R.string.fantan_bet_area_nim) + " 1 : " + gp.odds.formatFloat())
                            "b37" ->findViewById<TextView>(R.id.b37Text2).text = "1:" + gp.odds.formatFloat()
                            "b38" ->findViewById<TextView>(R.id.b38Text2).text = "1 : " +gp.odds.formatFloat()
                        }
                    }
                }.addTo(bag)
        // Labels combine digits with localized string resources.
        findViewById<TextView>(R.id.b5).text = "1 " + context.getString(R.string.fantan_bet_area_nim) + " 2"
        findViewById<TextView>(R.id.b6).text = "1 " + context.getString(R.string.fantan_bet_area_nim) + " 3"
        findViewById<TextView>(R.id.b7).text = "1 " + context.getString(R.string.fantan_bet_area_nim) + " 4"
        findViewById<TextView>(R.id.b8).text = "2 " + context.getString(R.string.fantan_bet_area_nim) + " 1"
        findViewById<TextView>(R.id.b9).text = "2 " + context.getString(R.string.fantan_bet_area_nim) + " 3"
        findViewById<TextView>(R.id.b10).text = "2 " + context.getString(R.string.fantan_bet_area_nim) + " 4"
        findViewById<TextView>(R.id.b11).text = "3 " + context.getString(R.string.fantan_bet_area_nim) + " 1"
        findViewById<TextView>(R.id.b12).text = "3 " + context.getString(R.string.fantan_bet_area_nim) + " 2"
        findViewById<TextView>(R.id.b13).text = "3 " + context.getString(R.string.fantan_bet_area_nim) + " 4"
        findViewById<TextView>(R.id.b14).text = "4 " + context.getString(R.string.fantan_bet_area_nim) + " 1"
        findViewById<TextView>(R.id.b15).text = "4 " + context.getString(R.string.fantan_bet_area_nim) + " 2"
        findViewById<TextView>(R.id.b16).text = "4 " + context.getString(R.string.fantan_bet_area_nim) + " 3"
        findViewById<TextView>(R.id.b17).text = context.getString(R.string.fantan_bet_area_kwok) + " 1-2"
        findViewById<TextView>(R.id.b18).text = context.getString(R.string.fantan_bet_area_kwok) + " 2-3"
        findViewById<TextView>(R.id.b19).text = context.getString(R.string.fantan_bet_area_kwok) + " 3-4"
        findViewById<TextView>(R.id.b20).text = context.getString(R.string.fantan_bet_area_kwok) + " 4-1"
        findViewById<TextView>(R.id.b21).text = "2 3 " + context.getString(R.string.fantan_bet_area_one_nga)
        findViewById<TextView>(R.id.b22).text = "2 4 " + context.getString(R.string.fantan_bet_area_one_nga)
        findViewById<TextView>(R.id.b23).text = "3 4 " + context.getString(R.string.fantan_bet_area_one_nga)
        findViewById<TextView>(R.id.b24).text = "1 3 " + context.getString(R.string.fantan_bet_area_two_nga)
        findViewById<TextView>(R.id.b25).text = "1 4 " + context.getString(R.string.fantan_bet_area_two_nga)
        findViewById<TextView>(R.id.b26).text = "3 4 " + context.getString(R.string.fantan_bet_area_two_nga)
        findViewById<TextView>(R.id.b27).text = "1 2 " + context.getString(R.string.fantan_bet_area_three_nga)
        findViewById<TextView>(R.id.b28).text = "1 4 " + context.getString(R.string.fantan_bet_area_three_nga)
        findViewById<TextView>(R.id.b29).text = "2 4 " + context.getString(R.string.fantan_bet_area_three_nga)
        findViewById<TextView>(R.id.b30).text = "1 2 " + context.getString(R.string.fantan_bet_area_four_nga)
        findViewById<TextView>(R.id.b31).text = "1 3 " + context.getString(R.string.fantan_bet_area_four_nga)
        findViewById<TextView>(R.id.b32).text = "2 3 " + context.getString(R.string.fantan_bet_area_four_nga)
        findViewById<TextView>(R.id.b33).text = "4 3 2"
        findViewById<TextView>(R.id.b34).text = "1 4 3"
        findViewById<TextView>(R.id.b35).text = "2 1 4"
        findViewById<TextView>(R.id.b36).text = "3 2 1"
    }


    /**
     * Each area that is found gets a fresh ChipState, which replaces any earlier state and its
     * amounts.
     */
    fun bindClickListeners()
    {
        for (i in 1..38) {
            val id: Int = context.resources.getIdentifier("b$i", "id", context.packageName)
            val textView = findViewById<TextView>(id)
            if (textView != null) {
                viewModel.chips["b$i"] = ChipState(null, "b$i")
                textView.setOnClickListener {
                    if(this.isEnabled){
                        // Each iteration captures its own "b$i", so every listener bets on its own
                        // area.
                        viewModel.placeBet("b$i")
                    }
                }
            }
        }
        // Cancel discards only the unconfirmed chips; confirmed ones stay.
        val cancelButton = findViewById<Button>(R.id.cancel)
        cancelButton.setOnClickListener {
            clearTmpChips()
            viewModel.playSound(table, SoundEffect.Cancel)
            viewModel.handleAction("judge")
            viewModel.handleActionState("judge", isEnabled,(this@FantanBetView.visibility == View.VISIBLE))
        }
        val yesButton = findViewById<Button>(R.id.yes)
        yesButton.setOnClickListener {
            viewModel.playSound(table, SoundEffect.GeneralClick)
            lockBetting()
        }
    }

    /**
     * Old chips and amounts are cleared before bindClickListeners replaces the ChipStates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.clearTmpChips()
        this.clearConfirmedChips()
        this.bindClickListeners()
    }

    /**
     * Stops the flash timer and animations and detaches the tap handlers.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.resetBackgrounds()
        this.clearClickListeners()
    }
    /**
     * Runs once the children exist, which showOdds' lookups need; addFrame appends, so
     * loadFlashAnimations must run only once per view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        showOdds()
        loadFlashAnimations()
    }

    /**
     * Sizes are taken on the first layout where b37 has a width; while that width is still 0 this
     * retries on the next layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (buttonWidth == 0) {
            updateLayoutSizes()
        }
    }

    /**
     * Zeroes pendingAmount on every ChipState and hides the popup buttons.
     */
    private fun clearConfirmedChips(){
        for (chip in viewModel.chips.values) {
            chip.pendingAmount = 0
        }
        for (chip in confirmedChips){
            removeView(chip)
        }
        confirmedChips.clear()
        val cancel = findViewById<Button>(R.id.cancel)
        cancel.visibility = View.INVISIBLE
        val yes = findViewById<Button>(R.id.yes)
        yes.visibility = View.INVISIBLE
        if (tmpChips.isEmpty()) nextChipId = 1
    }
    /**
     * Zeroes amount on every ChipState; nextChipId is left alone because confirmed chips may still
     * hold ids.
     */
    private fun clearTmpChips() {
        for (chip in viewModel.chips.values) {
            chip.amount = 0
        }
        for (chip in tmpChips){
            removeView(chip)
        }
        tmpChips.clear()
        val cancel = findViewById<Button>(R.id.cancel)
        cancel.visibility = View.INVISIBLE
        val yes = findViewById<Button>(R.id.yes)
        yes.visibility = View.INVISIBLE
    }
    /**
     * The timer is cancelled before the backgrounds are swapped, so a pending flash cannot apply
     * again afterwards.
     */
    private fun resetBackgrounds() {
        flashTimer?.cancel()
        flashTimer = null
        for (i in 1..38) {
            val id: Int = context.resources.getIdentifier("b$i", "id", context.packageName)
            val textView = findViewById<TextView>(id)
            if (textView != null) {
                if(textView.background is AnimationDrawable){
                    (textView.background as AnimationDrawable).stop()
                }
                when ("b$i") {
                    "b1" ,"b3"-> textView.background = context.getDrawable(R.drawable.fantan_bet_view_1fan_3fan_selector)
                    "b2" ,"b4"-> textView.background = context.getDrawable(R.drawable.fantan_bet_view_2fan_4fan_selector)
                    else -> textView.background = context.getDrawable(R.drawable.fantan_bet_view_selector)
                }

            }
        }
    }
    /**
     * Mirrors bindClickListeners for the area listeners only.
     */
    private fun clearClickListeners()
    {
        for (i in 1..38) {
            val id: Int = context.resources.getIdentifier("b$i", "id", context.packageName)
            val textView = findViewById<TextView>(id)
            textView?.setOnClickListener(null)
        }
    }
    /**
     * Chips are square at 80% of b37's width, and buttons are square at the full width. Example:
     * b37 width 100 gives 80×80 chips and 100×100 yes/cancel buttons.
     */
    private fun updateLayoutSizes() {
        viewModel.chipWidth = (findViewById<View>(R.id.b37).width * 0.8).toInt()
        viewModel.chipHeight = (findViewById<View>(R.id.b37).width * 0.8).toInt()
        buttonWidth = findViewById<View>(R.id.b37).width

        buttonHeight = findViewById<View>(R.id.b37).width

        // The areas keep their places when the dividers go (each lies on the board by itself, not after a divider),
        // so a closed board moves its chips by no divider height.
        dividerHeight = 0
        // Yes and cancel take the measured button size.
        val set = ConstraintSet()
        set.clone(this)
        set.constrainWidth(findViewById<Button>(R.id.cancel).id, buttonWidth)
        set.constrainHeight(findViewById<Button>(R.id.cancel).id, buttonHeight)
        set.constrainWidth(findViewById<Button>(R.id.yes).id, buttonWidth)
        set.constrainHeight(findViewById<Button>(R.id.yes).id, buttonHeight)
        set.applyTo(this)
        height
    }

    /**
     * Two 500 ms frames make a one-second cycle, the same as the delay in flashWinBet.
     */
    private fun loadFlashAnimations() {
        flashAnimation13.addFrame(context.getDrawable(R.drawable.fan_pic_betarea13fan_game_down)!!, 500)
        flashAnimation13.addFrame(context.getDrawable(R.drawable.fan_pic_betarea13fan_game_up)!!, 500)
        flashAnimation24.addFrame(context.getDrawable(R.drawable.fan_pic_betarea24fan_game_down)!!, 500)
        flashAnimation24.addFrame(context.getDrawable(R.drawable.fan_pic_betarea24fan_game_up)!!, 500)
    }


    /**
     * Taps during the two-second window are ignored; the buttons are deactivated only when
     * sendBets returns true.
     */
    private fun lockBetting() {
        if (clickLocked == false) {
            clickLocked = true
            // Handler() binds to the calling thread's looper, here the UI thread of the click.
            Handler().postDelayed({ clickLocked = false }, 2000)
            if(viewModel.sendBets()){
                findViewById<Button>(R.id.yes).setActive(false)
                findViewById<Button>(R.id.cancel).setActive(false)
            }
        }
    }

    /**
     * Does nothing when status equals the stored state. On the very first call, "big" places chips
     * with no margin. The little scale pivots on the bottom centre, e.g. 1000×400 gives pivot
     * (500, 400), so the board shrinks toward its bottom edge.
     */
    private fun setScaleState(status: String) {
        if (status == viewModel.statusText) {
            return
        }
        if(viewModel.statusText=="") {
            if (status == "big" ) {
                this.animate().scaleX(1.0f).scaleY(1.0f)
                setDividersVisible(true)
                TableManager.instance.betViewExpanded.onNext(true)
                setChipPositionToSmall("")
            } else {
                this.pivotX = getWidth() / 2f
                this.pivotY =
                    getHeight() / 1f
                this.animate().scaleX(0.7f).scaleY(0.7f)
                setDividersVisible(false)
                TableManager.instance.betViewExpanded.onNext(false)
                setChipPositionToSmall("little")
            }
        } else if (status == "big" ) {
            this.animate().scaleX(1.0f).scaleY(1.0f)
            setDividersVisible(true)
            TableManager.instance.betViewExpanded.onNext(true)
            setChipPositionToSmall("big")
        } else {
            this.pivotX = getWidth() / 2f
            this.pivotY = getHeight() / 1f
            this.animate().scaleX(0.7f).scaleY(0.7f)
            setDividersVisible(false)
            TableManager.instance.betViewExpanded.onNext(false)
            setChipPositionToSmall("little")
        }
        // Stored only after the change, so the check at the top sees the new state next time.
        viewModel.statusText = status
    }

    /**
     * Odds labels are shown only at full scale.
     */
    private fun setDividersVisible(visible: Boolean) {
        findViewById<TextView>(R.id.divider_1).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.divider_2).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.divider_3).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.divider_4).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.divider_5).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.divider_6).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.b37Text2).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.b38Text2).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Removes the first temporary chip with the same area; the break ends iteration right after
     * the list changes.
     */
    private fun removeChip(chipState: ChipState) {
        for (chip in tmpChips){
            if(chip.tag == chipState.betArea){
                tmpChips.remove(chip)
                removeView(chip)
                break
            }
        }
    }

    /**
     * One blank chip view per positive amount, in the order of the map's values; tags and ids are
     * set later in restoreBets.
     */
    private fun createChipViews(chips: Map<String, Long>): ArrayList<ChipViewFantan> {
        val chipViews = ArrayList<ChipViewFantan>()
        for (amount in chips.values) {
            if (amount > 0) {
                val chipView = inflate(context, R.layout.chip_fantan, null) as ChipViewFantan
                chipViews.add(chipView)
            }
        }
        return chipViews
    }

    /**
     * Uses the same map as createChipViews, so each positive entry takes the next view in the same
     * order. Example: {"b1":100,"b5":0,"b7":50} makes two views, with b1 taking the first and b7
     * the second.
     */
    private fun restoreBets(data: Map<String, Long>, chipViews: ArrayList<ChipViewFantan>) {
        this.clearConfirmedChips()
        for ((key, value) in data) {
            for (chip in viewModel.chips.values) {
                if (chip.betArea == key) {  // Update if key match
                    chip.pendingAmount = value
                    chip.amount = 0
                    if(chip.pendingAmount>0){
                        val v = chipViews[0]
                        chipViews.removeAt(0)
                        v.setTag(chip.betArea)
                        addView(v)
                        confirmedChips.add(v)
                        v.setConfirmChipOnTable(chip)
                        v.setId(nextChipId++)
                        val resCheckChipId = context.resources.getIdentifier(v.tag.toString(), "id", context.packageName)
                        val textView = findViewById<TextView>(resCheckChipId)
                        val set = ConstraintSet()
                        set.clone(this)
                        set.constrainWidth(v.id, viewModel.chipWidth)
                        set.constrainHeight(v.id, viewModel.chipHeight)
                        set.applyTo(this)
                        viewModel.positionChip(textView, v, viewModel.chipWidth, viewModel.chipHeight)
                    }
                }
            }
        }

    }

    /**
     * Each call to flashWinBet cancels the timer of the one before, so only one timer is left
     * after the loop.
     */
    private fun flashWinBets(winBets: List<String>) {
        for (bet in winBets) {
            val resCheckChipId = context.resources.getIdentifier(bet, "id", context.packageName)
            val textView = findViewById<TextView>(resCheckChipId)
            flashWinBet(textView, winBets)
        }
    }

    // restarts the flash animation and repeats the whole flash one second later
    private fun flashWinBet(textView: TextView, winBets: List<String>) {
        // Stopping before starting makes the flash begin again from its first frame.
        if(textView.background is AnimationDrawable){
            (textView.background as AnimationDrawable).stop()
            (textView.background as AnimationDrawable).start()
        }

        if (flashTimer != null) {
            flashTimer!!.cancel()
            flashTimer = null
        }
        // A one-shot timer; the repeat comes from flashWinBets calling back here.
        val timer = Timer()
        flashTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs off the UI thread, so the work is posted back; the identity check
                // drops a run whose timer was replaced or cancelled.
                this@FantanBetView.post { if (flashTimer === timer) this@FantanBetView.flashWinBets(winBets) }
            }
        }, 1000)
    }

}
