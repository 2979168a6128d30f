/*
 * Shows one table's road map image with a border and a label chosen by its bet mode, and shows or
 * hides the shuffle text from the view model's enabled flag. Both streams are subscribed in
 * onAttachedToWindow into bag, which is cleared on every attach and detach so subscribers never
 * stack. The road stream is combined with layoutReady and filtered on it, so nothing is drawn
 * until onLayout has pushed true.
 */
package brinevo.mvvm.game.quickTableChange

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.zenlarel.TableType
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.RoadmapRenderer
import app.roadmap.RoadMapManager
import app.roadmap.RoadMapManager.BetMode
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class QuickTableChangeRoadMapView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0): ConstraintLayout(context, attr, defStyle), BagOwner {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel: RoadMapManager = RoadMapManager()
    /**
     * Starts as false so combineLatest has a value at once while the filter still drops every road
     * update until the first layout pass.
     */
    var layoutReady: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        RoadmapRenderer(context, app.roadmap2.RoadType.BIG_ROAD, null, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing first drops anything left from an earlier attach, so each attach holds exactly
        // one subscriber per stream.
        bag.clear()
        viewModel.enabledSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                val shuffleText = findViewById<TextView>(R.id.shuffleText)
                if (viewModel.tableType != TableType.Fantan && viewModel.tableType != TableType.Sedie) {
                    // Fantan and Sedie tables leave the shuffle text untouched; for other tables
                    // false uses INVISIBLE, which keeps the view's space in the layout.
                    if (it) {
                        shuffleText.visibility = View.VISIBLE
                    } else {
                        shuffleText.visibility = View.INVISIBLE
                    }
                }
            }).addTo(bag)

        // combineLatest re-emits whenever either side changes, so a road that arrived before
        // layout is drawn as soon as layoutReady turns true.
        Observables.combineLatest(layoutReady, viewModel.roadSubject)
            .filter(RoadMapFirstFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val bitRes = when (it.second.first) {
                        // Road1, Road2 and Normal have their own border drawables; every other
                        // mode falls through to the shared else border.
                        BetMode.Road1 -> R.drawable.roadmap_brareren1_border
                        BetMode.Road2 -> R.drawable.roadmap_brareren2_border
                        BetMode.Normal -> R.drawable.roadmap_brareren_normal_border
                        else -> R.drawable.roadmap_brareren_else_border
                    }
                    val points = RoadMapManager.parseRoadPattern(it.second.second)
                    RoadMapManager.drawRoadMap(context, findViewById<ImageView>(R.id.iv_roadmap), points, bitRes)
                    setBrareRen(it.second.first)
                }
            ).addTo(bag)
    }

    override fun onDestroy() {
        super<BagOwner>.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updates to a view that has left the window; the next attach subscribes again from
        // scratch.
        bag.clear()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A BehaviorSubject emits even when the value repeats, so every layout pass re-emits true
        // and redraws the map with the latest road.
        layoutReady.onNext(true)
    }

    /**
     * Passes a combined pair only when its first element, the layout flag, is true.
     */
    object RoadMapFirstFilter : Predicate<Pair<Boolean, Pair<BetMode, String>>> {
        private fun firstOf(it: Pair<Boolean, Pair<BetMode, String>>) = it.first
        override fun test(it: Pair<Boolean, Pair<BetMode, String>>) = firstOf(it)
    }

    /**
     * The maintenance text is hidden first so that only Normal leaves it visible; Road3 to Road6
     * and Custom1 to Custom3 all share the roadmap_brareren_else colour.
     */
    fun setBrareRen(roadType: BetMode) {
        val maintenanceText = findViewById<TextView>(R.id.underMaintenance)
        maintenanceText.visibility = View.INVISIBLE
        when (roadType) {
            BetMode.Road1 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road1), context.resources.getColor(R.color.roadmap_brareren1))
            }
            BetMode.Road2 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road2), context.resources.getColor(R.color.roadmap_brareren2))
            }

            BetMode.Normal -> {
                maintenanceText.text = context.getString(R.string.setting_good_road_no_roadmap)
                maintenanceText.visibility = View.VISIBLE
                // The empty name hides tv_brareren, and the 0 colour is never applied.
                showBrareRenName("", 0)
            }
            BetMode.Road3 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road3), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Road4 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road4), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Road5 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road5), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Road6 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_road6), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Custom1 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_custom1), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Custom2 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_custom2), context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Custom3 -> {
                showBrareRenName(context.getString(R.string.setting_good_road_custom3), context.resources.getColor(R.color.roadmap_brareren_else))
            }
        }
    }

    /**
     * A non-empty name shows tv_brareren with that text and background; an empty name only hides
     * it, so its last text and colour stay set on the hidden view.
     */
    fun showBrareRenName(brareRenName: String, bg: Int) {
        if (brareRenName != "") {
            findViewById<TextView>(R.id.tv_brareren).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_brareren).text = brareRenName
            findViewById<TextView>(R.id.tv_brareren).setBackgroundColor(bg)
        } else {
            findViewById<TextView>(R.id.tv_brareren).visibility = View.INVISIBLE
        }
    }

}
