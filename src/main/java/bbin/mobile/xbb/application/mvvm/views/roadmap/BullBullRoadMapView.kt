/*
 * Shows a road map list in a horizontal RecyclerView with one row, updated from the presenter's
 * roadMapSubject. After inflation the view subscribes to that stream and passes each list to the
 * RecyclerView on the main thread. The subscription is held in the view's bag, and onDestroy
 * clears both that bag and the presenter's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.BullBullRoadmapPresenter
import app.roadmap2.RoadmapAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.rd7.xbb_game.R

class BullBullRoadMapView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()

    override val viewModel = BullBullRoadmapPresenter(context)

    override fun onDestroy() {
        super.onDestroy()

        bag.clear()
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewModel.roadMapSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { roleMapList ->
                            if(viewModel.subscribed){
                                // The first list that arrives while subscribed is true creates the
                                // adapter and the grid. Resetting the flag here sends every later
                                // list through setItems on that same adapter, so the adapter is
                                // not replaced.
                                viewModel.subscribed = false
                                findViewById<RecyclerView>(R.id.roadMapRecycleView).adapter = RoadmapAdapter(context, roleMapList)
                                findViewById<RecyclerView>(R.id.roadMapRecycleView).layoutManager = GridLayoutManager(context, 1 , GridLayoutManager.HORIZONTAL, false)
                            }else{
                                (findViewById<RecyclerView>(R.id.roadMapRecycleView).adapter as RoadmapAdapter).setItems(roleMapList)
                            }
                        }
                ).addTo(bag)


        // Tapping the title scrolls the list back to its first item.
        findViewById<LinearLayout>(R.id.title).setOnClickListener {
            findViewById<RecyclerView>(R.id.roadMapRecycleView).smoothScrollToPosition(0)
        }
    }
}
