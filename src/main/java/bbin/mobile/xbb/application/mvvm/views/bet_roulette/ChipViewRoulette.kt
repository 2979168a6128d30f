package bbin.mobile.xbb.application.mvvm.views.bet_roulette

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.formatLargeNumber
import app.zenlarel.RouletteBetArea
import com.rd7.xbb_game.R

/**
 * A chip on a roulette bet area: a pending chip (white "+amount" on the chip image) or the
 * confirmed amount (gold on the confirmed image). btn_cancel shows in remove mode.
 */
class ChipViewRoulette @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /** The confirmed amount the chip shows. */
    var betMoney = 0L

    @SuppressLint("SetTextI18n")
    fun setTmpChipOnTable(betArea: RouletteBetArea) {
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_chipflat_1)
        findViewById<TextView>(R.id.AmoutText).text = "+" + formatLargeNumber(betArea.tmpBet.toDouble(), true)
        findViewById<TextView>(R.id.AmoutText).setTextColor(Color.WHITE)
    }

    fun setConfirmChipOnTable(betArea: RouletteBetArea) {
        betMoney = betArea.confirmedBet
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
        findViewById<TextView>(R.id.AmoutText).text = formatLargeNumber(betArea.confirmedBet.toDouble(), true)
        findViewById<TextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
    }
}
