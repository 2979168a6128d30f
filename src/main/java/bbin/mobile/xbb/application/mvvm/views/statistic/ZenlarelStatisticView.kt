/*
 * Shows Zenlarel statistics from a six-entry list read by position: player, banker, tie, player
 * pair, banker pair and total at indexes 0 to 5. In init it subscribes to the presenter's subject
 * on the io scheduler and receives on the main thread. Each emission rewrites all six TextViews,
 * with localized labels or short codes chosen by the LiveConfigManager title. onDestroy disposes
 * this view's bag and the presenter's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.statistic

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.game.base.BagOwner
import app.presenter.statistics.StatisticsGridPresenter
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import app.game.result.LiveConfigManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.util.toUpperFirstWord

class ZenlarelStatisticView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()
    /**
     * Created per view and disposed together with this view in onDestroy.
     */
    override val viewModel: StatisticsGridPresenter = StatisticsGridPresenter()
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Set up in the constructor, so the subscription lasts from construction until onDestroy and
     * does not depend on attach or detach.
     */
    init {
        viewModel.subject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { list ->
                // Chinese locales show localized labels, the others show abbreviations
                if (LiveConfigManager.instance.title==("zh_tw")
                    || LiveConfigManager.instance.title==("zh_cn") ) {
                    // Each emission must hold at least six entries, since indexes 0 to 5 are read.
                    // Unlike the bull view there are no safe calls, so all six TextViews must be
                    // found when an emission arrives.
                    findViewById<TextView>(R.id.player).text = context.getString(R.string.zenlarel_player) +  "   " + list[0]
                    findViewById<TextView>(R.id.banker).text = context.getString(R.string.zenlarel_banker) + "   " + list[1]
                    // The tie label is followed by two spaces, not three.
                    findViewById<TextView>(R.id.tie).text = context.getString(R.string.zenlarel_tie) + "  " + list[2]

                    findViewById<TextView>(R.id.playerPair).text = context.getString(R.string.zenlarel_player_pair) + "   " + list[3]
                    findViewById<TextView>(R.id.bankerPair).text = context.getString(R.string.zenlarel_banker_pair) + "   " +list[4]
                    // Only the total label has its first word upper-cased.
                    findViewById<TextView>(R.id.total).text = context.getString(R.string.common_total).toUpperFirstWord() + "   " + list[5]
                } else {
                    // %s inserts the entry's string form, for example 15 gives "P   15".
                    findViewById<TextView>(R.id.player).text = String.format("P   %s", list[0])
                    findViewById<TextView>(R.id.banker).text = String.format("B   %s", list[1])
                    findViewById<TextView>(R.id.tie).text = String.format("T  %s", list[2])

                    findViewById<TextView>(R.id.playerPair).text = String.format("PP   %s", list[3])
                    findViewById<TextView>(R.id.bankerPair).text = String.format("BP   %s", list[4])
                    // The total label here is a fixed English string rather than a string
                    // resource.
                    findViewById<TextView>(R.id.total).text = String.format("Total   %s", list[5])
                }
            })
            .addTo(bag)
    }

}
