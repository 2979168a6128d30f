/*
 * Emits on lastResultSubject whether the next round has reached the shoe's maxRound.
 */
package brinevo.mvvm.game.blockchain

import android.view.View
import app.game.base.GameUiState
import app.game.base.TableState

object LastResultClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val tableSerialNo = TableState.getInstance().currentTable.value!!
                .shoeInfo.roundInfo.roundLimit.value!!.maxRound

        val round = TableState.getInstance().currentTable.value!!
                .shoeInfo.roundInfo.currentRound.value!! + 1

        // With maxRound 60, currentRound 58 gives 59 and emits false, while currentRound 59 gives
        // 60 and emits true.
        if (round < tableSerialNo) {
            GameUiState.getInstance().lastResultSubject.onNext(false)
        } else {
            GameUiState.getInstance().lastResultSubject.onNext(true)
        }
    }

}
