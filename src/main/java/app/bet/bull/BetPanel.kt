/*
 * Holds the betting state of one table: each area's staged and confirmed stakes live in
 * betClasses, and the subjects re-expose the table model's streams to the view. bind clears the
 * bag and subscribes to pool info, odds and limits, the countdown, bet details, the selected chip,
 * winning areas and restore data. placeBet and placeBetPair check a stake against credit and the
 * area maximum before adding it to tmpMoney. submitBets checks and sends the staged amounts, and
 * updateBetDetail later moves them into betMoney. betClasses must already hold every area name
 * passed in, since lookups throw on a missing key.
 */
package app.bet.bull

import android.view.View
import android.view.ViewGroup
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.session2.DisposeManager.newPendingBag
import app.game.base.TableState
import app.bet.BetStorage
import app.zenlarel.BetClassBull
import app.zenlarel.PoolInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.util.setEnabledAnimated

class BetPanel : BagOwnerViewModel {
    /**
     * Written by an io-scheduler subscription in bind and read by the bet methods on the caller's
     * thread, hence volatile.
     */
    @Volatile
    private var selectedChip: Long = 0
    /**
     * positionChip centres the chip using these sizes, so they must be set before it is called; at
     * 0 the chip's corner lands on the button's centre.
     */
    var chipWidth: Int = 0
    var chipHeight: Int = 0
    /**
     * Lets canBetSubject emit true only once per round: set when betting opens, cleared when the
     * countdown reaches zero or on bind.
     */
    private var locked : Boolean = false

    override val bag = newPendingBag()

    /**
     * Carries the area name, or "first,second" for a pair bet, after a stake is staged.
     */
    val betSubject =  PublishSubject.create<String>()
    val betDetailSubject =  PublishSubject.create<JSONObject>()
    /**
     * Starts false, so a subscriber sees betting closed until the countdown opens it.
     */
    val canBetSubject =  BehaviorSubject.createDefault(false)
    val winBetsSubject =  BehaviorSubject.create<List<String>>()
    val betRestoreSubject =  BehaviorSubject.create<Map<String,Long>>()
    val poolInfoSubject =  BehaviorSubject.create<Map<String, PoolInfo>>()
    /**
     * Carries an area name paired with the odds the gameplay stream just set for it.
     */
    val creditChangeSubject =  BehaviorSubject.create<Pair<String,Float>>()
    /**
     * Keyed by area name; tmpMoney is staged but not yet sent, and betMoney adds up the amounts
     * from bet details.
     */
    val betClasses: MutableMap<String, BetClassBull> = mutableMapOf()

    var chipIndex: Int = 0

    override fun bind(case: GameTableModel) {
        // Drops the subscriptions of any earlier bind, so a rebind leaves no old streams writing
        // into this panel.
        bag.clear()
        // Throws if betRound has no value yet; the index keys BetStorage and goes with every
        // submit.
        chipIndex = case.betRound.value!!

        locked = false

        case.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { poolInfoSubject.onNext(it) }
            .addTo(bag)

        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { plays ->
                plays.forEach {
                    // Each area named in the play's betArea takes that play's odds and limits, and
                    // a later play overrides an earlier one for the same area.
                    betClasses.values.forEach{ betClass ->
                        if (it.betArea!!.contains(betClass.name)) {
                            creditChangeSubject.onNext(Pair(betClass.name,it.odds))
                            betClass.odds = it.odds
                            betClass.maxLimit = it.limit!!.max
                            betClass.minLimit = it.limit!!.min
                        }
                    }
                }
            }
            .addTo(bag)

        case.time
            .remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it<=0 }
            .subscribeBy {
                // Closing on zero and unlocking lets the next round's first positive tick open
                // betting again.
                canBetSubject.onNext(false)
                locked = false
            }
            .addTo(bag)

        // Fires once both streams have emitted, then on each change of either; only the remaining
        // seconds decide. With ticks 15, 14, ..., 0 only 15 opens betting, and 0 closes it.
        Observables
            .combineLatest(case.time.beginAt,case.time.remainderTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { (_,second) ->
                if (second >= 1 && !locked) {
                    canBetSubject.onNext(true)
                    locked = true
                }
            }
            .addTo(bag)

        // The detail and the restore below are taken on the main thread, so in the order they come: the detail first.
        case.bet
            .betDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Runs before the emit, so subscribers of betDetailSubject already read the
                // updated betMoney.
                updateBetDetail(it)
                betDetailSubject.onNext(it)
            }
            .addTo(bag)

        UIStateHall
            .instance
            .selectedChip
            .observeOn(Schedulers.io())
            .subscribeBy { selectedChip = it }
            .addTo(bag)

        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy{ winBetsSubject.onNext(it) }
            .addTo(bag)

