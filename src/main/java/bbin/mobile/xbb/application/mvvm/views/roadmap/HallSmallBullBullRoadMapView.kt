/*
 * Fills a row of bull-bull history cells from the presenter's result list and shows a shuffle
 * label in place of the cells for one kind of table. Each list entry is matched to a cell by
 * building the id name "his" plus its index and resolving it at run time. The same lookup finds
 * the four point labels inside that cell. Each label then gets its text and a color chosen from
 * that text, and each player label also gets a win or plain background. Both subscriptions run
 * after inflation and are disposed with the bag in onDestroy.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.base.BagOwner
import app.roadmap2.BullRoadMapPresenter
import app.session2.DisposeManager

/**
 * 牛牛小路
 */
class HallSmallBullBullRoadMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), BagOwner {
    override val bag = DisposeManager.newActiveBag()

    override val viewModel = BullRoadMapPresenter(context)

    override fun onDestroy() {
        // Runs BagOwner's onDestroy before disposing this view's bag and the presenter's bag.
        super<BagOwner>.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each emission rewrites only the cells for indexes inside the list. Cells past the list's
        // end are not touched and keep what they last showed.
        this.viewModel.roadMapSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { list ->

                if(list.size == 0){
                    // An empty list gives the first cell the normal border; any entry gives it the
                    // first-item border, even though that cell's content is set by the loop below.
                    findViewById<View>(R.id.his0)
                        .background = context.getDrawable(R.drawable.bull_hall_item_border_normal)
                }else{
                    findViewById<View>(R.id.his0)
                        .background = context.getDrawable(R.drawable.bull_hall_item_border_first)
                }

                // Entry 0 goes to the view named his0, entry 1 to his1, and so on. An index with
                // no matching view resolves to no view, so the lookup returns null and that entry
                // is skipped.
                list.forEachIndexed { index, r ->
                    val el = findViewById<ViewGroup>(context.resources.getIdentifier("his$index", "id", context.packageName))

                    // The four labels are looked up by name inside the found cell and then used
                    // without a null check, so every his cell needs children with these ids.
                    if(el != null) {
                        val bankerPoint = el.findViewById<TextView>(context.resources.getIdentifier("bankerPoint", "id", context.packageName)) // 庄
                        val player1Point = el.findViewById<TextView>(context.resources.getIdentifier("player1Point", "id", context.packageName)) // 闲1
                        val player2Point = el.findViewById<TextView>(context.resources.getIdentifier("player2Point", "id", context.packageName)) // 闲2
                        val player3Point = el.findViewById<TextView>(context.resources.getIdentifier("player3Point", "id", context.packageName)) // 闲3

                        bankerPoint.text = r.bankerPoint
                        player1Point.text = r.player1Point
                        player2Point.text = r.player2Point
                        player3Point.text = r.player3Point

                        // Color is set after the text because setTextColor reads the label's
                        // current text to choose it.
                        setTextColor(bankerPoint)
                        setTextColor(player1Point)
                        setTextColor(player2Point)
                        setTextColor(player3Point)

                        // Only the three player labels get a win-dependent background; the banker
                        // label keeps whatever background it has.
                        setCardBackground(player1Point,r.player1Win)
                        setCardBackground(player2Point,r.player2Win)
                        setCardBackground(player3Point,r.player3Win)
                    }
                }
            }
            .addTo(bag)


        // True hides the road map layout and the four history cells (his0 to his3) and shows the
        // shuffle label. False does the reverse.
        this.viewModel.tableTypeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {b->

                if(b) {
                    findViewById<TextView>(R.id.shuffleText).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.roadmapLayout).visibility = View.GONE
                    findViewById<View>(R.id.his0).visibility = View.GONE
                    findViewById<View>(R.id.his1).visibility = View.GONE
                    findViewById<View>(R.id.his2).visibility = View.GONE
                    findViewById<View>(R.id.his3).visibility = View.GONE

                }else{
                    findViewById<TextView>(R.id.shuffleText).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.roadmapLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.his0).visibility = View.VISIBLE
                    findViewById<View>(R.id.his1).visibility = View.VISIBLE
                    findViewById<View>(R.id.his2).visibility = View.VISIBLE
                    findViewById<View>(R.id.his3).visibility = View.VISIBLE

                }
            }
            .addTo(bag)
    }

    /**
     * Text matching either bull string resource gets the same highlight color; any other text,
     * including empty, gets white.
     */
    private fun setTextColor(tv: TextView) {
        val text = tv.text
        if (text == context.getString(R.string.bull_bull_bull)) {
            tv.setTextColor(Color.parseColor("#FF9602"))
        } else if (text == context.getString(R.string.bull_five_of_jqk)) {
            tv.setTextColor(Color.parseColor("#FF9602"))
        } else {
            tv.setTextColor(Color.WHITE)
        }
    }

    /**
     * A winning result gets the win drawable and any other result the plain one; both drawables
     * are framed with the black stroke their names refer to.
     */
    fun setCardBackground(view: TextView, isWin:Boolean) {
        view.background = if (isWin) {
            ContextCompat.getDrawable(context, R.drawable.roadmap_bullbull_bg_win_black_stroke)
        }
        else{
            ContextCompat.getDrawable(context, R.drawable.roadmap_bullbull_bg_black_stroke)
        }
    }


}
