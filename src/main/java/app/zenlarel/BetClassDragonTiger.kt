package app.zenlarel

import android.widget.ImageButton
import brinevo.mvvm.game.bet_sedie.ChipViewSedie

/**
 * copy() is shallow and shares the same ImageButton and chip list.
 */
data class BetClassDragonTiger(
   val light : ImageButton,
   var name: String,
   var count:Int = 0,
   var tmpMoney: Long = 0L,
   var betMoney: Long = 0L,
   var minLimit: Long = 0L,
   var maxLimit: Long = 0L,
   var chipList: ArrayList<ChipViewSedie> = ArrayList(),
   var odds : Float = 0F
)
