/*
 * Draws the roadmap bitmap into roadmapCanvas once the view has been laid out, and shows or hides
 * the view using the shared trendVisible flag. onLayout sets isLayoutReady to true, which releases
 * the drawing chain built in onFinishInflate. From then on, each roadmap the view model emits is
 * drawn with the three renderers and set on the canvas on the main thread. btnSwitch inverts
 * trendVisible, and its stream drives animateVisibility. Every subscription is added to bag, which
 * onDestroy disposes together with the view model's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.game.base.TableManager
import app.session2.DisposeManager
import app.roadmap2.PlayMode.NORMAL
import app.roadmap2.RoadMapDrawer
import app.roadmap2.RoadType.BIG_ROAD
import app.roadmap2.FenrevexRoadmapRenderer
import app.roadmap2.RoadmapViewModel
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io
import io.reactivex.subjects.BehaviorSubject
import util.animateVisibility

class FenrevexRoadMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), BagOwner {

    override val viewModel = RoadmapViewModel()
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Starts false, so nothing is drawn before the view has a size; onLayout sets it to true once.
     */
    private val isLayoutReady = BehaviorSubject.createDefault(false)
        /**
         * The three renderers are passed to every RoadMapDrawer.draw call alongside the canvas.
         */
        private var firstRoadView =
            FenrevexRoadmapRenderer(context, BIG_ROAD, null, null)
    private var secondRoadView =
        FenrevexRoadmapRenderer(context, BIG_ROAD, null, null)
    private var thirdRoadView =
        FenrevexRoadmapRenderer(context, BIG_ROAD, null, null)


    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        isLayoutReady
            .filter { it }
            .flatMap { viewModel.roadmapSubject }
            .subscribeOn(io())
            .map {
                RoadMapDrawer.draw(
                    NORMAL,
                    findViewById<ImageView>(R.id.roadmapCanvas),
                        firstRoadView,
                        secondRoadView,
                        thirdRoadView
                )
                // This last draw call is the map lambda's result, so its bitmap is the one that
                // reaches setImageBitmap.
                RoadMapDrawer.draw(
                    NORMAL,
                    findViewById<ImageView>(R.id.roadmapCanvas),
                    it,
                        firstRoadView,
                        secondRoadView,
                        thirdRoadView
                )
            }
            .observeOn(mainThread())
            .subscribeBy {
                findViewById<ImageView>(R.id.roadmapCanvas).setImageBitmap(it)
            }.addTo(bag)

        TableManager.instance.trendVisible
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribeBy {
                animateVisibility(it)
            }.addTo(bag)
        findViewById<TextView>(R.id.btnSwitch).setOnClickListener {
            TableManager.instance.trendVisible.run {
                // Inverts the current flag; value!! throws if trendVisible holds no value yet.
                onNext(!value!!)
            }
        }
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Emits true only on the first pass, because flatMap opens a new roadmapSubject
        // subscription for each true, and repeating it on every layout would stack duplicate
        // draws.
        if (!isLayoutReady.value!!)
            isLayoutReady.onNext(true)
    }
}