        case.bet
            .betRestore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { restoreBets(it) }
            .addTo(bag)
    }

    fun placeBet(name: String) {
        val betClass = betClasses[name]!!
        val money = getBetAmount(name)

        // Checks staged stakes across all areas plus this one against credit: 300 staged, 200 new,
        // credit 450 gives 500 > 450, so it is refused.
        if ((betClasses.values.fold(0L) { sum, other -> sum + other.tmpMoney } + money).toFloat()
            > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        // With -2 a zero stake means the area's confirmed and staged money already reach its
        // maximum.
        if (money == 0L && selectedChip == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        // With maxLimit 1000, betMoney 600, tmpMoney 300 and a 200 chip, 1100 exceeds the limit
        // and nothing is staged.
        if (betClass.tmpMoney + betClass.betMoney + money >
            betClass.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        // Unlike the first check, this one counts the area's confirmed betMoney against credit as
        // well.
        if ((betClass.tmpMoney + betClass.betMoney + money).toFloat()
            > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        betClass.tmpMoney += money

        betSubject.onNext(name)
    }

    fun placeBetPair(name: Pair<String,String>) {

        // A missing name makes the cast throw.
        val betClassSelected = betClasses[name.first] as BetClassBull
        val betClassLinked = betClasses[name.second] as BetClassBull

        // With a 100 chip, money is 100 and linked 400, so the credit check needs 500 plus
        // everything already staged.
        val money = getBetAmount(name.first)
        // the linked area takes four times the stake
        val linked = getBetAmount(name.first) * 4

        if ((linked + money + betClasses.values.fold(0L) { sum, other -> sum + other.tmpMoney }).toFloat()
            > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        if (money == 0L && selectedChip == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if ((money + betClassSelected.tmpMoney + betClassSelected.betMoney
                + linked).toFloat()
            > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // The maximum is checked on the selected area only.
        if (betClassSelected.tmpMoney + betClassSelected.betMoney + money >
            betClassSelected.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        betClassSelected.tmpMoney += money
        betClassLinked.tmpMoney += linked

        betSubject.onNext("${name.first},${name.second}")
    }

    /**
     * Each key matching an area adds its value to betMoney and clears that area's staged money;
     * unknown keys are ignored, and areas absent from the detail keep their tmpMoney.
     */
    private fun updateBetDetail(detail: JSONObject) {
        for (key in detail.keys()) {
            for (betClass in betClasses.values) {
                if (betClass.name == key) {
                    // The value is parsed from its string form as an Int, so a non-integer value
                    // throws.
                    betClass.betMoney += detail.get(key).toString().toInt()
                    betClass.tmpMoney = 0
                    break
                }
            }
        }
    }

    /**
     * Copies the restore into a name-to-amount map; an empty restore clears the stored bets for
     * chipIndex, otherwise the raw JSON is saved, and the map is emitted either way.
     */
    private fun restoreBets(betRestore: JSONObject) {
        val betsMap: MutableMap<String, Long> = mutableMapOf()
        for (key in betRestore.keys()) {
            betsMap[key] = betRestore.getLong(key)
        }
        if(betsMap.isEmpty()){
            BetStorage.clear(chipIndex)
            betRestoreSubject.onNext(betsMap)
        }else {
            BetStorage.save(chipIndex,betRestore)
            betRestoreSubject.onNext(betsMap)
        }
    }

    /**
     * Returns true only when a request was sent; it stops at the first failing area and sends
     * nothing. tmpMoney is not cleared here but when the bet detail arrives.
     */
    fun submitBets() : Boolean {
        val betsList = mutableListOf<BetData>()
        var totalBetMoney = 0L

        for (i in betClasses.values) {
            if (i.tmpMoney != 0L) {
                if (i.tmpMoney < i.minLimit) {
                    TableState.instance.betBelowMin.onNext(true)
                    return false
                } else if (i.tmpMoney + i.betMoney >
                    i.maxLimit) {
                    TableState.instance.betAboveMax.onNext(true)
                    return false
                }
                betsList.add(BetData(i.name, i.tmpMoney))
                totalBetMoney += i.tmpMoney
            }
        }
        when {
            (totalBetMoney).toFloat() >
                LiveConfigManager.instance.observeCredit().value!! -> {
                TableState.instance.betInsufficientCredit.onNext(true)
                return false
            }
            // With nothing staged it returns false without raising any table signal.
            betsList.size != 0 -> {
                // Throws if no current table is set.
                PomeloManager.instance.startAutoBet(
                    UIState_game.instance.currentTable.value!!.tableCode,
                    chipIndex,
                    betsList
                )
                return true
            }
            else -> { return false }
        }
    }

    // -1 selects the minimum bet, -2 whatever is left up to the maximum
    private fun getBetAmount(name: String): Long {
        // With -2, maxLimit 1000, betMoney 400 and tmpMoney 100, the stake is 500.
        val betClass = betClasses[name]!!
        var money: Long
        if (selectedChip  == -1L) money = betClass.minLimit
        else if (selectedChip  == -2L) money = betClass.maxLimit - betClass.betMoney - betClass.tmpMoney
        else money = selectedChip

        return money
    }

    fun positionChip(button: ViewGroup, chip: View) {
        val top = button.y
        // Button at x 100, width 80, chipWidth 30 gives 100 + 40 - 15 = 125, so the chip is
        // centred.
        chip.x = button.x + button.width / 2 - chipWidth / 2
        chip.y = top + button.height / 2 - chipHeight / 2
    }


    // places the buttons above the area and pushes them back inside the bounds
    fun positionButtons(yes:View, cancel:View, button: View, negative: Int) {
        // Centred on the button, then moved one own width to the left and one own height up;
        // cancel mirrors this to the right. Button x 200, width 100, yes width 40 gives 190.
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height
        // negative is the right bound; on right overflow only cancel moves, and yes is checked
        // against the left edge only when cancel did not overflow.
        if (cancel.x + cancel.width > negative.toFloat()) {
            val move = cancel.x + cancel.width - negative.toFloat()
            cancel.x = cancel.x - move
        } else if (yes.x < 0f) {
            val move = 0f - yes.x
            yes.x = yes.x + move
        }
        if (cancel.y < 0f) {
            // Moving down by three times the overshoot leaves the button below the top: y -10
            // becomes 20.
            val move = (0f - cancel.y) * 3
            cancel.y = cancel.y + move
        }
        if (yes.y < 0f) {
            val move = (0f - yes.y) * 3
            yes.y = yes.y + move
        }
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        // A confirm accepted earlier disabled both; shown for the next bet, they take a tap again.
        yes.setEnabledAnimated(true)
        cancel.setEnabledAnimated(true)
    }
}
