package brinevo.mvvm.game.bet_sicbo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.formatLargeNumber
import app.zenlarel.BetEntry
import com.iambedant.text.OutlineTextView
import com.rd7.xbb_game.R

/**
 * The Fish-Prawn-Crab bet board's chip on one bet area (layout chip_fishprawncrab): the chip image on
 * chipImgLocation and the area's amount, gold once confirmed, white with a "+" while only placed.
 */
class ChipViewFishPrawnCrab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** The server confirmed the area's stake (pendingAmount). */
    fun setConfirmChipOnTable(chip: BetEntry) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = formatLargeNumber(chip.pendingAmount.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
    }

    /** A stake placed on the area and not sent yet (amount). */
    @SuppressLint("SetTextI18n")
    fun setTmpChipOnTable(chip: BetEntry) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = "+" + formatLargeNumber(chip.amount.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.WHITE)
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
    }
}
