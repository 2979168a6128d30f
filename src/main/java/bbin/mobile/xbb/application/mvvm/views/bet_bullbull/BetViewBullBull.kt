/*
 * Runs the betting table of a bull game: presenter streams subscribed in init and onFinishInflate
 * deliver odds, pool figures, bet positions, confirmed bet details, restore maps, winning
 * positions, the card result and the open or closed bet window, and each one updates views on the
 * main thread. A bet goes from a position click to placeBet or placeLinkedBets on the presenter,
 * comes back through betNames and becomes a pending chip in setTmpChipOnTable. The yes button
 * sends it through lockBetting to submitBets, and betDetailSubject then moves the chip to the
 * confirmed list and lowers the credit. Chip size is measured once in onLayout and copied to the
 * presenter, which reads it whenever a chip is sized. Every subscription sits in bag until
 * onDestroy, and views are fetched through the viewCache map.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_bullbull

import activity.XBBActivity

import android.animation.AnimatorSet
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

import app.game.base.BagOwner
import app.game.base.TableState
import app.bet.bull.BetBullPresenter
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io
import audio.SoundEffect
import audio.SoundManager
import app.zenlarel.BetClassBull
import app.zenlarel.BullBullCard
import app.zenlarel.PoolInfo
import org.json.JSONObject
import brinevo.mvvm.game.bet_sedie.ChipViewBullBull
import util.fadeIn
import util.fadeOut
import app.util.formatCompactCount
import app.util.setEnabledAnimated

/**
 * Betting table for the bull game. It shows odds and pool figures for b1, b2, b4, b5, b7 and b8,
 * and places chip views on the positions. Pending chips are kept in tmpChips and placed
 * chips in confirmedChips.
 */
