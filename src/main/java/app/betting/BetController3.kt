/*
 * Keeps the bet slots of one game table in betMap, checks each requested stake against the
 * player's credit and the slot limits, and reports failures and results through subjects and
 * shared singletons. bind wires the table model's streams into this state: game plays set odds and
 * limits on matching slots, bet details add to pending amounts, the selected chip sets
 * selectedValue, and restore data is stored per round in BetStorage. The placement methods read
 * selectedValue through clacBillValue and stop at the first failed check after raising a flag. On
 * success they write each slot's new target into its minimum and emit the comma-joined slot names
 * on selectionSubject. sendBet submits the nonzero stakes for the round through PomeloManager once
 * they pass similar checks.
 */
package app.betting

import android.view.View
import android.view.ViewGroup
import app.zenlarel.BetSlot
import app.zenlarel.GamePlay
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.GameSettings
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.UserUseCase
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import app.util.removeLastChar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class BetController3 : BagOwnerViewModel {
    /**
     * bag returns this container, and bind clears it before subscribing again, so only one set of
     * stream subscriptions stays live per bound table.
     */
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables

    /**
     * Round key for every BetStorage load, save and clear, and sent with the bets in sendBet;
     * nothing shown here changes it.
     */
    var round = 0

    // UI events
    var selectionSubject: PublishSubject<String> = PublishSubject.create()
        private set
    /**
     * Receives the map built by saveBetRestore, keyed by slot name in JSON key order; as a
     * BehaviorSubject it replays the latest map to new subscribers.
     */
    val restoreSubject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()
    val actionResultSubject: BehaviorSubject<Array<GamePlay>> = BehaviorSubject.create()
    /**
     * bind emits true once per countdown while time remains and false when the remaining time
     * reaches zero or below.
     */
    val timeUpSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()
    /**
     * Slots keyed by name; most methods look names up with !!, so any name they are given must
     * already be a key.
     */
    var betMap = mutableMapOf<String, BetSlot>()
        private set
    var tableCode = ""
    val detailSubject: PublishSubject<JSONObject> = PublishSubject.create()
    val edit: BehaviorSubject<Int> = BehaviorSubject.create()
    var stakeLimit = 0
    var pending = 0
    private var init = false

    /**
     * True as soon as one slot has a stake or a pending amount; an empty map gives false.
     */
    val pendingSuccess: Boolean
        get() {
            var rs = false
            for (item in betMap.values) {
                if (item.stake > 0 || item.pending > 0) {
                    rs = true
                    break
                }
            }
            return rs
        }

    /**
     * The literal strings set judge directly, while "judge" makes it true only when BetStorage
     * holds a restore map for the current round; any other action emits nothing.
     */
    fun operate(action: String){
        when (action) {
            "true" -> {
                GameSettings.instance.judge.onNext(true)
            }
            "false" -> {
                GameSettings.instance.judge.onNext(false)
            }
            "judge" -> {
                val map = BetStorage.load(round)
                GameSettings.instance.judge.onNext(map.isNotEmpty())
            }
        }
    }

    /**
     * Same action strings as operate, but drives judgeState; for "judge" all four must hold: the
     * shared game-state bet map is not empty, no slot here has a stake or pending amount,
     * hasBetRestore and resume.
     */
    fun enableOperate(action: String, hasBetRestore: Boolean, resume: Boolean) {
        when (action) {
            "true" -> {
                GameSettings.instance.judgeState.onNext(hasBetRestore)
            }
            "false" -> {
                GameSettings.instance.judgeState.onNext(false)
            }
            "judge" -> {
                val betPending = pendingSuccess
                val bet = UserUseCase.instance.gameState.betMap
                GameSettings.instance.judgeState.onNext(!bet.isEmpty() && !betPending && hasBetRestore && resume)
            }
        }
    }

    /**
     * Builds one BetData per slot with a nonzero stake and sends them only if every check passes;
     * on the first failure it raises the matching flag and returns false without sending.
     */
    fun sendBet(): Boolean {
        val betArr = ArrayList<BetData>()
        var pending = 0L
        for (item in betMap.values) {
            if (item.stake == 0L) {
                continue
            }
            // The placement methods store stake plus the added unit as minimum, so a stake not yet
            // raised to that target fails here.
            if (item.stake < item.minimum) {
                GameSettings.instance.betHandling.onNext(true)
                return false
            }
            // The limit covers the stake plus the slot's pending amount: limit 1000, pending 600,
            // stake 500 gives 1100 and fails.
            if (item.stake + item.pending > item.limit) {
                TableState.instance.betAboveMax.onNext(true)
                return false
            }
            betArr.add(BetData(item.name, item.stake))
            pending += item.stake
        }
        // Only this call's stakes are compared with credit, not pending amounts; credit.value must
        // be set or !! throws. With nothing staked, the next check returns false without raising
        // any flag.
        if (pending.toFloat() > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }
        if (betArr.size == 0) {
            return false
        }
        PomeloManager.instance.startAutoBet(UserUseCase.instance.gameState.tableCode, round, betArr)
        return true
    }

    /**
     * Check order: all stakes plus the unit against credit, a full slot in -2 mode, this slot's
     * stake, pending and unit against credit, then the same sum against the limit. On success only
     * minimum changes; stake is left as it is.
     */
    fun placeBets(name: String) {
        val slot = betMap[name]!!
        val unit = clacBillValue(name)
        var total = 0L
        for (i in betMap.values) {
            total += i.stake
        }
        if (total + unit > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // In -2 mode clacBillValue returns the room left, so 0 means the slot is full: limit 500,
        // pending 200, stake 300 gives unit 0.
        if (unit == 0L && selectedValue == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if (unit + slot.stake + slot.pending > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        if (slot.stake + unit + slot.pending > slot.limit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        slot.minimum = slot.stake + unit
        selectionSubject.onNext(name)
    }

    /**
     * Checks the amounts in the shared game-state bet map against this controller's slots; each
     * key there must also be a key of betMap for the limit check and the final loop.
     */
    fun sureToBet() {
        val betMap = UserUseCase.instance.gameState.betMap
        // Joined with ", " and then stripped of spaces, so keys b3 and b7 become "b3,b7".
        val bets: String = betMap.keys.joinToString().replace(" ", "")
        var pending = 0L
        for (item in this.betMap.values) {
            pending += item.stake
        }
        var extendBet = 0L
        for (bet in betMap.keys) {
            val stake = this.betMap[bet]?.stake ?: 0
            val pending0 = this.betMap[bet]?.pending ?: 0
            // Takes the number after the first "b": "b45" splits into "" and "45", giving 45; a
            // key with no number after "b" throws.
            val type = bet.split("b")[1].toInt()
            val amount = betMap[bet] ?: 0
            if (stake + amount + pending0 > UserUseCase.instance.credit.value!!) {
                TableState.instance.betInsufficientCredit.onNext(true)
                return
            }
            if (stake + pending0 + amount > this.betMap[bet]!!.limit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            // Only amounts whose number is at most 156 count toward the credit check below; larger
            // ones are still checked per slot above.
            if (type <= 156) {
                extendBet += amount
            }
        }
        if (pending + extendBet > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        for (bet in betMap.keys) {
            val amount = betMap[bet] ?: 0
            val stake = this.betMap[bet]?.stake ?: 0
            // Each slot's minimum becomes its requested total, amount plus current stake.
            this.betMap[bet]!!.minimum = (amount + stake)
        }
        selectionSubject.onNext(bets)
    }

    /**
     * Works on every slot that has a stake or pending amount and requests that amount again on top
     * of it.
     */
    fun sureToBetCopy() {
        val betArr: MutableList<String> = ArrayList()
        var stake = 0L
        for (item in betMap.values) {
            if (item.stake > 0 || item.pending > 0) {
                betArr.add(item.name)
            }
        }
        val bets = betArr.joinToString().replace(" ", "")
        var pending = 0L
        for (bet in betArr) {
            val innerBet = betMap[bet]!!.stake + betMap[bet]!!.pending
            // innerBet is counted twice, so this tests whether doubling stake plus pending fits:
            // stake 100, pending 50, limit 250 gives 300 and fails.
            if (innerBet + betMap[bet]!!.stake + betMap[bet]!!.pending > betMap[bet]!!.limit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            pending += innerBet
        }
        for (item in betMap.values) {
            stake += item.stake
        }
        // Credit must cover all current stakes plus the summed stake and pending of the selected
        // slots.
        if (stake + pending > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        for (bet in betArr) {
            val innerBet = betMap[bet]!!.stake + betMap[bet]!!.pending
            val slot = betMap[bet]!!
            // For the slot above, minimum becomes 100 + 150 = 250.
            slot.minimum = slot.stake + innerBet
        }
        selectionSubject.onNext(bets)
    }

    /**
     * All or nothing: every area of the face must fit its limit, and the summed units plus current
     * stakes must fit credit, before any slot is touched. diceValue must be 1 to 6, or the list
     * lookup throws.
     */
    fun placeDiceBets(diceValue: Int) {
        // bet areas covered by each dice face, indexed by face value - 1
        val diceBetArrayList = ArrayList<ArrayList<String>>()
        diceBetArrayList.add(arrayListOf("b18", "b19", "b20", "b21", "b22", "b33", "b39", "b45", "b46"))
        diceBetArrayList.add(arrayListOf("b18", "b23", "b24", "b25", "b26", "b34", "b40", "b45", "b47"))
        diceBetArrayList.add(arrayListOf("b19", "b23", "b27", "b28", "b29", "b35", "b41", "b45", "b48"))
        diceBetArrayList.add(arrayListOf("b20", "b24", "b27", "b30", "b31", "b36", "b42", "b45", "b49"))
        diceBetArrayList.add(arrayListOf("b21", "b25", "b28", "b30", "b32", "b37", "b43", "b45", "b50"))
        diceBetArrayList.add(arrayListOf("b22", "b26", "b29", "b31", "b32", "b38", "b44", "b45", "b51"))
        val diceBets = diceBetArrayList[diceValue - 1]
        var stake = 0L
        var total = 0L
        for (name in diceBets) {
            val unit = clacBillValue(name)
            if (betMap[name]!!.stake + betMap[name]!!.pending + unit > betMap[name]!!.limit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            if (unit == 0L && selectedValue == -2L) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            total += unit
        }
        for (item in betMap.values) {
            stake += item.stake
        }
        if (stake + total > UserUseCase.instance.credit.value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        var bets = ""
        for (betClassName in diceBets) {
            // Recomputed per area; each name appears once per face list, so this matches the unit
            // checked in the first loop.
            val unit = clacBillValue(betClassName)
            val slot = betMap[betClassName]!!
            slot.minimum = slot.stake + unit
            bets += String.format("%s,", betClassName)
        }
        // The loop leaves a trailing comma, so "b18,b19," becomes "b18,b19".
        selectionSubject.onNext(removeLastChar(bets))
    }

    /**
     * -1 uses the slot's minimum, -2 the room left under the limit, and any other value is the
     * chip amount itself. Example: limit 1000, pending 200, stake 300 in -2 mode gives 500.
     */
    fun clacBillValue(bet: String): Long {
        val slot = betMap[bet]!!
        return if (selectedValue == -1L) {
            slot.minimum
        } else if (selectedValue == -2L) {
            slot.limit - slot.pending - slot.stake
        } else {
            selectedValue
        }
    }

    /**
     * Centres the chip on the button; widths and heights are Ints, so the halves round down:
     * button width 100 and chip width 45 give x + 50 - 22 = x + 28.
     */
    fun placeChip(button: View, chip: View, chipWidth: Int, chipHeight: Int) {
        val y: Float
        val x: Float
        when (chip.tag) {
            // these bet buttons sit one container deeper
            "b39", "b40", "b41", "b42", "b43", "b44" -> {
                // Adds the grandparent's y and the parent's x; the other buttons add only the
                // parent's y and keep their own x.
                y = button.y + (button.parent.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            else -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x
            }
        }
        chip.x = x + button.width / 2 - chipWidth / 2
        chip.y = y + button.height / 2 - chipHeight / 2
    }

    fun showConfirmButtons(yes: View, cancel: View, button: View, tag: String, screenWidth: Int) {
        val y: Float
        val x: Float
        when (tag) {
            // these bet buttons sit one container deeper
            "b39", "b40", "b41", "b42", "b43", "b44" -> {
                y = button.y + (button.parent.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            else -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x
            }
        }
        // yes goes one own width left and cancel one own width right of the button centre, both
        // one own height above it.
        yes.x = button.width / 2 + x - yes.width / 2 - yes.width
        yes.y = button.height / 2 + y - yes.height / 2 - yes.height
        cancel.x = x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = y + button.height / 2 - cancel.height / 2 - cancel.height
        // keep both buttons inside the screen
        if (cancel.x + cancel.width > screenWidth) {
            val offset = cancel.x + cancel.width - screenWidth
            cancel.x = cancel.x - offset
        } else if (yes.x < 0) {
            val offset = 0 - yes.x
            yes.x = yes.x + offset
        }
        if (cancel.y < 0) {
            // A button above the top moves by four times the overshoot and ends three times that
            // far below 0: a y of -10 becomes 30.
            val offset = (0 - cancel.y) * 4
            cancel.y = cancel.y + offset
        }
        if (yes.y < 0) {
            val offset = (0 - yes.y) * 4
            yes.y = yes.y + offset
        }
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }

    /**
     * Adds each JSON value to the pending amount of the slot with the same name and resets that
     * slot's minimum to 0; keys without a matching slot are ignored, and a value that is not an
     * integer string throws NumberFormatException.
     */
    private fun applyBetDetail(bet: JSONObject) {
        val iterator = bet.keys()
        while (iterator.hasNext()) {
            val next = iterator.next()
            for (item in betMap.values) {
                if (item.name != next) {
                    continue
                }
                item.pending += bet.get(next)
                    .toString().toInt()
                item.minimum = 0
                // parsed once more; the result is not used
                bet.get(next).toString().toInt()
                break
            }
        }
    }

    private fun saveBetRestore(betRestore: JSONObject) {
        // The insertion-ordered map keeps the JSON's key order for restoreSubject; getLong throws
        // JSONException for a value that cannot be read as a number.
        val restorePack: MutableMap<String, Long> = LinkedHashMap()
        val iterator = betRestore.keys()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val amount = betRestore.getLong(next)
            restorePack[next] = amount
        }
        if (restorePack.isEmpty()) {
            BetStorage.clear(round)
        }else {
            BetStorage.save(round, betRestore)
        }
        // Emitted even when empty, so observers also see a cleared restore.
        restoreSubject.onNext(restorePack)
    }

    /**
     * Clears old subscriptions and resets the round and the time-up flag before subscribing.
     * gameCountDown has no observeOn, so its handler runs on the emitting thread, while the other
     * handlers run on the main thread.
     */
    override fun bind(case: GameTableModel) {
        bag.clear()
        tableCode = case.tableCode
        case.resetRound()
        init = false

        val score2: Observable<Pair<Int, Int>> = case.nTRandnSFRround
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val gamePlays: Observable<Array<GamePlay>> = case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Only zero or negative remaining time passes, so its subscriber sees just the moment time
        // runs out.
        val remainderTime: Observable<Int> = case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }

        // combineLatest emits once both sources have a value, then on each new value from either.
        val gameCountDown: Observable<Pair<Long, Int>> = Observables.combineLatest(case.time.countdown, case.time.remainderTime)
            .subscribeOn(Schedulers.io())

        val betDetail: Observable<JSONObject> = case.bet.betDetail
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val stakeLimit: Observable<Long> = UIStateHall.instance.selectedChip
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val winBets: Observable<List<String>> = case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val betRestore: Observable<JSONObject> = case.bet.betRestore
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Only the first value of each pair reaches edit.
        score2.subscribeBy(onNext = { t: Pair<Int, Int> -> edit.onNext(t.first) }).addTo(bag)

        // Slot odds and limits are updated before the array is forwarded, so actionResultSubject
        // observers already see the new limits; betArea and limit must be non-null or !! throws.
        gamePlays.subscribeBy(onNext = { t: Array<GamePlay> ->
            for (item in t) {
                for (bet in betMap.values) {
                    if (!item.betArea!!.contains(bet.name)) {
                        continue
                    }
                    bet.odds = item.odds
                    bet.limit = item.limit!!.limit
                    bet.maximum = item.limit!!.maximum
                }
            }
            actionResultSubject.onNext(t)
        }).addTo(bag)

        remainderTime.subscribeBy(onNext = { _: Int ->
            timeUpSubject.onNext(false)
            init = false
        }).addTo(bag)

        gameCountDown.subscribeBy(onNext = { (_, t) ->
            if (t >= 1 && !init) {
                timeUpSubject.onNext(true)
                init = true
            }
        }).addTo(bag)

        // pending bet
        betDetail.subscribeBy(onNext = { bet: JSONObject ->
            applyBetDetail(bet)
            detailSubject.onNext(bet)
        }).addTo(bag)

        // The local stakeLimit is the chip stream; it feeds selectedValue for clacBillValue, not
        // the stakeLimit property.
        stakeLimit.subscribeBy(onNext = { t: Long -> selectedValue = t }).addTo(bag)

        winBets.subscribeBy(onNext = { t: List<String> -> winBetsSubject.onNext(t) }).addTo(bag)

        // load bet_restore
        betRestore.subscribeBy(onNext = { bet: JSONObject ->
            saveBetRestore(bet)

            // presave bet
            if (BetStorage.load(round).isNotEmpty()) {
                // sureToBet and enableOperate read this shared map; an empty stored map leaves the
                // previous one in place.
                UserUseCase.instance.gameState.betMap = BetStorage.load(round)
            }
        }).addTo(bag)
    }

    /**
     * Stays 0 until the first chip value arrives, so before then clacBillValue returns 0 for every
     * slot.
     */
    private var selectedValue = 0L
}
