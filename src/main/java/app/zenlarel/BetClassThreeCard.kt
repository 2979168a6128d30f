/*
 * Mutable record for one bet area on the three-card table; every field except name has a default,
 * so only a name is required to construct one.
 */
package app.zenlarel

import android.widget.ImageView
import brinevo.mvvm.game.bet_sedie.ChipViewThreeCard

data class BetClassThreeCard(val light: ImageView? = null,
                     var name :String,
                      var count: Int = 0,
                      var tmpMoney: Long = 0,
                      var betMoney: Long = 0,
                      var minLimit :Long = 0,
                      var maxLimit :Long =0,
                      var chipList: ArrayList<ChipViewThreeCard> = ArrayList(),
                      var odds: Float = 0F)
{

}
