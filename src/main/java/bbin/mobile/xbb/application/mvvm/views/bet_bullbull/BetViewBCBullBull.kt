/*
 * Shows and drives a betting panel with nine cells, b1 to b9, under three player names, along with
 * their chips, odds, pool totals and a YES/CANCEL pair. Taps on the cells go to the BetPanel view
 * model, which answers through Rx subjects; each subject is observed on the main thread and turned
 * into view changes here. A placed bet first shows as a chip in tmpChips, and a betDetail message
 * moves that chip to confirmedChips and takes its amount off the credit. Cancel or the end of
 * betting drops the tmp chips. Chip and button size comes from the width of b1 on the first layout
 * that gives a nonzero result, and bindListeners rebuilds the bet classes on each attach.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_bullbull

import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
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
import androidx.core.widget.TextViewCompat
import app.zenlarel.BetClassBull
import app.zenlarel.PoolInfo
import app.game.base.BagOwner
import app.game.base.TableState
import app.bet.bull.BetPanel
import app.session2.DisposeManager
import app.game.result.LiveConfigManager
import app.util.formatCompactCount
import app.util.setEnabledAnimated
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import brinevo.mvvm.game.bet_sedie.ChipViewBullBull

class BetViewBCBullBull  @JvmOverloads constructor(context : Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttrs), BagOwner {
    /**
     * Collects the Rx subscriptions made in this view; onDestroy disposes it together with the
     * view model's own bag.
     */
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = BetPanel()

    /**
     * Stays null until loadSubject emits, and is handed as is to every playSound call.
     */
    private var subscription: SoundManager? = null

    init {
        val sound = SoundManager.obtain(context)
        sound.loadSubject.subscribeBy { subscription = it }.addTo(bag)

        // Each pair holds a bet key and an odds value, so ("b4", 2.0) shows "1:2" and 1.5 shows
        // "1:1.5". Keys b3, b6, b9 and any unknown key match no branch and change nothing.
        viewModel.creditChangeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {pair ->
                when(pair.first){
                    "b1" -> findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                    "b2" -> findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                    "b4" -> findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                    "b5" -> findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                    "b7" -> findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                    "b8" -> findViewById<View>(R.id.b8).findViewById<TextView>(R.id.betOdds).setText("1:" + pair.second.toString().removeSuffix(".0"))
                }
        }.addTo(bag)
    }

    /**
     * Zero means not sized yet: onLayout keeps calling sizeBetButtons until b1 is wide enough that
     * its width divided by 3 is not zero.
     */
    private var chipWidth: Int = 0
    private var chipHeight: Int = 0


    /**
     * Chips for bets placed but not yet confirmed. setTmpChipOnTable removes a class's old chip
     * before adding a new one, so that path leaves at most one chip per class.
     */
    private val tmpChips = ArrayList<ChipViewBullBull>()
    /**
     * Chips for bets that betDetail confirmed or that restoreBets brought back.
     */
    private val confirmedChips = ArrayList<ChipViewBullBull>()
    /**
     * Next view id for a chip. Chip ids start at 1.
     */
    private var nextChipId = 1

    /**
     * Each key in betDetail that names a bet class adds its amount to the total. The first
     * unconfirmed chip with that tag then moves into confirmedChips. A value that is not an integer
     * string makes toInt throw.
     */
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        // Example: {"b1": 100, "b5": "50"} with a credit of 1000 gives totalBet 150 and a new
        // credit of 850. A key that names no bet class adds nothing. An amount is charged even
        // when no tmp chip carries its tag.
        var totalBet = 0
        betDetail.keys().forEach {
            for (betInfo in viewModel.betClasses.values) {
                if (betInfo.name == it) {
                    totalBet += betDetail[it].toString().toInt()
                    // Removing from tmpChips while looping over it is only safe because the
                    // break right after leaves the loop before the iterator advances again.
                    for (chip in tmpChips) {
                        if (chip.tag == betInfo.name) {
                            chip.setConfirmChipOnTable(betInfo)

                            //Confirm Bet
                            tmpChips.remove(chip)
                            confirmedChips.add(chip)
                            break
                        }
                    }
                    // Stops at the first bet class with that name, so each key is counted once.
                    break
                }
            }
        }
        // The !! throws when the credit observable holds no value yet.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - totalBet)
    }

    /**
     * @param betString f.e. "b1,b5,b3"
     */
    private fun setTmpChipOnTable(betString: String) {
        // Each piece is used both as a bet class key and as a view id name, so "b5" must match a
        // view id in the layout.
        val betArray = betString.split(",")
        betArray.forEach {
            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier(it, "id", context.packageName))
            // An unknown key falls back to 0. A positive amount therefore also proves that
            // betClasses[it] exists, which the !! calls below rely on.
            val money = viewModel.betClasses[it]?.tmpMoney ?: 0L
            if (betButton != null && money > 0L) {
                // A repeat bet on the same cell swaps the old tmp chip for a new one instead of
                // stacking a second chip.
                removeChipFor(viewModel.betClasses[it]!!)
                val chip = View.inflate(context, R.layout.chip_bull, null) as ChipViewBullBull
                chip.tag = it
                addView(chip)
                tmpChips.add(chip)
                chip.setTmpChipOnTable(viewModel.betClasses[it]!!)
                // The id must be set before ConstraintSet.clone, which throws when a child has no
                // id. Ids count up from 1 and go back to 1 in clearConfirmedChips.
                chip.id = nextChipId++
                // position chip
                val constraints = ConstraintSet()
                // clone copies the current constraints of every child. The chip's size comes from
                // the view model's chip size, and applyTo writes the result back before
                // positionChip places it.
                constraints.clone(this)
                constraints.constrainWidth(chip.id, viewModel.chipWidth)
                constraints.constrainHeight(chip.id, viewModel.chipHeight)
                constraints.applyTo(this)
                viewModel.positionChip(betButton, chip)
                // position YES and CANCEL buttons
                val yes: Button =  findViewById(R.id.yes)
                val cancel: Button =  findViewById(R.id.cancel)
                viewModel.positionButtons(yes, cancel, betButton, this.width)
            }
        }
    }
    private fun setPoolInfo(betPoolInfo: Map<String, PoolInfo>) {
        // An empty map, which onDetachedFromWindow also sends, resets all six pool cells to "0 /
        // 0".
        if (betPoolInfo.isEmpty()){
            findViewById<View>(R.id.b1).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
            findViewById<View>(R.id.b2).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
            findViewById<View>(R.id.b4).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
            findViewById<View>(R.id.b5).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
            findViewById<View>(R.id.b7).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
            findViewById<View>(R.id.b8).findViewById<TextView>(R.id.poolInfo).setText("0 / 0")
        }else{
            // The !! throws when lookup has no entry for the current currency. Example: amount
            // 2000 with exchange 0.5 shows formatCompactCount(1000, true), then " / " and the
            // player count. Keys outside the six are ignored, and cells missing from a non-empty
            // map keep their old text.
            val exchange = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange
            betPoolInfo.forEach {
                when(it.key){
                    "b1" -> findViewById<View>(R.id.b1).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                    "b2" -> findViewById<View>(R.id.b2).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                    "b4" -> findViewById<View>(R.id.b4).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                    "b5" -> findViewById<View>(R.id.b5).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                    "b7" -> findViewById<View>(R.id.b7).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                    "b8" -> findViewById<View>(R.id.b8).findViewById<TextView>(R.id.poolInfo).setText(StringBuilder().append(it.value.amount?.times(exchange)?.let { formatCompactCount(it, true) }).append(" / ").append(it.value.playerCount).toString())
                }
            }
        }


    }
    private fun sizeBetButtons() {
        // Height is also taken from b1's width, so chips are square: a b1 width of 240 gives 80 by
        // 80. The fields gate onLayout, and the view model's copies size each chip.
        this.chipWidth = findViewById<View>(R.id.b1).width / 3
        this.chipHeight = findViewById<View>(R.id.b1).width / 3
        viewModel.chipWidth = findViewById<View>(R.id.b1).width / 3
        viewModel.chipHeight = findViewById<View>(R.id.b1).width / 3
        // size YES and CANCEL buttons
        val constraints = ConstraintSet()
        constraints.clone(this)
        val cancel = findViewById<Button>(R.id.cancel)
        // YES and CANCEL get the same square size as a chip.
        constraints.constrainWidth(cancel.id, chipWidth)
        constraints.constrainHeight(cancel.id, chipHeight)
        val yes = findViewById<Button>(R.id.yes)
        constraints.constrainWidth(yes.id, chipWidth)
        constraints.constrainHeight(yes.id, chipHeight)
        constraints.applyTo(this)
    }
    private fun autoSizeBetText() {
        val textViews = arrayListOf(
                findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betText),
                findViewById<View>(R.id.b2).findViewById<TextView>(R.id.betText),
                findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betText),
                findViewById<View>(R.id.b5).findViewById<TextView>(R.id.betText),
                findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betText),
                findViewById<View>(R.id.b8).findViewById<TextView>(R.id.betText)
        )
        // The start value of 1000f is above any real size, so the smallest pixel size wins: sizes
        // 42, 36 and 40 give 36 for all six labels. The b3, b6 and b9 labels are not included.
        var minSize = 1000f
        textViews.forEach {
            if (minSize > it.textSize)
                minSize = it.textSize
        }
        textViews.forEach {
            // Auto-size is turned off first because TextView ignores setTextSize while auto-size
            // is on.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }
    }

    /**
     * clearConfirmedChips runs first, so every betMoney starts at 0 and chip ids restart at 1 when no
     * chip waits in tmpChips. Each
     * positive amount that names a bet class takes the next pre-inflated chip from the front of
     * chips.
     */
    private fun restoreBets(map: Map<String, Long>, chips: ArrayList<ChipViewBullBull>) {
        clearConfirmedChips()
        map.forEach {bet ->
            val betAmount = bet.value
            viewModel.betClasses.values.forEach {betClass ->
                if (betClass.name == bet.key){
                    //restore
                    betClass.betMoney = betAmount
                    betClass.tmpMoney = 0L
                    if (betClass.betMoney > 0L){
                        // chips[0] throws if there are more positive, class-named amounts than
                        // chips. createChipsFor makes one chip per positive value, so the counts
                        // match; a positive key that names no class only leaves a spare chip
                        // unused.
                        val chip = chips[0]
                        chips.removeAt(0)
                        chip.tag = betClass.name
                        addView(chip)
                        confirmedChips.add(chip)
                        chip.setConfirmChipOnTable(betClass)
                        // The id is set before clone, since ConstraintSet needs every child to
                        // have one.
                        chip.id = nextChipId++
                        val betButton = findViewById<ViewGroup>(context.resources.getIdentifier("${chip.tag}", "id", context.packageName))
                        // When no view matches the tag, the chip stays in the layout and in
                        // confirmedChips, but it is neither sized nor positioned.
                        if (betButton != null) {
                            val constraints = ConstraintSet()
                            constraints.clone(this)
                            constraints.constrainWidth(chip.id, viewModel.chipWidth)
                            constraints.constrainHeight(chip.id, viewModel.chipHeight)
                            constraints.applyTo(this)
                            viewModel.positionChip(betButton, chip)
                        }
                    }
                }
            }
        }
    }
    /**
     * Inflates one blank chip per positive amount, so {b1: 100, b2: 0, b4: 50} gives 2 chips. In
     * the restore pipeline this runs in the map step, before observeOn, and restoreBets later adds
     * the chips on the main thread.
     */
    private fun createChipsFor(map: Map<String, Long>): ArrayList<ChipViewBullBull> {
        val chips = ArrayList<ChipViewBullBull>()
        map.values.forEach {
            if (it > 0L) {
                val chip = View.inflate(context, R.layout.chip_bull, null) as ChipViewBullBull
                chips.add(chip)
            }
        }
        return chips
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindListeners(){
        // Puts a fresh BetClassBull under each name b1 to b9, replacing the one from an earlier
        // attach, whether or not the view exists.
        for (i in 1..9){
            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier("b$i", "id", context.packageName))
            val imageBtn = betButton?.findViewById<ImageView>(R.id.btn)
            viewModel.betClasses.put("b$i", BetClassBull("b$i"))
            imageBtn?.setOnClickListener { view ->
                if (viewModel.canBetSubject.value!!) {
                    // b1, b4 and b7 place a single bet. b2, b5 and b8 pair with the next cell, so
                    // b5 gives ("b5", "b6"). b3, b6 and b9 match no branch, so they place nothing
                    // and only change alpha.
                    when ("b$i") {
                        "b1", "b4", "b7" -> viewModel.placeBet("b$i")
                        "b2", "b5", "b8" -> viewModel.placeBetPair(Pair("b$i", "b${i + 1}"))
                    }
                    view.alpha = 1.0f
                } else {
                    view.alpha = 0.0f
                }
            }
        }
        // clear chips and tmp bets
        findViewById<Button>(R.id.cancel).setOnClickListener {
            // Drops only the unconfirmed chips and amounts; confirmed chips stay on the table.
            viewModel.playSound(subscription, SoundEffect.Cancel)
            clearTmpChips()
        }
        // lock chips and bets
        findViewById<Button>(R.id.yes).setOnClickListener {
            viewModel.playSound(subscription, SoundEffect.GeneralClick)
            lockBetting()
        }
    }
    /**
     * Ignores further YES taps for 2000 ms after one goes through.
     */
    private var betLocked = false
    private fun lockBetting() {
        if (!betLocked) {
            betLocked = true
            // Handler() binds to the calling thread's looper, which is the main one here since
            // this runs from a click. The guard is released after 2 s whatever submitBets returns.
            Handler().postDelayed({ betLocked = false }, 2000)
            // Buttons are disabled only when submitBets returns true. On false they stay enabled,
            // so the user can try again once the guard lapses.
            if (viewModel.submitBets()) {
                findViewById<Button>(R.id.yes).setEnabledAnimated(false)
                findViewById<Button>(R.id.cancel).setEnabledAnimated(false)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the tap listeners of the nine cells, while YES and CANCEL keep theirs, then
        // blanks the pool totals.
        disableButtonClicks()
        setPoolInfo(mutableMapOf())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // clearTmpChips runs before clearConfirmedChips so that tmpChips is already empty and chip
        // ids restart at 1. bindListeners runs last and replaces the just-cleared bet classes with
        // fresh ones.
        clearTmpChips()
        clearConfirmedChips()
        resetButtons()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscriptions made in init and onFinishInflate outlive detach and reattach, and end
        // only here.
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * This zeroes every tmpMoney, removes the chips in tmpChips and hides YES and CANCEL.
     * Chips already moved to confirmedChips stay.
     */
    private fun clearTmpChips() {
        viewModel.betClasses.values.forEach { betClass ->
            betClass.tmpMoney = 0L
        }
        tmpChips.forEach {
            removeView(it)
        }
        tmpChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
    }

    private fun resetButtons(){
        // Leaves every cell image enabled, not animating and fully transparent, which also stops a
        // blink begun by startBlink.
        for (i in 1..9) {
            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier("b$i", "id", context.packageName))
            val img = betButton?.findViewById<ImageView>(R.id.btn)
            if (img != null) {
                img.isEnabled = true
                img.clearAnimation()
                img.alpha = 1.0f
                img.alpha = 0.0f
            }
        }
    }

    /**
     * Detaches only the click listeners; the images stay enabled.
     */
    private fun disableButtonClicks() {
        for (i in 1..9) {
            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier("b$i", "id", context.packageName))
            betButton?.findViewById<ImageView>(R.id.btn)?.setOnClickListener(null)
        }
    }

    /**
     * This zeroes every betMoney and removes the chips in confirmedChips. Chip ids then restart from 1
     * when no chip waits in tmpChips.
     */
    private fun clearConfirmedChips() {
        viewModel.betClasses.values.forEach { betClass ->
            betClass.betMoney = 0L
        }
        confirmedChips.forEach {
            removeView(it)
        }
        confirmedChips.clear()
        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
        if (tmpChips.isEmpty()) nextChipId = 1
    }

    private fun removeChipFor(betClass: BetClassBull) {
        // The return comes right after the removal, so the iterator never advances on the changed
        // list. Only the first chip with that tag is removed.
        tmpChips.forEach {
            if (it.tag == betClass.name) {
                tmpChips.remove(it)
                removeView(it)
                return
            }
        }
    }

    private fun startBlink(imageBtn: ImageView?){
        // The image is disabled so it takes no taps while it blinks. Its alpha swings between 0
        // and 0.6 every 500 ms until clearAnimation in resetButtons stops it.
        imageBtn?.isEnabled = false
        val animation = AlphaAnimation(0.0f, 0.6f)
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE

        animation.repeatMode = 2

        imageBtn?.alpha = 1.0f

        imageBtn?.startAnimation(animation)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        // The first cell of each player, b1, b4 and b7, gets the bull_equal label.
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.betText).setText(context.getString(R.string.bull_equal))
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.betText).setText(context.getString(R.string.bull_equal))
        findViewById<View>(R.id.b7).findViewById<TextView>(R.id.betText).setText(context.getString(R.string.bull_equal))
        // Each player's double cell, and its margin cell that a double bet takes with it.
        listOf(R.id.b2, R.id.b5, R.id.b8).forEach { findViewById<View>(it).findViewById<TextView>(R.id.betText).setText(context.getString(R.string.bull_double)) }
        listOf(R.id.b3, R.id.b6, R.id.b9).forEach { findViewById<View>(it).findViewById<TextView>(R.id.betText).setText(context.getString(R.string.bull_margin)) }

        // Only these two title values get the full names from resources; any other title shows the
        // fixed English names.
        if (LiveConfigManager.instance.title == "zh_tw" || LiveConfigManager.instance.title == "zh_cn") {
            findViewById<TextView>(R.id.textName1).setText(context.getString(R.string.bull_player1_full_name))
            findViewById<TextView>(R.id.textName2).setText(context.getString(R.string.bull_player2_full_name))
            findViewById<TextView>(R.id.textName3).setText(context.getString(R.string.bull_player3_full_name))
        } else{
            findViewById<TextView>(R.id.textName1).setText("PLAYER1")
            findViewById<TextView>(R.id.textName2).setText("PLAYER2")
            findViewById<TextView>(R.id.textName3).setText("PLAYER3")
        }


        // Returning true consumes every touch event. The hint shows and doubleOn turns off while
        // the button is held, and both are restored on release or cancel.
        findViewById<ImageView>(R.id.descriptionButton).setOnTouchListener { view, motionEvent ->
            if (motionEvent!!.action == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(R.id.descriptionButton).isSelected = true
                TableState.instance.hintVisible.onNext(true)
                TableState.instance.doubleOn.onNext(false)
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                findViewById<ImageView>(R.id.descriptionButton).isSelected = false
                TableState.instance.hintVisible.onNext(false)
                TableState.instance.doubleOn.onNext(true)
            }
            true
        }

        viewModel.poolInfoSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    setPoolInfo(it)
                }.addTo(bag)

        viewModel.betDetailSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    setConfirmChipOnTable(it)
                }.addTo(bag)

        viewModel.canBetSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { clickable ->
                    isClickable = clickable
                    // When betting opens, the previous round's confirmed chips are cleared.
                    // resetButtons leaves the images transparent, so the loop then makes them
                    // opaque. When betting closes, all images are hidden and only the tmp chips
                    // and amounts are dropped.
                    if (clickable) {
                        clearConfirmedChips()
                        resetButtons()
                        for (i in 1..9) {
                            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier("b$i", "id", context.packageName))
                            val imageBtn = betButton?.findViewById<ImageView>(R.id.btn)
                            imageBtn?.alpha = 1.0f
                        }
                    } else {
                        for (i in 1..9) {
                            val betButton: ViewGroup? = findViewById(context.resources.getIdentifier("b$i", "id", context.packageName))
                            val imageBtn = betButton?.findViewById<ImageView>(R.id.btn)
                            imageBtn?.alpha = 0.0f
                        }
                        // remove unconfirmed chips and bets
                        clearTmpChips()
                    }
                    // The shared loading view is shown on both true and false.
                    val loadingIndicator = XBBActivity.sharedView
                    loadingIndicator?.visibility = View.VISIBLE
                }.addTo(bag)

        viewModel.betRestoreSubject
                .subscribeOn(Schedulers.io())
                .map {
                    // Pairs each bet map with its pre-built chips for restoreBets.
                    val chips = createChipsFor(it)
                    Pair(it, chips)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { (bets, chips) ->
                    // restore bets
                    restoreBets(bets, chips)
                }.addTo(bag)

        viewModel.betSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Each emission is a comma list such as "b1,b5". The chip sound plays first,
                    // even if no entry has a positive tmp amount.
                    viewModel.playSound(subscription, SoundEffect.PlaceChip)
                    setTmpChipOnTable(it)
                }.addTo(bag)

        viewModel.winBetsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {buttons ->
                    if (buttons.isNotEmpty()){
                        buttons.forEach {
                            startBlink(findViewById<ViewGroup>(context.resources.getIdentifier(it, "id", context.packageName))?.findViewById<ImageView>(R.id.btn))
                        }
                    }else {
                        resetButtons()
                    }
                }.addTo(bag)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Widths are 0 before the first layout. Once chipWidth is nonzero this never runs again,
        // so a later resize keeps the first size.
        if (chipWidth == 0) {
            sizeBetButtons()
            autoSizeBetText()
        }
    }

}
