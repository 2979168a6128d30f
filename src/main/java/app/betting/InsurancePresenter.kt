/*
 * Decides, for one game round, whether to offer an insurance bet, and places that bet. bind reads
 * the table's minimum limit and then calls bindRound, which combines bet info, game status and
 * restored bets. When an offer applies, calculateInsurance fills resultSubject with labels and
 * min/max amounts, and hideChips changes the shared TableState singletons. calculateInsurance also
 * records betArea, which placeInsuranceBet needs later to pick the bet code, so no bet is placed
 * before an offer has been computed.
 */
package app.betting

import android.content.Context
import app.bet.BetStorage
import app.zenlarel.BetArea
import app.zenlarel.BetInfo
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import brinevo.mvvm.game.quickTableChange.VisibilityState
import java.util.concurrent.TimeUnit

class InsurancePresenter(private val context: Context) : BagOwnerViewModel {

    override val bag: CompositeDisposable
        get() = disposables
    /**
     * Cleared at the start of every bindRound, so only the latest round's subscriptions stay
     * alive.
     */
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()
    private var currentRound: GameTableModel? = null
    private var betArea: BetArea? = null
    var currentBet = 0
        private set
    /**
     * Stays 1 until bind finds a table limit; it is the numerator of the minimum insurance amount.
     */
    private var chipUnit = 1L
    private val enabledSubject = BehaviorSubject.createDefault(false)

    val enabledSubjectValue: BehaviorSubject<Boolean>
        get() = enabledSubject

    /**
     * Holds the selected chip and whether the connection status equals ConnectionStatus.None; the
     * default (-1, false) stands until the first combined emission.
     */
    val selectedChipSubject = BehaviorSubject.createDefault(Pair(-1, false))
    private val resultSubject = BehaviorSubject.create<InsuranceBetData>()
    fun getResultSubjectValue(): BehaviorSubject<InsuranceBetData> = resultSubject
    private val closeTimeSubject = BehaviorSubject.create<Int?>()
    /**
     * hideChips and showChips set the same three TableState streams to opposite values, so
     * whichever ran last decides the chip area's state.
     */
    fun hideChips()
    {
        TableState.instance.doubleOn.onNext(false);
        TableState.instance.cleared.onNext(true);
        TableState.instance.quickTableState.onNext(VisibilityState.Invisiable);
    }

    fun showChips()
    {
        TableState.instance.doubleOn.onNext(true);
        TableState.instance.cleared.onNext(false);
        TableState.instance.quickTableState.onNext(VisibilityState.Visable);
    }
    override fun playSound(soundManager: SoundManager?, sound: SoundEffect) {
        super.playSound(soundManager, sound)
    }

    fun setCurrentBetValue(currentBetValue: Int) {
        currentBet = currentBetValue
    }

    private lateinit var roundId: String

    fun setRoundId(id: String) {
        roundId = id
    }

    fun bindRound(round: GameTableModel) {
        disposables.clear()
        currentRound = round
        setRoundId(round.currentRoundId())

        round.roundID
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { setRoundId(it) })
            .addTo(disposables)

        // Nothing is emitted until all three streams have a value, and the 500 ms debounce keeps
        // only the last combination from a burst.
        Observables.combineLatest(
            round.betInfo(), round.gameStatus(),
            round.betManager().betRestore()
        )
            .subscribeOn(Schedulers.io())
            .debounce(500,TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = { (stage, gateStatus, betRestore) ->
                val restore = parseBetRestore(betRestore)
                if ((restore.containsKey("b1") && gateStatus == GameStatus.BankerInsurance) ||
                    (restore.containsKey("b2") && gateStatus == GameStatus.PlayerInsurance)
                ) {
                    var insuranceBet : InsuranceBetData?
                    if(restore.isNotEmpty()) {
                        insuranceBet = calculateInsurance(stage, restore);
                        if(insuranceBet==null)
                        {
                            // A null result changes nothing, so enabledSubject and resultSubject
                            // keep their previous values.
                            return@subscribeBy;
                        }
                        else{
                            enabledSubject.onNext(true)
                            resultSubject.onNext(insuranceBet)
                            hideChips();
                        }
                    }
                    else{
                        return@subscribeBy;
                    }

                } else {
                    showChips()
                    enabledSubject.onNext(false)
                }
            })
            .addTo(disposables)

