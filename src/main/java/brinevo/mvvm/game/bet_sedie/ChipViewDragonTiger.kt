package brinevo.mvvm.game.bet_sedie

import android.content.Context
import android.util.AttributeSet
import app.zenlarel.BetClassDragonTiger
import app.zenlarel.BetClassZenlarel

/** A chip stack on a Dragon-Tiger bet area: the baccarat chip view, fed from the area's Dragon-Tiger bet entry. */
class ChipViewDragonTiger @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ChipViewZenlarel(context, attrs, defStyleAttr) {

    fun setConfirmChipOnTable(bet: BetClassDragonTiger) = setConfirmChipOnTable(BetClassZenlarel(bet.light, bet.name, betMoney = bet.betMoney))

    fun setTmpChipOnTable(bet: BetClassDragonTiger) = setTmpChipOnTable(BetClassZenlarel(bet.light, bet.name, tmpMoney = bet.tmpMoney, betMoney = bet.betMoney))
}
