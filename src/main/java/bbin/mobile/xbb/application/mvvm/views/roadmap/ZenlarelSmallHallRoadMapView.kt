/*
 * Draws a road map bitmap for one hall table with a BIG_ROAD renderer, and shows good-road,
 * shuffle and maintenance labels over it. On inflation it combines the view model's road data, a
 * layout flag, and the current bet mode with its count. Only after the view has been laid out is
 * each combination painted, with a border chosen by bet mode, and then shown on the main thread
 * together with a hint text. Shuffle and maintenance streams each toggle their own label. All
 * subscriptions live in bag, which is cleared on re-inflation and in onDestroy.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roadmap2.RoadMapPainter
import app.roadmap2.RoadMapViewModel
import app.roadmap2.RoadType
import app.roadmap2.RoadmapRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import com.rd7.xbb_game.R
import app.zenlarel.TableType
import app.roadmap.RoadMapManager.BetMode

class ZenlarelSmallHallRoadMapView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newActiveBag()

    override val viewModel = RoadMapViewModel()

    /**
     * Starts false, so FlagFilter blocks painting until onLayout first pushes true. Because it is
     * a BehaviorSubject, it gives combineLatest its latest value straight away.
     */
    private val layoutSubject = BehaviorSubject.createDefault(false)

    /**
     * A single renderer is reused for every paint, and it is bound to this view right before each
     * paint call.
     */
    private val renderer = RoadmapRenderer(context, RoadType.BIG_ROAD, null, null)

    override fun onDestroy() {
        super.onDestroy()
        bag.clear()

        viewModel.bag.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Dropping earlier subscriptions first stops a second inflation from leaving two copies of
        // each stream updating the same views.
        bag.clear()
        // combineLatest emits only after all three sources have emitted once. After that it emits
        // whenever any one of them emits, each time paired with the newest values of the other
        // two.
        var roadMap = Observables.combineLatest(viewModel.roadMapData(), layoutSubject, viewModel.betModeAndCount())
                .filter(FlagFilter)
                .subscribeOn(Schedulers.io())
                .map { (data, _, betModeRoadCountPair: Pair<BetMode, Int>) ->  // BetMode, Count
                    val brareRenBorder = when (betModeRoadCountPair.first) {
                        BetMode.Road1 -> R.drawable.roadmap_brareren1_border
                        BetMode.Road2 -> R.drawable.roadmap_brareren2_border
                        BetMode.Normal -> R.drawable.roadmap_brareren_normal_border
                        else -> R.drawable.roadmap_brareren_else_border
                    }
                    RoadMapPainter.bind(this, renderer)
                    val road = RoadMapPainter.paint(this, data, brareRenBorder, renderer)
                    Pair(road, betModeRoadCountPair)

                }
                .observeOn(AndroidSchedulers.mainThread())

        // This runs on the main thread because of observeOn, so the bitmap and the hint text are
        // set there.
        roadMap.subscribeBy(
                onNext = { (road, betModeRoadCountPair) ->

                    findViewById<ImageView>(R.id.smallRoadMap).setImageBitmap(road)

                    //更新好路提示
                    updateBrareRen(betModeRoadCountPair, viewModel.tableType())
                }).addTo(bag)

        viewModel.shuffleVisible().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { visible ->
                            val underShuffle = findViewById<TextView>(R.id.shuffleText)
                            if (viewModel.tableType() != TableType.Fantan && viewModel.tableType() != TableType.Sedie) {
                                if (visible) {
                                    underShuffle.visibility = View.VISIBLE
                                } else {
                                    // INVISIBLE, unlike GONE, keeps the label's space in the
                                    // layout, so the constraints around it do not shift.
                                    underShuffle.visibility = View.INVISIBLE
                                }
                            }

                        }
                ).addTo(bag)

        viewModel.maintenanceStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { visible: Boolean ->
                            val underMaintenanceText = findViewById<TextView>(R.id.underMaintenance)
                            if (visible) {
                                underMaintenanceText.visibility = View.VISIBLE
                            } else {
                                underMaintenanceText.visibility = View.INVISIBLE
                            }
                        }
                ).addTo(bag)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This fires on every layout pass, not just the first. The subject does not drop repeated
        // values, so each pass makes combineLatest emit again and the map is repainted with the
        // latest data.
        layoutSubject.onNext(true)
    }

    /**
     * Turns the bet mode into a hint text and a background colour. Normal hides the hint. Road1
     * and Road2 use the dragon and tiger strings on DragonTiger tables and the good-road strings
     * elsewhere. The remaining modes use the settings strings with the shared else colour.
     */
    private fun updateBrareRen(betModeRoadCountPair: Pair<BetMode, Int>, tableType: TableType) {
        var tips: String
        when (betModeRoadCountPair.first) {
            BetMode.Normal -> {//没有任何好路
                tips = ""

                // The colour 0 never reaches the view, because showBrareRenText hides the label
                // when the text is empty.
                showBrareRenText(tips, 0)
            }
            BetMode.Road1 -> {
                if(tableType == TableType.DragonTiger){
                    tips = context.getString(R.string.dragon_tiger_good_road_long_dragons)
                    tips = labelFor(tips, BetMode.Road1, betModeRoadCountPair.second)
                    showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren1))
                }else{ //乘「×」
                    tips = context.getString(R.string.zenlarel_good_road1)
                    tips = labelFor(tips, BetMode.Road1, betModeRoadCountPair.second)
                    showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren1))
                }
            }
            BetMode.Road2 -> {
                if(tableType == TableType.DragonTiger){
                    tips = context.getString(R.string.dragon_tiger_good_road_long_tigers)
                    tips = labelFor(tips, BetMode.Road2, betModeRoadCountPair.second)
                    showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren2))
                }else{ //乘「×」
                    tips = context.getString(R.string.zenlarel_good_road2)
                    tips = labelFor(tips, BetMode.Road2, betModeRoadCountPair.second)
                    showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren2))
                }
            }

            BetMode.Road3 -> {
                tips = context.getString(R.string.setting_good_road_road3)
                tips = labelFor(tips, BetMode.Road3, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }

            BetMode.Road4 -> {
                tips = context.getString(R.string.setting_good_road_road4)
                tips = labelFor(tips, BetMode.Road4, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }

            BetMode.Road5 -> {
                tips = context.getString(R.string.setting_good_road_road5)
                tips = labelFor(tips, BetMode.Road5, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }

            BetMode.Road6 -> {
                tips = context.getString(R.string.setting_good_road_road6)
                tips = labelFor(tips, BetMode.Road6, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }

            BetMode.Custom1 -> {
                tips = context.getString(R.string.setting_good_road_custom1)
                tips = labelFor(tips, BetMode.Custom1, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }

            BetMode.Custom2 -> {
                tips = context.getString(R.string.setting_good_road_custom2)
                tips = labelFor(tips, BetMode.Custom2, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }
            BetMode.Custom3 -> {
                tips = context.getString(R.string.setting_good_road_custom3)
                tips = labelFor(tips, BetMode.Custom3, betModeRoadCountPair.second)
                showBrareRenText(tips, context.resources.getColor(R.color.roadmap_brareren_else))
            }
        }
    }

    /**
     * Adds the count only for Road1 to Road3, and only when it is above 4. With count 5 the prefix
     * becomes prefix + "×5". Count 4, or any count for Road4 onward and the custom modes, returns
     * the prefix unchanged.
     */
    private fun labelFor(prefix: String, betMode: BetMode, roadCount: Int): String {
        var result = prefix
        when (betMode) {
            BetMode.Road1,
            BetMode.Road2,
            BetMode.Road3 -> {
                if (roadCount > 4) {
                    result += "×" + roadCount.toString()
                }
            }
            else -> {
            }
        }
        return result
    }

    /**
     * Empty text hides the label with INVISIBLE and leaves its old text and colour in place. Any
     * other text makes the label visible, sets the text and paints the background.
     */
    private fun showBrareRenText(text: String, color: Int) {
        if(text != ""){
            findViewById<TextView>(R.id.tv_brareren).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_brareren).text = text
            findViewById<TextView>(R.id.tv_brareren).setBackgroundColor(color)
        }else{
            findViewById<TextView>(R.id.tv_brareren).visibility = INVISIBLE
        }
    }
}
