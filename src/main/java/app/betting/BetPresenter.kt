package app.betting

import android.content.Context
import android.view.View
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import app.zenlarel.BetClassZenlarel
import app.zenlarel.PoolInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * View model of the insurance baccarat board (BetViewInsuranceZenlarel). The board's areas, limits,
 * odds, pool, round and bets are the baccarat board's (ZenlarelBetManager), under the names this board
 * reads. The round's insurance offer comes from InsurancePresenter: while it is open the board
 * takes chips again, on the insured area (b16 banker, b17 player) within the offer's smallest and
 * largest amounts, and sends them as the insurance bet.
 */
class BetPresenter(context: Context) : BagOwnerViewModel {
    private val manager = ZenlarelBetManager()
    private val insurance = InsurancePresenter(context)
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val bets: MutableMap<String, BetClassZenlarel> get() = manager.bets
    val setOdds: Observable<Pair<String, Float>> = manager.progressSubject
    val poolInfo: Observable<MutableMap<String, PoolInfo>> = manager.poolInfoSubject.map { it.toMutableMap() }
    /** The confirmed bets; an answer ends the submit, so the next one may go. */
    val setConfirmOnTable: Observable<JSONObject> = manager.betDetailSubject.doOnNext { TableState.instance.isReady = false }
    val betRestore: Observable<MutableMap<String, Long>> = manager.betRestoreSubject.map { it.toMutableMap() }
    val setTmpOnTable: Observable<MutableMap<String, BetClassZenlarel>> = manager.betsSubject.map { it.toMutableMap() }
    val winBets: Observable<List<String>> = manager.winBetsSubject
    val disableOverBigSmall: Observable<Boolean> = manager.bigSmallDenySubject
    val disableOverPair: Observable<Boolean> = manager.bigSmallRoundSubject

    /** True while the board takes chips: betting open, or an insurance offer open to this player. */
    val bettingState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val highlightInsurance: BehaviorSubject<HighlightSide> = BehaviorSubject.createDefault(HighlightSide.NoneHighlight)
    /** Emits when no offer is open: the insurance odds are hidden. */
    val isVisibleOdds: PublishSubject<Boolean> = PublishSubject.create()
    /** The offer's status and odds, and its message. */
    val insuranceBet: PublishSubject<Pair<GameStatus, String>> = PublishSubject.create()
    val showGameMsg: PublishSubject<String> = PublishSubject.create()

    /** The area tapped last: the confirm and cancel buttons go beside it. */
    val selectedSpot: String get() = manager.playerId

    fun setSelectedSpot(spot: String) {
        manager.playerId = spot
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        manager.bind(case)
        insurance.bind(case)
        // A refused bet ends the submit too, so the next one may go.
        case.gameMsg.betFail.subscribeBy(onNext = { TableState.instance.isReady = false }).addTo(bag)

        Observables.combineLatest(manager.roundActiveSubject, insurance.enabledSubjectValue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (open, offered) ->
                if (!offered) {
                    INSURANCE_AREAS.forEach { bets[it]?.light?.isEnabled = false }
                    highlightInsurance.onNext(HighlightSide.NoneHighlight)
                    isVisibleOdds.onNext(true)
                }
                if (bettingState.value != (open || offered)) bettingState.onNext(open || offered)
            })
            .addTo(bag)

        insurance.getResultSubjectValue()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { insurance.enabledSubjectValue.value == true }
            .subscribeBy(onNext = { offer ->
                val status = case.status.value!!
                val banker = status == GameStatus.BankerInsurance
                bets[if (banker) "b16" else "b17"]?.apply {
                    minLimit = offer.min.toLong()
                    maxLimit = offer.max.toLong()
                    light.isEnabled = true
                }
                highlightInsurance.onNext(if (banker) HighlightSide.BankerHighlight else HighlightSide.PlayerHighlight)
                insuranceBet.onNext(Pair(status, offer.odds.toString()))
                showGameMsg.onNext(offer.tv_bet2)
            })
            .addTo(bag)
    }

    fun placeBet(name: String) = manager.placeBet(name)

    fun layoutButtons(yes: View, cancel: View, button: View, parentWidth: Int) = manager.layoutButtons(yes, cancel, button, parentWidth)

    /** Sends the chips on the board: an insurance chip as the insurance bet, at least the offer's smallest amount; any other as a bet. */
    fun submitBets(): Boolean {
        val insured = bets.values.firstOrNull { it.name in INSURANCE_AREAS && it.tmpMoney > 0 } ?: return manager.submitBets()
        if (insured.tmpMoney < insured.minLimit) {
            TableState.instance.betBelowMin.onNext(true)
            return false
        }
        insurance.placeInsuranceBet(insured.tmpMoney)
        return true
    }

    companion object {
        private val INSURANCE_AREAS = listOf("b16", "b17")
    }
}
