/*
 * Binds a table-info panel to a RoulettePresenter. Six presenter streams are observed on the main
 * thread, five of which write into child TextViews, and all subscriptions are kept in bag. The
 * limit and round-info labels pass through toUpperFirstWord, and a total-bet field is filled as
 * well. onDestroy disposes the panel's bag and then, through apply, the presenter's own
 * subscription holders.
 */
package bbin.mobile.xbb.application.mvvm.views.tableinfo_type2

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.base.BagOwner
import app.format.formatThousands
import app.session2.MultiTableFlag
import app.session2.DisposeManager
import app.game.roulette.RoulettePresenter
import app.util.toUpperFirstWord

class TableInfoView_type2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    var roundID:String="";
    override val bag = DisposeManager.newPendingBag()
    /**
     * Constructed here, so each panel drives its own presenter rather than sharing one.
     */
    override val viewModel = RoulettePresenter()

    init {
        // Every stream is subscribed on the io scheduler and delivered on the main thread, where
        // the TextView is looked up by id for each emission.
        viewModel.balanceText.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.userCredit).text = it })
            .addTo(bag)

        viewModel.tableNameSubject.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeBy(onNext = { findViewById<TextView>(R.id.tableName).text = it })
              .addTo(bag)

        // Same min~max layout as the limit line elsewhere, but the label is passed through
        // toUpperFirstWord before the colon.
        viewModel.limitSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.Limit).text = "${resources.getString(R.string.common_setting_info_limit).toUpperFirstWord()}: ${it.min.formatThousands()}~${it.max.formatThousands()}" })
            .addTo(bag)

        viewModel.amountSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                // the table mode is queried, but the scene label is left unchanged in this layout
                MultiTableFlag.getInstance().isEnabled
            })
            .addTo(bag)

        // The summary triple gives the boots range from first-second and, on a new line, the round
        // id from third; for example, (1, 40, R9) shows the boots label with 1-40 above the
        // round-id label with R9.
        viewModel.summarySubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.roundInfo).text = "${resources.getString(R.string.common_boots).toUpperFirstWord()} : ${it.first}-${it.second}\n${resources.getString(R.string.common_round_id).toUpperFirstWord()} : ${it.third}" })
            .addTo(bag)

        // Unlike the other table-info panel, this one also fills userAmount, with the presenter's
        // total-bet text as it arrives.
        viewModel.totalBetText.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.userAmount).text = it })
            .addTo(bag)
    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        // Within apply, bag and subscriptions resolve to the presenter's members where it declares
        // them, so the presenter's streams are torn down after the panel's own bag.
        viewModel.apply {
            bag.dispose()
            subscriptions.dispose()
        }
    }

}
