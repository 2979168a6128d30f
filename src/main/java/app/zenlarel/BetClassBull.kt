/*
 * Mutable bet-area record; numeric fields default to zero and each instance gets its own empty
 * chip list.
 */
package app.zenlarel

import brinevo.mvvm.game.bet_sedie.ChipViewBullBull

data class BetClassBull(
    var name: String,
    var count:Int = 0,
    var tmpMoney: Long = 0L,
    var betMoney: Long = 0L,
    var minLimit: Long = 0L,
    var maxLimit: Long = 0L,
    var chipList: ArrayList<ChipViewBullBull> = ArrayList(),
    var odds : Float = 0F
)
