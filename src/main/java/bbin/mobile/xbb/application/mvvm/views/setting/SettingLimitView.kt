package bbin.mobile.xbb.application.mvvm.views.setting

import CustomClass.XbbTextView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.game.base.BagOwner
import app.game.base.TableState
import app.live.game.core.base.format.formatThousands
import app.chips.settings.TablePresenter
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.setting_limit_item.view.*
import model.GameType
import util.toUpperAllWord
import util.toUpperEachWord

class SettingLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), BagOwner {
    override val viewModel = TablePresenter(context, resources)
    override val bag = DisposeManager.instance.newPendingBag()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<XbbTextView>(R.id.limitTitle).text = context.resources.getString(R.string.common_setting_info_limit).toUpperAllWord()
        // No scheduler is set, so this callback runs on whatever thread limitInfo emits on. Every
        // attach adds a new subscription to the bag.
        viewModel.limitInfo.subscribe(Consumer { r ->
            findViewById<LinearLayout>(R.id.limitItemsLayout).removeAllViews()
            repeat(r.size) { index ->
                val item = r[index]
                val gameType = viewModel.game?.gameType
                // Zenlarel skips the last two limits when the table option is off and the game has no extra limits
                if (gameType == GameType.Zenlarel && TableState.GameSettings.tableOptions.optionFor(viewModel.selection.toString()).value!! != true && index >= r.size - 2 && !viewModel.game!!.hasExtraLimits) return@repeat
                // The row is not attached on inflation. It is added after it is filled in.
                val row = LayoutInflater.from(context).inflate(R.layout.setting_limit_item, findViewById<LinearLayout>(R.id.limitItemsLayout), false)
                // A fresh row starts with an empty name and a visible icon. Rows with a known
                // image show only the icon.
                row.limitName.text = ""
                row.sedielimit.visibility = View.VISIBLE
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
                    row.sedielimit.setImageResource(image)
                } else {
                    row.limitName.text = item.name?.toUpperEachWord()
                    // INVISIBLE, unlike GONE, keeps the icon's space in the row.
                    row.sedielimit.visibility = View.INVISIBLE
                }

                row.limitValue.text = "${item.min.formatThousands()} - ${item.max.formatThousands()}"
                findViewById<LinearLayout>(R.id.limitItemsLayout).addView(row)
            }
        })
            .addTo(bag)
    }

    override fun onDestroy() {
        super<BagOwner>.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Subscriptions end on detach, not in onDestroy.
        bag.dispose()
    }
}
