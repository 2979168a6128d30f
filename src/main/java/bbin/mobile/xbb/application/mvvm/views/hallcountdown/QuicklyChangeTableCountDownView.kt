package bbin.mobile.xbb.application.mvvm.views.hallcountdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.game.result.GameTableModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The seconds left to bet on one table of the quick table list; empty while no round takes bets.
 * viewModel.bindTable follows the new table only.
 */
class QuicklyChangeTableCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    val viewModel = CountDown()

    inner class CountDown {
        private val bag = CompositeDisposable()

        fun bindTable(table: GameTableModel) {
            bag.clear()
            table.remainingTime.observeOn(AndroidSchedulers.mainThread())
                .subscribe { text = if (it > 0) it.toString() else "" }.addTo(bag)
        }
    }
}
