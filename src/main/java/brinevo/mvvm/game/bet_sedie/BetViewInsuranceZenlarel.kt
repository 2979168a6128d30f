/*
 * A ConstraintLayout betting board that shows one presenter's state over the bet buttons b1 to
 * b17: odds labels, pool figures, chip views, win highlights and insurance colours.
 * onFinishInflate subscribes to the BetPresenter streams once, moving work to the main thread and
 * collecting every subscription in the bag. onAttachedToWindow resets the board and binds the
 * click listeners, which register a BetClassZenlarel per button in viewModel.bets and send taps to
 * the presenter. Tentative chips arrive through setTmpOnTable, and confirmed ones through
 * setConfirmOnTable or betRestore. tmpChips, confirmedChips, chipIdCounter and the chip size from
 * initSizes are shared by all chip-placing methods, so initSizes must have run on a laid-out board
 * before chips get a fixed size.
 */
package brinevo.mvvm.game.bet_sedie

import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.zenlarel.BetClassZenlarel
import app.zenlarel.PoolInfo
import app.betting.BetPresenter
import app.betting.HighlightSide
import app.game.base.BagOwner
import app.game.result.LiveConfigManager
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import app.util.formatCompactCount
import app.util.setEnabledAnimated
import util.showAnimated
import app.util.toUpperAllWord
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.rd7.xbb_game.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.json.JSONObject

/**
 * Implements BagOwner by exposing the presenter as viewModel and the pending bag as bag, which
 * both the view's subscriptions and onDestroy use.
 */
class BetViewInsuranceZenlarel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), BagOwner {
    /**
     * Disposable bag
     */
    private val disposables = DisposeManager.newPendingBag()

    /**
     * Presenter / ViewModel
     */
    override val viewModel = BetPresenter(context)

    /**
     * Soundmanager
     */
    private var tracker:SoundManager? = null

    /**
     * UI size variables
     */
    private var buttonWidth: Int = 0
    private var buttonHeight: Int = 0
    /**
     * Stays 0 until initSizes runs with a laid-out b1. ConstraintSet treats a size of 0 as
     * MATCH_CONSTRAINT, so a chip placed before then stretches to fill its bet button.
     */
    private var chipWidth: Int = 0
    private var chipHeight: Int = 0

    /**
     * UI logic variables
     */
    private var clickLocked = false
    // 唯一id
    private var chipIdCounter = 1
    // 未提交籌碼
    private val tmpChips = ArrayList<ChipViewZenlarel>()
    // 過局確認籌碼
    private val confirmedChips = ArrayList<ChipViewZenlarel>()

