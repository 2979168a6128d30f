/*
 * Hall-sized roadmap strip that owns a RoadmapPresenter and watches two of its streams. Road
 * updates are subscribed to but ignored here, and the shuffle flag shows or hides the shuffleText
 * label. Both subscriptions start on the io scheduler, deliver on the main thread and are
 * collected in bag, which onDestroy disposes along with the presenter's own bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.RoadmapPresenter
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io

class HallSmallFenrevexRoadMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), BagOwner {

    override val viewModel = RoadmapPresenter(context)
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    /**
     * Colors the label orange when its text equals either the bull_bull_bull or the
     * bull_five_of_jqk string, and white for any other text.
     */
    private fun setTextColor(textView: TextView) {
        when (textView.text) {
            context.getString(R.string.bull_bull_bull), context.getString(R.string.bull_five_of_jqk), -> {
                textView.setTextColor(Color.parseColor("#FF9602"))
            }
            else -> {
                textView.setTextColor(Color.WHITE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewModel.getRoadsSubject()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribeBy {
                // Road map entries need no handling in this view
            }.addTo(bag)

        viewModel.getShuffleSubject()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribeBy { visible ->
                val view = findViewById<TextView>(R.id.shuffleText)
                // Uses GONE rather than INVISIBLE, so the hidden label also gives up its space in
                // the LinearLayout.
                if (visible)
                    view.visibility = View.VISIBLE
                else
                    view.visibility = View.GONE
            }.addTo(bag)
    }
}
