package bbin.mobile.xbb.application.mvvm.views.message

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.betting.panel.BetPresenter
import app.game.base.BagOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The bet message strip of a table's game view: the last message of its presenter (bet taken,
 * under the minimum, above the maximum, no credit, maintenance) and the round's win, cleared when
 * the round's result goes.
 */
class BetMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), BagOwner {

    override val bag = CompositeDisposable()
    override val viewModel = BetPresenter(context)

    init {
        viewModel.messageSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { text = it }.addTo(bag)
        viewModel.resultMessageSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { text = it.second }.addTo(bag)
    }
}
