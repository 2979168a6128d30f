/*
 * Shows the same four-disc result as the in-video view, but with payout images and uppercased
 * even/odd labels. It also rearranges the discs so that red ones sit at the right. When `showDisc`
 * emits true, the loop first paints discs left to right by count. Then, for counts 1 to 3,
 * specific discs are repainted to push the red ones rightward. When it emits false, `resetDice`
 * clears everything. Visibility follows `videoState` directly.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_sicbo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rd7.xbb_game.R
import app.game.base.BagOwner
import app.game.base.UIStateHall
import app.session2.DisposeManager
import app.dice.round2.DiscCountdownPresenter
import util.setActive
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class SediePokerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = DiscCountdownPresenter()

    private val result: TextView get() = findViewById(R.id.result)

    override fun onDestroy() {
        super.onDestroy()
    }

    init {
        viewModel.showDisc
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it) {

                    // First pass, red filled from the left. A count of 2 paints poker0 and poker1
                    // red and poker2 and poker3 white, before the even branch below rewrites them.
                    for (i in 0..3) {
                        val id: Int = context.resources.getIdentifier(
                            "poker$i",
                            "id",
                            context.packageName
                        )
                        // As in the in-video view, `discState` must be set before `showDisc` emits
                        // true, or `!!` throws here.
                        if (i < viewModel.discState.value!!) {
                            findViewById<ImageView>(id).setImageResource(R.drawable.pic_payout_red)
                        } else {
                            findViewById<ImageView>(id).setImageResource(R.drawable.pic_payout_white)
                        }
                    }


                    if (viewModel.discState.value!! % 2 == 0) {
                        // The label is uppercased with the device's default locale, so the casing
                        // rules follow the user's language setting.
                        result.text = context.getString(R.string.sedie_even).uppercase(Locale.getDefault())
                        result.setTextColor(Color.parseColor("#D71313"))
                        // 紅色排在右側
                        if(viewModel.discState.value == 2){
                            findViewById<ImageView>(R.id.poker0).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker1).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker2).setImageResource(R.drawable.pic_payout_red)
                            findViewById<ImageView>(R.id.poker3).setImageResource(R.drawable.pic_payout_red)
                        }

                    } else {
                        result.text = context.getString(R.string.sedie_odd).uppercase(Locale.getDefault())
                        result.setTextColor(Color.parseColor("#13AAFF"))
                        // 紅色排在右側
                        if(viewModel.discState.value == 1){
                            findViewById<ImageView>(R.id.poker0).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker1).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker2).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker3).setImageResource(R.drawable.pic_payout_red)
                        } else if(viewModel.discState.value == 3){
                            findViewById<ImageView>(R.id.poker0).setImageResource(R.drawable.pic_payout_white)
                            findViewById<ImageView>(R.id.poker3).setImageResource(R.drawable.pic_payout_red)
                        }

                    }
                } else {
                    resetDice()
                }
            }
            .addTo(bag)

        UIStateHall.instance.videoState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Shown only when videoState is true, the opposite of SediePokerInVideoView.
                setActive(it)
            }
            .addTo(bag)
    }

    /**
     * Resets the same four disc images and the label that the `showDisc` handler writes.
     */
    private fun resetDice() {
        for (i in 0..3) {
            val id: Int = context.resources.getIdentifier(
                "poker$i",
                "id",
                context.packageName
            )
            // Resource id 0 removes the image entirely, so no disc shows until the next true
            // emission repaints all four.
            findViewById<ImageView>(id).setImageResource(0)
        }
        result.text = ""
    }
}
