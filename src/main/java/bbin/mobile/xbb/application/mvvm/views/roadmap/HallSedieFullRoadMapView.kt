/*
 * Draws a dice-game road map as one bitmap and toggles the shuffle and maintenance labels, all
 * driven by streams on the view model. Four renderers, one per road type, are laid out against
 * this view and rendered together. Rendering waits for the view to be measured: onLayout pushes
 * true into a layout flag, and the roadmap stream is combined with that flag. All subscriptions
 * are made after inflation and kept in the view's bag, which onDestroy disposes along with the
 * view model's bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.pomelo.manager.GameStatus
import app.game.base.BagOwner
import app.roadmap2.RoadMapRenderer
import app.roadmap2.RoadType
import app.roadmap2.SedieRoadmapRenderer
import app.roadmap2.RoadmapViewModel as SedieRoadMapViewModel
import app.session2.DisposeManager

class HallSedieFullRoadMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), BagOwner {

    override val bag = DisposeManager.newActiveBag()

    override val viewModel = SedieRoadMapViewModel()

    /**
     * Starts false so a roadmap that arrives before the first layout pass is held rather than
     * drawn. onLayout flips it to true.
     */
    private val layoutSubject = BehaviorSubject.createDefault(false)

    /**
     * All four renderers are passed to the layout and render calls in the same order: big, big
     * eye, small, cockroach.
     */
    private val bigRoadView = SedieRoadmapRenderer(context, RoadType.BIG_ROAD, null, null)

    private val bigEyeRoadView = SedieRoadmapRenderer(context, RoadType.BIG_EYE_ROAD, null, null)

    private val cockroachRoadView = SedieRoadmapRenderer(context, RoadType.COCKROACH_ROAD, null, null)

    private val smallRoadView = SedieRoadmapRenderer(context, RoadType.SMALL_ROAD, null, null)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Fires on every layout pass, not just the first. Each true re-emits the pair with the
        // latest roadmap, so every relayout redraws the bitmap.
        layoutSubject.onNext(true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Empties the bag before this method adds its four subscriptions to it.
        bag.clear()

        // combineLatest waits until both sources have emitted. Example: roadmaps arrive with the
        // flag still false, so the filter drops the pair; the first onLayout then emits the pair
        // with true, and it renders.
        Observables.combineLatest(viewModel.roadmapSubject, layoutSubject)
            // render only once the view has been laid out
            .filter { it.second }
            .subscribeOn(Schedulers.io())
            .map { (roadmaps, _) ->
                RoadMapRenderer.layoutRoadsNoMarker(this, bigRoadView, bigEyeRoadView, smallRoadView, cockroachRoadView)
                // The render result becomes the value passed downstream; the subscriber below sets
                // it on the canvas image view on the main thread.
                RoadMapRenderer.renderRoadsNoMarker(
                    this,
                    roadmaps, bigRoadView, bigEyeRoadView, smallRoadView, cockroachRoadView
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { bitmap ->
                findViewById<ImageView>(R.id.roadmapCanvas)
                    .setImageBitmap(bitmap)
            }
            .addTo(bag)

        // Every emission hides the shuffle label, whatever its value. Only the status stream below
        // ever shows it, so the label ends up reflecting whichever of the two emitted last.
        viewModel.shuffleSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { shuffle ->
                findViewById<TextView>(R.id.shuffleText).visibility = View.INVISIBLE
            }
            .addTo(bag)

        // Only GameStatus.Shuffling shows the label. INVISIBLE keeps the label's space, so the
        // layout does not shift when it toggles.
        viewModel.statusSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { status ->
                findViewById<TextView>(R.id.shuffleText).visibility = if (status == GameStatus.Shuffling) View.VISIBLE else View.INVISIBLE
            }
            .addTo(bag)

        // Shows the maintenance label only while the flag is true.
        viewModel.maintainSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { maintenance ->
                findViewById<TextView>(R.id.underMaintenance).visibility =
                    if (maintenance) View.VISIBLE else View.INVISIBLE
            }
            .addTo(bag)
    }

    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }
}
