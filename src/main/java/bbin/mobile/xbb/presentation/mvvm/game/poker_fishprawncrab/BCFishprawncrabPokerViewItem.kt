/*
 * Makes a fish-prawn-crab history row open that game's history dialog when the row or its info
 * button is tapped. Each handler first pushes true into the shared defaultPosition stream, which
 * PokerViewFishprawncrab uses to move back to its resting y. It then reads the row's index label,
 * turns it from one-based to zero-based and shows the dialog through the activity's fragment
 * manager.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_fishprawncrab

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.game.base.TableState as TableManager
import com.rd7.xbb_game.R
import dialog.ShoeDialogs

class BCFishprawncrabPokerViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        setOnClickListener {
            TableManager.instance.defaultPosition.onNext(true)

            val indexView = findViewById<TextView>(R.id.index)
            // The label is one-based: text "3" gives game 2, while "0" gives -1, which the check
            // below drops.
            val gameNo = indexView.text.toString().toInt() - 1

            if (gameNo < 0) {
                return@setOnClickListener
            }

            val dialog = ShoeDialogs.historyGameDialog(gameNo)

            // The cast needs the view to be inflated with an AppCompatActivity context.
            dialog.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
        }

        // The info button repeats the row's handler, so tapping it gives the same result as
        // tapping the row.
        findViewById<ImageButton>(R.id.infoBtn).setOnClickListener {
            TableManager.instance.defaultPosition.onNext(true)

            val indexView = findViewById<TextView>(R.id.index)
            val gameNo = indexView.text.toString().toInt() - 1

            if (gameNo < 0) {
                return@setOnClickListener
            }

            val dialog = ShoeDialogs.historyGameDialog(gameNo)

            dialog.show((context as AppCompatActivity).supportFragmentManager, "XbbCompleteShoeBottomSheetDialog")
        }
    }
}
