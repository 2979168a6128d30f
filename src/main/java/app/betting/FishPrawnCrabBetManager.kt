/*
 * Keeps the stake for each named bet area ("b" plus a number) in `bets`, where `amount` is staged
 * locally and `pendingAmount` has already come back from the server in a bet detail. `bind`
 * connects a GameTableModel: gameplay updates set odds and limits, bet details move staged amounts
 * into pending, the time streams switch `enabledSubject`, and the selected chip sets `betMode`.
 * The placement methods check credit and limits, and on the first failure they emit a TableState
 * flag and return with nothing changed. Otherwise they add to `amount` and publish the touched
 * codes on `betNameSubject`. `sendBets` then validates the staged amounts and hands them to
 * PomeloManager.
 */
package app.betting

import android.view.View
import android.view.ViewGroup
import app.bet.BetStorage
import app.zenlarel.BetEntry
import app.zenlarel.GamePlay
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.base.UIStateHall
import app.session2.DisposeManager
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.util.removeLastChar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class FishPrawnCrabBetManager : BagOwnerViewModel {
    /**
     * `bind` clears this bag before it subscribes, so the streams of a previously bound table stop
     * feeding this manager.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Keys the per-phase BetStorage entries and is passed to `startAutoBet`.
     */
    var phase: Int = 0

    // -1: minimum bet, -2: fill up to the limit, otherwise a fixed amount
    private var betMode = 0L
    var chipWidth = 0
    var chipHeight = 0
    /**
     * Set after `enabledSubject` emits true for a round, so the combined time stream enables
     * betting only once; it is cleared when the remaining time reaches zero.
     */
    private var betLocked = false

    /**
     * Receives the bet codes touched by a successful placement, joined by commas without spaces,
     * for example "b18,b19".
     */
    var betNameSubject: PublishSubject<String> = PublishSubject.create<String>()
        private set
    val betDetailSubject = PublishSubject.create<JSONObject>()
    /**
     * As a BehaviorSubject it replays the latest gameplay array to late subscribers.
     */
    val diceResultSubject = BehaviorSubject.create<Array<GamePlay>>()
    val enabledSubject = BehaviorSubject.createDefault(false)
    val winBetsSubject = BehaviorSubject.create<List<String>>()
    val betRestoreSubject = BehaviorSubject.create<MutableMap<String, Long>>()
    /**
     * Every placement method dereferences entries with `!!`, so any code passed in must already be
     * a key here.
     */
    var bets: MutableMap<String, BetEntry> = LinkedHashMap()
        private set
    /**
     * Holds the table code of the model last passed to `bind`.
     */
    var currentAction: String = ""
    val nTRandn = BehaviorSubject.create<Int>()

    /**
     * True when any area has a staged or pending amount; the loop does not stop early, but the
     * result is the same.
     */
    fun hasPendingBets(): Boolean {
        var has = false
        for (bet in bets.values) {
            if (bet.amount > 0 || bet.pendingAmount > 0) {
                has = true
            }
        }
        return has
    }

    /**
     * Adds the amounts saved in LiveConfigManager's status onto the staged amounts. Every code is
     * checked before any is applied, so a failure leaves `bets` untouched.
     */
    fun placeRestoredBets() {
        val map = LiveConfigManager.instance.status.bets
        // The default ", " separator loses its space, giving "b1,b2".
        val betCodes = map.keys.joinToString().replace(" ", "")
        var historyTotal = 0L
        for (bet in bets.values) historyTotal += bet.amount
        var newForHistory = 0L
        for (code in map.keys) {
            val current = bets[code]?.amount ?: 0L
            val pending = bets[code]?.pendingAmount ?: 0L
            // Parses the number after the "b": "b18" splits into "" and "18", giving 18.
            val num = code.split("b")[1].toInt()
            val newAmount = map[code] ?: 0L
            val newTotal = current + pending + newAmount
            // Per-area credit check, for example credit 500 with amount 100, pending 200 and new
            // 300 gives 600, so it fails.
            if (newTotal.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
                TableState.instance.betInsufficientCredit.onNext(true)
                return
            }
            if (newTotal > bets[code]!!.maxLimit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            // Only areas numbered up to 156 are summed for the combined credit check below; higher
            // codes get only the per-area checks.
            if (num <= 156) newForHistory += newAmount
        }
        if ((historyTotal + newForHistory).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        for (code in map.keys) {
            val newAmount = map[code] ?: 0L
            val current = bets[code]?.amount ?: 0L
            bets[code]!!.amount = newAmount + current
        }
        betNameSubject.onNext(betCodes)
    }

    /**
     * Doubles the current stake on every area that has one. For amount 50 and pending 100,
     * `newAmount` is 150, the limit check tests 300 against max, and amount ends at 200.
     */
    fun placeSelectedBets() {
        val list = ArrayList<String>()
        for (bet in bets.values) {
            if (bet.amount > 0 || bet.pendingAmount > 0) list.add(bet.name)
        }
        val betCodes = list.joinToString().replace(" ", "")
        var newForHistory = 0L
        for (code in list) {
            val newAmount = bets[code]!!.amount + bets[code]!!.pendingAmount
            val newTotal = bets[code]!!.amount + bets[code]!!.pendingAmount + newAmount
            if (newTotal > bets[code]!!.maxLimit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            newForHistory += newAmount
        }
        var historyTotal = 0L
        for (bet in bets.values) historyTotal += bet.amount
        // Compares the staged total plus all additions against credit before anything is changed.
        if ((historyTotal + newForHistory).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        for (code in list) {
            val newAmount = bets[code]!!.amount + bets[code]!!.pendingAmount
            bets[code]!!.amount = bets[code]!!.amount + newAmount
        }
        betNameSubject.onNext(betCodes)
    }

    /**
     * Copies the JSON into a map, saves it for the phase (or clears storage when it is empty) and
     * emits the map in both cases.
     */
    private fun restoreBets(betRestore: JSONObject) {
        val keys = betRestore.keys()
        val bets: MutableMap<String, Long> = LinkedHashMap()
        while (keys.hasNext()) {
            val key = keys.next()
            bets[key] = betRestore.getLong(key)
        }
        if (bets.isEmpty()) {
            BetStorage.clear(phase)
            betRestoreSubject.onNext(bets)
        } else {
            BetStorage.save(phase, betRestore)
            betRestoreSubject.onNext(bets)
        }
    }

    /**
     * In fill mode the result is the room left under the limit: max 1000, pending 300, amount 200
     * gives 500. An area already at its limit gives 0, which callers report as above max.
     */
    private fun getBetAmount(code: String): Long {
        val bet = bets[code]!!
        if (betMode == -1L) return bet.minLimit
        if (betMode == -2L) return bet.maxLimit - bet.pendingAmount - bet.amount
        return betMode
    }

    /**
     * With "judge", betting is allowed only when saved bets exist, nothing is staged or pending,
     * and both flags are true; any other action emits nothing.
     */
    fun emitJudgeResult(action: String, canBet: Boolean, canAccept: Boolean) {
        when (action) {
            "true" -> TableState.instance.betAllowedSubject.onNext(canBet)
            "false" -> TableState.instance.betAllowedSubject.onNext(false)
            "judge" -> {
                val hasPending = hasPendingBets()
                val map = LiveConfigManager.instance.status.bets
                TableState.instance.betAllowedSubject.onNext(
                    !map.isEmpty() && !hasPending && canBet && canAccept
                )
            }
        }
    }

    /**
     * Builds the button position in its container's coordinates by adding parent offsets. For
     * b28–b33, y comes from the grandparent and x from the parent. For b27 both come from the
     * parent, and for all other codes only y is offset.
     */
    fun positionButtons(yes: View, cancel: View, button: View, tag: String, screenWidth: Int) {
        val x: Float
        val y: Float
        when (tag) {
            "b28", "b29", "b30", "b31", "b32", "b33" -> {
                y = button.y + (button.parent.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            "b27" -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            else -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x
            }
        }
        // Both controls are centred on the button, then shifted one own width left or right and
        // one own height up. For button x 100, width 80 and yes width 40: 100 + 40 - 20 - 40 = 80.
        yes.x = x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.height / 2 + y - yes.height / 2 - yes.height
        cancel.x = x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.height / 2 + y - cancel.height / 2 - cancel.height
        // keep both buttons inside the screen
        if (cancel.x + cancel.width > screenWidth) {
            val overflow = cancel.x + cancel.width - screenWidth
            cancel.x = cancel.x - overflow
        } else if (yes.x < 0.0f) {
            val overflow = 0.0f - yes.x
            yes.x = yes.x + overflow
        }
        // Shifts by four times the overflow, so y of -10 becomes 30, well below the top edge.
        if (cancel.y < 0.0f) {
            val overflow = 0.0f - cancel.y
            cancel.y = cancel.y + overflow * 4.0f
        }
        if (yes.y < 0.0f) {
            val overflow = 0.0f - yes.y
            yes.y = yes.y + overflow * 4.0f
        }
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }

    /**
     * Centres a chip of the given size on the button, using the same parent-offset rules keyed on
     * the chip's tag.
     */
    fun positionChip(button: View, chip: View, width: Int, height: Int) {
        val x: Float
        val y: Float
        when (chip.tag) {
            "b27" -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            "b28", "b29", "b30", "b31", "b32", "b33" -> {
                y = button.y + (button.parent.parent as ViewGroup).y
                x = button.x + (button.parent as ViewGroup).x
            }
            else -> {
                y = button.y + (button.parent as ViewGroup).y
                x = button.x
            }
        }
        chip.x = x + button.width / 2 - width / 2
        chip.y = button.height / 2 + y - height / 2
    }

    /**
     * Returns false on a min, max or credit failure, or when nothing is staged; otherwise it sends
     * the staged amounts for the current table. Staged amounts stay set until a bet detail moves
     * them into pending.
     */
    fun sendBets(): Boolean {
        val betList = ArrayList<BetData>()
        var total = 0L
        for (bet in bets.values) {
            if (bet.amount == 0L) continue
            if (bet.amount < bet.minLimit) {
                TableState.instance.betBelowMin.onNext(true)
                return false
            }
            if (bet.amount + bet.pendingAmount > bet.maxLimit) {
                TableState.instance.betAboveMax.onNext(true)
                return false
            }
            betList.add(BetData(bet.name, bet.amount))
            total += bet.amount
        }
        if (total.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }
        // With nothing staged the total is 0, so the credit check passes and the method returns
        // false here without any flag.
        if (betList.size == 0) return false
        PomeloManager.instance.startAutoBet(
            UIState_game.instance.currentTable.value!!.tableCode,
            phase,
            betList
        )
        return true
    }

    /**
     * Checks credit twice: once for all staged amounts plus this one, and once for this area's
     * staged plus pending plus this one.
     */
    fun placeBet(name: String) {
        val bet = bets[name]!!
        val amount = getBetAmount(name)
        var total = 0L
        for (entry in bets.values) total += entry.amount
        if ((total + amount).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // Fill mode yielding 0 means the area is already at its maximum.
        if (amount == 0L && betMode == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if (bet.amount + bet.pendingAmount + amount > bet.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if ((bet.amount + bet.pendingAmount + amount).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        bet.amount += amount
        betNameSubject.onNext(name)
    }

    /**
     * For each key in the server detail, adds its value to the matching entry's pending amount and
     * zeroes that entry's staged amount. Keys with no entry are ignored, and values must parse as
     * Int.
     */
    private fun applyBetDetail(detail: JSONObject) {
        val keys = detail.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            for (entry in bets.values) {
                if (entry.name == key) {
                    entry.pendingAmount = entry.pendingAmount + detail.get(key).toString().toInt()
                    entry.amount = 0L
                    break
                }
            }
        }
    }

    /**
     * With "judge", emits whether storage for the current phase holds saved bets.
     */
    fun emitActionResult(action: String) {
        when (action) {
            "true" -> TableState.instance.judgeSubject.onNext(true)
            "false" -> TableState.instance.judgeSubject.onNext(false)
            "judge" -> {
                val map = BetStorage.load(phase)
                TableState.instance.judgeSubject.onNext(!map.isEmpty())
            }
        }
    }

    /**
     * `diceValue` 1 to 6 selects one list, and any other value throws. Each list has nine codes,
     * and b45 appears in all six. With a fixed chip of 10, face 1 adds 10 to nine areas, so
     * `toAdd` is 90.
     */
    fun placeDiceBets(diceValue: Int) {
        // bet areas covered by each dice face
        val diceBetArrayList = ArrayList<List<String>>()
        diceBetArrayList.add(listOf("b18", "b19", "b20", "b21", "b22", "b33", "b39", "b45", "b46"))
        diceBetArrayList.add(listOf("b18", "b23", "b24", "b25", "b26", "b34", "b40", "b45", "b47"))
        diceBetArrayList.add(listOf("b19", "b23", "b27", "b28", "b29", "b35", "b41", "b45", "b48"))
        diceBetArrayList.add(listOf("b20", "b24", "b27", "b30", "b31", "b36", "b42", "b45", "b49"))
        diceBetArrayList.add(listOf("b21", "b25", "b28", "b30", "b32", "b37", "b43", "b45", "b50"))
        diceBetArrayList.add(listOf("b22", "b26", "b29", "b31", "b32", "b38", "b44", "b45", "b51"))
        val betList = diceBetArrayList[diceValue - 1]
        var betCode = ""
        var toAdd = 0L
        for (name in betList) {
            val amount = getBetAmount(name)
            if (bets[name]!!.amount + bets[name]!!.pendingAmount + amount > bets[name]!!.maxLimit) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            if (amount == 0L && betMode == -2L) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }
            toAdd += amount
        }
        var total = 0L
        for (bet in bets.values) total += bet.amount
        if ((total + toAdd).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // Each code appears once per list, so `getBetAmount` returns the same value it returned
        // during validation.
        for (betClassName in betList) {
            val amount = getBetAmount(betClassName)
            bets[betClassName]!!.amount = bets[betClassName]!!.amount + amount
            betCode += String.format("%s,", betClassName)
        }
        // Drops the trailing comma left by the format string.
        betNameSubject.onNext(betCode.removeLastChar())
    }

    /**
     * Resets the model and the lock, then subscribes each stream into the freshly cleared bag.
     */
    override fun bind(case: GameTableModel) {
        bag.clear()
        currentAction = case.tableCode
        case.reset()
        betLocked = false
        case.nTRandnSFRround
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                nTRandn.onNext(it.first)
            })
            .addTo(bag)
        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { gamePlays ->
                for (gamePlay in gamePlays) {
                    for (bet in bets.values) {
                        // Copies odds and limits onto each area whose name is contained in the
                        // play's bet area, then emits the whole array.
                        if (gamePlay.betArea!!.contains(bet.name)) {
                            bet.odds = gamePlay.odds
                            bet.maxLimit = gamePlay.limit!!.max
                            bet.minLimit = gamePlay.limit!!.min
                        }
                    }
                }
                diceResultSubject.onNext(gamePlays)
            })
            .addTo(bag)
        // At zero remaining time, betting is disabled and the lock is cleared so the next round
        // can enable it again.
        case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(onNext = {
                enabledSubject.onNext(false)
                betLocked = false
            })
            .addTo(bag)
        // There is no `observeOn` here, so this handler runs on whatever thread the time sources
        // emit on.
        Observables.combineLatest(case.time.beginAt, case.time.remainderTime)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                if (it.second >= 1 && !betLocked) {
                    enabledSubject.onNext(true)
                    betLocked = true
                }
            })
            .addTo(bag)
        // Applying the detail first means listeners of `betDetailSubject` see entries whose staged
        // amounts have already moved into pending.
        case.bet.betDetail
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                applyBetDetail(it)
                betDetailSubject.onNext(it)
            })
            .addTo(bag)
        // The selected chip becomes `betMode`: -1, -2 or a fixed amount.
        UIStateHall.instance.selectedChip
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                betMode = it
            })
            .addTo(bag)
        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                winBetsSubject.onNext(it)
            })
            .addTo(bag)
        // After saving, non-empty stored bets are copied into the status that `placeRestoredBets`
        // and `emitJudgeResult` read.
        case.bet.betRestore
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                restoreBets(it)
                if (!BetStorage.load(phase).isEmpty()) {
                    LiveConfigManager.instance.status.bets = BetStorage.load(phase)
                }
            })
            .addTo(bag)
    }

}