class BetViewBullBull @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Collects every subscription made by this view; onDestroy disposes it together with the
     * presenter's own bag.
     */
    override val bag = DisposeManager.newActiveBag()
    override val viewModel = BetBullPresenter()

    /**
     * Stays null until SoundManager's loadSubject emits, and playSound receives whatever value it
     * holds at the moment of the click.
     */
    private var betSession: SoundManager? = null
    /**
     * Also acts as a flag in onLayout: while it is 0 every layout pass measures again, so the
     * sizing runs until b1 is at least 3 pixels wide.
     */
    var chipWidth = 0
    var chipHeight = 0
    /**
     * Set by lockBetting for two seconds so that repeated taps on the yes button submit only once.
     */
    private var clickLocked: Boolean = false
    /**
     * Used as the view id of each chip so ConstraintSet calls can address it; clearConfirmedChips
     * sets it back to 1 only when no pending chip is left.
     */
    var nextChipId = 1 // 下一個籌碼ID
    var tmpChips: ArrayList<ChipViewBullBull> = ArrayList() // 下注暫存籌碼
    var confirmedChips: ArrayList<ChipViewBullBull> = ArrayList() // 已下注籌碼
    /**
     * revealCards fills this list and resetCards cancels and empties it.
     */
    val cardAnimations = ArrayList<AnimatorSet>() // 牌動畫集合: 提供特效取消
    /**
     * Created on first use by findCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Keeps the latest SoundManager handed out by loadSubject for use by the click sounds.
        SoundManager.obtain(context).loadSubject
            .subscribeBy(
                onNext = { betSession = it }
            ).addTo(bag)

        // Each pair holds a position name and its odds, and the number loses a trailing ".0", so a
        // value printing as 1.0 shows "1:1" and 0.95 shows "1:0.95"; names other than the six
        // listed are ignored.
        viewModel.chipValueSubject // 收賠率
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { r ->
                    val r2: String = r.second.toString().removeSuffix(".0")
                    when (r.first) {
                        "b1" -> findCachedView(R.id.b1).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                        "b2" -> findCachedView(R.id.b2).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                        "b4" -> findCachedView(R.id.b4).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                        "b5" -> findCachedView(R.id.b5).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                        "b7" -> findCachedView(R.id.b7).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                        "b8" -> findCachedView(R.id.b8).findViewById<TextView>(R.id.betOdds).text = ("1:" + r2)
                    }
                }
            ).addTo(bag)
    }

    /**
     * ■ Block: 將已注成功的注單對應的暫存籌碼設為已注狀態
     *
     * @param betDetail 已注成功注單內容, key為下注位置, value為下注金額
     */
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        // Sums the confirmed amounts. For example, {"b1":100,"b2":50} gives 150, which is then
        // taken off the scoreboard credit.
        var progress = 0
        // For each key, betClasses is scanned for the class of that name, and only keys that match
        // a class add to the total.
        betDetail.keys().forEach { key: String ->
            viewModel.betClasses.forEach loop@{ (_, g) ->
                if (g.name == key) {
                    // The value is read as text and parsed as Int, so a value such as "100.5"
                    // throws NumberFormatException.
                    progress += betDetail.get(key).toString().toInt()

                    // Only the first pending chip tagged with this position moves to confirmedChips.
                    // Returning right after the removal stops the iteration over tmpChips
                    // once the list has changed.
                    tmpChips.forEach { chip ->
                        if (chip.tag == g.name) {
                            // The chip switches from showing the pending amount to showing the
                            // confirmed one.
                            chip.setConfirmChipOnTable(g)
                            tmpChips.remove(chip)
                            confirmedChips.add(chip)
                            return@loop
                        }
                    }
                    // Ends the scan of betClasses once the matching class is handled; if no
                    // pending chip carried that tag, the amount still counts toward the credit.
                    return@loop
                }
            }
        }

        // Throws if the scoreboard credit has no value yet.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - progress)
    }

    /**
     * ■ Block: 更新池資訊
     *
     * @param poolInfo 對應位置的池資訊
     */
    private fun setPoolInfo(poolInfo: Map<String, PoolInfo>) {
        // An empty map, as sent by onDetachedFromWindow, puts "0 / 0" into all six pool cells.
        if (poolInfo.isEmpty()) {
            findCachedView(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findCachedView(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findCachedView(R.id.b4).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findCachedView(R.id.b5).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findCachedView(R.id.b7).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
            findCachedView(R.id.b8).findViewById<TextView>(R.id.poolInfo).text = "0 / 0"
        } else {
            // The rate for the current currency comes from lookup, and the !! throws if that
            // currency has no entry. Amounts are scaled by it, so 1000 at a rate of 0.5 passes 500
            // to formatCompactCount.
            val exchange = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange
            // Keys outside the six positions are skipped, and cells missing from the map keep
            // their earlier text.
            poolInfo.forEach {
                when (it.key) {
                    "b1" -> {
                        // A null amount makes the let yield null, so the cell text then begins
                        // with the word null before the player count.
                        findCachedView(R.id.b1).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                    "b2" -> {
                        findCachedView(R.id.b2).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                    "b4" -> {
                        findCachedView(R.id.b4).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                    "b5" -> {
                        findCachedView(R.id.b5).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                    "b7" -> {
                        findCachedView(R.id.b7).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                    "b8" -> {
                        findCachedView(R.id.b8).findViewById<TextView>(R.id.poolInfo).text = "${it.value.amount?.let { amount -> formatCompactCount(amount * exchange, true) }} / ${it.value.playerCount}"
                    }
                }
            }
        }
    }

    /**
     * ■ Block: 負責將下注的注單於對應位置加入暫存籌碼
     */
    private fun setTmpChipOnTable(betString: String) {
        val bets = betString.split(",") // 投注內容分譯, 依照{逗點}作為分隔依據
        for (b in bets) { // 暫存籌碼
            // The position name is resolved to a view id by name; an unknown name gives id 0, a
            // null button and no chip.
            val button = findViewById<ViewGroup>(context.resources.getIdentifier(b, "id", context.packageName))
            val betClass = viewModel.betClasses[b]
            // A chip is drawn only for a position whose pending amount in the presenter is above
            // zero.
            var tmpMoney: Long = betClass?.tmpMoney ?: 0
            if (button != null && tmpMoney > 0) {
                removeChipFor(viewModel.betClasses[b]!!) // 取代同位置籌碼
                // A new chip view is inflated for every placement; removeChipFor has already
                // dropped the old chip at this position.
                val chip = View.inflate(context, R.layout.chip_bull, null) as ChipViewBullBull
                chip.tag = b // 設定籌碼Tag為下注按鈕
                addView(chip) // 在桌面上加入籌碼
                tmpChips.add(chip) // 加入暫存籌碼列表
                chip.setTmpChipOnTable(viewModel.betClasses[b]!!) // 設定籌碼: 將待下注金額顯示上去
                // The id must be set before the ConstraintSet is cloned so that the width and
                // height constraints target this chip. Ids count up from 1 and are reset in
                // clearConfirmedChips.
                chip.id = nextChipId++ // 設定籌碼ID
                val tcs = ConstraintSet()
                // clone copies the constraints of all current children, so applyTo changes only
                // this chip's size and keeps the rest of the layout.
                tcs.clone(this)
                tcs.constrainWidth(chip.id, viewModel.chipWidth)
                tcs.constrainHeight(chip.id, viewModel.chipHeight)
                tcs.applyTo(this)
                // The chip is positioned after its size has been applied.
                viewModel.positionChip(button, chip) // 並移動到對的位置上

                // The yes and cancel buttons follow the position just handled, so when one string
                // names several positions they end up beside the last one.
                val yes = findCachedView(R.id.yes) as Button
                val cancel = findCachedView(R.id.cancel) as Button
                viewModel.positionButtons(yes, cancel, button, width) // 移動確認和取消按鈕
            }
        }
    }

    /**
     * Hides the front face, shows the back at full opacity and stops any running flip; the
     * headCard is looked up from this whole view, not under b2.
     */
    fun resetCards() { // 設定背牌
        // Tracked flip animations are cancelled before the list is cleared so that no running
        // animation changes the faces afterwards.
        findCachedView(R.id.headCard).findViewById<ImageView>(R.id.card_front).visibility = INVISIBLE
        findCachedView(R.id.headCard).findViewById<ImageView>(R.id.card_back).visibility = VISIBLE
        findCachedView(R.id.headCard).findViewById<ImageView>(R.id.card_back).alpha = 1.0F
        // 清除動畫
        cardAnimations.forEach {
            it.cancel()
        }
        cardAnimations.clear()
    }

    /**
     * Gives all six labels the smallest current size in pixels: with sizes 30, 24 and 28 each
     * label ends at 24 px, and 1000 is only the starting upper bound.
     */
    fun autoSizeBetTexts() { // 字體大小調整
        val textViews = arrayOf(
            findCachedView(R.id.b1).findViewById<TextView>(R.id.betText),
            findCachedView(R.id.b2).findViewById<TextView>(R.id.betText),
            findCachedView(R.id.b4).findViewById<TextView>(R.id.betText),
            findCachedView(R.id.b5).findViewById<TextView>(R.id.betText),
            findCachedView(R.id.b7).findViewById<TextView>(R.id.betText),
            findCachedView(R.id.b8).findViewById<TextView>(R.id.betText)
        ).asList()
        var minSize = 1000.0f
        textViews.forEach { // 測大小
            if (minSize > it.textSize) {
                minSize = it.textSize
            }
        }
        textViews.forEach { // 指定大小
            // Auto-sizing is turned off first, because a fixed size set while auto-sizing is on
            // does not take effect.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }
    }

    /**
     * ■ Block: 設定按鈕的監聽事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupBetClicks() {
        // 1 until 10 covers b1 to b9, and a fresh BetClassBull replaces any earlier class of that
        // name along with its amounts.
        for (index in 1 until 10) { // 取得各個元件的id
            val button = findViewById<ViewGroup>(context.resources.getIdentifier("b$index", "id", context.packageName))?.findViewById<ImageView>(R.id.btn)
            viewModel.betClasses["b$index"] = BetClassBull("b$index")

            button?.setOnClickListener {
                // The !! throws if canBetSubject has not yet emitted a value.
                if (viewModel.canBetSubject.value!!) { // 下注時段
                    when {
                        "b$index" == "b2" || "b$index" == "b5" || "b$index" == "b8" -> {
                            viewModel.placeLinkedBets(Pair("b$index", "b${index + 1}"))
                        }
                        "b$index" == "b1" || "b$index" == "b4" || "b$index" == "b7" -> {
                            viewModel.placeBet("b$index")
                        }
                    }
                    // During the betting window the tapped button is shown at full alpha; outside
                    // it the button is hidden.
                    it.alpha = 1.0F
                } else {
                    it.alpha = 0.0F
                }
            }
        }

        (findCachedView(R.id.cancel) as Button).setOnClickListener {
            // Cancel drops all pending chips and zeroes the pending amounts, and leaves the
            // confirmed chips in place.
            viewModel.playSound(betSession, SoundEffect.Cancel)
            clearTmpChips()
        }
        (findCachedView(R.id.yes) as Button).setOnClickListener {
            // Confirm goes through lockBetting, which ignores repeated taps within two seconds.
            viewModel.playSound(betSession, SoundEffect.GeneralClick)
            lockBetting()
        }
    }

    /**
     * Pending and confirmed chips are cleared before setupBetClicks builds new bet classes, so the
     * zeroing reaches the classes used in the previous round.
     */
    override fun onAttachedToWindow() { // 重新加入桌面, 重設桌面狀態
        super.onAttachedToWindow()
        clearTmpChips()
        clearConfirmedChips()
        resetButtons()
        setupBetClicks()
        resetCards()
    }

    /**
     * After both bags are disposed, none of the streams update this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Detaching removes the position click listeners and blanks the pool cells; the subscriptions
     * stay active until onDestroy.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearButtonClicks()
        setPoolInfo(mutableMapOf())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // b1, b4 and b7 share one label text.
        findCachedView(R.id.b1).findViewById<TextView>(R.id.betText).text = context.getString(R.string.bull_equal)
        findCachedView(R.id.b4).findViewById<TextView>(R.id.betText).text = context.getString(R.string.bull_equal)
        findCachedView(R.id.b7).findViewById<TextView>(R.id.betText).text = context.getString(R.string.bull_equal)
        // Each player's double cell, and its margin cell that a double bet takes with it.
        listOf(R.id.b2, R.id.b5, R.id.b8).forEach { findCachedView(it).findViewById<TextView>(R.id.betText).text = context.getString(R.string.bull_double) }
        listOf(R.id.b3, R.id.b6, R.id.b9).forEach { findCachedView(it).findViewById<TextView>(R.id.betText).text = context.getString(R.string.bull_margin) }

        // Only these two title values get the localized player names; every other value gets fixed
        // English names.
        val server = LiveConfigManager.instance.title
        if (server == "zh_tw" || server == "zh_cn") {
            (findCachedView(R.id.textName1) as TextView).text = context.getString(R.string.bull_player1_full_name)
            (findCachedView(R.id.textName2) as TextView).text = context.getString(R.string.bull_player2_full_name)
            (findCachedView(R.id.textName3) as TextView).text = context.getString(R.string.bull_player3_full_name)
        } else {
            (findCachedView(R.id.textName1) as TextView).text = "PLAYER1"
            (findCachedView(R.id.textName2) as TextView).text = "PLAYER2"
            (findCachedView(R.id.textName3) as TextView).text = "PLAYER3"
        }

        (findCachedView(R.id.ruleButton) as ImageView).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                (findCachedView(R.id.ruleButton) as ImageView).isSelected = true
                // Pressing the rule button shows the hint and turns doubleOn off; release or
                // cancel reverses both, and returning true consumes the touch so no click follows.
                TableState.instance.hintVisible.onNext(true)
                TableState.instance.doubleOn.onNext(false)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                (findCachedView(R.id.ruleButton) as ImageView).isSelected = false
                TableState.instance.hintVisible.onNext(false)
                TableState.instance.doubleOn.onNext(true)
            }
            true
        }

        // combineLatest emits once both streams have a value and again on every change. doOnNext
        // resets the card for each pair, but the filter lets only pairs with a false warning reach
        // revealCards, so a true warning leaves the back showing.
        Observables.combineLatest(viewModel.warningSubject, viewModel.cardResultSubject) // 收開牌結果
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                resetCards() // 關閉背牌動畫後, 重設牌
                val headCard = findCachedView(R.id.b2).findViewById<View>(R.id.headCard)
                headCard.setEnabledAnimated(true) // 啟動背牌
            }
            .filter(BettingStateFilter)
            .subscribeBy(
                onNext = {
                    val headCard = findCachedView(R.id.b2).findViewById<View>(R.id.headCard)
                    revealCards(headCard, it.second)
                }
            ).addTo(bag)

        // Each map goes to setPoolInfo, which formats the amount and player count per position.
        viewModel.poolSubject // 收池/人數資訊
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { setPoolInfo(it) }
            ).addTo(bag)

        // Each detail confirms the matching pending chips and lowers the credit by the summed
        // amount.
        viewModel.betDetailSubject // 收注單明細
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { setConfirmChipOnTable(it) }
            ).addTo(bag)

        // When betting opens, the previous round's confirmed chips and amounts are cleared and the
        // buttons are reset; when it closes, the pending chips are dropped. In both cases the
        // clickable state follows the flag.
        viewModel.canBetSubject // 收下注開關
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { canBet: Boolean ->
                    setClickable(canBet)
                    if (canBet) {
                        clearConfirmedChips()
                        resetButtons()

                        // The position buttons are shown at full alpha while bets can be placed.
                        for (index in 1 until 10) {
                            val button = findViewById<ViewGroup>(context.resources.getIdentifier("b$index", "id", context.packageName))?.findViewById<ImageView>(R.id.btn)
                            button?.alpha = 1.0F
                        }

                    } else {
                        // The position buttons are hidden while betting is closed.
                        for (index in 1 until 10) {
                            val button = findViewById<ViewGroup>(context.resources.getIdentifier("b$index", "id", context.packageName))?.findViewById<ImageView>(R.id.btn)
                            button?.alpha = 0.0F
                        }
                        clearTmpChips()
                    }
                    XBBActivity.sharedView?.visibility = VISIBLE
                }
            ).addTo(bag)

        // The chip views are inflated inside map before the switch to the main thread, and
        // restoreBets then adds them; their count equals the number of positive amounts in the
        // same map.
        viewModel.restoreSubject // 收下注還原
            .subscribeOn(io())
            .map {
                Pair(it, createChipViews(it))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    restoreBets(it.first, it.second)
                }
            ).addTo(bag)

        // Each emission is a comma-separated string of positions, sent to setTmpChipOnTable after
        // the chip sound plays.
        viewModel.betNames // 收下注位置
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    viewModel.playSound(betSession, SoundEffect.PlaceChip)
                    setTmpChipOnTable(it) // 添加暫存籌碼
                }
            ).addTo(bag)

        // A non-empty list makes each winning position's button blink; an empty list runs
        // resetButtons, which stops the blinking and enables the buttons again.
        viewModel.winBetsSubject // 收贏分投注
            .subscribeOn(io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it.isNotEmpty()) {
                        for (g in it) {
                            val button =
                                findViewById<ViewGroup>(context.resources.getIdentifier(g, "id", context.packageName))
                                    ?.findViewById<ImageView>(R.id.btn)
                            startBlink(button)
                        }
                    } else {
                        resetButtons()
                    }
                }
            ).addTo(bag)
    }

    /**
     * Sizing runs only while chipWidth is 0, so later layout passes skip it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (chipWidth == 0) {
            layoutButtons()
            autoSizeBetTexts()
        }
    }

    /**
     * Zeroes the pending amount of every class and removes the pending chips from the table;
     * confirmed chips and amounts stay.
     */
    fun clearTmpChips() {
        viewModel.betClasses.forEach { (_, g) -> // 歸零暫存籌碼
            g.tmpMoney = 0
        }
        for (b in tmpChips) {
            removeView(b) // 從桌面移除
        }
        tmpChips.clear() // 移除所有待注籌碼

        (findCachedView(R.id.cancel) as Button).visibility = INVISIBLE // 把取消按鈕隱藏
        (findCachedView(R.id.yes) as Button).visibility = INVISIBLE // 把確認按鈕隱藏
    }

    /**
     * Enables each of b1 to b9 again, stops any blink animation and leaves its alpha at 0.
     */
    fun resetButtons() {
        for (index in 1 until 10) { // 取得各個元件的id
            val button = findViewById<ViewGroup>(context.resources.getIdentifier("b$index", "id", context.packageName))?.findViewById<ImageView>(R.id.btn)
            button?.let {
                it.isEnabled = true // 設定按鈕啟動
                it.clearAnimation()
                it.alpha = 1.0F
                it.alpha = 0.0F
            }
        }
    }

    /**
     * Removes the click listener from each of b1 to b9; setupBetClicks sets them again on the next
     * attach.
     */
    fun clearButtonClicks() {
        for (index in 1 until 10) { // 取得各個元件的id
            val button = findViewById<ViewGroup>(context.resources.getIdentifier("b$index", "id", context.packageName))?.findViewById<ImageView>(R.id.btn)
            button?.setOnClickListener(null)
        }
    }

    /**
     * Chip side is a third of b1's width, and both sides use the width, so a b1 width of 240 gives
     * 80 by 80 chips and yes and cancel buttons. The presenter gets a copy because chip sizing
     * reads it there.
     */
    fun layoutButtons() { // 設定按鈕大小
        chipWidth = findCachedView(R.id.b1).width / 3
        chipHeight = findCachedView(R.id.b1).width / 3
        viewModel.chipWidth = findCachedView(R.id.b1).width / 3
        viewModel.chipHeight = findCachedView(R.id.b1).width / 3
        val cs = ConstraintSet()
        cs.clone(this)
        cs.constrainWidth((findCachedView(R.id.cancel) as Button).id, chipWidth)
        cs.constrainHeight((findCachedView(R.id.cancel) as Button).id, chipHeight)
        cs.constrainWidth((findCachedView(R.id.yes) as Button).id, chipWidth)
        cs.constrainHeight((findCachedView(R.id.yes) as Button).id, chipHeight)
        cs.applyTo(this)
    }

    fun clearConfirmedChips() { // 移除已注籌碼
        viewModel.betClasses.forEach { (_, g) -> // 歸零已注金額
            g.betMoney = 0
        }
        for (b in confirmedChips) {
            removeView(b) // 從桌面移除
        }
        confirmedChips.clear() // 移除所有已注籌碼

        (findCachedView(R.id.cancel) as Button).visibility = INVISIBLE // 把取消按鈕隱藏
        (findCachedView(R.id.yes) as Button).visibility = INVISIBLE // 把確認按鈕隱藏

        // Ids are reset only when no pending chips remain, so a new chip never takes an id still
        // held by a pending chip.
        if (tmpChips.isEmpty()) nextChipId = 1
    }

    fun lockBetting() {
        if (!clickLocked) {
            clickLocked = true
            // Handler() binds to the looper of the calling thread, here the main thread of the
            // click, and clears the lock after 2000 ms.
            Handler().postDelayed({ clickLocked = false }, 2000)
            // The yes and cancel buttons are disabled only when submitBets returns true; otherwise
            // they stay active and work again after the lock ends.
            if (viewModel.submitBets()) {
                (findCachedView(R.id.yes) as Button).setEnabledAnimated(false)
                (findCachedView(R.id.cancel) as Button).setEnabledAnimated(false)
            }
        }
    }

    /**
     * Removes the first pending chip tagged with this position, both from the list and from the
     * table.
     */
    fun removeChipFor(g: BetClassBull) { // 移除指定位置上的暫存籌碼
        for (b in tmpChips) {
            if (b.tag == g.name) {
                tmpChips.remove(b)
                removeView(b)
                // The break ends the loop right after the removal, because going on with an
                // ArrayList iterator after remove throws ConcurrentModificationException.
                break
            }
        }
    }

    /**
     * Inflates one untagged chip for each positive amount, in the map's iteration order; no chip
     * is added to the layout here.
     */
    fun createChipViews(restoreMap: Map<String, Long>): ArrayList<ChipViewBullBull> {
        val chips = ArrayList<ChipViewBullBull>()
        for (point in restoreMap.values) {
            if (point > 0) {
                val chip = View.inflate(context, R.layout.chip_bull, null) as ChipViewBullBull
                chips.add(chip)
            }
        }
        return chips
    }

    /**
     * Replaces the confirmed state with the map: each matching class gets its bet amount, its
     * pending amount goes to zero, and each positive amount takes the next chip from the front of
     * the list. Chips made for keys with no matching class stay unused.
     */
    fun restoreBets(restoreMap: Map<String, Long>, chips: ArrayList<ChipViewBullBull>) {
        clearConfirmedChips()
        for ((key, value) in restoreMap) {
            for (g in viewModel.betClasses.values) {
                if (g.name == key) {
                    g.betMoney = value
                    g.tmpMoney = 0

                    if (g.betMoney > 0) {
                        val chip = chips[0]
                        chips.removeAt(0)
                        chip.tag = g.name // 設定籌碼Tag為下注按鈕
                        addView(chip) // 在桌面上加入籌碼
                        confirmedChips.add(chip) // 加入已注籌碼列表
                        chip.setConfirmChipOnTable(g) // 設定籌碼: 將下注金額顯示上去
                        chip.id = nextChipId++ // 設定籌碼ID
                        val button = findViewById<ViewGroup>(context.resources.getIdentifier(chip.tag.toString(), "id", context.packageName))
                        if (button != null) {
                            val tcs = ConstraintSet()
                            tcs.clone(this)
                            tcs.constrainWidth(chip.id, viewModel.chipWidth)
                            tcs.constrainHeight(chip.id, viewModel.chipHeight)
                            tcs.applyTo(this)
                            viewModel.positionChip(button, chip) // 並移動到對的位置上
                        }
                    }
                }
            }
        }
    }

    /**
     * Disables the button and runs an endless alpha animation from 0 to 0.6 over 500 ms that
     * reverses each cycle; the animation's alpha is applied on top of the view alpha of 1, and
     * resetButtons stops it with clearAnimation.
     */
    fun startBlink(view: ImageView?) {
        view?.isEnabled = false
        val animation = AlphaAnimation(0.0F, 0.6F)
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view?.alpha = 1.0F
        view?.startAnimation(animation)
    }

    /**
     * Only a card with a non-empty suit and a non-zero point is shown, and its drawable is found
     * by the image name. The flip runs only while the front is not visible, so a repeated result
     * just swaps the image.
     */
    fun revealCards(headCards: View, card: BullBullCard?) {
        val front = headCards.findViewById<ImageView>(R.id.card_front)
        val back = headCards.findViewById<ImageView>(R.id.card_back)
        if (card?.cardData?.suit != null && card.cardData.suit != ""
                && card.cardData.point != 0
        ) {
            val resourceId = resources
                    .getIdentifier(card.cardData.image, "drawable", context.packageName)
            front.setImageResource(resourceId)
            if (front.visibility != VISIBLE) {
                // 特效: 翻牌動畫
                val flipOut = back.fadeOut() // 淡出
                val flipIn = front.fadeIn() // 淡入
                // Both animations are kept so that resetCards can cancel them.
                cardAnimations.add(flipOut)
                cardAnimations.add(flipIn)
                // Both faces are made visible, and the fades then carry the change from back to
                // front.
                headCards.visibility = VISIBLE
                front.visibility = VISIBLE
                back.visibility = VISIBLE
            }
        }
    }

    /**
     * Passes only pairs whose warning flag is false, which lets revealCards run.
     */
    object BettingStateFilter : Predicate<Pair<Boolean, BullBullCard?>> {
        override fun test(t: Pair<Boolean, BullBullCard?>): Boolean = t.first == false
    }

    /**
     * The first lookup of an id searches the view tree and stores the result; later calls return
     * the stored view without searching, even if it has since been removed from the layout.
     */
    private fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
