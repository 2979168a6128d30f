/*
 * Shows bull statistics for three players and the banker. In init it subscribes to the presenter's
 * subject on the io scheduler and receives on the main thread. Each emission writes four labelled
 * counts, and the LiveConfigManager title picks localized labels or short codes. The subscription
 * is held in the bag, and onDestroy disposes that bag and the presenter's own bag.
 */
package bbin.mobile.xbb.application.mvvm.views.statistic

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.game.base.BagOwner
import app.presenter.statistics.BullBullPresenter
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BullStatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()
    /**
     * Created by this view, so this view also disposes the presenter's bag in onDestroy.
     */
    override val viewModel: BullBullPresenter = BullBullPresenter()
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Subscribed in the constructor, so updates are not tied to attach or detach and continue
     * until onDestroy.
     */
    init {
        // Fields are read by name (player1, player2, player3, banker), not by position as in the
        // zenlarel view.
        viewModel.subject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { list ->
                // Chinese locales show localized labels, the others show abbreviations
                if (LiveConfigManager.instance.title==("zh_tw")
                    ||LiveConfigManager.instance.title==("zh_cn")) {
                    // The label and the count are joined by three spaces, for example a count of
                    // 12 gives the label then "   12". The ?. calls leave a TextView that cannot
                    // be found untouched instead of throwing.
                    findViewById<TextView>(R.id.player1)?.text = context.getString(R.string.bull_player1) + "   " + list.player1
                    findViewById<TextView>(R.id.player2)?.text = context.getString(R.string.bull_player2) + "   " + list.player2
                    findViewById<TextView>(R.id.player3)?.text = context.getString(R.string.bull_player3) + "   " + list.player3
                    // The banker count goes into the banker1 TextView.
                    findViewById<TextView>(R.id.banker1)?.text = context.getString(R.string.bull_banker_full_name) + "   " + list.banker
                } else {
                    // For a player1 value of 7 this shows "P1  7".
                    findViewById<TextView>(R.id.player1)?.text = "P1  " + list.player1
                    findViewById<TextView>(R.id.player2)?.text = "P2  " + list.player2
                    findViewById<TextView>(R.id.player3)?.text = "P3  " + list.player3
                    findViewById<TextView>(R.id.banker1)?.text = "B  " + list.banker
                }
            })
            .addTo(bag)
    }
}