        // The selected chip is combined with connection state and delivered on the main thread so
        // UI observers can use it directly.
        Observables.combineLatest(
            UIStateHall.instance.selectedChip.map { it.toInt() }, PomeloManager.instance.connection.map { it.second == ConnectionStatus.None }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (selected, connected) ->
                selectedChipSubject.onNext(Pair(selected, connected))
            })
            .addTo(disposables)
    }
    /**
     * Sets betArea as a side effect. If b16 (banker) or b17 (player) is already in the restore,
     * actual stays empty and null is returned. An area other than the two insurance areas also
     * leaves actual empty.
     */
    private fun calculateInsurance(stage: BetInfo, restore: Map<String, Long>) : InsuranceBetData?
    {
        val oddsValue = stage.odds()
        val areaValue = stage.area()
        betArea = areaValue
        var area = ""
        var odds = ""
        var actual = ""
        when(areaValue)
        {
            BetArea.BankerInsurance -> {
                odds = context.resources.getString(R.string.insurance_zenlarel_bet_area_banker)
                area = context.resources.getString(R.string.insurance_zenlarel_ins_bet_area_place_bet_banker)
                if (restore.containsKey("b1") && !restore.containsKey("b16"))
                {
                    actual = restore.getValue("b1").toString();
                }
                else{
                    actual = ""
                }
            }
            BetArea.PlayerInsurance -> {
                odds = context.resources.getString(R.string.insurance_zenlarel_bet_area_player)
                area = context.resources.getString(R.string.insurance_zenlarel_ins_bet_area_place_bet_player)
                if (restore.containsKey("b2") && !restore.containsKey("b17"))
                {
                    actual = restore.getValue("b2").toString();
                }
                else{
                    actual = ""
                }

            }
            else -> {
            }
        }
        var insuranceBetData: InsuranceBetData? = null
        if(actual == "" || actual == "0")
        {
            insuranceBetData = null
        }
        else{
            // minimum and maximum insurance amounts, expressed in units of the odds
            var number = chipUnit / stage.odds()
            var AMperUnitTemp = actual.toInt() / stage.odds().toDouble()
            var AMperUnit = AMperUnitTemp - 1

            // Keeps the minimum at least 1. For example, chipUnit 1 and odds 2 would give 0.5.
            if (number < 1) {
                number = 1.0
            }
            var maxAM =
                if (number > AMperUnit) {
                    number
                } else {
                    AMperUnit
                }
            // toInt truncates both amounts toward zero.
            insuranceBetData = InsuranceBetData(odds, area, oddsValue, actual, maxAM.toInt(), number.toInt())
        }
        return insuranceBetData
    }
    /**
     * JSONObject.getLong throws if a value can't be read as a number. An empty JSON object falls
     * back to BetStorage.load(currentBet), so setCurrentBetValue should be called before the
     * stream emits.
     */
    private fun parseBetRestore(betRestore: JSONObject): Map<String, Long> {
        val restore = mutableMapOf<String, Long>()
        val jsonKeys = betRestore.keys()
        jsonKeys.forEach {
            restore[it] = betRestore.getLong(it)
        }
        return restore.ifEmpty {
            BetStorage.load(currentBet)
        }
    }

    override fun bind(round: GameTableModel)
    {
        // The limit is read before bindRound so the first calculation uses it. A null limit keeps
        // the previous chipUnit.
        round.limit.value?.let { chipUnit = it.min }
        bindRound(round)
    }

    /**
     * The bet uses the round's current ID and code b16 or b17. Once that code appears in the
     * restore, calculateInsurance returns null for the area, and no new offer is emitted.
     */
    fun placeInsuranceBet(am: Long)
    {
        if (currentRound == null || betArea == null) {
            return;
        }
        if(betArea == BetArea.BankerInsurance){
            currentRound!!.betManager().placeBets(currentRound!!.currentRoundId(),listOf(BetData("b16", am)))
        }
        else if (betArea == BetArea.PlayerInsurance) {
            currentRound!!.betManager().placeBets(currentRound!!.currentRoundId(),listOf(BetData("b17", am)))
        }
    }

}
