/*
 * Shows three die-face images and slides the whole view up or down. It reads both from reactive
 * streams, and each result is applied on the main thread. The three face subjects come from the
 * view model. The table's default-position stream moves the view between the y it first laid out
 * at and a spot lower down. Each subscription goes into `bag`, and `onDestroy` disposes that bag
 * together with the view model's own bag.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_sicbo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rd7.xbb_game.R
import app.game.base.BagOwner
import app.game.base.TableState as TableManager
import app.session2.DisposeManager
import app.dice.round2.SicboRoundViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import brinevo.mvvm.game.bet_sicbo.SicboBetView

/**
 * 撲克骰寶遊戲骰子畫面
 */
class PokerViewSicbo @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * Holds every subscription made in `init`, so a single dispose in `onDestroy` stops them all.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = SicboRoundViewModel(context)

    private var offsetY = 0f
    private var initialY = 0
    private var initialYRecorded = false

    /**
     * Looked up on every access rather than cached, so each die update finds whatever child
     * currently has that id.
     */
    private val diceLeftMsg: ImageView get() = findViewById(R.id.diceLeftMsg)
    private val diceMiddleMsg: ImageView get() = findViewById(R.id.diceMiddleMsg)
    private val diceRightMsg: ImageView get() = findViewById(R.id.diceRightMsg)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes this view's subscriptions first, then the view model's. After this, neither
        // side pushes further updates into the view.
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Records the resting y once, before any animation moves the view, so every slide returns
        // to the same spot. A laid-out y of 0 is recorded like any other value.
        if (!initialYRecorded) {
            initialY = y.toInt()
            initialYRecorded = true
        }
    }

    init {
        viewModel.visibleSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            visibility = if (it) VISIBLE else INVISIBLE
        }.addTo(bag)

        viewModel.dieOneSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            // A value of 0 means no face to show. The image is cleared instead of 0 being passed
            // on as a resource id.
            if (it == 0) {
                diceLeftMsg.setImageDrawable(null)
            } else {
                diceLeftMsg.setImageResource(it)
            }
        }.addTo(bag)

        viewModel.dieTwoSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            if (it == 0) {
                diceMiddleMsg.setImageDrawable(null)
            } else {
                diceMiddleMsg.setImageResource(it)
            }
        }.addTo(bag)

        viewModel.dieThreeSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            if (it == 0) {
                diceRightMsg.setImageDrawable(null)
            } else {
                diceRightMsg.setImageResource(it)
            }
        }.addTo(bag)

        TableManager.instance.defaultPosition
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {

                    // The offset is computed on the first emission from the bet area's height in
                    // the parent, at 30% of it (height 200 gives offsetY 60). If that height is
                    // still 0, offsetY stays 0 and is computed again on the next emission.
                    if (offsetY == 0f) {
                        offsetY = (this.parent as ViewGroup).findViewById<SicboBetView>(R.id.betArea).height * 0.3f
                    }
                    // true animates back to the recorded resting y. false animates to that y plus
                    // offsetY, so with initialY 400 and offsetY 60 the view moves to 460.
                    this.animate().y(if (it) initialY.toFloat() else initialY + offsetY)
                }.addTo(bag)
    }
}
