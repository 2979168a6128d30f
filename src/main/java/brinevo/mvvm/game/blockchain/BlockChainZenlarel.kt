/*
 * Wires a board layout to a ScanStateHandler. In init it subscribes to three of the handler's
 * subjects, feeding case data to the poker and discard views and toggling the last-result button
 * and the result panel. onFinishInflate attaches click handlers and sets button colours and
 * labels. The subscriptions look children up by id only when an item arrives, so emissions are
 * expected after inflation has finished. onDestroy clears both this bag and the view model's own.
 */
package brinevo.mvvm.game.blockchain

import CustomClass.XbbTextView
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import bbin.mobile.xbb.application.mvvm.views.poker.BCZenlarelPokerView
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import app.dialog.CompleteHistoryDialog
import dialog.DialogProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.ScanStateHandler
import app.util.toUpperEachWord

/**
 * Board view for block-chain zenlarel. Subscriptions go into bag and are cleared in onDestroy.
 */
class BlockChainZenlarel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs,defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = ScanStateHandler()
    //region 觀察
    private fun bindViewModel() {
        // No observeOn is applied here, unlike the two subscriptions below, so both bind calls run
        // on the thread that delivers the item.
        viewModel.caseSubject
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    findViewById<BCZenlarelPokerView>(R.id.blockChainPokerView).viewModel.bind(it)
                    findViewById<BlockChainDiscardPokerView>(R.id.blockChainDiscardView).viewModel.bind(it)
                }.addTo(bag)
        //region 閃燈區域
        viewModel.reminderSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    //不要閃燈的時候改變為可按狀態
                    findViewById<Button>(R.id.lastResultBtn).isEnabled = !it
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE hides the panel but
                    // keeps its space in the layout.
                    if (it) {
                        findViewById<ConstraintLayout>(R.id.showResult).visibility = 0
                    } else {
                        findViewById<ConstraintLayout>(R.id.showResult).visibility = 4
                    }
                }.addTo(bag)
        //endregion
        //region 全螢幕
        viewModel.closeSignalSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Both this and reminderSubject set the button's enabled state. The latest
                    // emission of either wins.
                    findViewById<Button>(R.id.lastResultBtn).isEnabled = it
                }.addTo(bag)
        //endregion
    }

    //endregion 觀察
    init {
        bindViewModel()
    }

    /**
     * Clearing viewModel.bag as well stops work the handler itself subscribed, not just the
     * subscriptions made in bindViewModel.
     */
    override fun onDestroy() {
        super.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<Button>(R.id.watchBoot).apply {
            setOnClickListener {
                // The cast requires the view's context to be an AppCompatActivity; any other
                // context throws ClassCastException on click.
                CompleteHistoryDialog.newInstance()
                        .show((this@BlockChainZenlarel.context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
            }
        }

        findViewById<ImageButton>(R.id.questionButton).setOnClickListener {
            DialogProvider.newInstance()
                    .show((this.context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
        }

        // The shared LastResultClickListener decides from the current round whether to emit true
        // or false on lastResultSubject.
        findViewById<Button>(R.id.lastResultBtn).setOnClickListener(LastResultClickListener)
        findViewById<Button>(R.id.watchBoot).setTextColor(Color.parseColor("#C8C8C8"))
        // The label from the layout is read back and passed through toUpperEachWord, so the text
        // set in XML is the input here.
        findViewById<Button>(R.id.watchBoot).text = findViewById<Button>(R.id.watchBoot).text.toString().toUpperEachWord()
        findViewById<Button>(R.id.lastResultBtn).setTextColor(Color.parseColor("#C8C8C8"))
        findViewById<Button>(R.id.lastResultBtn).text = findViewById<Button>(R.id.lastResultBtn).text.toString().toUpperEachWord()

        // Any language other than exactly "en" shows the localized banker and player strings,
        // while English uses the single letters B and P.
        if (LiveConfigManager.instance.language != "en") {
            findViewById<XbbTextView>(R.id.BC_bankerPoint).text = resources.getString(R.string.zenlarel_banker)
            findViewById<XbbTextView>(R.id.BC_playerPoint).text = resources.getString(R.string.zenlarel_player)
        } else {
            findViewById<XbbTextView>(R.id.BC_bankerPoint).text = "B"
            findViewById<XbbTextView>(R.id.BC_playerPoint).text = "P"
        }
    }

}
