/*
 * Mutable bet-area record bound to one ImageButton, the only val; equality and hashCode also
 * compare the mutable chip list.
 */
package app.zenlarel

import android.widget.ImageButton
import brinevo.mvvm.game.bet_sedie.ChipViewZenlarel

data class BetClassZenlarel(
   val light : ImageButton,
   var name: String,
   var count:Int = 0,
   var tmpMoney: Long = 0L,
   var betMoney: Long = 0L,
   var minLimit: Long = 0L,
   var maxLimit: Long = 0L,
   var chipList: ArrayList<ChipViewZenlarel> = ArrayList(),
   var odds : Float = 0F
)
