package app.zenlarel

import android.widget.ImageButton
import brinevo.mvvm.game.bet_sedie.ChipViewDragonTiger as ChipViewSedie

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
) {
   // The names the Dragon-Tiger bet manager reads and writes: area, pending (not yet confirmed) and
   // confirmed amounts, limits and odds.
   fun betType(): String = name
   fun pendingAmount(): Long = tmpMoney
   fun setPendingAmount(amount: Long) { tmpMoney = amount }
   fun betAmount(): Long = betMoney
   fun setBetAmount(amount: Long) { betMoney = amount }
   fun minBet(): Long = minLimit
   fun setMinBet(limit: Long) { minLimit = limit }
   fun maxBet(): Long = maxLimit
   fun setMaxBet(limit: Long) { maxLimit = limit }
}
