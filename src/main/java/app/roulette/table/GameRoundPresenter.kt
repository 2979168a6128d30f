/*
 * Binds a table model to bet areas. Each bind clears earlier subscriptions, records the table id,
 * copies odds and min/max limits from game-play updates into matching areas, and keeps the latest
 * room id. placeBet then uses the recorded id when it cancels special bets and clears the
 * pending-bet flag.
 */
package app.roulette.table

import app.bet.BetManager
import app.zenlarel.BetArea
import app.zenlarel.GamePlay
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class GameRoundPresenter : BagOwnerViewModel {
    private val disposables = DisposeManager.newPendingBag()

    override val bag: CompositeDisposable
        get() = disposables

    var roundNumber : Int = 0
    private lateinit var roundId: String

    /**
     * Nothing in this class adds entries, so only areas already present when a game-play update
     * arrives get odds and limits.
     */
    var betAreas: MutableMap<String, BetArea> = mutableMapOf()

    init {
        // subjects are created but not kept
        BehaviorSubject.create<Any>()
        BehaviorSubject.create<Any>()
    }

    override fun bind(case: GameTableModel) {
        // Disposes the previous table's streams, so a rebind does not leave two feeds writing into
        // betAreas.
        bag.clear()

        // placeBet hands the bets to this table's board: BetManager takes the table's id.
        roundNumber = case.id

        //game play
        case.gameplay
                .subscribeOn(Schedulers.io())
                .subscribeBy { gamePlays: Array<GamePlay> ->
                    for (gamePlay in gamePlays) {
                        for (area in betAreas.values) {

                            // Any area whose betName the play's betArea contains is updated, so
                            // one play can update several areas; a null betArea or limit throws.
                            if (gamePlay.betArea!!.contains(area.betName)) {
                                area.odds = gamePlay.odds
                                area.maxBet = gamePlay.limit!!.max
                                area.minBet = gamePlay.limit!!.min
                            }

                        }
                    }

                }
                .addTo(bag)

        // round info
        case.roomId
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            roundId = it
                        }
                )
                .addTo(bag)

    }

    fun placeBet(betNames : String) {
        BetManager.cancelSpecialBets(roundNumber, betNames)
        TableState.instance.betPending.onNext(false)
    }
}
