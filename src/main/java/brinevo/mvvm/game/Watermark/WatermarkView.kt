/*
 * Shows two labels, tv_page_number and tv_site, that follow the table-name and display streams of
 * its own GameStatePresenter and replay an animation on every change. Both subscriptions start in
 * init and receive values on the main thread. They are held in bag, and onDestroy disposes that
 * bag and the presenter's bag.
 */
package brinevo.mvvm.game.Watermark

import CustomClass.XbbTextView
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import util.animateView
import game.state.GameStatePresenter

class WatermarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Holds both label subscriptions, so one dispose call in onDestroy ends them together.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    override val viewModel: GameStatePresenter = GameStatePresenter()

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    init {
        // The label is looked up again on each emission, so the child with this id must already be
        // inflated when the first value arrives.
        viewModel.tableNameSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    findViewById<XbbTextView>(R.id.tv_page_number).text = it
                    findViewById<XbbTextView>(R.id.tv_page_number).animateView()
                }.addTo(bag)

        viewModel.displaySubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    findViewById<XbbTextView>(R.id.tv_site).text = it
                    findViewById<XbbTextView>(R.id.tv_site).animateView()
                }.addTo(bag)
    }
}
