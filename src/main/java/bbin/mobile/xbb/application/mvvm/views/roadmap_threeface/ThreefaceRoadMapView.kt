/*
 * A horizontal road-map strip: once inflation finishes it subscribes to the view model's road-map
 * lists, builds its adapter and layout manager from the first list, and passes every later list to
 * that same adapter. The list work is subscribed on the io scheduler and delivered on the main
 * thread, since the handler touches views. Tapping the title scrolls the strip back to its start.
 * onDestroy disposes both this view's bag and the view model's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap_threeface

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.base.BagOwner
import app.live.game.core.base.presenter.roadmap.RoadMapViewModel
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ThreefaceRoadMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()
    /**
     * The view model is created per view, and its isFirstLoad flag decides whether an emission
     * builds the adapter or refreshes it.
     */
    override val viewModel: RoadMapViewModel = RoadMapViewModel(context)
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Started in onFinishInflate rather than init so that findViewById can already reach the
        // inflated RecyclerView and title.
        viewModel.roadMapList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                // The first list sets up the adapter, later lists only refresh it
                if (viewModel.isFirstLoad) {
                    // Cleared before the adapter is built, so every later emission takes the
                    // refresh branch, which casts the RecyclerView's adapter to
                    // ThreeFaceRoadMapAdapter.
                    viewModel.isFirstLoad = false
                    val adapter = ThreeFaceRoadMapAdapter(context, it)
                    // A span count of 1 with HORIZONTAL orientation gives one row that scrolls
                    // sideways.
                    val lm = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.roadMapRecycleView).adapter = adapter
                    findViewById<RecyclerView>(R.id.roadMapRecycleView).layoutManager = lm
                } else
                    (findViewById<RecyclerView>(R.id.roadMapRecycleView).adapter as ThreeFaceRoadMapAdapter).updateList(it)
            })
            .addTo(bag)

        // Scrolls to position 0, the first item in the adapter's list.
        findViewById<LinearLayout>(R.id.title).setOnClickListener {
            findViewById<RecyclerView>(R.id.roadMapRecycleView).smoothScrollToPosition(0)
        }
    }
}
