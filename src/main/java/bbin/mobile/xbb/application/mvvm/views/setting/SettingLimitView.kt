/*
 * Lists the betting limits of the current table. On attach it sets the upper-cased title and
 * subscribes to the presenter's results. Each emission clears the limit container and inflates one
 * row per entry, showing either a picture for a known bet name or the name as text, then the range
 * as "min - max" with thousands formatting. On Zenlarel tables the last two entries can be
 * dropped. The subscription sits in the bag, which is cleared on detach, so every attach
 * subscribes afresh.
 */
package bbin.mobile.xbb.application.mvvm.views.setting

import CustomClass.XbbTextView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.game.base.BagOwner
import app.game.base.TableState
import app.format.formatThousands
import app.chips.settings.TablePresenter
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import android.widget.ImageView
import android.widget.TextView
import app.zenlarel.TableType
import app.util.toUpperAllWord
import app.util.toUpperEachWord

class SettingLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * The presenter supplies resultsSubject, game and selection, and all three are read again on
     * every emission.
     */
    override val viewModel = TablePresenter(context, resources)
    override val bag = DisposeManager.newPendingBag()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<XbbTextView>(R.id.limitTitle).text = context.resources.getString(R.string.common_setting_info_limit).toUpperAllWord()
        viewModel.resultsSubject.subscribe(Consumer { r ->
            findViewById<LinearLayout>(R.id.limitItemsLayout).removeAllViews()
            repeat(r.size) { index ->
                val item = r[index]
                // When game is null, gameType is null, the Zenlarel test fails and every entry
                // gets a row.
                val gameType = viewModel.game?.gameContent
                // Zenlarel skips the last two limits when the table option is off and the game has no extra limits
                if (gameType == TableType.Zenlarel && TableState.instance.tableOptions.optionFor(viewModel.selection.toString()).value!! != true && index >= r.size - 2 && !viewModel.game!!.hasExtraLimits) return@repeat
                // Inflated with attachToRoot false so the container's layout params apply; the row
                // is added explicitly further down.
                val row = LayoutInflater.from(context).inflate(R.layout.setting_limit_item, findViewById<LinearLayout>(R.id.limitItemsLayout), false)
                // Each row starts with a blank name and a visible picture; the image lookup below
                // decides which one stays.
                row.findViewById<TextView>(R.id.limitName).text = ""
                row.findViewById<ImageView>(R.id.sedielimit).visibility = View.VISIBLE
                // Only these eight exact names map to a drawable; any other name, null included,
                // yields null.
                val image = when (item.name) {
                    "fishPrawnCrab_oneColor" -> R.drawable.fpc_pic_one
                    "fishPrawnCrab_twoColor" -> R.drawable.fpc_pic_two
                    "fishPrawnCrab_threeColor" -> R.drawable.fpc_pic_three
                    "fishPrawnCrab_anyColor" -> R.drawable.fpc_pic_anycolor
                    "sedie_4W0R" -> R.drawable.sed_pic_betcombination01_game
                    "sedie_3W1R" -> R.drawable.sed_pic_betcombination02_game
                    "sedie_1W3R" -> R.drawable.sed_pic_betcombination03_game
                    "sedie_0W4R" -> R.drawable.sed_pic_betcombination04_game
                    else -> null
                }
                if (image != null) {
                    row.findViewById<ImageView>(R.id.sedielimit).setImageResource(image)
                } else {
                    // INVISIBLE rather than GONE keeps the picture's space, so the text rows stay
                    // aligned with the picture rows.
                    row.findViewById<TextView>(R.id.limitName).text = item.name?.toUpperEachWord()
                    row.findViewById<ImageView>(R.id.sedielimit).visibility = View.INVISIBLE
                }

                row.findViewById<TextView>(R.id.limitValue).text = "${item.min.formatThousands()} - ${item.max.formatThousands()}"
                findViewById<LinearLayout>(R.id.limitItemsLayout).addView(row)
            }
        })
            .addTo(bag)
    }

    /**
     * Only delegates to BagOwner; this view's subscription is released in onDetachedFromWindow
     * instead.
     */
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscription but leaves the bag usable, so the next
        // onAttachedToWindow can add a new one.
        bag.clear()
    }
}
