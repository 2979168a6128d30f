/*
 * Fills a ConstraintLayout with the end-of-session summary of an offline auto-bet run, read from a
 * JSON object. setOfflineEnd looks up the table by TableID and writes its name, bet limits, rounds
 * played against rounds planned, bet sums, payoff and take-profit/stop-loss settings, then decides
 * whether to show the interrupt hints. onFinishInflate fills the static composite labels, and the
 * first onLayout pass gives each group of text views a shared smallest font size. setOfflineEnd
 * needs the inflated children, and it throws when the table, its winner value or the Setting
 * object is missing.
 */
package bbin.mobile.xbb.application.mvvm.CustomDialogFragment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import app.zenlarel.BetLimit
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.util.formatInteger
import app.util.searchFirstEnWordToUpper
import app.util.toUpperFirstWord
import com.rd7.xbb_game.R
import model.api.PlayerController
import org.json.JSONObject
import kotlin.math.abs

/**
 * Every view is reached through findViewById on this layout, so the inflated XML must contain each
 * id used here.
 */
@Suppress("DEPRECATION")
class OfflineBetPage3View@JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyle : Int= 0): ConstraintLayout(
        context, attrs, defStyle) {
    /**
     * Set on the first layout pass so that unifyTextSizes runs once, and later layouts keep the
     * sizes it applied.
     */
    private var hasLaidOut = false

    /**
     * A null argument returns at once and leaves every view as it was.
     */
    fun setOfflineEnd(offlineInfo : JSONObject?) {
        when (offlineInfo) {
            null -> return
            else -> {
                // A missing TableID is passed as 0, and a table that is not found ends in a
                // NullPointerException.
                val parent : Any? = GameUseCase.instance.getTable(offlineInfo.optInt("TableID", 0))
                when (parent) {
                    null -> throw NullPointerException()
                    else -> {
                        // The cast throws ClassCastException if getTable returned some other type.
                        val table = parent as PlayerController

                        findViewById<TextView>(R.id.tableName).text =
                                table.observeLabel().value
                        // Shows "min - max" from the current winner value, and throws if that
                        // value is null.
                        findViewById<TextView>(R.id.limit).text =
                                "${formatInteger((table.observeWinner().value ?: throw NullPointerException()).minBet())} - ${formatInteger((table.observeWinner().value ?: throw NullPointerException()).maxBet())}"

                        val counts = offlineInfo.optInt("Counts", 0)
                        // Planned round count; when Setting is absent this becomes 0, which makes
                        // the round-count branch below always match.
                        val autoBetPoint = offlineInfo.optJSONObject("Setting")?.optInt("autoBetRound", 0) ?: 0

                        val betList = offlineInfo.optJSONObject("Setting")?.optJSONObject("bets") ?: JSONObject()
                        // Per-round stake, the sum of every value under Setting.bets, or 0 when
                        // there are no bets.
                        val betSum = betList.sumBets()

                        // Renders "played/planned" with only the played count coloured, e.g.
                        // counts 3 and autoBetRound 10 give "3/10".
                        findViewById<TextView>(R.id.elapsedRound).text = HtmlCompat.fromHtml(
                                String.format("%s/%s",
                                              wrapInFontColor(formatInteger(counts.toDouble()), "#CBBB94"),
                                              formatInteger(autoBetPoint.toDouble())
                                ), HtmlCompat.FROM_HTML_MODE_LEGACY)
                        findViewById<TextView>(R.id.roundBetValue).text = formatInteger(betSum.toDouble())
                        // Actual valid bet over the planned total, which is rounds times per-round
                        // stake, e.g. 10 rounds of 150 show "…/1500".
                        findViewById<TextView>(R.id.elapsedTotalBetValue).text = HtmlCompat.fromHtml(
                                String.format("%s/%s",
                                              wrapInFontColor(formatInteger(offlineInfo.optInt("ValidBetAmount").toDouble()), "#CBBB94"),
                                              formatInteger(autoBetPoint.multiply(betSum).toDouble())),
                                HtmlCompat.FROM_HTML_MODE_LEGACY)

                        val totalWin = offlineInfo.optInt("Payoff", 0).toFloat()
                        findViewById<TextView>(R.id.totalWin).text = HtmlCompat.fromHtml(
                                String.format("%s", wrapInFontColor(formatInteger(totalWin.toDouble()), "#CBBB94")),
                                HtmlCompat.FROM_HTML_MODE_LEGACY)

                        // optInt returns 0 for a missing key, but a missing Setting object throws
                        // here; 0 means the limit is not set and shows the "none" string.
                        val takeProfit = offlineInfo.optJSONObject("Setting")?.optInt("takeProfit", 0)
                                ?: throw NullPointerException()
                        findViewById<TextView>(R.id.takeProfitValue).text =
                                if (takeProfit == 0) this.context.getString(
                                        R.string.video_auto_bet_none_setting) else formatInteger(
                                        takeProfit.toDouble())

                        val stopLoss = offlineInfo.optJSONObject("Setting")?.optInt("stopLoss", 0)
                                ?: throw NullPointerException()
                        findViewById<TextView>(R.id.stopLossValue).text =
                                if (stopLoss == 0) this.context.getString(
                                        R.string.video_auto_bet_none_setting) else formatInteger(
                                        stopLoss.toDouble())

                        // The checkboxes only mirror whether a limit is non-zero; the when below
                        // reads them back as its enable flags.
                        findViewById<CheckBox>(R.id.stopLossButton).isChecked = (stopLoss != 0)
                        findViewById<CheckBox>(R.id.takeProfitButton).isChecked = (takeProfit != 0)

                        // Example: takeProfit 1000, payoff 1200, 4 of 10 rounds hides the hint
                        // through the first branch. With 10 of 10 the first two branches are
                        // skipped and the round count hides it. With 4 of 10 and payoff 0 the hint
                        // is shown.
                        findViewById<RadioButton>(R.id.maxRoundButton).isChecked =
                                ((stopLoss == 0) && (takeProfit == 0))

                        // Order matters: the take-profit check runs first, then stop-loss, then
                        // the round count. Stop-loss compares a loss with its magnitude, so a loss of -500 meets
                        // a stopLoss of 500. An unchecked box skips its branch. The hint is shown
                        // only when no condition matched.
                        when {
                            (totalWin >= takeProfit) && (findViewById<CheckBox>(R.id.takeProfitButton).isChecked) && (counts != autoBetPoint) -> setInterruptHintVisible(
                                    false)
                            (totalWin <= -abs(stopLoss)) && (findViewById<CheckBox>(R.id.stopLossButton).isChecked) && (counts != autoBetPoint) -> setInterruptHintVisible(
                                    false)
                            (counts >= autoBetPoint) -> setInterruptHintVisible(false)
                            else -> setInterruptHintVisible(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * hintText_2 and hintText_3 are always shown or hidden together.
     */
    private fun setInterruptHintVisible(interrupt: Boolean) {
        findViewById<TextView>(R.id.hintText_2).visibility = when (interrupt) {
            true -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.hintText_3).visibility = when (interrupt) {
            false -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
    }

    /**
     * Finds the smallest textSize in pixels in the list and applies it to every entry, so each
     * element must be a TextView or the cast throws. An empty list changes nothing; the 10000
     * start value is only replaced by real sizes.
     */
    @SuppressLint("RestrictedApi")
    private fun setTextSize(viewList: ArrayList<View>) {
        var minScale = 10000.0f
        //for loop minimum font size
        for (i in viewList) {
            if (minScale > (i as TextView).textSize) minScale = (i).textSize
        }
        //for loop set all text size equal the min size
        for (j in viewList) {
            // Autosizing has to be switched off first, because TextView ignores setTextSize while
            // autosizing is on. Unit 0 is raw pixels, matching what textSize returned.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    (j as TextView), TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            (j).setTextSize(0, minScale)
        }
    }

    /**
     * Builds three groups that each shrink to their own smallest size. The first group is children
     * from index 6 to the second-to-last child, which depends on the child order in the XML; with
     * fewer than eight children that range is empty. Removing a view that is not in the list does
     * nothing.
     */
    fun unifyTextSizes() {
        val sizeList = arrayListOf<View>()

        //TextView In ConstraintLayout
        for (w in 6..this.childCount - 2) {
            sizeList.add(this.getChildAt(w))
        }
        sizeList.remove(findViewById<TextView>(R.id.hintText_4))
        sizeList.remove(findViewById<TextView>(R.id.hintText_11))
        sizeList.remove(findViewById<TextView>(R.id.hintText_12))
        sizeList.remove(findViewById<TextView>(R.id.hintText_13))

        val sizeList2 = arrayListOf<View>(findViewById<TextView>(R.id.hintText_4),
                                          findViewById<TextView>(R.id.hintText_11))
        val sizeList3 = arrayListOf<View>(findViewById<TextView>(R.id.hintText_2),
                                          findViewById<TextView>(R.id.hintText_3),
                                          findViewById<TextView>(R.id.hintText_12),
                                          findViewById<TextView>(R.id.hintText_13))
        setTextSize(sizeList)
        setTextSize(sizeList2)
        setTextSize(sizeList3)
    }

    /**
     * Combines pairs of string resources into "actual/total" labels and numbers the two condition
     * labels 1 and 2.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.hintText_7).text =
                "${this.context.getString(R.string.video_auto_bet_actual_rounds)}/${this.context.getString(
                        R.string.video_auto_bet_total_rounds)}"
        findViewById<TextView>(R.id.hintText_9).text =
                "${this.context.getString(R.string.video_auto_bet_actual_total_bet)}/${this.context.getString(
                        R.string.video_auto_bet_total_bet)}"
        findViewById<TextView>(R.id.hintText_12).text =
                "${this.context.getString(R.string.video_auto_bet_condition)} 1"
        findViewById<TextView>(R.id.hintText_13).text =
                "${this.context.getString(R.string.video_auto_bet_condition)} 2"

        // Only for the "en" title, the title and four hint labels are passed through the case
        // helpers once, at inflation.
        if (LiveConfigManager.instance.title == "en") {
            findViewById<TextView>(R.id.title).run {
                this.text = this.text.toString().toUpperFirstWord()
            }
            findViewById<TextView>(R.id.hintText_2).run {
                this.text = this.text.toString().searchFirstEnWordToUpper()
            }
            findViewById<TextView>(R.id.hintText_3).run {
                this.text = this.text.toString().searchFirstEnWordToUpper()
            }
            findViewById<TextView>(R.id.hintText_4).run {
                this.text = this.text.toString().searchFirstEnWordToUpper()
            }
            findViewById<TextView>(R.id.hintText_11).run {
                this.text = this.text.toString().searchFirstEnWordToUpper()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Text sizes can only be unified once the children have been measured
        if (!hasLaidOut) {
            // The flag is set before unifyTextSizes, so a layout pass caused by the new sizes does
            // not run it again.
            hasLaidOut = true
            unifyTextSizes()
        }
    }

    /**
     * Produces an HTML font tag for HtmlCompat.fromHtml; the colour is placed unquoted and the
     * text is not escaped.
     */
    fun wrapInFontColor(text: String, colorId: String): String {
        return String.format("<font color=%s>%s</font>", colorId, text)
    }

    /**
     * Parses each value's string form as an Int, e.g. {"a":100,"b":50} gives 150; a value such as
     * "1.5" throws NumberFormatException.
     */
    fun JSONObject.sumBets(): Int {
        val betList = this
        var betSum = 0
        betList.keys().forEach {
            betSum += betList.get(it).toString().toInt()
        }
        return betSum
    }

    /**
     * Plain Int multiplication, which wraps on overflow without any error.
     */
    fun Int.multiply(other: Int): Int {
        return this * other
    }
}
