/*
 * Draws a Sedie big-road map into the smallRoadMap image and shows or hides the shuffle and
 * maintenance labels. Road map data from the view model is combined with a layout flag, so
 * rendering waits until the view has been laid out. The resulting bitmap is set on the image on
 * the main thread. Every subscription is made in onFinishInflate and held in the bag, which
 * onDestroy clears together with the view model's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap_sedie

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.zenlarel.TableType
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.RoadMapRenderer
import app.roadmap2.RoadType as RoadPattern
import app.roadmap2.SedieRoadmapRenderer
import app.roadmap2.RoadMapViewModel as SedieViewModel

import com.rd7.xbb_game.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SedieSmallRoadMapQCView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defaultStyleAttr), BagOwner {

    override val viewModel = SedieViewModel()
    override val bag = DisposeManager.newActiveBag()

    /**
     * Starts false, so the filter below drops road map values until onLayout first pushes true.
     * Because a BehaviorSubject does not skip repeats, each later layout pass re-emits and redraws
     * with the latest data.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(false)
    private val viewCache = mutableMapOf<Int, View?>()
    private val roadMap = SedieRoadmapRenderer(context, RoadPattern.BIG_ROAD, null, null)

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
                    // Both calls get this view and the one renderer built with the BIG_ROAD
                    // pattern. The value returned by the render call is the bitmap set on
                    // smallRoadMap.
                    RoadMapRenderer.layoutBigRoad(this@SedieSmallRoadMapQCView, roadMap)
                    RoadMapRenderer.renderBigRoad(this@SedieSmallRoadMapQCView, it.first, roadMap)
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
                        // The label changes only for tables that are neither Fantan nor Sedie;
                        // those two keep their inflated visibility. INVISIBLE keeps the label's
                        // space.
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
        // A cached null counts as absent, so a missing id is searched again on the next call
        // rather than staying null.
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id)
        }
        return viewCache[id]
    }



}
