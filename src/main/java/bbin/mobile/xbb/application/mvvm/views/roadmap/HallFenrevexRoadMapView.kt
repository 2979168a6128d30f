/*
 * Shows or hides the shuffle label as the presenter's shuffle stream emits, switching to the main
 * thread before touching the view. The subscription goes into the view's bag, and onDestroy
 * disposes both that bag and the presenter's.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.base.BagOwner
import app.roadmap2.RoadmapPresenter
import app.session2.DisposeManager

class HallFenrevexRoadMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), BagOwner {
    override val bag = DisposeManager.newActiveBag()

    override val viewModel = RoadmapPresenter(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation because the label is found by id among the inflated children. True
        // shows it; false hides it with GONE, which also frees its space in the layout.
        viewModel.getShuffleSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { shuffle ->
                findViewById<TextView>(R.id.shuffleText).visibility = if (shuffle) View.VISIBLE else View.GONE
            }
            .addTo(bag)
    }

    /**
     * Any text equal to either bull string resource gets the same highlight color; all other text
     * gets white.
     */
    private fun setTextColor(tv: TextView) {
        val text = tv.text
        if (text == context.getString(R.string.bull_bull_bull)) {
            tv.setTextColor(Color.parseColor("#FF9602"))
        } else if (text == context.getString(R.string.bull_five_of_jqk)) {
            tv.setTextColor(Color.parseColor("#FF9602"))
        } else {
            tv.setTextColor(Color.WHITE)
        }
    }

    override fun onDestroy() {
        // Runs BagOwner's own onDestroy first, then disposes this view's bag and then the
        // presenter's bag.
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }
}
