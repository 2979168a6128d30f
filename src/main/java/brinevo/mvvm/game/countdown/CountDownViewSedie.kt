/*
 * Shows two countdown numbers that follow the view model's countdown streams. On attach it
 * subscribes to both streams and to the sound loader, and every subscription goes into `bag`. On
 * each tick the stream decides whether its TextView is shown, and `showCountdown` writes the
 * seconds in a colour picked by range. `bag` is cleared on detach so the next attach can refill
 * it. `onDestroy` disposes both this view's bag and the view model's bag.
 */
package brinevo.mvvm.game.countdown

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.util.pxToDp
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.CountDownViewModel

class CountDownViewSedie @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    override val bag = DisposeManager.newPendingBag()
    override val viewModel = CountDownViewModel(context)


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stays null until `loadSubject` emits, so ticks that arrive earlier pass null to
        // `playSound`.
        var soundManager: SoundManager? = null
        SoundManager.obtain(context).let { s -> s.loadSubject }
            .subscribeBy(onNext = {
                soundManager = it
            }).addTo(bag)


        // `first` is the seconds left and `second` is a hide flag. The main text is shown only
        // when `second` is false and `first` is above 0, for example (5, false). Every tick on
        // this stream also hides the insurance text.
        viewModel.countdownStatus
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.second) {
                    findViewById<TextView>(R.id.SecText).visibility = View.INVISIBLE
                } else if (it.first <= 0 && !it.second) {
                    findViewById<TextView>(R.id.SecText).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.SecText).visibility = View.VISIBLE
                    showCountdown(findViewById<TextView>(R.id.SecText), it.first, soundManager)
                }
                findViewById<TextView>(R.id.SecTextForInsurance).visibility = View.INVISIBLE
            }).addTo(bag)

        // Any of these hides the insurance text: `third` set, `second` set, or `first` at 0 or
        // below. For example, (4, false, false) shows "4".
        viewModel.countdownStatusForInsurance
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.third) {
                    findViewById<TextView>(R.id.SecTextForInsurance).visibility = View.INVISIBLE

                } else if (it.second) {
                    findViewById<TextView>(R.id.SecTextForInsurance).visibility = View.INVISIBLE
                } else if (it.first <= 0 && !it.second) {
                    findViewById<TextView>(R.id.SecTextForInsurance).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.SecTextForInsurance).visibility = View.VISIBLE
                    showCountdown(findViewById<TextView>(R.id.SecTextForInsurance), it.first, soundManager)
                }
            }).addTo(bag)
        // Runs after layout, so the hidden `secTextForAutoSize` view has already been given its
        // size. Its `textSize` getter returns pixels while the setter takes scaled units, so the
        // value is converted before it is copied to both visible texts.
        post {
            findViewById<TextView>(R.id.SecText).textSize =
                findViewById<TextView>(R.id.secTextForAutoSize).textSize.toInt().pxToDp().toFloat()

            findViewById<TextView>(R.id.SecTextForInsurance).textSize =
                findViewById<TextView>(R.id.secTextForAutoSize).textSize.toInt().pxToDp().toFloat()

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        viewModel.bag.dispose()
    }

    /**
     * Undoes the subscriptions made in `onAttachedToWindow`, so repeated attach and detach cycles
     * don't stack duplicate subscribers.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared, not disposed: onAttachedToWindow subscribes into the same bag again.
        bag.clear()
    }

    /**
     * Colours by range: 0 to 6 is red and also plays the warning sound, 7 to 10 is yellow, 11 and
     * up is green, and negatives are white. For example, 8 gives yellow text " 8 " with no sound.
     */
    @SuppressLint("SetTextI18n")
    private fun showCountdown(text: TextView, counter: Int, soundManager: SoundManager?) {
        text.text = " $counter "
        when (counter) {


            in 0..6 -> {
                text.setTextColor(Color.parseColor("#FFFF0000"))
                viewModel.playSound(soundManager, SoundEffect.CountDownWarning)
            }
            in 7..10 -> {
                text.setTextColor(Color.parseColor("#FFFFFF00"))
            }
            in 11..Int.MAX_VALUE -> {
                text.setTextColor(Color.parseColor("#FF57E73D"))
            }
            else -> {

                text.setTextColor(Color.parseColor("#FFFFFFFF"))
            }

        }
    }

    // Intentionally does nothing.
    fun setAutoSize(autoSize: Boolean) {}

}
