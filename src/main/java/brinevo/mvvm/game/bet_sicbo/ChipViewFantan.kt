package brinevo.mvvm.game.bet_sicbo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.formatLargeNumber
import app.zenlarel.ChipState
import com.iambedant.text.OutlineTextView
import com.rd7.xbb_game.R

/**
 * The Fan-Tan bet board's chip on one bet area (layout chip_fantan): the chip image on
 * chipImgLocation and the area's amount, gold once confirmed, white with a "+" while only placed.
 */
class ChipViewFantan @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** The server confirmed the area's stake (pendingAmount). */
    fun setConfirmChipOnTable(chip: ChipState) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = formatLargeNumber(chip.pendingAmount.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
    }

    /** A stake placed on the area and not sent yet (amount). */
    @SuppressLint("SetTextI18n")
    fun setTmpChipOnTable(chip: ChipState) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = "+" + formatLargeNumber(chip.amount.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.WHITE)
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
    }
}
