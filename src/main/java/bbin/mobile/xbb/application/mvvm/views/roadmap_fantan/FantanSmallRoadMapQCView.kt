/*
 * Draws a Fantan big-road map into the smallRoadMap image and shows or hides the shuffle and
 * maintenance labels. Road map data from the view model is combined with a layout flag, so drawing
 * waits until the view has been laid out. The bitmap is then set on the image on the main thread.
 * All subscriptions are made in onFinishInflate and kept in the bag, which onDestroy clears along
 * with the view model's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap_fantan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.zenlarel.TableType
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.RoadMapViewModel as FantanViewModel
import app.roadmap2.FantanRoadMapPainter
import app.roadmap2.RoadType as RoadPattern
import app.roadmap2.FantanRoadmapRenderer

import com.rd7.xbb_game.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FantanSmallRoadMapQCView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defaultStyleAttr), BagOwner {

    override val viewModel = FantanViewModel()
    override val bag = DisposeManager.newActiveBag()

    /**
     * Starts false, so the filter below drops every road map value until onLayout first pushes
     * true. A BehaviorSubject does not skip repeats, so each later layout pass emits again and
     * redraws with the latest data.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(false)
    private val viewCache = mutableMapOf<Int, View?>()
    private val roadMap = FantanRoadmapRenderer(context, RoadPattern.BIG_ROAD, null, null)

    override fun onDestroy() {
        super.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Emptied first so that a repeated call does not keep the earlier subscriptions next to
        // the new ones.
        bag.clear()
        // Draws the road map only after the view has been laid out
        Observables.combineLatest(viewModel.roadMapData(), visibilitySubject)
                .filter { it.second }
                .subscribeOn(Schedulers.computation())
                .map {
                    // The painter gets this drawable resource id as a marker along with the road
                    // map data, and returns the bitmap shown in smallRoadMap.
                    val marker = R.drawable.roadmap_brareren_normal_border
                    FantanRoadMapPainter.layoutBigRoad(this@FantanSmallRoadMapQCView, roadMap)
                    FantanRoadMapPainter.renderWithMarker(this@FantanSmallRoadMapQCView, it.first, roadMap, marker)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { (findCachedView(R.id.smallRoadMap) as ImageView).setImageBitmap(it) })
                .addTo(bag)

        viewModel.shuffleVisible()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {

                    val shuffleText = findViewById<TextView>(R.id.shuffleText)
                    if(viewModel.tableType() != TableType.Fantan && viewModel.tableType() != TableType.Sedie){
                        // Only tables that are neither Fantan nor Sedie toggle the label; for
                        // those two types it keeps its inflated visibility. INVISIBLE keeps the
                        // label's space, so the layout does not shift.
                        when(it){
                            true -> shuffleText.visibility = View.VISIBLE
                            false -> shuffleText.visibility = View.INVISIBLE
                        }
                    }

                })
                .addTo(bag)
        viewModel.maintenanceStatus()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    val maintenanceText = findViewById<TextView>(R.id.underMaintenance)
                    when (it){
                        true -> maintenanceText.visibility = View.VISIBLE
                        false -> maintenanceText.visibility = View.INVISIBLE
                    }
                }).addTo(bag)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        visibilitySubject.onNext(true)
    }

    // Looks up a child view once and keeps it by id
    fun findCachedView(id: Int): View? {
        // A cached null counts as absent, so an id that was not found is searched again on the
        // next call instead of staying null.
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id)
        }
        return viewCache[id]
    }


}
