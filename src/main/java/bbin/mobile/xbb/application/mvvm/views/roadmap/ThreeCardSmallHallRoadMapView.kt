/*
 * A ConstraintLayout card that draws a big-road roadmap bitmap and toggles a shuffle notice, a
 * maintenance notice and a bet-mode label. onFinishInflate subscribes to the view model's streams.
 * The roadmap stream combines road data, a layout flag and the bet mode with its count. It waits
 * until onLayout has pushed true, paints a bitmap off the main thread with the shared renderer,
 * then sets the image and label on the main thread. Every subscription goes into bag, which
 * onDestroy clears along with the view model's own bag.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.game.base.BagOwner
import app.roadmap2.RoadmapRenderer
import app.roadmap2.RoadMapPainter
import app.roadmap2.RoadMapViewModel
import app.roadmap2.RoadType
import app.session2.DisposeManager

import com.rd7.xbb_game.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import app.roadmap.RoadMapManager.BetMode
import app.zenlarel.TableType

class ThreeCardSmallHallRoadMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * Holds the three subscriptions made in onFinishInflate; that method clears it first, so a
     * repeat call drops earlier subscriptions before adding new ones.
     */
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    override val viewModel = RoadMapViewModel()
    /**
     * Starts false so the roadmap stream's filter blocks painting until the first onLayout; being
     * a BehaviorSubject, it hands its latest value to a new subscriber, so a layout that ran
     * before subscribing still counts.
     */
    var layoutSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * One renderer is reused for every paint and is bound to this view again before each one.
     */
    var roadMap = RoadmapRenderer(context, RoadType.BIG_ROAD, null, null)

    /**
     * Releases this view's subscriptions and the view model's subscriptions together, after
     * calling super.dispose().
     */
    override fun onDestroy() {
        super.dispose()
        bag.clear()
        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bag.clear()
        // combineLatest emits only after all three sources have emitted once, then again whenever
        // any of them changes; it.third is the mode-and-count pair.
        Observables.combineLatest(viewModel.roadMapData(), layoutSubject, viewModel.betModeAndCount())
                // draw only once the view has been laid out
                .filter { it.second }
                .subscribeOn(Schedulers.io())
                .map {
                    // Road1, Road2 and Normal each get their own border drawable; any other mode,
                    // such as Road3 or Custom1, gets the else border.
                    var br = when (it.third.first) {
                        BetMode.Road1 -> R.drawable.roadmap_brareren1_border
                        BetMode.Road2 -> R.drawable.roadmap_brareren2_border
                        BetMode.Normal -> R.drawable.roadmap_brareren_normal_border
                        else -> R.drawable.roadmap_brareren_else_border
                    }

                    // Binding and painting run on the io scheduler. The bitmap is paired with the
                    // mode and count so one main-thread emission can set both the image and the
                    // label.
                    RoadMapPainter.bind(this, roadMap)
                    Pair(RoadMapPainter.paint(this, it.first, br, roadMap), it.third)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    findViewById<ImageView>(R.id.smallRoadMap).setImageBitmap(it.first)
                    setBrareRen(it.second)
                }).addTo(bag)
        // For Fantan or Sedie tables the shuffle text keeps whatever visibility it has. Other
        // tables show it on true and set it INVISIBLE on false, so it still takes up its space.
        viewModel.shuffleVisible()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    (findViewById<TextView>(R.id.shuffleText)).let { view->
                        if (viewModel.tableType() == TableType.Fantan || viewModel.tableType() == TableType.Sedie){
                            // Fantan and Sedie tables leave the shuffle text untouched
                        }else {
                            if (it) {
                                view.visibility = View.VISIBLE
                            } else {
                                view.visibility = View.INVISIBLE
                            }
                        }
                    }

                }).addTo(bag)

        // The maintenance notice is visible on true and INVISIBLE on false, so the layout does not
        // shift.
        viewModel.maintenanceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    (findViewById<TextView>(R.id.underMaintenance)).let { view->
                        if (it) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.INVISIBLE
                        }
                    }

                }).addTo(bag)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each layout pass pushes true again, which makes combineLatest emit and the roadmap
        // repaint on every layout, not only the first.
        layoutSubject.onNext(true)
    }

    /**
     * Normal hides the label by passing empty text. Road1 and Road2 use their own colors, while
     * Road3 to Road6 and Custom1 to Custom3 share the else color. Any other mode leaves the label
     * as it was.
     */
    private fun setBrareRen(modeAndCount: Pair<BetMode, Int>) {
        when (modeAndCount.first) {
            BetMode.Normal -> {
                showBrareRenText("", 0)
            }
            BetMode.Road1 -> {
                var  brareren1="${context.getString(R.string.setting_good_road_road1)}"
                brareren1 = formatRoadLabel(brareren1, BetMode.Road1, modeAndCount.second)
                showBrareRenText(brareren1, context.resources.getColor(R.color.roadmap_brareren1) )
            }
            BetMode.Road2 -> {
                var  brareren2="${context.getString(R.string.setting_good_road_road2)}"
                brareren2 = formatRoadLabel(brareren2, BetMode.Road2, modeAndCount.second)
                showBrareRenText(brareren2, context.resources.getColor(R.color.roadmap_brareren2) )

            }
            BetMode.Road3 -> {
                var  brareren3="${context.getString(R.string.setting_good_road_road3)}"
                brareren3 = formatRoadLabel(brareren3, BetMode.Road3, modeAndCount.second)
                showBrareRenText(brareren3, context.resources.getColor(R.color.roadmap_brareren_else) )

            }
            BetMode.Road4 -> {
                var  brareren4="${context.getString(R.string.setting_good_road_road4)}"
                brareren4 = formatRoadLabel(brareren4, BetMode.Road4, modeAndCount.second)
                showBrareRenText(brareren4, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            BetMode.Road5 -> {
                var  brareren5="${context.getString(R.string.setting_good_road_road5)}"
                brareren5 = formatRoadLabel(brareren5, BetMode.Road5, modeAndCount.second)
                showBrareRenText(brareren5, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            BetMode.Road6 -> {
                var  brareren6="${context.getString(R.string.setting_good_road_road6)}"
                brareren6 = formatRoadLabel(brareren6, BetMode.Road6, modeAndCount.second)
                showBrareRenText(brareren6, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            BetMode.Custom1 -> {
                var  brarerenC1="${context.getString(R.string.setting_good_road_custom1)}"
                brarerenC1 = formatRoadLabel(brarerenC1, BetMode.Custom1, modeAndCount.second)
                showBrareRenText(brarerenC1, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            BetMode.Custom2 -> {
                var  brarerenC2="${context.getString(R.string.setting_good_road_custom2)}"
                brarerenC2 = formatRoadLabel(brarerenC2, BetMode.Custom2, modeAndCount.second)
                showBrareRenText(brarerenC2, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            BetMode.Custom3 -> {
                var  brarerenC3="${context.getString(R.string.setting_good_road_custom3)}"
                brarerenC3 = formatRoadLabel(brarerenC3, BetMode.Custom3, modeAndCount.second)
                showBrareRenText(brarerenC3, context.resources.getColor(R.color.roadmap_brareren_else))

            }
            else -> {
            }
        }
    }



    /**
     * Only Road1, Road2 and Road3 get a count suffix, and only when count is above 4: label "A"
     * with count 5 becomes "Ax5", while count 4 leaves "A". Every other mode returns the text
     * unchanged.
     */
    fun formatRoadLabel(text: String,  betMode: BetMode, count: Int): String {
        var text = text
        when (betMode) {
            BetMode.Road1, BetMode.Road2, BetMode.Road3 -> {

                text = if (count > 4) {
                    "${text}x${count}"
                } else {
                    text
                }
            }
            else -> {
            }
        }
        return text
    }

    /**
     * Empty text only sets the label INVISIBLE, so its old text and background stay set until the
     * next non-empty call replaces them.
     */
    fun showBrareRenText(text:String,backgroundColor:Int){
        if (text != ""){
            (findViewById<TextView>(R.id.tv_brareren)).let {view->
                view.visibility = View.VISIBLE
                view.text = text
                view.setBackgroundColor(backgroundColor)
            }
        }else{
            (findViewById<TextView>(R.id.tv_brareren)).let {view->
                view.visibility = View.INVISIBLE
            }

        }
    }
}
