package brinevo.mvvm.game.bet_sedie

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.formatLargeNumber
import app.zenlarel.BetClassBull
import app.zenlarel.BetClassThreeCard
import app.zenlarel.ChipCatalog
import com.iambedant.text.OutlineTextView
import com.rd7.xbb_game.R

/**
 * The Bull-Bull and Three-Card bet boards' chip on one bet area (layouts chip_bull, chip_threecard): the chip image on
 * chipImgLocation and the amount over it, white with "+" while pending, gold once confirmed.
 */
class ChipViewBullBull @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val imageArray = ChipCatalog(resources)

    fun setConfirmChipOnTable(betClass: BetClassBull) = showConfirmed(betClass.betMoney)

    fun setConfirmChipOnTable(betClass: BetClassThreeCard) = showConfirmed(betClass.betMoney)

    fun setTmpChipOnTable(betClass: BetClassBull) = showPending(betClass.betMoney, betClass.tmpMoney)

    fun setTmpChipOnTable(betClass: BetClassThreeCard) = showPending(betClass.betMoney, betClass.tmpMoney)

    private fun showConfirmed(betMoney: Long) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = formatLargeNumber(betMoney.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
        findViewById<ImageView>(R.id.chipImgLocation).setImageResource(R.drawable.pic_bet_player_game)
    }

    private fun showPending(betMoney: Long, tmpMoney: Long) {
        findViewById<OutlineTextView>(R.id.AmoutText).text = "+" + formatLargeNumber(tmpMoney.toDouble(), true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFFFFF"))
        // The largest catalog chip that the whole stake (placed and pending) reaches.
        val total = betMoney + tmpMoney
        imageArray.chipImages.firstOrNull { total >= it.value }?.let {
            findViewById<ImageView>(R.id.chipImgLocation).setImageResource(it.img)
        }
    }
}

/** The Three-Card board's chip is the same view. */
typealias ChipViewThreeCard = ChipViewBullBull
