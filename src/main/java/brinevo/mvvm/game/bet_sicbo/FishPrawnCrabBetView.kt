/*
 * Custom ConstraintLayout for the fish-prawn-crab betting board. It turns taps on bet areas
 * b1..b53 into viewModel calls and draws the resulting chips, odds labels, confirm and cancel
 * buttons and win flashes. The init block subscribes to viewModel and table subjects, and each
 * emission, handled on the main thread, adds, moves or removes ChipViewFishPrawnCrab children.
 * Clicks flow the other way, into viewModel through placeBet, sendBets and the emit methods.
 * Unsent chips sit in tmpChips until betDetailSubject moves them to confirmedChips, while restored
 * chips go straight to confirmedChips. Sizes are measured once in onLayout, and click listeners
 * are installed on attach after both chip lists are reset.
 */
package brinevo.mvvm.game.bet_sicbo

import CustomClass.XbbTextView
import activity.XBBActivity
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import app.zenlarel.BetEntry
import app.betting.FishPrawnCrabBetManager
import app.game.base.BagOwner
import app.game.base.TableState as TableManager
import app.game.base.UIStateHall
import app.format.formatFloat
import app.session2.DisposeManager
import app.game.result.LiveConfigManager
import util.setActive as setButtonEnabled
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

// 魚蝦蟹投注區域自訂 View，負責綁定賠率、處理下注、還原與動畫
class FishPrawnCrabBetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    // 訂閱的銷毀容器
    override val bag = DisposeManager.newPendingBag()
    // 下注邏輯與狀態的主要 ViewModel
    override val viewModel = FishPrawnCrabBetManager()
    // 音效管理元件引用
    private var soundManager: SoundManager? = null
    // 下一個籌碼 View 使用的 id
    private var nextChipId = 1
    // 追蹤尚未送出或可撤銷的臨時籌碼
    private val tmpChips = ArrayList<ChipViewFishPrawnCrab>()
    // 已確認或從伺服器還原的籌碼
    private val confirmedChips = ArrayList<ChipViewFishPrawnCrab>()
    // 確認/取消按鈕尺寸與縮小時籌碼位移使用的尺寸
    var chipWidth: Int = 0
    /**
     * chipWidth stays 0 until layoutButtons gives it a non-zero height, and onLayout uses that 0
     * as its signal to measure.
     */
    var chipHeight: Int = 0
    var dividerHeight: Int = 0
    // 主按鈕連續點擊的 Cooldown 狀態
    var cooldown = false
    // 贏家框閃爍動畫的 Timer 參照
    private var winTimer: Timer? = null

    /**
     * Inflates one detached chip view per strictly positive amount; restoreBets later takes them
     * from the front, one per positive entry. It runs inside the map of betRestoreSubject, before
     * the hop to the main thread. Example: {b4=100, b35=0, b17=50} yields two chips.
     */
    fun buildChipViews(betBets: Map<String, Long>): ArrayList<ChipViewFishPrawnCrab> {
        val chipViews = ArrayList<ChipViewFishPrawnCrab>()
        betBets.values.forEach {
            if (it > 0) {
                val chipView = View.inflate(context, R.layout.chip_fishprawncrab,null) as ChipViewFishPrawnCrab
                chipViews.add(chipView)
            }
        }
        return chipViews
    }

    /**
     * Replaces all confirmed chips with the given amounts. Each key that matches a BetEntry name
     * sets that entry's pendingAmount to the value and clears its unsent amount. A positive value
     * consumes the head of chipViews, so the list must hold at least one chip per matching
     * positive value; buildChipViews sizes it by all positive values. A key that matches no entry
     * leaves its chip unused.
     */
    fun restoreBets(betBets: Map<String, Long>, chipViews: ArrayList<ChipViewFishPrawnCrab>) {
        // 重置既有籌碼與按鈕可見狀態
        resetConfirmedBets()

        for ((key, value) in betBets.entries) {
            for (betEntry in viewModel.bets.values) {
                if (betEntry.name == key) {
                    betEntry.pendingAmount = value
                    betEntry.amount = 0

                    // 依照還原後的確認下注金額建立與伺服器同步的籌碼
                    if (betEntry.pendingAmount > 0) {
                        val chipView = chipViews[0]
                        chipViews.removeAt(0)

                        // The tag is the bet area name; later code uses it to find the area view
                        // by resource id and to match chips to entries.
                        chipView.tag = betEntry.name

                        addView(chipView)
                        confirmedChips.add(chipView)

                        chipView.setConfirmChipOnTable(betEntry)

                        // The id must be set before the ConstraintSet below, which addresses the
                        // chip by id.
                        chipView.id = nextChipId++

                        val confirmId = resources.getIdentifier(chipView.tag.toString(), "id", context.packageName)
                        val confirmImageView = findViewById<View>(confirmId) as ViewGroup

                        val chip = ConstraintSet()
                        // clone copies the current constraints of every child, so applying the set
                        // keeps the other children's constraints and adds only this chip's size.
                        chip.clone(this)
                        // Width comes from chipWidth and height from chipHeight. layoutButtons sets
                        // both to the height of b19, so each chip is a square of that size.
                        chip.constrainWidth(chipView.id,viewModel.chipWidth)
                        chip.constrainHeight(chipView.id, viewModel.chipHeight)
                        chip.applyTo(this)

                        viewModel.positionChip(confirmImageView, chipView, viewModel.chipWidth, viewModel.chipHeight)
                    }
                }
            }
        }
    }

    /**
     * Restarts the flash for each named area. flashWinBet replaces winTimer on every call, so
     * after the loop only the timer from the last area is alive, and that timer reruns this whole
     * method after one second.
     */
    fun flashWinBets(winBets: List<String>) {
        for (winBet in winBets) {
            val betId = resources.getIdentifier(winBet, "id", context.packageName)
            val betImageView = findViewById<ViewGroup>(betId)
            flashWinBet(betImageView,winBets)
        }
    }

    /**
     * Restarts the area's AnimationDrawable if its background is one (the winBetsSubject handler
     * sets it), then schedules a one-second repeat of flashWinBets. Example with ["b4","b35"]:
     * b4's timer is cancelled as soon as b35's is made, and b35's timer restarts both areas each
     * second until winTimer is cancelled and cleared.
     */
    fun flashWinBet(betView: ViewGroup, winBets: List<String>) {
        if (betView.background is AnimationDrawable) {
            val flashAnim = betView.background as AnimationDrawable
            flashAnim.stop()
            flashAnim.start()
        }

        // Cancelling the previous timer keeps only one repeat chain running.
        if (winTimer != null) {
            winTimer!!.cancel()
            winTimer = null
        }

        val timer = Timer()
        winTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, so the view work is posted to the
                // UI thread. The identity check drops a callback that was already posted when
                // resetBetBackgrounds or a newer call replaced winTimer.
                post {
                    if (winTimer === timer) flashWinBets(winBets)
                }
            }
        }, 1000L)
    }

    // 依投注區大小狀態重新定位已確認的籌碼
    private fun setChipPositionToSmall(action: String) {
        // Only confirmedChips are moved; temporary chips stay where setTmpChipOnTable placed them.
        for (chip in confirmedChips) {
            val resID = resources.getIdentifier(chip.tag.toString(), "id", context.packageName)
            val betView = findViewById<View>(resID) as ViewGroup

            // 依下注格所在列決定縮放時的籌碼位移
            var offset = 0
            // Because layoutButtons sets dividerHeight to 0, every offset computed here is
            // currently 0, and all three actions place chips the same way.
            when (chip.tag) {
                "b28", "b29", "b30", "b31", "b32", "b33", "b34" -> offset = dividerHeight * 1
                "b35", "b36", "b37", "b38", "b39", "b40" -> offset = dividerHeight * 2
                "b4", "b5", "b6", "b7", "b8", "b9", "b10", "b11", "b12", "b13", "b14", "b15",
                "b16", "b17", "b1", "b2", "b41", "b42" -> offset = dividerHeight * 4
            }

            // "big" subtracts the row offset to undo an earlier "little", "little" adds it, and ""
            // places the chip with no offset. For example, with dividerHeight 20 a chip on b35
            // gets offset 40, so "little" positions it with chipHeight + 40. Tags not listed keep
            // offset 0.
            when (action) {
                "big" -> viewModel.positionChip(betView, chip, viewModel.chipWidth, viewModel.chipHeight - offset)
                "" -> viewModel.positionChip(betView, chip, viewModel.chipWidth, viewModel.chipHeight)
                "little" -> viewModel.positionChip(betView, chip, viewModel.chipWidth, viewModel.chipHeight + offset)
            }
        }
    }

    /**
     * Switches between the full board ("big") and a 0.7-scale board. Odds are shown only on the
     * full board, and arrowInvisible is signalled true for big and false otherwise. Any action
     * other than "big" takes the small branch. Repeating the current action returns at once, which
     * keeps "little" from adding the row offset twice. From the initial empty action, "big" places
     * chips with no offset; a later "big" passes "big" to undo a prior "little".
     */
    fun setBetState(action: String) {
        if(action == viewModel.currentAction) return
        // 使用 UI 狀態套用投注區動畫
        else if(viewModel.currentAction == "") {
            // 首次選擇後重新定位既有籌碼
            if (action == "big") {
                this.animate().scaleX(1f).scaleY(1f)
                setOddsVisibility(true)

                // 追蹤是否要顯示按鈕箭頭
                TableManager.instance.arrowInvisible.onNext(true)

                setChipPositionToSmall("")
            } else {
                // The pivot is the horizontal centre at the bottom edge, so the 0.7 scale shrinks
                // the board toward its bottom middle.
                this.pivotX = (width / 2F)
                this.pivotY = (height / 1F)

                this.animate().scaleX(0.7f).scaleY(0.7f)
                setOddsVisibility(false)
                TableManager.instance.arrowInvisible.onNext(false)

                setChipPositionToSmall("little")
            }
        } else {
            if (action == "big") {
                this.animate().scaleX(1f).scaleY(1f)
                setOddsVisibility(true)
                TableManager.instance.arrowInvisible.onNext(true)

                setChipPositionToSmall("big")
            } else {
                this.pivotX = (width / 2F)
                this.pivotY = (height / 1F)

                this.animate().scaleX(0.7f).scaleY(0.7f)
                setOddsVisibility(false)
                TableManager.instance.arrowInvisible.onNext(false)

                setChipPositionToSmall("little")
            }
        }

        // The action is recorded last, so the early return above compares against the state
        // actually applied.
        viewModel.currentAction = action
    }

    /**
     * Guards the confirm button: any press within 2000 ms of the press that started the cooldown
     * does nothing. The cooldown starts whether or not sendBets succeeds; only a true result
     * disables yes and cancel. Handler() binds to the calling thread's looper, which is the UI
     * thread when the yes click listener calls this.
     */
    fun startCooldown() {
        // 僅當未冷卻時才執行
        if(!cooldown) {
            cooldown = true
            Handler().postDelayed(
            {
                cooldown = false
            }, 2000)

            if (viewModel.sendBets()) {
                // 成功送出後禁用確認與取消按鈕
                val yes = findViewById<Button>(R.id.yes)
                yes.setButtonEnabled(false)
                val no = findViewById<Button>(R.id.cancel)
                no.setButtonEnabled(false)
            }
        }
    }

    /**
     * Walks names b1 to b53 and skips any that have no matching view. Clearing the pressed state
     * drops a highlight left by a press in progress when the board changes state.
     */
    private fun setClickableState(enabled: Boolean) {
        for (i in 1..53) {
            val betId = resources.getIdentifier("b$i", "id", context.packageName)
            val betImageView = findViewById<ViewGroup>(betId)
            if(betImageView != null) {
                betImageView.setEnabled(enabled)
                betImageView.setPressed(false)
            }
        }
    }

    /**
     * Every label here follows the same flag, except tripleNoOpen, which is hidden in both cases
     * because only a held press on the triple area shows it.
     */
    fun setOddsVisibility(show: Boolean) {
        // 4 到 10 點總和下注
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        // 11 到 17 點總和下注
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        // ODD 下注值
        findViewById<View>(R.id.b41).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        // EVEN 下注值
        findViewById<View>(R.id.b42).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        // 點數總和 17 到 4
        findViewById<View>(R.id.b17).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b16).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b15).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b14).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b13).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b12).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b11).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b10).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b9).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b8).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b7).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b6).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b5).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.textOdds).visibility = if (show) View.VISIBLE else View.GONE
        // 分隔線上的賠率
        findViewById<LinearLayout>(R.id.divider_1).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.constrain_1).findViewById<TextView>(R.id.divider_3).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.constrain_2).findViewById<TextView>(R.id.divider_4).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.b34).findViewById<TextView>(R.id.textAllTripleOdds).visibility = if (show) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.linear7).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.textAllTripleHint).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.textAllTripleDrawable).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.textAllTripleWord).visibility = if (show) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.textAllTripleBackground).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tripleNoOpen).visibility = View.INVISIBLE
    }

    /**
     * Gives the hint and its icon the same press behaviour: holding either one selects the icon
     * and shows tripleNoOpen, and lifting or cancelling the touch hides it again. Returning true
     * consumes the gesture, so the later up or cancel event reaches the same listener. Move events
     * change nothing.
     */
    fun setTripleTouchListeners() {
        val textAllTripleHint = findViewById<TextView>(R.id.textAllTripleHint)
        textAllTripleHint.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val textAllTripleDrawable = findViewById<ImageView>(R.id.textAllTripleDrawable)
                textAllTripleDrawable.isSelected = true
                val tripleNoOpen = findViewById<TextView>(R.id.tripleNoOpen)
                tripleNoOpen.visibility = View.VISIBLE
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val textAllTripleDrawable = findViewById<ImageView>(R.id.textAllTripleDrawable)
                textAllTripleDrawable.isSelected = false
                val tripleNoOpen = findViewById<TextView>(R.id.tripleNoOpen)
                tripleNoOpen.visibility = View.INVISIBLE
            }
            return@setOnTouchListener true
        }

        val textAllTripleDrawable = findViewById<ImageView>(R.id.textAllTripleDrawable)
        textAllTripleDrawable.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val textAllTripleDrawable = findViewById<ImageView>(R.id.textAllTripleDrawable)
                textAllTripleDrawable.isSelected = true
                val tripleNoOpen = findViewById<TextView>(R.id.tripleNoOpen)
                tripleNoOpen.visibility = View.VISIBLE
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val textAllTripleDrawable = findViewById<ImageView>(R.id.textAllTripleDrawable)
                textAllTripleDrawable.isSelected = false
                val tripleNoOpen = findViewById<TextView>(R.id.tripleNoOpen)
                tripleNoOpen.visibility = View.INVISIBLE
            }
            return@setOnTouchListener true
        }
    }

    /**
     * bindOdds and the touch listeners look up children, so they run only after inflation has
     * added them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindOdds()
        setTripleTouchListeners()
    }

    /**
     * Sizing runs on each layout until b36 has a non-zero height. After that it stops, so a later
     * layout neither resizes the buttons again nor re-splits the all-triple text.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 一旦視圖佈局完成，即取得精確尺寸
        if (chipWidth == 0) {
            layoutButtons()
            equalizeTextSizes()
        }
    }

    /**
     * Subscribes to odds updates, then sets the fixed icons and titles. Each odds entry names its
     * area by the first element of betArea, which must be non-null or the !! throws. The entry
     * writes "1 : " plus the formatted odds into that area's textOdds, if the area has one. A few
     * areas also fill shared labels. For b35, the single, double and triple dice labels show the
     * odds times 1, 2 and 3, so odds of 1 read 1, 2 and 3.
     */
    @SuppressLint("SetTextI18n")
    fun bindOdds() {
        // 將 ViewModel 發佈的賠率對應到各個畫面自訂 View
        viewModel.diceResultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { oddsList ->
                    for (entry in oddsList) {
                        val betId: Int = resources.getIdentifier(entry.betArea!![0], "id", context.packageName)
                        // betView is null when the name has no matching view. The area label is
                        // then skipped, but the shared labels below are still filled.
                        val betView: View? = findViewById(betId)
                        betView?.let { bettingTitleLayout ->
                            bettingTitleLayout.findViewById<TextView>(R.id.textOdds)?.let { betOddsText ->
                                betOddsText.text = "1 : " + formatFloat(entry.odds)
                            }
                        }

                        when(entry.betArea!![0]) {
                            "b18" -> findViewById<TextView>(R.id.divider_1_part1).text = "1 : " + formatFloat(entry.odds)
                            "b21" -> findViewById<TextView>(R.id.divider_1_part2).text = "1 : " + formatFloat(entry.odds)
                            "b24" -> findViewById<TextView>(R.id.divider_1_part3).text = "1 : " + formatFloat(entry.odds)
                            "b27" -> findViewById<TextView>(R.id.divider_1_part4).text = "1 : " + formatFloat(entry.odds)
                            "b28" -> {
                                findViewById<TextView>(R.id.divider_3).text = "1 : " + formatFloat(entry.odds)
                                findViewById<TextView>(R.id.divider_4).text = "1 : " + formatFloat(entry.odds)
                            }
                            "b34" -> findViewById<TextView>(R.id.textAllTripleOdds).text = "1 : " + formatFloat(entry.odds)
                            "b35" -> {
                                findViewById<XbbTextView>(R.id.textOdd).text =
                                    context.getString(R.string.sicbo_single_dice) + " 1 : " + formatFloat(entry.odds)
                                findViewById<XbbTextView>(R.id.textEven).text =
                                    context.getString(R.string.sicbo_double_dice) + " 1 : " + formatFloat(entry.odds * 2)
                                findViewById<XbbTextView>(R.id.textTriple).text =
                                    context.getString(R.string.sicbo_triple_dice) + " 1 : " + formatFloat(entry.odds * 3)
                            }
                        }
                    }
                }.addTo(bag)

        // 設定各下注格的圖示與標題
        findViewById<View>(R.id.b18).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareagreen_game)
        findViewById<View>(R.id.b21).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareagreen_game)
        findViewById<View>(R.id.b21).findViewById<ImageView>(R.id.pic_2).setImageResource(R.drawable.fpc_pic_betareagreen_game)
        findViewById<View>(R.id.b24).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareagreen_game)
        findViewById<View>(R.id.b24).findViewById<ImageView>(R.id.pic_2).setImageResource(R.drawable.fpc_pic_betareagreen_game)
        findViewById<View>(R.id.b24).findViewById<ImageView>(R.id.pic_3).setImageResource(R.drawable.fpc_pic_betareagreen_game)

        findViewById<View>(R.id.b20).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareared_game)
        findViewById<View>(R.id.b23).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareared_game)
        findViewById<View>(R.id.b23).findViewById<ImageView>(R.id.pic_2).setImageResource(R.drawable.fpc_pic_betareared_game)
        findViewById<View>(R.id.b26).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.fpc_pic_betareared_game)
        findViewById<View>(R.id.b26).findViewById<ImageView>(R.id.pic_2).setImageResource(R.drawable.fpc_pic_betareared_game)
        findViewById<View>(R.id.b26).findViewById<ImageView>(R.id.pic_3).setImageResource(R.drawable.fpc_pic_betareared_game)

        // b35 gets only its number here; no picture is set for it in this method.
        findViewById<View>(R.id.b35).findViewById<TextView>(R.id.text_1).text = "1"
        findViewById<View>(R.id.b36).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.pic_diceprawn)
        findViewById<View>(R.id.b36).findViewById<TextView>(R.id.text_1).text = "2"
        findViewById<View>(R.id.b37).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.pic_dicegourd)
        findViewById<View>(R.id.b37).findViewById<TextView>(R.id.text_1).text = "3"
        findViewById<View>(R.id.b38).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.pic_dicecoin)
        findViewById<View>(R.id.b38).findViewById<TextView>(R.id.text_1).text = "4"
        findViewById<View>(R.id.b39).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.pic_dicecrab)
        findViewById<View>(R.id.b39).findViewById<TextView>(R.id.text_1).text = "5"
        findViewById<View>(R.id.b40).findViewById<ImageView>(R.id.pic_1).setImageResource(R.drawable.pic_dicerooster)
        findViewById<View>(R.id.b40).findViewById<TextView>(R.id.text_1).text = "6"
        // 點數總和 17 到 4
        findViewById<View>(R.id.b17).findViewById<TextView>(R.id.textName).text = "17"
        findViewById<View>(R.id.b16).findViewById<TextView>(R.id.textName).text = "16"
        findViewById<View>(R.id.b15).findViewById<TextView>(R.id.textName).text = "15"
        findViewById<View>(R.id.b14).findViewById<TextView>(R.id.textName).text = "14"
        findViewById<View>(R.id.b13).findViewById<TextView>(R.id.textName).text = "13"
        findViewById<View>(R.id.b12).findViewById<TextView>(R.id.textName).text = "12"
        findViewById<View>(R.id.b11).findViewById<TextView>(R.id.textName).text = "11"
        findViewById<View>(R.id.b10).findViewById<TextView>(R.id.textName).text = "10"
        findViewById<View>(R.id.b9).findViewById<TextView>(R.id.textName).text = "9"
        findViewById<View>(R.id.b8).findViewById<TextView>(R.id.textName).text = "8"
        findViewById<View>(R.id.b7).findViewById<TextView>(R.id.textName).text = "7"
        findViewById<View>(R.id.b6).findViewById<TextView>(R.id.textName).text = "6"
        findViewById<View>(R.id.b5).findViewById<TextView>(R.id.textName).text = "5"
        findViewById<View>(R.id.b4).findViewById<TextView>(R.id.textName).text = "4"
        // ODD/EVEN
        findViewById<View>(R.id.b41).findViewById<TextView>(R.id.textName).text = this.context.getString(R.string.fish_prawn_crab_odd)
        findViewById<View>(R.id.b42).findViewById<TextView>(R.id.textName).text = this.context.getString(R.string.fish_prawn_crab_even)
        // BIG/SMALL
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.textName).text = this.context.getString(R.string.fish_prawn_crab_small)
        findViewById<View>(R.id.b1).findViewById<TextView>(R.id.textRange).text = "(4 - 10)"
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.textRange).text = "(11 - 17)"
        findViewById<View>(R.id.b2).findViewById<TextView>(R.id.textName).text = this.context.getString(R.string.fish_prawn_crab_big)
    }

    // 依下注格尺寸設定籌碼與確認/取消按鈕大小
    fun layoutButtons() {
        // Chips on the table are squares sized by b19's height, while the yes and cancel buttons
        // below are squares sized by b36's height.
        viewModel.chipWidth = findViewById<View>(R.id.b19).height
        viewModel.chipHeight = findViewById<View>(R.id.b19).height

        chipWidth = findViewById<View>(R.id.b36).height
        chipHeight = findViewById<View>(R.id.b36).height
        // The areas keep their places when the dividers go (each lies on the board by itself, not after a divider),
        // so a closed board moves its chips by no divider height.
        dividerHeight = 0

        val chip = ConstraintSet()
        chip.clone(this)
        // 設定 cancel 按鈕尺寸
        chip.constrainWidth(findViewById<Button>(R.id.cancel).id, chipWidth)
        chip.constrainHeight(findViewById<Button>(R.id.cancel).id, chipHeight)
        // 設定 yes 按鈕尺寸
        chip.constrainWidth(findViewById<Button>(R.id.yes).id, chipWidth)
        chip.constrainHeight(findViewById<Button>(R.id.yes).id, chipHeight)
        chip.applyTo(this)

        this.height
    }

    // 將大小與單雙的文字統一為其中最小的字體
    fun equalizeTextSizes() {
        // These are the small, odd, even and big titles, the four areas whose names are localized
        // strings.
        val resizeViews = arrayOf<TextView>(
                findViewById<View>(R.id.b1).findViewById(R.id.textName),
                findViewById<View>(R.id.b41).findViewById(R.id.textName),
                findViewById<View>(R.id.b42).findViewById(R.id.textName),
                findViewById<View>(R.id.b2).findViewById(R.id.textName)
        )
        val texts = arrayListOf(*resizeViews)
        // 1000f is a start value above any expected size, so the first real textSize replaces it.
        // textSize is in pixels, which is why the setter uses COMPLEX_UNIT_PX. Example: sizes of
        // 30, 28, 32 and 30 px become 28 px for all four.
        var minSize = 1000f
        for (view in texts) {
            // 取最小的字體尺寸
            if(minSize > view.textSize) minSize = view.textSize
        }
        for (view in texts) {
            // 若需要，移除自動調整大小（如果設定了，則必須先移除）
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            // 設定大小
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        }

        // Each space in the all-triple title becomes a line break, so a multi-word title stacks
        // vertically.
        findViewById<TextView>(R.id.textAllTriple).text = findViewById<TextView>(R.id.textAllTriple).text.toString().replace(" ", "\n")
    }

    /**
     * Registers a fresh BetEntry for every b1..b53 area present, replacing any entry from an
     * earlier attach, and wires its click to placeBet. A click counts only while the whole board
     * is enabled; isEnabled here refers to the board, not to the area.
     */
    fun setupClickListeners() {
        for (i in 1..53) {
            val betId = resources.getIdentifier("b$i", "id", context.packageName)
            val b = findViewById<ViewGroup>(betId)
            if (b != null) {
                viewModel.bets["b$i"] = BetEntry(null, "b$i")

                // 設定下注區域具名點擊監聽器
                b.setOnClickListener{
                    if (isEnabled) {
                        viewModel.placeBet("b$i")
                    }
                }
            }
        }

        // 每次點擊都播放音效
        findViewById<Button>(R.id.cancel).setOnClickListener{
            // Cancel drops only unsent chips; confirmed chips and pendingAmount stay.
            resetTmpBets()

            viewModel.playSound(soundManager, SoundEffect.Cancel)
            // After the cancel, the "judge" state is reported along with the board's enabled and
            // visible flags.
            viewModel.emitActionResult("judge")
            viewModel.emitJudgeResult("judge",isEnabled, visibility == View.VISIBLE)
        }
        // 連線至確認按鈕動作
        findViewById<Button>(R.id.yes).setOnClickListener{
            viewModel.playSound(soundManager, SoundEffect.GeneralClick)
            // 點擊後送出投注要求
            startCooldown()
        }
    }

    /**
     * Only the bet areas lose their listeners; yes and cancel keep theirs, and the BetEntry
     * objects stay in viewModel.bets.
     */
    fun clearClickListeners() {
        // 移除所有下注格的點擊監聽器
        for (i in 1..53) {
            val betId = resources.getIdentifier("b$i", "id", context.packageName)
            val b = findViewById<ViewGroup>(betId)
            if (b != null) {
                b.setOnClickListener(null)
            }
        }
    }

    /**
     * Clears the unsent side of every entry (amount) and all temporary chips, and hides yes and
     * cancel. pendingAmount and confirmed chips are untouched.
     */
    fun resetTmpBets() {
        for (betEntry in viewModel.bets.values) {
            betEntry.amount = 0
        }
        for (betView in tmpChips) {
            removeView(betView)
        }
        tmpChips.clear()

        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE
    }

    /**
     * Clears the confirmed side (pendingAmount) and its chips. nextChipId restarts at 1 only when
     * no temporary chip remains, so a restarted count never repeats the id of a temporary chip
     * still on the board.
     */
    fun resetConfirmedBets() {
        for (betEntry in viewModel.bets.values) {
            betEntry.pendingAmount = 0
        }
        for (betView in confirmedChips) {
            removeView(betView)
        }
        confirmedChips.clear()

        findViewById<Button>(R.id.cancel).visibility = View.INVISIBLE
        findViewById<Button>(R.id.yes).visibility = View.INVISIBLE

        if (tmpChips.isEmpty()) nextChipId = 1
    }

    /**
     * The timer is cancelled first, so the one-second repeat cannot restart an animation after the
     * backgrounds are swapped back to the selector.
     */
    fun resetBetBackgrounds() {
        winTimer?.cancel()
        winTimer = null
        for (i in 1..53) {
            val betId = resources.getIdentifier("b$i", "id", context.packageName)
            val b = findViewById<ViewGroup>(betId)
            if (b != null) {
                if (b.background is AnimationDrawable) {
                    val backgroundAnimation = b.background as AnimationDrawable
                    backgroundAnimation.stop()
                }
                b.background = context.getDrawable(R.drawable.fishprawncrab_bet_view_selector)
            }
        }
    }

    /**
     * Moves sent chips from tmpChips to confirmedChips and charges their total to the credit. Each
     * key that matches a bet entry adds its value, parsed as an Int from its text form, to sum;
     * keys with no entry are ignored. Example: {"b4": 100, "b35": 50} with a credit of 1000 leaves
     * 850. The credit must already hold a value, or the !! throws.
     */
    private fun setConfirmChipOnTable(betDetail: JSONObject) {
        var sum = 0
        for (key in betDetail.keys()) {
            for (betEntry in viewModel.bets.values) {
                if(betEntry.name == key) {
                    sum += betDetail.get(key).toString().toInt()

                    // 將對應的臨時籌碼轉為已確認籌碼
                    for (betView in tmpChips) {
                        if (betView.tag == betEntry.name) {
                            betView.setConfirmChipOnTable(betEntry)

	                        tmpChips.remove(betView)
	                        confirmedChips.add(betView)

	                        break
                        }
                    }
                    break
                }
            }
        }

        LiveConfigManager.instance.setCredit(LiveConfigManager.instance.observeCredit().value!! - sum)
    }

    /**
     * Removes the first temporary chip on the entry's area, if there is one, from both the list
     * and the board. Returning right after the removal ends iteration over the changed list.
     */
    fun removeChipFor(betEntry: BetEntry) {
        for (betView in tmpChips) {
            if (betView.tag.equals(betEntry.name)) {
                tmpChips.remove(betView)
                removeView(betView)
                return
            }
        }
    }

    /**
     * Draws the temporary chip for each comma-separated area name, for example "b4,b35". An area
     * with no view, or with no positive unsent amount, is skipped. The area's old chip is replaced
     * by a new one, so each area shows a single temporary chip built from the latest amount.
     */
    private fun setTmpChipOnTable(bet: String) {
        val bets = bet.split(",")
        for (b in bets) {
            val betid = resources.getIdentifier(b, "id", context.packageName)
            val betView = findViewById<ViewGroup>(betid)
            val betAmount = viewModel.bets[b]?.amount ?: 0

            if (betView == null || betAmount <= 0)
                continue

            // 清理既有的臨時籌碼
            removeChipFor(viewModel.bets[b]!!)

            val chipView = View.inflate(context, R.layout.chip_fishprawncrab,null) as ChipViewFishPrawnCrab
            chipView.tag = b

            this.addView(chipView)

            tmpChips.add(chipView)

            chipView.setTmpChipOnTable(viewModel.bets[b]!!)

            chipView.id = nextChipId++

            //調整尺寸
            val chip = ConstraintSet()
            chip.clone(this)
            chip.constrainWidth(chipView.id, viewModel.chipWidth)
            chip.constrainHeight(chipView.id, viewModel.chipHeight)
            chip.applyTo(this)

            viewModel.positionChip(betView, chipView, viewModel.chipWidth, viewModel.chipHeight)

            // The buttons are repositioned for each placed area, so after a multi-area call they
            // sit by the last area in the list that got a chip.
            val yesButton = findViewById<Button>(R.id.yes)
            val cancelButton = findViewById<Button>(R.id.cancel)
            viewModel.positionButtons(yesButton, cancelButton, betView, chipView.tag.toString(), width)
        }
    }

    // 訂閱各項遊戲狀態與使用者輸入事件
    init {
        // 顯示全圍提示數字，超過 999 顯示 999+
        viewModel.nTRandn
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{
                // Example: 1200 shows "999+" and 42 shows "42".
                val text = if(it > 999) "999+" else it.toString()
                findViewById<TextView>(R.id.textAllTripleHint).text = text
            }.addTo(bag)

        // 取得音效管理元件
        SoundManager.obtain(context).loadSubject.subscribeBy {
            // soundManager stays null until the loader emits; playSound receives whatever value is
            // current at the time.
            soundManager = it
        }.addTo(bag)

        // 將確認投注區的全部籌碼更新回各個盤格
        viewModel.betDetailSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{
                setConfirmChipOnTable(it)
            }.addTo(bag)

        viewModel.enabledSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{
                // Enabling starts a new betting phase: old confirmed chips and win flashes are
                // cleared and the board goes to full size. Disabling discards unsent chips. In
                // both cases the flag is also passed to the bet areas and to the table.
                isEnabled = it
                setClickableState(it)
                TableManager.instance.tableActive.onNext(it)

                if (it) {
                    resetConfirmedBets()
                    resetBetBackgrounds()

                    setBetState("big")

                    viewModel.emitActionResult("judge")
                    viewModel.emitJudgeResult("judge",isEnabled,this.visibility == View.VISIBLE)
                } else {
                    resetTmpBets()

                    viewModel.emitActionResult("false")
                    viewModel.emitJudgeResult("false",isEnabled, this.visibility == View.VISIBLE)
                }

                // The state chosen below is "little" when betting is off and videoState is true,
                // and "big" otherwise. For example, enabled=false with video off gives "big".
                // videoState must hold a value, or the !! throws.
                if((!it&&UIStateHall.instance.videoState.value!!))
                    setBetState("little")
                else if((!it && UIStateHall.instance.videoState.value!!))
                    setBetState("little")
                else if(UIStateHall.instance.videoState.value!!) {
                    if ((UIStateHall.instance.videoState.value!!)) {
                        setBetState("big")
                    }
                } else
                    setBetState("big")


                XBBActivity.videoLayout?.visibility = View.VISIBLE
            }.addTo(bag)


        // Applies the same rule whenever the video state changes: the board is small only while
        // video is on and betting is off.
        UIStateHall.instance.videoState.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            if (it && !isEnabled)
                setBetState("little")
            else
                setBetState("big")
        }.addTo(bag)


        viewModel.betRestoreSubject
            .subscribeOn(Schedulers.io())
            .map {Pair(it,buildChipViews(it))}
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                restoreBets(it.first,it.second)

                if(isEnabled) {
                    viewModel.emitActionResult("judge")
                    viewModel.emitJudgeResult("judge",isEnabled, this.visibility == View.VISIBLE)
                }
            }
            .addTo(bag)

        // 處理投注後顯示臨時籌碼
        viewModel.betNameSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{
                // After a bet is placed, the board plays the chip sound, reports action "true" and
                // reports judge "false".
                setTmpChipOnTable(it)
                viewModel.playSound(soundManager, SoundEffect.PlaceChip)

                viewModel.emitActionResult("true")
                viewModel.emitJudgeResult("false",isEnabled, this.visibility == View.VISIBLE)
            }.addTo(bag)


        // 在贏家下注上播放閃爍動畫
        viewModel.winBetsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{ winBets ->
                if (winBets.isNotEmpty()){
                    // Each winning area first gets the flash-animation background, so that
                    // flashWinBet finds an AnimationDrawable. An empty list ends the flashing and
                    // restores the backgrounds.
                    for (winBet in winBets) {
                        val betId = context.resources.getIdentifier(winBet, "id", context.packageName)
                        findViewById<ViewGroup>(betId).setBackgroundResource(R.drawable.fishprawncrab_bet_view_flash_animation)
                    }
                    flashWinBets(winBets)
                } else {
                    this.resetBetBackgrounds()
                }
            }.addTo(bag)

        TableManager.instance.doubleBetSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter{isEnabled}
            .subscribeBy{
                viewModel.placeSelectedBets()
            }.addTo(bag)

        TableManager.instance.fixedBetSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter{isEnabled}
            .subscribeBy{
                viewModel.placeDiceBets(it)
            }.addTo(bag)

        TableManager.instance.repeatBetSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter{isEnabled}
            .subscribeBy{
                viewModel.placeRestoredBets()
            }.addTo(bag)
    }

    // 重置籌碼與背景並設定點擊監聽器
    override fun onAttachedToWindow() {
        // Resetting before wiring the listeners means a re-attached board starts with no chips and
        // with fresh BetEntry objects.
        super.onAttachedToWindow()
        this.resetTmpBets()
        this.resetConfirmedBets()
        this.resetBetBackgrounds()

        // 重置後設定點擊監聽器
        setupClickListeners()
    }

    /**
     * Only the bet areas are unhooked; the subscriptions stay until onDestroy.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearClickListeners()
    }

    /**
     * Stops the flash timer and disposes both this view's bag and the viewModel's bag, which ends
     * every subscription made in init and bindOdds.
     */
    override fun onDestroy() {
        super.onDestroy()
        winTimer?.cancel()
        winTimer = null
        bag.dispose()
        viewModel.bag.dispose()
    }
}
