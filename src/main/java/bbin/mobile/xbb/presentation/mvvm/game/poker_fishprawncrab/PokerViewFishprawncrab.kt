/*
 * Shows a fish-prawn-crab round's three dice results on a panel that slides over the bet area.
 * Each Rx subscription is made in init, runs on io, delivers on the main thread, and is held in
 * bag. onDestroy clears bag together with the view model's own bag. The view model's timeUp stream
 * toggles visibility, and its three dice streams set or clear the dice images. The shared
 * defaultPosition stream animates the panel between the y recorded at first layout and a point
 * below it.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_fishprawncrab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.game.base.TableState as TableManager
import app.session2.DisposeManager
import app.dice.round.SicBoBetViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.rd7.xbb_game.R
import brinevo.mvvm.game.bet_sicbo.FishPrawnCrabBetView

class PokerViewFishprawncrab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * This is the resting y taken at first layout. Until then it is 0, so a position event that
     * arrives earlier animates toward y 0.
     */
    private var initialY: Int = 0
    private var initialYRecorded = false

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    override fun onDestroy() {
        super.onDestroy()

        bag.clear()
        viewModel.bag.clear()
    }

    /**
     * viewModel must stay declared above init, because property initializers and init blocks run
     * in source order and init subscribes to it.
     */
    override val viewModel = SicBoBetViewModel(context)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Hides the panel on detach; timeUp shows it again on its next true.
        visibility = INVISIBLE
    }

    init {
        viewModel.timeUp
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { b: Boolean ->
                    visibility = if (b) View.VISIBLE else View.INVISIBLE
                }
            ).addTo(bag)

        viewModel.firstDice
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { id: Int ->
                if (id == 0) {
                    // A drawable id of 0 means no result, so the image is cleared instead of being
                    // passed to setImageResource.
                    findViewById<ImageView>(R.id.diceLeftMsg).setImageDrawable(null)
                } else {
                    findViewById<ImageView>(R.id.diceLeftMsg).setImageResource(id)
                }
            }).addTo(bag)

        viewModel.secondDice
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { id: Int ->
                if (id == 0) {
                    findViewById<ImageView>(R.id.diceMiddleMsg).setImageDrawable(null)
                } else {
                    findViewById<ImageView>(R.id.diceMiddleMsg).setImageResource(id)
                }
            }).addTo(bag)

        viewModel.thirdDice
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { id: Int ->
                if (id == 0) {
                    findViewById<ImageView>(R.id.diceRightMsg).setImageDrawable(null)
                } else {
                    findViewById<ImageView>(R.id.diceRightMsg).setImageResource(id)
                }
            }).addTo(bag)

        // This value is shared by every position event. It stays 0 until the bet area has a
        // height, and it is measured again on each event until then.
        var offsetY = 0f
        TableManager.instance.defaultPosition
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { openInfo ->
                if (offsetY == 0f) {
                    val parent = this@PokerViewFishprawncrab.parent as ViewGroup

                    // The slide distance is 30% of the bet area height. A 400 px area gives 120,
                    // so true moves the panel to initialY and false moves it to initialY + 120.
                    offsetY = parent.findViewById<FishPrawnCrabBetView>(R.id.betArea).height * 0.3f
                }

                animate().y(if (openInfo) initialY.toFloat() else initialY + offsetY)
            }).addTo(bag)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Records the resting y once. A laid-out y of 0 is recorded like any other value.
        if (!initialYRecorded) {
            initialY = y.toInt()
            initialYRecorded = true
        }
    }
}
