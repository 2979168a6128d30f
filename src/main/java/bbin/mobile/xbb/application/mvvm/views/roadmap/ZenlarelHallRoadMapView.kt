/*
 * Renders a roadmap bitmap and status labels for a hall table from a RoadmapViewModel, using
 * RxJava. Roadmap data, a layout flag and the bet mode are combined into one stream. Once the view
 * has been laid out, each combination picks a border drawable, has RoadMapPainter draw the road
 * renderers on the io scheduler, and then sets the bitmap and bet-mode label on the main thread.
 * The shuffle, status and maintenance streams toggle two text views. All subscriptions go into the
 * bag, which onFinishInflate clears before subscribing and onDestroy clears again.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.rd7.xbb_game.R
import app.roadmap.RoadMapManager.BetMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.game.base.BagOwner
import app.roadmap2.RoadMapPainter
import app.roadmap2.RoadType
import app.roadmap2.RoadmapRenderer
import app.roadmap2.RoadmapViewModel
import app.session2.DisposeManager
import app.pomelo.manager.GameStatus
import app.zenlarel.TableType

class ZenlarelHallRoadMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    
    override val bag = DisposeManager.newActiveBag()
    override val viewModel = RoadmapViewModel()
    /**
     * A BehaviorSubject, so the combineLatest set up in onFinishInflate receives its current value
     * at once; onLayout only ever pushes true, so after the first layout it stays true.
     */
    private val layoutSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * The four renderers passed to RoadMapPainter are used from the io thread inside the draw
     * step; markerRoad is created here but not passed to the painter in this file.
     */
    private val markerRoad = RoadmapRenderer(context, RoadType.MARKER_ROAD, null, null)
    private val bigRoad = RoadmapRenderer(context, RoadType.BIG_ROAD, null, null)
    private val bigEyeRoad = RoadmapRenderer(context, RoadType.BIG_EYE_ROAD, null, null)
    private val cockroachRoad = RoadmapRenderer(context, RoadType.COCKROACH_ROAD, null, null)
    private val smallRoad = RoadmapRenderer(context, RoadType.SMALL_ROAD, null, null)

    /**
     * Clears both this view's bag and the view model's bag after BagOwner's own onDestroy, ending
     * the subscriptions made in onFinishInflate.
     */
    override fun onDestroy() {
        super<BagOwner>.onDestroy()
        bag.clear()
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clearing first drops subscriptions from an earlier call, so the streams are not
        // subscribed twice.
        bag.clear()

        // Model -> View communication
        Observables.combineLatest(viewModel.roadmapSubject, layoutSubject, viewModel.betMode)
            // Only draw once the view has been laid out
            .filter(ShuffleStateFilter)
            .subscribeOn(Schedulers.io())
            .map { 
                // Road1, Road2 and Normal each have their own border; every other mode, such as
                // Road3 or Custom1, falls to the else border.
                val resId = when (it.third) {
                    BetMode.Road1 -> R.drawable.roadmap_brareren1_border
                    BetMode.Road2 -> R.drawable.roadmap_brareren2_border
                    BetMode.Normal -> R.drawable.roadmap_brareren_normal_border
                    else -> R.drawable.roadmap_brareren_else_border
                }

                // prepare is called before draw on every emission that passes the filter.
                RoadMapPainter.prepare(this, bigRoad, bigEyeRoad, smallRoad, cockroachRoad)

                // The bitmap is paired with the mode so the main-thread subscriber sets the image
                // and label from the same emission.
                Pair(RoadMapPainter.draw(this,
                    it.first,resId,
                    bigRoad, bigEyeRoad, smallRoad, cockroachRoad) , it.third)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { (b, mode) ->
                findViewCached<ImageView>(R.id.roadmapCanvas).setImageBitmap(b)
                // tableType is read from the view model when the result arrives, not from the
                // combined stream, so a tableType change alone does not refresh the label.
                showBrareRenLabel(mode, viewModel.tableType)
            }.addTo(bag)

        // Update shuffle and maintenance view visibility
        viewModel.shuffleSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { notifyShuffle ->
            findViewById<TextView>(R.id.shuffleText).visibility = if (notifyShuffle) View.VISIBLE else View.INVISIBLE
        }.addTo(bag)
        // Both this subscription and the shuffleSubject one set shuffleText's visibility, so the
        // last to emit wins; a non-Shuffling status hides the text even after shuffleSubject
        // emitted true.
        viewModel.statusSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { state ->
            findViewById<TextView>(R.id.shuffleText).visibility = if (state == GameStatus.Shuffling) View.VISIBLE else View.INVISIBLE
        }.addTo(bag)
        viewModel.maintainSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy { show ->
            findViewById<TextView>(R.id.underMaintenance).visibility = if (show) View.VISIBLE else View.INVISIBLE
        }.addTo(bag)
    }

    /**
     * Each layout pass pushes true again, and with no de-duplication each push makes combineLatest
     * emit, redrawing with the latest roadmap and mode.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutSubject.onNext(true)
    }


    /**
     * 路单显示
     */
    fun showBrareRenLabel(mode: BetMode, tableType: TableType) {
        // Normal hides the label through the empty string; Road1 and Road2 use dragon or tiger
        // strings only for DragonTiger tables; Road3 to Road6 and Custom1 to Custom3 share the
        // else color; any other mode leaves the label as it was.
        when (mode) {
            BetMode.Normal -> setBrareRenText("", 0)
            BetMode.Road1 -> if (tableType == TableType.DragonTiger) {
                context.getString(R.string.dragon_tiger_good_road_long_dragons)
                    .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren1)) }
            } else {
                context.getString(R.string.zenlarel_good_road1)
                    .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren1)) }
            }
            BetMode.Road2 -> if (tableType == TableType.DragonTiger) {
                context.getString(R.string.dragon_tiger_good_road_long_tigers)
                    .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren2)) }
            } else {
                context.getString(R.string.zenlarel_good_road2)
                    .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren2)) }
            }
            BetMode.Road3 -> context.getString(R.string.setting_good_road_road3)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Road4 -> context.getString(R.string.setting_good_road_road4)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Road5 -> context.getString(R.string.setting_good_road_road5)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Road6 -> context.getString(R.string.setting_good_road_road6)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Custom1 -> context.getString(R.string.setting_good_road_custom1)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Custom2 -> context.getString(R.string.setting_good_road_custom2)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            BetMode.Custom3 -> context.getString(R.string.setting_good_road_custom3)
                .let { setBrareRenText(it, ContextCompat.getColor(context, R.color.roadmap_brareren_else)) }
            else -> {}
        }
    }

    /**
     * 路单显示
     */
    fun setBrareRenText(s: String, color: Int) {
        // An empty string sets INVISIBLE, which keeps the label's space in the layout, and the
        // color is then ignored, as with Normal's 0.
        if (s != "") {
            findViewCached<TextView>(R.id.tv_brareren).visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tv_brareren).setText(s)
            findViewCached<TextView>(R.id.tv_brareren).setBackgroundColor(color)
        } else {
            findViewCached<TextView>(R.id.tv_brareren).visibility = View.INVISIBLE
        }
    }

    /**
     * Created on the first lookup; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = HashMap()

        var view = viewCache?.get(id)
        // A null result is stored too, but because get also returns null for it, findViewById runs
        // again on each later call for that id.
        if (view == null) {
            view = findViewById(id)
            viewCache?.set(id, view)
        }
        // The cast is unchecked, so a mismatched T fails only where the caller uses the result as
        // the wrong type.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * Lets an emission through only when the layout flag, the second element, is true; the roadmap
     * data and bet mode are not checked.
     */
    object ShuffleStateFilter : Predicate<Triple<ArrayList<ArrayList<ArrayList<String>>>, Boolean, BetMode>> {
        override fun test(t: Triple<ArrayList<ArrayList<ArrayList<String>>>, Boolean, BetMode>) = t.second
    }
}
