/*
 * Same fields as the three-card bet record except that the chip list holds three-face chip views;
 * light is the only read-only field, and name alone lacks a default.
 */
package app.zenlarel

import android.widget.ImageView
import brinevo.mvvm.game.bet_threeface.ChipViewThreeFace

data class BetClassThreeFace(val light: ImageView? = null,
                             var name :String,
                             var count: Int = 0,
                             var tmpMoney: Long = 0,
                             var betMoney: Long = 0,
                             var minLimit :Long = 0,
                             var maxLimit :Long =0,
                             var chipList: ArrayList<ChipViewThreeFace> = ArrayList(),
                             var odds: Float = 0F)
{

}
