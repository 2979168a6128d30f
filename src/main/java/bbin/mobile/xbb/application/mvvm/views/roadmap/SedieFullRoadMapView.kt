/*
 * Draws five roadmaps into one ImageView as prerendered bitmaps and lets the user switch between
 * three size modes: "normal", "big" and "threeRoad". When the view model emits roadmap data after
 * the view has been laid out, a computation-thread pipeline lays out and renders all three bitmaps
 * in turn. The main thread then shows the bitmap that matches TableState's current tableMode. A
 * second subscription reacts to later mode changes by swapping the bitmap and rearranging the
 * scale buttons. The buttons only push a new mode into tableMode, so that shared subject drives
 * both subscriptions, and both are held in bag until onDestroy.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import activity.XBBActivity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.game.base.TableState
import app.roadmap2.RoadMapRenderer
import app.roadmap2.RoadType
import app.roadmap2.SedieRoadmapRenderer
import app.roadmap2.RoadmapViewModel
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SedieFullRoadMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Holds both subscriptions built in init; onDestroy clears it together with the view model's
     * bag.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    override val viewModel = RoadmapViewModel()

    /**
     * Starts false, so the filter below drops roadmap emissions until onLayout pushes true.
     * Because onLayout pushes true on every layout pass, each pass makes combineLatest re-emit the
     * latest roadmap and triggers a full rerender.
     */
    private val readySubject = BehaviorSubject.createDefault(false)

    /**
     * The same five renderer instances serve all three modes; each layout call below rearranges a
     * subset of them before the matching render call.
     */
    private var markerRoadView: SedieRoadmapRenderer
    private var bigRoadView: SedieRoadmapRenderer
    private var bigEyeRoadView: SedieRoadmapRenderer
    private var cockroachRoadView: SedieRoadmapRenderer
    private var smallRoadView: SedieRoadmapRenderer
    /**
     * Written on the computation thread and read on the main thread; being lateinit, they stay
     * unset until the first render pass completes, which the mode-change subscription checks for.
     */
    private lateinit var bmpNormal: Bitmap
    private lateinit var bmpBig: Bitmap
    private lateinit var bmpThree: Bitmap


    init {
        markerRoadView = SedieRoadmapRenderer(context, RoadType.MARKER_ROAD, null, null)
        bigRoadView = SedieRoadmapRenderer(context, RoadType.BIG_ROAD, null, null)
        bigEyeRoadView = SedieRoadmapRenderer(context, RoadType.BIG_EYE_ROAD, null, null)
        cockroachRoadView = SedieRoadmapRenderer(context, RoadType.COCKROACH_ROAD, null, null)
        smallRoadView = SedieRoadmapRenderer(context, RoadType.SMALL_ROAD, null, null)

        bag.clear()

        bag.apply {
            // Once laid out, render a bitmap for each road size mode off the main thread
            Observables.combineLatest(viewModel.roadmapSubject, readySubject)
                .filter { it.second }
                .observeOn(Schedulers.computation())
                .doOnNext {
                    // Layout/render pairs run strictly in sequence because the same renderers are
                    // reused. Swapping a render ahead of its layout would draw with the previous
                    // mode's arrangement.
                    RoadMapRenderer.layoutAllRoads(
                        this@SedieFullRoadMapView,
                        markerRoadView,
                        bigRoadView,
                        bigEyeRoadView,
                        smallRoadView,
                        cockroachRoadView
                    )
                    bmpNormal = RoadMapRenderer.renderAllRoads(
                        this@SedieFullRoadMapView,
                        it.first,
                        markerRoadView,
                        bigRoadView,
                        bigEyeRoadView,
                        smallRoadView,
                        cockroachRoadView
                    )
                    // Marker and big road only, for the "big" bitmap.
                    RoadMapRenderer.layoutMarkerAndBig(
                        this@SedieFullRoadMapView,
                        markerRoadView,
                        bigRoadView
                    )
                    bmpBig = RoadMapRenderer.renderMarkerAndBig(
                        this@SedieFullRoadMapView,
                        it.first,
                        markerRoadView,
                        bigRoadView
                    )
                    // Every road except the big road, for the "threeRoad" bitmap.
                    RoadMapRenderer.layoutRoadsWithMarker(
                        this@SedieFullRoadMapView,
                        markerRoadView,
                        bigEyeRoadView,
                        smallRoadView,
                        cockroachRoadView
                    )
                    bmpThree = RoadMapRenderer.renderRoadsWithMarker(
                        this@SedieFullRoadMapView,
                        it.first,
                        markerRoadView,
                        bigEyeRoadView,
                        smallRoadView,
                        cockroachRoadView
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    when (TableState.instance.tableMode.value) {
                        "big" -> {
                            // The branch is chosen by tableMode's value at the moment rendering
                            // finishes. Any value other than the three known modes leaves the
                            // previous image in place, but sharedView is still made visible.
                            findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpBig)
                        }
                        "normal" -> {
                            findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpNormal)
                        }
                        "threeRoad" -> {
                            findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpThree)
                        }
                    }
                    XBBActivity.sharedView?.visibility = View.VISIBLE
                })
                .addTo(bag)

            // skip(1) drops the first emission, which for a subject holding a current value is the
            // value already present at subscription. The initial image is left to the render
            // pipeline above.
            TableState.instance.tableMode
                .skip(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    when (it) {
                        "big" -> {
                            // The mode can change before the first render finishes. In that case
                            // only the buttons change here, and the pipeline later shows the right
                            // bitmap because it reads tableMode at completion.
                            if (::bmpBig.isInitialized) {
                                findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpBig)
                            }
                            showMinimized()
                        }
                        "normal" -> {
                            if (::bmpNormal.isInitialized) {
                                findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpNormal)
                            }
                            showExpanded()
                        }

                        "threeRoad" -> {
                            if (::bmpThree.isInitialized) {
                                findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(bmpThree)
                            }
                            showMinimizedReset()
                        }
                    }
                })
                .addTo(bag)
        }


    }

    /**
     * clear disposes the current subscriptions but leaves the bag usable for later adds.
     */
    override fun onDestroy() {
        super.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * Initial button wiring: button 1 selects "big", button 2 "threeRoad" and button 3 "normal".
     * The show* methods later rebind buttons 1 and 2 as the mode changes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ConstraintLayout>(R.id.scaleImg_1_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("big")
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_2_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("threeRoad")
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_3_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("normal")
        }

    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Signals readiness on every layout pass, not only the first, so each relayout rerenders
        // the bitmaps at the current size.
        readySubject.onNext(true)
    }

    /**
     * Applied in "big" mode. It reveals button 3 to return to "normal" and hides button 1. Button
     * 2 gets the minimize icon and the all-roads label, and is rebound to "normal".
     */
    private fun showMinimized() {
        findViewById<ConstraintLayout>(R.id.scaleImg_3_cl).apply {
            visibility = VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_1_cl).apply {
            visibility = INVISIBLE
        }
        findViewById<ImageView>(R.id.scaleImg_2).apply {
            setImageResource(R.drawable.btn_roadmap_minimize_game)
        }
        findViewById<TextView>(R.id.scaleText_2).setText(R.string.live_road_size_all)
        findViewById<ConstraintLayout>(R.id.scaleImg_2_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("normal")
        }
    }

    /**
     * Applied in "normal" mode. It hides button 3 and shows button 1 bound to "big". Button 2 gets
     * the expand icon and the three-roads label, and is rebound to "threeRoad".
     */
    private fun showExpanded() {
        findViewById<ConstraintLayout>(R.id.scaleImg_3_cl).apply {
            visibility = INVISIBLE
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_1_cl).apply {
            visibility = VISIBLE
        }
        findViewById<ImageView>(R.id.scaleImg_2).apply {
            setImageResource(R.drawable.btn_roadmap_expand_game)
        }
        findViewById<TextView>(R.id.scaleText_2).setText(R.string.live_road_size_three)
        findViewById<ConstraintLayout>(R.id.scaleImg_1_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("big")
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_2_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("threeRoad")
        }
    }

    /**
     * Applied in "threeRoad" mode. It makes the same button changes as showMinimized, so from here
     * both button 2 and button 3 lead back to "normal".
     */
    private fun showMinimizedReset() {
        findViewById<ConstraintLayout>(R.id.scaleImg_3_cl).apply {
            visibility = VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.scaleImg_1_cl).apply {
            visibility = INVISIBLE
        }
        findViewById<ImageView>(R.id.scaleImg_2).apply {
            setImageResource(R.drawable.btn_roadmap_minimize_game)
        }
        findViewById<TextView>(R.id.scaleText_2).setText(R.string.live_road_size_all)
        findViewById<ConstraintLayout>(R.id.scaleImg_2_cl).setOnClickListener {
            TableState.instance.tableMode.onNext("normal")
        }
    }

}