    /**
     * The board's views, by their ids in the table's layout.
     */
    private val b1: ImageButton get() = findViewById(R.id.b1)
    private val b3: ImageButton get() = findViewById(R.id.b3)
    private val b4: ImageButton get() = findViewById(R.id.b4)
    private val b5: ImageButton get() = findViewById(R.id.b5)
    private val b6: ImageButton get() = findViewById(R.id.b6)
    private val b16: ImageButton get() = findViewById(R.id.b16)
    private val b17: ImageButton get() = findViewById(R.id.b17)
    /**
     * Each of these getters calls findViewById on every access, so nothing is cached, and a view
     * missing from the layout fails only when its getter is used.
     */
    private val b1_text: TextView get() = findViewById(R.id.b1_text)
    private val b2_text: TextView get() = findViewById(R.id.b2_text)
    private val b3_text: TextView get() = findViewById(R.id.b3_text)
    private val b4_text: TextView get() = findViewById(R.id.b4_text)
    private val b5_text: TextView get() = findViewById(R.id.b5_text)
    private val b6_text: TextView get() = findViewById(R.id.b6_text)
    private val b7_text: TextView get() = findViewById(R.id.b7_text)
    private val b10_text: TextView get() = findViewById(R.id.b10_text)
    private val b11_text: TextView get() = findViewById(R.id.b11_text)
    private val b16_text: TextView get() = findViewById(R.id.b16_text)
    private val b17_text: TextView get() = findViewById(R.id.b17_text)
    private val b1_Odds: TextView get() = findViewById(R.id.b1_Odds)
    private val b2_Odds: TextView get() = findViewById(R.id.b2_Odds)
    private val b3_Odds: TextView get() = findViewById(R.id.b3_Odds)
    private val b4_Odds: TextView get() = findViewById(R.id.b4_Odds)
    private val b5_Odds: TextView get() = findViewById(R.id.b5_Odds)
    private val b6_Odds: TextView get() = findViewById(R.id.b6_Odds)
    private val b7_Odds: TextView get() = findViewById(R.id.b7_Odds)
    private val b10_Odds: TextView get() = findViewById(R.id.b10_Odds)
    private val b11_Odds: TextView get() = findViewById(R.id.b11_Odds)
    private val b16_Odds: TextView get() = findViewById(R.id.b16_Odds)
    private val b17_Odds: TextView get() = findViewById(R.id.b17_Odds)
    private val b1_PoolInfo: TextView get() = findViewById(R.id.b1_PoolInfo)
    private val b2_PoolInfo: TextView get() = findViewById(R.id.b2_PoolInfo)
    private val b3_PoolInfo: TextView get() = findViewById(R.id.b3_PoolInfo)
    private val b4_PoolInfo: TextView get() = findViewById(R.id.b4_PoolInfo)
    private val b5_PoolInfo: TextView get() = findViewById(R.id.b5_PoolInfo)
    private val b6_PoolInfo: TextView get() = findViewById(R.id.b6_PoolInfo)
    private val b7_PoolInfo: TextView get() = findViewById(R.id.b7_PoolInfo)
    private val b10_PoolInfo: TextView get() = findViewById(R.id.b10_PoolInfo)
    private val b11_PoolInfo: TextView get() = findViewById(R.id.b11_PoolInfo)
    private val b16_PoolInfo: TextView get() = findViewById(R.id.b16_PoolInfo)
    private val b17_PoolInfo: TextView get() = findViewById(R.id.b17_PoolInfo)
    /**
     * The confirm and cancel controls. clearTmpBets and clearConfirmedBets hide them, and the
     * presenter's layoutButtons positions them next to the selected spot.
     */
    private val yes: View get() = findViewById(R.id.yes)
    private val cancel: View get() = findViewById(R.id.cancel)
    private val gameStatusMsg: TextView get() = findViewById(R.id.gameStatusMsg)
    private val gameMsgBg: View get() = findViewById(R.id.gameMsgBg)
    /**
     * UI override methods
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Runs on every layout pass, but initSizes returns early once buttonWidth is nonzero, so
        // the sizes are fixed by the first pass in which b1 has a width.
        super.onLayout(changed, left, top, right,bottom)
        initSizes()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Buttons are not clickable until bettingState emits true.
        setCustomClickable(false)
        // No code in this class enables b16 or b17 again. The insurance streams below change only
        // their background and odds text.
        b16.setEnabled(false)
        b17.setEnabled(false)
        // Each label's layout text is read, passed through toUpperAllWord and written back, once
        // per inflate.
        b1_text.text = b1_text.text.toString().toUpperAllWord()
        b2_text.text = b2_text.text.toString().toUpperAllWord()
        b3_text.text = b3_text.text.toString().toUpperAllWord()
        b4_text.text = b4_text.text.toString().toUpperAllWord()
        b5_text.text = b5_text.text.toString().toUpperAllWord()
        b6_text.text = b6_text.text.toString().toUpperAllWord()
        b7_text.text = b7_text.text.toString().toUpperAllWord()
        b10_text.text = b10_text.text.toString().toUpperAllWord()
        b11_text.text = b11_text.text.toString().toUpperAllWord()
        b16_text.text = b16_text.text.toString().toUpperAllWord()
        b17_text.text = b17_text.text.toString().toUpperAllWord()
        // 初始化音效
        SoundManager.obtain(context)
            .loadSubject
            .subscribeBy(onNext = { manager ->
                tracker = manager
            })
            .addTo(bag)
        /**
         *  Subscription
         */
        // 賠率
        viewModel.setOdds
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { input ->
                when (input.first) {
                    "b1" -> b1_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b2" -> b2_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b3" -> b3_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b4" -> b4_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b5" -> b5_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b6" -> b6_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b7" -> b7_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b10" -> b10_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b11" -> b11_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b16" -> b16_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                    "b17" -> b17_Odds.text = "1:" + input.second.toString().removeSuffix(".0")
                }
            })
            .addTo(bag)
        // 資金池
        viewModel.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { poolInfoMap ->
                setPoolInfo(poolInfoMap)
            })
            .addTo(bag)
        // 當局下注細項, 顯示確認籌碼
        viewModel.setConfirmOnTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { betResult ->
                setConfirmChipOnTable(betResult)
            })
            .addTo(bag)
        // 開局/結束:啟用,停用下注按鈕
        viewModel.bettingState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { canBet ->
                setCustomClickable(canBet)
                if (canBet) {
                    // When a round opens, the previous round's confirmed chips and win highlights
                    // are removed. When it closes, only unsent tentative chips are dropped, so
                    // confirmed chips stay visible through the result.
                    clearConfirmedBets()
                    stopHighlights()
                } else {
                    clearTmpBets()
                }
                // 顯示當前遊戲畫面
                XBBActivity.sharedView?.setVisibility(View.VISIBLE)
            })
            .addTo(bag)
        // 恢復上局下注
        viewModel.betRestore
            .subscribeOn(Schedulers.io())
            .map {
                //生成所需的籌碼View(根據金額大於0的項目數來決定)
                val chipViewPool = createChipViews(it)
                // createChipViews runs inside map on the io scheduler, so the chip layouts are
                // inflated before the main-thread step. The pool holds one chip per positive
                // amount, and restoreBets uses them up.
                Pair(it, chipViewPool)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (restoreMap, chipViewPool) ->
                restoreBets(restoreMap, chipViewPool)
            })
            .addTo(bag)
        // 試算上桌籌碼
        viewModel.setTmpOnTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { map ->
                setTmpChipOnTable(map)
            })
            .addTo(bag)
        // 獲勝投注項高亮顯示
        viewModel.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { winList ->
                if (!winList.isNullOrEmpty()) {
                    for (item in winList) {
                        // The highlight id is resolved by the name "<key>_light". startBlink takes
                        // a nullable view, so a key with no matching light view is skipped.
                        val spotGold = context.resources.getIdentifier("${item}_light", "id", context.packageName)
                        val goldView = findViewById<ImageView>(spotGold)
                        startBlink(goldView)
                    }
                } else {
                    // A null or empty win list clears every highlight, ending any blinking started
                    // by an earlier emission.
                    stopHighlights()
                }
            })
            .addTo(bag)

        viewModel.highlightInsurance
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { hl ->
                if (hl != null) {
                    // PlayerHighlight colours b17 and BankerHighlight colours b16. Any other side,
                    // like a null value, gives both buttons the default insurance background.
                    when (hl) {
                        HighlightSide.PlayerHighlight -> b17.setBackground(context.getDrawable(R.drawable.insurance_primary))
                        HighlightSide.BankerHighlight -> b16.setBackground(context.getDrawable(R.drawable.insurance_primary))
                        // 其他狀態都清空
                        else -> {
                            b17.setBackground(context.getDrawable(R.drawable.btn_primary_insurance))
                            b16.setBackground(context.getDrawable(R.drawable.btn_primary_insurance))
                        }
                    }
                } else {
                    b17.setBackground(context.getDrawable(R.drawable.btn_primary_insurance))
                    b16.setBackground(context.getDrawable(R.drawable.btn_primary_insurance))
                }
            })
            .addTo(bag)

        // 隱藏保險賠率
        viewModel.isVisibleOdds
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                b16_Odds.setVisibility(View.INVISIBLE)
                b17_Odds.setVisibility(View.INVISIBLE)
            })
            .addTo(bag)
        // Big/Small
        viewModel.disableOverBigSmall
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { bigSmallMatch ->
                setOverBigEnabled(bigSmallMatch)
            })
            .addTo(bag)
        // Pair
        viewModel.disableOverPair
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { sideBetMatch ->
                setOverPairEnabled(sideBetMatch)
            })
            .addTo(bag)
        // 遊戲訊息顯示
        viewModel.showGameMsg
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { msg ->
                showGameMsg(msg)
            })
            .addTo(bag)
        // 保險賠率更新
        viewModel.insuranceBet
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { insurance ->
                if (insurance.first == GameStatus.BankerInsurance) {
                    // BankerInsurance updates b16. Every other status falls through to b17. The
                    // odds string is shown after "1:" without a trailing ".0", so "8.0" becomes
                    // "1:8" and "1.5" stays "1:1.5".
                    b16_Odds.setVisibility(View.VISIBLE)
                    b16_Odds.text = "1:" + insurance.second.removeSuffix(".0")
                } else {
                    b17_Odds.setVisibility(View.VISIBLE)
                    b17_Odds.text = "1:" + insurance.second.removeSuffix(".0")
                }
            })
            .addTo(bag)


    }

    /**
     * The bag is the DisposeManager pending bag created with the view.
     */
    override val bag: CompositeDisposable get() = disposables

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resets run before bindEvents, so they clear the bet entries and chips left from the
        // previous attachment before bindEvents puts new entries in viewModel.bets.
        clearTmpBets()
        clearConfirmedBets()
        stopHighlights()
        bindEvents()
    }

    /**
     * Disposes both the view's and the presenter's subscriptions. Streams are subscribed only in
     * onFinishInflate, so they don't resume if the view is attached again.
     */
    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Passing true to the two helpers disables b3, b4, b5 and b6, because the helpers invert their
     * argument. The pool labels return to "0 / 0" through the empty-map branch of setPoolInfo.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeBetListeners()
        setOverPairEnabled(true)
        setOverBigEnabled(true)
        // 重置資金池顯示
        setPoolInfo(mutableMapOf())
    }

    /**
     * UI set methods
     */
    private fun setCustomClickable(clickable: Boolean) {
        // Resolves b1 to b17 by resource name. The safe call skips any number whose lookup finds
        // no button, so gaps in the numbering are tolerated.
        for (i in 1..17) {
            val betView = findViewById<ImageButton>(context.resources.getIdentifier("b$i", "id", context.packageName))
            betView?.setClickable(clickable)
        }
    }

    // 資金池資訊
    private fun setPoolInfo(poolInfoMap: MutableMap<String, PoolInfo>) {
        // An empty map resets all eleven pool labels to "0 / 0". onDetachedFromWindow uses this to
        // blank the board.
        if (poolInfoMap.isEmpty()) {
            b1_PoolInfo.setText("0 / 0")
            b2_PoolInfo.setText("0 / 0")
            b3_PoolInfo.setText("0 / 0")
            b4_PoolInfo.setText("0 / 0")
            b5_PoolInfo.setText("0 / 0")
            b6_PoolInfo.setText("0 / 0")
            b7_PoolInfo.setText("0 / 0")
            b10_PoolInfo.setText("0 / 0")
            b11_PoolInfo.setText("0 / 0")
            b16_PoolInfo.setText("0 / 0")
            b17_PoolInfo.setText("0 / 0")

            return
        }
        //取得幣別
        val value = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!
        val rate = value.exchange
        // Keys other than the eleven listed are ignored, and labels missing from the map keep
        // their previous text. A null amount makes the let yield null, which string concatenation
        // prints as "null" before " / " and the player count.
        for (input in poolInfoMap) {
            when (input.key) {
                "b1" -> b1_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b2" -> b2_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b3" -> b3_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b4" -> b4_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b5" -> b5_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b6" -> b6_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b7" -> b7_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b10" -> b10_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b11" -> b11_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b16" -> b16_PoolInfo.setText(input.value.amount?.let { formatCompactCount(it * rate, true) } + " / " + input.value.playerCount)
                "b17" -> b17_PoolInfo.setText(input.value.amount?.let { formatCompactCount(rate * it, true) } + " / " + input.value.playerCount)
            }
        }
    }

    // 確認籌碼上桌, 並從餘額扣除下注總額
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        // For each key in betDetail that names a bet, its amount is added to totalBet and a
        // confirmed chip is shown. Example: {"b1":100,"b5":50} puts chips on b1 and b5 and lowers
        // the credit by 150. A value that is not an integer string makes parseInt throw.
        val keys = betDetail.keys()
        var totalBet = 0
        while (keys.hasNext()) {
            val key = keys.next()
            for (bet in viewModel.bets.values) {
                if (bet.name == key) {
                    totalBet += Integer.parseInt(betDetail.get(key).toString())
                    // 已有試算籌碼則直接轉為確認籌碼
                    var tmpChip: ChipViewZenlarel? = null
                    // The loop breaks right after removing from the list it is iterating, which
                    // avoids the iterator's ConcurrentModificationException on a later next().
                    val iterator = this.tmpChips.iterator()
                    while (iterator.hasNext()) {
                        val chipViewZenlarel = iterator.next()
                        if (chipViewZenlarel.getTag() == bet.name) {
                            this.tmpChips.remove(chipViewZenlarel)
                            tmpChip = chipViewZenlarel
                            break
                        }
                    }
                    if (tmpChip != null) {
                        this.confirmedChips.add(tmpChip)
                        tmpChip.setConfirmChipOnTable(bet)
                        // A reused tentative chip keeps its id and constraints and is only
                        // switched to the confirmed state. The break ends the bet scan for this
                        // key.
                        break
                    }
                    val betView = findViewById<ImageButton>(context.resources.getIdentifier(bet.name, "id", context.packageName))
                    val chipView = View.inflate(context, R.layout.chip_zenlarel, null) as ChipViewZenlarel
                    chipView.setTag(bet.name)
                    chipView.setConfirmChipOnTable(bet)
                    // chipIdCounter gives each chip a distinct synthetic id, so ConstraintSet can
                    // refer to it.
                    chipView.setId(chipIdCounter++)
                    addView(chipView)
                    this.confirmedChips.add(chipView)
                    // Clones the current constraints, pins all four edges of the chip to the bet
                    // button so it sits centred over it, fixes its size and applies the set back
                    // to this layout.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(this)
                    constraintSet.connect(chipView.getId(), ConstraintSet.START, betView.id, ConstraintSet.START)
                    constraintSet.connect(chipView.getId(), ConstraintSet.END, betView.id, ConstraintSet.END)
                    constraintSet.connect(chipView.getId(), ConstraintSet.TOP, betView.id, ConstraintSet.TOP)
                    constraintSet.connect(chipView.getId(), ConstraintSet.BOTTOM, betView.id, ConstraintSet.BOTTOM)
                    constraintSet.constrainWidth(chipView.getId(), chipWidth)
                    constraintSet.constrainHeight(chipView.getId(), chipHeight)
                    constraintSet.applyTo(this)
                    break
                }
            }
        }
        // The !! throws if the credit observable holds no value yet. Keys that matched no bet add
        // nothing to totalBet.
        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - totalBet)
    }

    // add、update試算上桌籌碼
    private fun setTmpChipOnTable(betMap: MutableMap<String, BetClassZenlarel>) {
        // 下注音效
        viewModel.playSound(tracker, SoundEffect.PlaceChip)
        // Only bets with a positive tmpMoney and a button in the layout get a chip. removeChip
        // first drops that spot's old tentative chip, so each spot holds at most one tentative
        // chip after the update.
        for (bet in betMap.values) {
            val betView = findViewById<ImageButton>(context.resources.getIdentifier(bet.name, "id", context.packageName))
            if (betView != null && bet.tmpMoney > 0) {
                removeChip(bet)
                val chipView = View.inflate(context, R.layout.chip_zenlarel, null) as ChipViewZenlarel
                chipView.setTag(bet.name)
                addView(chipView)
                this.tmpChips.add(chipView)
                chipView.setTmpChipOnTable(bet)
                chipView.setId(chipIdCounter++)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connect(chipView.getId(), ConstraintSet.START, betView.id, ConstraintSet.START)
                constraintSet.connect(chipView.getId(), ConstraintSet.END, betView.id, ConstraintSet.END)
                constraintSet.connect(chipView.getId(), ConstraintSet.TOP, betView.id, ConstraintSet.TOP)
                constraintSet.connect(chipView.getId(), ConstraintSet.BOTTOM, betView.id, ConstraintSet.BOTTOM)
                constraintSet.constrainWidth(chipView.getId(), chipWidth)
                constraintSet.constrainHeight(chipView.getId(), chipHeight)
                constraintSet.applyTo(this)
                // Trigger buttons relayout for selected spot
                if (bet.name.equals(viewModel.selectedSpot)) {
                    viewModel.layoutButtons(yes, cancel, betView, this.width)
                }
            }
        }
    }

    /**
     * Sets button and chip sizes to half of b1's width, using the width for the height too, so
     * both are square. Example: a b1 width of 120 gives 60 by 60. If b1 is still 0 wide,
     * buttonWidth stays 0 and the next layout pass tries again.
     */
    fun initSizes() {

        if (buttonWidth != 0) return

        buttonWidth = b1.width / 2
        buttonHeight = b1.width / 2
        chipWidth = b1.width / 2
        chipHeight = b1.width / 2

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.constrainWidth(cancel.id, buttonWidth)
        constraintSet.constrainHeight(cancel.id, buttonHeight)

        constraintSet.constrainWidth(yes.id, buttonWidth)
        constraintSet.constrainHeight(yes.id, buttonHeight)

        constraintSet.applyTo(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindEvents() {
        // 投注區按鈕 b1~b17
        for (i in 1..17) {
            val betView = findViewById<ImageButton>(context.resources.getIdentifier("b$i", "id", context.packageName))
            if (betView != null) {
                // Each attach puts a new BetClassZenlarel under the key, replacing the entry from
                // the previous attach.
                viewModel.bets["b$i"] = BetClassZenlarel(betView, "b$i")
                // setOnClickListener makes the button clickable again even after
                // setCustomClickable(false). The bettingState check guards betting, and its !!
                // throws if the state has no value yet.
                betView.setOnClickListener {
                    if (viewModel.bettingState.value!!) {
                        viewModel.setSelectedSpot("b$i")
                        viewModel.placeBet("b$i")
                    }
                }
            }
        }
        // 取消下注
        cancel.setOnClickListener {
            // Cancel drops only tentative chips and their tmpMoney. Confirmed chips stay.
            viewModel.playSound(tracker, SoundEffect.Cancel)
            clearTmpBets()
        }
        // 確認下注
        yes.setOnClickListener {
            // Confirming goes through startCooldown, which limits repeated submits.
            viewModel.playSound(tracker, SoundEffect.GeneralClick)
            startCooldown()
        }
    }

    /**
     * UI methods
     */
    private fun removeBetListeners() {
        // Clearing the listener does not change the clickable flag set by setOnClickListener.
        for (i in 1..17) {
            val betView = findViewById<ImageButton>(context.resources.getIdentifier("b$i", "id", context.packageName))
            if (betView != null) {
                betView.setOnClickListener(null)
            }
        }
    }

    /**
     * Each light view ends with its animation cleared and alpha 0, so it is hidden until
     * startBlink sets alpha to 1 again.
     */
    private fun stopHighlights() {
        for (i in 1..17) {
            val highlightView = findViewById<ImageView>(context.resources.getIdentifier("b${i}_light", "id", context.packageName))
            highlightView?.clearAnimation()
            highlightView?.alpha = 1f
            highlightView?.alpha = 0f
        }
    }

    /**
     * Zeroes tmpMoney on every registered bet and removes every tentative chip view from both the
     * layout and the list. chipIdCounter is left unchanged.
     */
    private fun clearTmpBets() {
        //清空試算下注資料
        for (bet in viewModel.bets.values) {
            bet.tmpMoney = 0
        }
        //清空試算下注籌碼View
        for (chip in this.tmpChips) {
            removeView(chip)
        }
        tmpChips.clear()
        cancel.visibility = INVISIBLE
        yes.visibility = INVISIBLE
    }

    /**
     * Zeroes betMoney and removes the confirmed chips. chipIdCounter returns to 1 only when no
     * tentative chips are left, so new chips can't reuse the ids of chips still on the board.
     */
    private fun clearConfirmedBets() {
        //清空下注資料
        for (bet in viewModel.bets.values) {
            bet.betMoney = 0
        }
        //清空籌碼View
        for (chip in this.confirmedChips) {
            removeView(chip)
        }
        confirmedChips.clear()
        // 隱藏確認/取消按鈕
        cancel.visibility = INVISIBLE
        yes.visibility = INVISIBLE
        // 初始籌碼id計數器
        if (tmpChips.isEmpty()) chipIdCounter = 1
    }

    // 停用/啟用對子投注 (b3, b4)
    private fun setOverPairEnabled(enabled: Boolean){
        // The argument is inverted: true disables the pair bets b3 and b4, and false enables them,
        // as the disableOverPair stream relies on.
        b3.setEnabled(!enabled)
        b4.setEnabled(!enabled)
    }
    // 停用/啟用大小投注 (b5, b6)
    private fun setOverBigEnabled(enabled: Boolean) {
        // Inverted like setOverPairEnabled: true disables b5 and b6.
        b5.setEnabled(!enabled)
        b6.setEnabled(!enabled)
    }

    //重建籌碼 (根據金額大於0的項目數來決定)
    private fun createChipViews(betRestoreMap: MutableMap<String, Long>): ArrayList<ChipViewZenlarel> {

        // Inflates one chip per positive amount, matching the positive-amount check in
        // restoreBets.
        val chipPool = arrayListOf<ChipViewZenlarel>()
        for ( amount in betRestoreMap.values){
            if(amount > 0){
                val chipView = View.inflate(context, R.layout.chip_zenlarel, null) as ChipViewZenlarel
                chipPool.add(chipView)
            }
        }
        return chipPool
    }


    // 恢復上次下注
    private fun restoreBets(betRestoreMap: MutableMap<String, Long>, chipPool:ArrayList<ChipViewZenlarel>) {
        // 清空當前下注記錄
        clearConfirmedBets()
        // 恢復上次下注記錄
        for ((bet, amount) in betRestoreMap) {
            // Each map key matches at most one bet, because bets are keyed and named "b<i>". So
            // positive matches never exceed the pool size and removeAt(0) has a chip to take.
            // Example: {"b1":100,"b3":0,"b5":50} builds two chips, for b1 and b5, and b3 gets
            // betMoney 0 and no chip. A key with no registered bet leaves its pooled chip unused.
            for (b in viewModel.bets.values) {
                if (b.name.equals(bet)) {
                    // The restored amount becomes the confirmed stake, and tmpMoney is zeroed, but
                    // any tentative chip views stay on the board.
                    b.betMoney = amount
                    b.tmpMoney=0
                    // 過局籌碼層
                    if (b.betMoney > 0) {
                        val chipView = chipPool.removeAt(0)
                        chipView.setTag(b.name)
                        addView(chipView)
                        this.confirmedChips.add(chipView)
                        chipView.setConfirmChipOnTable(b)

                        chipView.setId(chipIdCounter++)
                        val betView = findViewById<ImageButton>(context.resources.getIdentifier("${chipView.getTag()}", "id", context.packageName))
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(this)
                        constraintSet.connect(chipView.getId(), ConstraintSet.START, betView.id, ConstraintSet.START)
                        constraintSet.connect(chipView.getId(), ConstraintSet.END, betView.id, ConstraintSet.END)
                        constraintSet.connect(chipView.getId(), ConstraintSet.TOP, betView.id, ConstraintSet.TOP)
                        constraintSet.connect(chipView.getId(), ConstraintSet.BOTTOM, betView.id, ConstraintSet.BOTTOM)
                        constraintSet.constrainWidth(chipView.getId(), chipWidth)
                        constraintSet.constrainHeight(chipView.getId(), chipHeight)
                        constraintSet.applyTo(this)
                    }
                }
            }
        }
    }
    // 移除該投注項的試算籌碼
    private fun removeChip(bet: BetClassZenlarel) {
        // Removes the first tentative chip tagged with this bet's name from both the list and the
        // layout. The break right after removal keeps the iterator from being advanced after the
        // list changed.
        val iterator = this.tmpChips.iterator()
        while (iterator.hasNext()) {
            val chip = iterator.next()
            if (chip.getTag() == bet.name) {
                this.tmpChips.remove(chip)
                removeView(chip)
                break
            }
        }
    }

    // 贏的項目黃光顯示
    private fun startBlink(view: ImageView?) {
        // 透明度 0 ↔ 0.6 無限來回閃爍
        val blinkAnimation = AlphaAnimation(0.0f, 0.6f)
        // The animation fades from 0 to 0.6 over 500 ms and reverses forever. The view's own alpha
        // is set to 1 because the animated alpha is multiplied by it, and stopHighlights had left
        // it at 0.
        blinkAnimation.setDuration(500L)
        blinkAnimation.setRepeatCount(Animation.INFINITE)
        blinkAnimation.setRepeatMode(Animation.REVERSE)
        view?.alpha = 1f
        view?.startAnimation(blinkAnimation)
    }

    // 拒絕連點
    private fun startCooldown() {
        // Locks confirm clicks for 2000 ms through a Handler on the calling thread's looper, and
        // sets the lock even when submitBets fails. Example: a tap at 0 s submits, a tap at 1.5 s
        // is ignored and a tap at 2.1 s submits again. Yes and cancel are disabled only when
        // submitBets returns true.
        if (!clickLocked) {
            clickLocked = true
            Handler().postDelayed( { clickLocked = false }, 2000L)
            val result = viewModel.submitBets()
            if (result) {
                yes.setEnabledAnimated(false)
                cancel.setEnabledAnimated(false)
            }
        }
    }
    // 遊戲訊息
    private fun showGameMsg(msg: String?){
        // A null message leaves the text view empty, but the message and its background are still
        // shown.
        gameStatusMsg.text = msg
        showAnimated(gameStatusMsg)
        showAnimated(gameMsgBg)
    }

}
