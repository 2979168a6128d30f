/*
 * Draws a four-disc result from `DiscCountdownPresenter` and clears it when the presenter hides
 * it. When `showDisc` emits true, the count in `discState` decides how many of the four disc
 * images are red and whether the label reads even or odd. When it emits false, `resetDice` blanks
 * the images and the label. A second stream, `videoState`, only toggles whether the view is
 * active.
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

class SediePokerInVideoView @JvmOverloads constructor(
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
                    // Finds poker0 through poker3 by resource name. The first `discState` discs
                    // are painted red and the rest white, so a count of 3 gives red, red, red,
                    // white.
                    for (i in 0..3) {
                        val id: Int = context.resources.getIdentifier(
                            "poker$i",
                            "id",
                            context.packageName
                        )
                        // `discState` must already hold a value whenever `showDisc` emits true.
                        // Otherwise `!!` throws inside the subscriber.
                        if (i < viewModel.discState.value!!) {
                            findViewById<ImageView>(id).setImageResource(R.drawable.sed_pic_dealing_red)
                        } else {
                            findViewById<ImageView>(id).setImageResource(R.drawable.sed_pic_dealing_white)
                        }
                    }

                    // The parity of the red count picks the label. 0, 2 and 4 show the even text
                    // in red; 1 and 3 show the odd text in the other color.
                    if (viewModel.discState.value!! % 2 == 0) {
                        result.text = context.getString(R.string.sedie_even)
                        result.setTextColor(Color.parseColor("#D71313"))
                    } else {
                        result.text = context.getString(R.string.sedie_odd)
                        result.setTextColor(Color.parseColor("#13AAFF"))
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
                // Shown only when videoState is false, the opposite of SediePokerView.
                setActive(!it)
            }
            .addTo(bag)
    }

    /**
     * Undoes what the `showDisc` handler draws, using the same name-based lookup of the four disc
     * images.
     */
    private fun resetDice() {
        for (i in 0..3) {
            val id: Int = context.resources.getIdentifier(
                "poker$i",
                "id",
                context.packageName
            )
            // Resource id 0 clears the image, so each disc is left blank rather than white.
            findViewById<ImageView>(id).setImageResource(0)
        }
        result.text = ""
    }
}
