package app.game.result

import app.zenlarel.BlockChainZenlarelPoker
import io.reactivex.subjects.BehaviorSubject

/**
 * Receives each blockchain round's hands once TableResultStore has published them, and keeps the
 * last one for late subscribers.
 */
class RoundHandler {
    val lastRound: BehaviorSubject<BlockChainZenlarelPoker> = BehaviorSubject.create()

    fun onRoundResult(hands: BlockChainZenlarelPoker) {
        lastRound.onNext(hands)
    }
}
