/*
 * Shows roulette statistics for one table and turns taps on its bet areas into bets. In
 * onFinishInflate, subscriptions to the view model's table, statistics and run-count streams feed
 * the pie chart, the road map, the hot and cold numbers and the percentage labels on the main
 * thread. The seek bar picks how many recent runs to count. Its position goes to
 * viewModel.selectedRuns and is saved per table key in GameSettings, so restoreSeekBarProgress can
 * put it back after each new run total. Each bet area and hot/cold row carries its bet string in
 * its view tag, and a touch release passes that string to placeBet.
 */
package brinevo.mvvm.game.gameStatisticsView

import CustomClass.XbbTextView
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.statistics.model.RouletteViewModel
import app.game.statistics.model.StatisticsData
import bbin.mobile.xbb.application.mvvm.views.roadmap.GameRoadMapRouletteBigView
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import model.api.MessageSender
import app.game.base.BagOwner
import app.game.base.GameSettings
import app.session2.DisposeManager

/**
 * Also acts as a BagOwner, exposing its own subscription bag and view model to the rest of the
 * game code.
 */
class GameStatisticsRouletteView @JvmOverloads constructor
(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    // Holds the view's own subscriptions from onFinishInflate; this is separate from
    // viewModel.bag, which detach and destroy handle.
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = RouletteViewModel()

    //for seekBar range.
    private val seekBarMaxValue = 500
    // Progress 0 on the seek bar means 51 runs: the run count is progress + 51, and the bar's max
    // is the rounded total minus 51. For example, a total of 237 rounds to 230, so the max is 179,
    // and progress 179 shows 230.
    val seekBarMinValue = 51
    // While true, the question button and the bet-area listener swallow every touch and do nothing
    // else.
    var isDisableViewShow = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // tableUseCase must already hold a value when the view is attached, otherwise `!!` throws
        // here.
        val case = viewModel.tableUseCase.value!!
        // Asks for a fresh table load first, then loads statistics, so the streams subscribed in
        // onFinishInflate get new data.
        case.getMessenger().requestTableReload(case.tableCode, case.isBlockchain)
        viewModel.loadStatistics()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing means the view model's bag cannot be reused after this, whereas detach only
        // clears it so a later re-attach still works.
        viewModel.bag.dispose()
        GameSettings
            .getInstance()
            .statisticsQuestionButtonVisibility()
            .onNext(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears but does not dispose, so the view model's subscriptions can be rebuilt if the
        // view is attached again.
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        //Question button:
        val questionButton = findViewById<ImageButton>(R.id.questionButton)
        // Press-and-hold help: the question text shows on finger down and hides on finger up, and
        // the listener always consumes the event.
        questionButton.setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (isDisableViewShow) {
                        return true
                    }
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        findViewById<ImageButton>(R.id.questionButton).isSelected = true
                        findViewById<XbbTextView>(R.id.questionText).visibility =
                            if (findViewById<ImageButton>(R.id.questionButton).isSelected) View.VISIBLE else View.GONE
                    }
                    if (event.action == MotionEvent.ACTION_UP) {
                        findViewById<ImageButton>(R.id.questionButton).isSelected = false

                        findViewById<XbbTextView>(R.id.questionText).visibility =
                            if (findViewById<ImageButton>(R.id.questionButton).isSelected) View.VISIBLE else View.GONE
                    }

                    return true
                }
            }
        )
        // Emits the same cancel-bet signal that placeBet sends at its end.
        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener {
            GameSettings
                .getInstance()
                .immediateAvoidPlaceBet()
                .onNext(true)
        }

        var disposable = viewModel.tableUseCase
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { case ->
                findViewById<XbbPieChartView>(R.id.xbbPieChart).viewModel.setCase(case)
            })
        disposable.addTo(bag)

        // One statistics update refreshes, in order, the hot numbers, the cold numbers (from
        // codeNums), the pie chart slices and the seventeen percentage labels.
        disposable = viewModel.statisticsData
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { data: StatisticsData ->
                setHotNumS(data.hotNums)
                setColdNumS(data.codeNums)
                val xbbPieChart = findViewById<XbbPieChartView>(R.id.xbbPieChart)
                xbbPieChart.updatePercentages(data.percentageList)
                updatePercentages(data)
            })

        disposable.addTo(bag)

        // t is the total number of runs available. Below 51 the panel is masked, from 51 to 109
        // the slider is locked, and from 110 up the user can drag it.
        disposable = viewModel.seekBarMax
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { t: Int ->


                findViewById<SeekBar>(R.id.seekBar).max =
                    roundToTens(t) - seekBarMinValue

                findViewById<TextView>(R.id.tv_last500).text =
                    getContext().getString(
                        R.string.block_chain_roulette_500_bureau_recent
                    ).replace(
                        "#0#",
                        roundToTens(t).toString()
                    )
                if (t < 51) {
                    // With fewer than 51 runs there is too little data, so the mask blocks both
                    // the bet areas and the help button.
                    showDisableMask()
                } else if (t < 110) {
                    hideDisableMask()
                    // From 51 to 109 runs the slider is fixed, and the selection is pushed
                    // directly as the rounded run count.
                    findViewById<SeekBar>(R.id.seekBar).isEnabled = false
                    // Below 100, roundToTens leaves t unchanged, and 100 to 109 become 100. For
                    // example, t = 105 gives max 49 and progress 49, so the locked bar shows full.
                    // Setting progress also fires onProgressChanged, which pushes the same value.
                    findViewById<SeekBar>(R.id.seekBar).progress = roundToTens(t) - seekBarMinValue
                    viewModel.selectedRuns.onNext(roundToTens(t))
                } else {
                    hideDisableMask()
                    // Only here can the user drag; restoreSeekBarProgress below then puts back the
                    // saved position.
                    findViewById<SeekBar>(R.id.seekBar).isEnabled = true
                }

                restoreSeekBarProgress()//還原設置過的進度；

                val isEnable = findViewById<SeekBar>(R.id.seekBar).isEnabled
                if (!isEnable) {
                    // restoreSeekBarProgress may have moved a locked bar; SeekBar clamps progress
                    // to its max. So for a locked bar the label is rewritten with the rounded
                    // total instead of the value that the progress listener wrote.
                    findViewById<TextView>(R.id.tv_runs).text =
                        roundToTens(t).toString()
                }

            })
        disposable.addTo(bag)

        //RoadMapView:
        disposable = viewModel.tableUseCase
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { caseInfo ->
                findViewById<GameRoadMapRouletteBigView>(R.id.roadmap).viewModel.updateTable(
                    caseInfo
                )
            })
        disposable.addTo(bag)

        //SeekBar:
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Runs for programmatic progress changes as well as drags. For example, progress 60
            // gives 111 and shows 110, while progress 40 gives 91 and stays 91 because values
            // under 100 are not rounded.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBarSelectedNumber = progress + seekBarMinValue
                seekBarSelectedNumber = roundToTens(seekBarSelectedNumber)
                findViewById<TextView>(R.id.tv_runs).text =
                    seekBarSelectedNumber.toString()
                try {
                    // Any exception thrown while emitting the selection is swallowed, so the label
                    // update still stands.
                    viewModel.selectedRuns.onNext(seekBarSelectedNumber)
                } catch (ex: Exception) {
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Saves the raw progress, not the rounded run count, only when the finger lifts. This
            // is the value restoreSeekBarProgress reads back under the same key.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    GameSettings.getInstance()
                        .runNumberSelected()
                        .put(viewModel.getKey(), seekBar.progress)
                }
            }
        })

        // There are seventeen bet areas: thirteen single areas and four group bets, all sharing
        // one touch listener that bets on release.
        listOf(
            findViewById<ConstraintLayout>(R.id.b0),
            findViewById<ConstraintLayout>(R.id.b148),
            findViewById<ConstraintLayout>(R.id.b149),
            findViewById<ConstraintLayout>(R.id.b150),
            findViewById<ConstraintLayout>(R.id.b145),
            findViewById<ConstraintLayout>(R.id.b146),
            findViewById<ConstraintLayout>(R.id.b147),
            findViewById<ConstraintLayout>(R.id.b155),
            findViewById<ConstraintLayout>(R.id.b156),
            findViewById<ConstraintLayout>(R.id.b151),
            findViewById<ConstraintLayout>(R.id.b152),
            findViewById<ConstraintLayout>(R.id.b153),
            findViewById<ConstraintLayout>(R.id.b154),
            findViewById<ConstraintLayout>(R.id.tiers),
            findViewById<ConstraintLayout>(R.id.orphelins),
            findViewById<ConstraintLayout>(R.id.voisins),
            findViewById<ConstraintLayout>(R.id.zero)
        ).forEach {
            it.setOnTouchListener(betTouchListener)
        }

        // The tag is the exact string passed to placeBet on release; a single area bets on its own
        // code.
        findViewById<ConstraintLayout>(R.id.b0).tag = "b0"
        findViewById<ConstraintLayout>(R.id.b148).tag = "b148"
        findViewById<ConstraintLayout>(R.id.b149).tag = "b149"
        findViewById<ConstraintLayout>(R.id.b150).tag = "b150"
        findViewById<ConstraintLayout>(R.id.b145).tag = "b145"
        findViewById<ConstraintLayout>(R.id.b146).tag = "b146"
        findViewById<ConstraintLayout>(R.id.b147).tag = "b147"
        findViewById<ConstraintLayout>(R.id.b155).tag = "b155"
        findViewById<ConstraintLayout>(R.id.b156).tag = "b156"
        findViewById<ConstraintLayout>(R.id.b151).tag = "b151"
        findViewById<ConstraintLayout>(R.id.b152).tag = "b152"
        findViewById<ConstraintLayout>(R.id.b153).tag = "b153"
        findViewById<ConstraintLayout>(R.id.b154).tag = "b154"

        // Each group area's tag is a comma-separated list of area codes sent as one bet string.
        // The lists are passed as written, including the repeated codes in the next group.
        findViewById<ConstraintLayout>(R.id.tiers).tag = "b48,b55,b61,b77,b84,b94"
        findViewById<ConstraintLayout>(R.id.orphelins).tag =
            "b1,b49,b63,b68,b91"
        findViewById<ConstraintLayout>(R.id.voisins)
            .tag =
            "b110,b110,b127,b127,b46,b59,b69,b71,b93"
        findViewById<ConstraintLayout>(R.id.zero)
            .tag =
            "b26,b39,b59,b93"


    }

    // The last rounded run count computed in onProgressChanged.
    var seekBarSelectedNumber: Int = 0

    // Reads the saved progress for this table's key and caps it at 449 (500 − 51). A saved value
    // of 449 or more, or no saved value, sets 449. The SeekBar then clamps this to its current
    // max.
    fun restoreSeekBarProgress() {
        val progress = GameSettings
            .getInstance()
            .runNumberSelected()
            .get(viewModel.getKey())

        if (progress != null) {
            // The stored value is expected to be an Int, as onStopTrackingTouch puts it; any other
            // type makes this cast throw.
            val value = progress as Int
            if (seekBarMaxValue - seekBarMinValue > value) {
                findViewById<SeekBar>(R.id.seekBar).progress = value
            } else {
                findViewById<SeekBar>(R.id.seekBar).progress =
                    seekBarMaxValue - seekBarMinValue
            }
        } else {
            findViewById<SeekBar>(R.id.seekBar).progress =
                seekBarMaxValue - seekBarMinValue
        }
    }

    //100以上無條件捨去到十位
    fun roundToTens(value: Int): Int {
        var num = value

        // Truncates rather than rounds, and only from 100 up: 237 gives 230, 109 gives 100, and 99
        // stays 99.
        if (num >= 100) {
            num = num / 10 * 10
        }
        return num
    }

    // Shows the mask and its explanation text and sets the flag that the touch listeners check;
    // hideDisableMask undoes each step.
    fun showDisableMask() {
        findViewById<TextView>(R.id.disableMask).visibility = View.VISIBLE

        isDisableViewShow = true

        //1.按鈕改不能點
        findViewById<ImageButton>(R.id.questionButton).isClickable = false

        //2.直接跳出我的重要資訊
        findViewById<XbbTextView>(R.id.disableText).visibility = View.VISIBLE
    }

    fun hideDisableMask() {
        findViewById<TextView>(R.id.disableMask).visibility = View.INVISIBLE

        isDisableViewShow = false

        //1.按鈕可以點
        findViewById<ImageButton>(R.id.questionButton).isClickable = true

        //2.我的重要資訊消失
        findViewById<XbbTextView>(R.id.disableText).visibility = View.INVISIBLE
    }

    // Fills views whose ids are looked up by name as hotNum0, hotNum1 and so on, one per list
    // index. The list must not be longer than the views present, otherwise the lookup finds no
    // view and colorizeNumber fails. The row's tag becomes the joined bet string, for example [7,
    // 22, 31] becomes "b7,b22,b31", and an empty list leaves the tag empty.
    private fun setHotNumS(hotNum: ArrayList<Int>) {
        var hotNumTag = ""
        var count = 0
        hotNum.forEach { model ->
            val hotNumResName =
                "hotNum" + count
            val hotNumResId = resources.getIdentifier(
                hotNumResName,
                "id",
                context.packageName
            )
            val hotNumTV = findViewById<TextView>(
                hotNumResId
            )
            colorizeNumber(hotNumTV, model)

            hotNumTV.text = model.toString()

            // Only the last number goes without a trailing comma, so the tag never ends in a
            // separator.
            if (count == hotNum.size - 1) {
                hotNumTag += "b" + model.toString()
            } else {
                hotNumTag += "b" + model.toString() + ","
            }
            count++
        }

        findViewById<LinearLayout>(R.id.ll_hot_area).tag =
            hotNumTag

        findViewById<LinearLayout>(R.id.ll_hot_area)
            .setOnTouchListener(numberTouchListener)
    }

    // Same steps as setHotNumS, but with coldNum ids and the ll_code_area row.
    private fun setColdNumS(coldNumber: ArrayList<Int>) {

        var coldNumTag = ""
        var count = 0
        coldNumber.forEach { model ->
            val coldNumResName =
                "coldNum" + count
            val coldNumResId = resources.getIdentifier(
                coldNumResName,
                "id",
                context.packageName
            )
            val coldNumTV = findViewById<TextView>(
                coldNumResId
            )
            colorizeNumber(coldNumTV, model)

            coldNumTV.text = model.toString()
            if (count == coldNumber.size - 1) {
                coldNumTag += "b" + model.toString()
            } else {
                coldNumTag += "b" + model.toString() + ","
            }
            count++
        }
        findViewById<LinearLayout>(R.id.ll_code_area).tag =
            coldNumTag

        findViewById<LinearLayout>(R.id.ll_code_area)
            .setOnTouchListener(numberTouchListener)
    }

    // Sends the bet through the view model, then requests a snapshot update, hides the statistics
    // question button and emits the cancel-bet signal, in that order.
    fun placeBet(betString: String) {
        viewModel.placeBet(
            betString
        )
        val XbbBetPrototype = GameSettings.getInstance()
            .immediateUpdateNeedSnapshot()
        XbbBetPrototype.onNext(true)

        GameSettings
            .getInstance()
            .statisticsQuestionButtonVisibility()
            .onNext(false)

        GameSettings
            .getInstance()
            .immediateAvoidPlaceBet()
            .onNext(true)
    }

    // Each percentage field must be non-null, otherwise `!!` throws and leaves the labels after it
    // unchanged; each value is shown with " %" appended.
    fun updatePercentages(statisticsData: StatisticsData) {
        with(findViewById<TextView>(R.id.percentage_b0)) {
            text = statisticsData.betAreaPercentageB0!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b148)) {
            text = statisticsData.betAreaPercentageB148!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b149)) {
            text = statisticsData.betAreaPercentageB149!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b150)) {
            text = statisticsData.betAreaPercentageB150!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b145)) {
            text = statisticsData.betAreaPercentageB145!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b146)) {
            text = statisticsData.betAreaPercentageB146!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b147)) {
            text = statisticsData.betAreaPercentageB147!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b155)) {
            text = statisticsData.betAreaPercentageB155!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b156)) {
            text = statisticsData.betAreaPercentageB156!! + " %"
        }

        with(findViewById<TextView>(R.id.percentage_b151)) {
            text = statisticsData.betAreaPercentageB151!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b152)) {
            text = statisticsData.betAreaPercentageB152!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b153)) {
            text = statisticsData.betAreaPercentageB153!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_b154)) {
            text = statisticsData.betAreaPercentageB154!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_tiers)) {
            text = statisticsData.betAreaPercentageTiers!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_orphelins)) {
            text = statisticsData.betAreaPercentageOrphelins!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_voisins)) {
            text = statisticsData.betAreaPercentageVoisins!! + " %"
        }
        with(findViewById<TextView>(R.id.percentage_zero)) {
            text = statisticsData.betAreaPercentageZero!! + " %"
        }
    }

    // Zero is colored green, the eighteen listed numbers (the red pockets of a roulette wheel)
    // red, and every other number white. It returns the same view so the call can be chained.
    fun colorizeNumber(textView: TextView, number: Int): TextView {
        when (number) {
            0 -> {
                textView.setTextColor(Color.parseColor("#369B03"))
            }

            1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> {
                textView.setTextColor(Color.parseColor("#D80000"))
            }

            else -> {
                textView.setTextColor(Color.parseColor("#ffffff"))
            }
        }
        return textView
    }

    // Marks the touched area as pressed on finger down. On finger up it clears the mark, calls
    // performClick on this whole panel rather than on the area, and bets the area's tag.
    private val betTouchListener = object : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (isDisableViewShow) {
                return true
            }

            if (event!!.action == MotionEvent.ACTION_DOWN) {
                v?.isPressed = true

            }

            if (event.action == MotionEvent.ACTION_UP) {


                //這邊為當手指离开后的标记
                v?.isPressed = false

                performClick()

                placeBet(v?.tag.toString())
            }

            return true;
        }
    }

    //熱號、冷號區域的觸控
    private val numberTouchListener = object : OnTouchListener {
        // Unlike betTouchListener, this listener does not check isDisableViewShow, and it returns
        // false when there is no view. It calls performClick before clearing the pressed state,
        // then bets the row's joined number tag.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v ?: return false
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    //這邊為當手指离开后的标记
                    performClick()
                    v.isPressed = false


                    placeBet(v.tag.toString())

                }
            }
            return true
        }
    }
}
