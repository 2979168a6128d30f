/*
 * Holds one table's betting areas as bet slots, lets the player stack the selected chip onto an
 * area, and sends all staged stakes in one request. bind subscribes to a GameTableModel's streams:
 * it copies odds and limits into betSlots, opens and closes the betting window from the remaining
 * time, and moves confirmed amounts from stake into placed. It also saves or clears restored bets
 * in BetStorage and republishes each result through its subjects for the view. placeBet and
 * submitBets refuse bets that break credit or slot limits by signalling TableState subjects. The
 * last two methods only compute view positions.
 */
package app.bet.chip

import android.view.View
import android.view.ViewGroup
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.session2.DisposeManager
import app.request.BetData
import app.zenlarel.BetSlot
import app.zenlarel.PoolInfo
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.game.base.UIState_game
import app.pomelo.manager.PomeloManager
import app.bet.BetStorage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class BetPanel : BagOwnerViewModel {
    var stage = 0
    /**
     * Volatile because the selectedChip subscription writes it on the io scheduler, while placeBet
     * reads it on the caller's thread.
     */
    @Volatile
    private var selectedChip = 0L
    var chipWidth = 0
    var chipHeight = 0
    /**
     * Guards canBetSubject so that it emits true once per open window, not on every time tick.
     */
    private var betActive = false

    /**
     * bind clears this bag first, so binding again drops the previous table's subscriptions.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    var betNameSubject: PublishSubject<String> = PublishSubject.create()
        private set
    val betDetailSubject: PublishSubject<JSONObject> = PublishSubject.create()
    val canBetSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()
    val restoreSubject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()
    val poolSubject: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()
    val ratioSubject: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()
    var betSlots: MutableMap<String, BetSlot> = mutableMapOf()
        private set
    var timeSubject: BehaviorSubject<Int> = BehaviorSubject.create()
        private set

    fun placeBet(name: String) {
        // Throws if name has no slot.
        val slot = betSlots[name]!!
        val minBet = resolveBetAmount(name)
        // Sums only staged stakes across all slots, not amounts already placed.
        val totalCurrent = betSlots.values.fold(0L) { acc, slot -> acc + slot.stake }

        // Example: credit 100, staged total 80, chip 50 gives 130 > 100, so the hold signal fires
        // and no stake changes.
        if ((totalCurrent + minBet).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.holdSubject.onNext(true)
            return
        }

        // Under the -2 chip, a zero amount means the slot is already at its maximum.
        if (minBet == 0L && selectedChip == -2L) {
            TableState.instance.releaseSubject.onNext(true)
            return
        }

        // Example: max 500, placed 300, stake 150, chip 100 gives 550 > 500, so the bet is
        // refused.
        if (slot.stake + slot.placed + minBet > slot.max) {
            TableState.instance.releaseSubject.onNext(true)
            return
        }

        // This per-slot check also counts placed amounts against credit, unlike the total check
        // above.
        if ((slot.stake + slot.placed + minBet).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.holdSubject.onNext(true)
            return
        }

        slot.stake += minBet
        betNameSubject.onNext(name)
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        stage = case.level
        betActive = false

        // betFail values are forwarded into timeSubject.
        case.gameMsg.betFail
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { timeSubject.onNext(it) })
            .addTo(bag)

        case.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { poolSubject.onNext(it) })
            .addTo(bag)

        // Every slot whose area is contained in a play's betArea takes that play's odds and
        // limits, so a later matching play overwrites an earlier one.
        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { plays ->
                plays.forEach { play ->
                    betSlots.values.forEach { slot ->
                        if (play.betArea!!.contains(slot.area)) {
                            ratioSubject.onNext(Pair(slot.area, play.odds))
                            slot.odds = play.odds
                            slot.max = play.limit!!.max
                            slot.min = play.limit!!.min
                        }
                    }
                }
            })
            .addTo(bag)

        // Zero or negative remaining time closes the window and lets the next positive tick reopen
        // it.
        case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(onNext = {
                canBetSubject.onNext(false)
                betActive = false
            })
            .addTo(bag)

        // Only the remaining time is read; beginAt just makes the pair re-emit when it changes.
        Observables.combineLatest(
            case.time.beginAt,
            case.time.remainderTime
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.second.toInt() >= 1 && !betActive) {
                    canBetSubject.onNext(true)
                    betActive = true
                }
            })
            .addTo(bag)

        // Slots are updated before the detail is republished, so subscribers see the new placed
        // values.
        case.bet.betDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                applyWinnings(it)
                betDetailSubject.onNext(it)
            })
            .addTo(bag)

        UIStateHall.instance.selectedChip
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = { selectedChip = it })
            .addTo(bag)

        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { winBetsSubject.onNext(it) })
            .addTo(bag)

        case.bet.betRestore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { restore ->
                val map = mutableMapOf<String, Long>()
                restore.keys().forEach { key ->
                    map[key] = restore.getLong(key)
                }

                if (map.isEmpty()) {
                    BetStorage.clear(stage)
                    restoreSubject.onNext(map)
                } else {
                    BetStorage.save(stage, restore)
                    restoreSubject.onNext(map)
                }
            })
            .addTo(bag)
    }

    /**
     * Each key adds its amount to the first slot with that area and zeroes its stake, e.g. stake
     * 200 and detail A=200 leave placed raised by 200 and stake 0; keys with no slot are ignored.
     */
    private fun applyWinnings(details: JSONObject) {
        details.keys().forEach { key ->
            for (slot in betSlots.values) {
                if (slot.area == key) {
                    slot.placed += details.get(key).toString().toLong()
                    slot.stake = 0
                    details.get(key).toString().toLong()
                    break
                }
            }
        }
    }

    /**
     * Returns true only when a request was sent; a failing slot aborts the whole submission.
     */
    fun submitBets(): Boolean {
        val betList = mutableListOf<BetData>()
        var totalBet = 0L

        betSlots.values.forEach { slot ->
            if (slot.stake != 0L) {
                // Stops at the first slot under its minimum and signals touchSubject.
                if (slot.stake < slot.min) {
                    TableState.instance.touchSubject.onNext(true)
                    return false
                }
                if (slot.stake + slot.placed > slot.max) {
                    TableState.instance.releaseSubject.onNext(true)
                    return false
                }
                betList.add(BetData(slot.area, slot.stake))
                totalBet += slot.stake
            }
        }

        // Compares only the staged total with credit.
        if (totalBet.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.holdSubject.onNext(true)
            return false
        }

        // With nothing staged, returns false without any signal.
        if (betList.size != 0) {
            PomeloManager.instance.startAutoBet(
                UIState_game.instance.currentTable.value!!.tableCode,
                stage,
                betList
            )
            return true
        }

        return false
    }

    // A bet limit of -1 takes the slot minimum, -2 the room left up to the slot maximum.
    private fun resolveBetAmount(betName: String?): Long {
        val slot = betSlots[betName]!!
        var betAmount = selectedChip
        if (betAmount == -1L) {
            betAmount = slot.min
        } else if (betAmount == -2L) {
            // Example: max 500, placed 300, stake 150 gives 50.
            betAmount = slot.max - slot.placed - slot.stake
        }
        return betAmount
    }

    /**
     * Centres the chip on the button using the preset chipWidth and chipHeight.
     */
    fun positionChip(button: ViewGroup, chip: View) {
        val areaTop = button.y
        chip.x = button.x + button.width / 2 - chipWidth / 2
        chip.y = areaTop + button.height / 2 - chipHeight / 2
    }

    fun layoutConfirmButtons(
        yes: View,
        cancel: View,
        button: View,
        maxRight: Int
    ) {
        // Yes sits one width left of centre and cancel one width right, both one height above the
        // button.
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height

        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height

        // Yes is shifted right only when cancel did not overflow the right edge.
        if (cancel.x + cancel.width > maxRight) {
            cancel.x -= (cancel.x + cancel.width - maxRight)
        } else if (yes.x < 0) {
            yes.x += 0f - yes.x
        }

        // A negative y is pushed down by three times its overshoot, e.g. -10 becomes 20.
        if (cancel.y < 0) {
            cancel.y += (0f - cancel.y) * 3
        }
        if (yes.y < 0) {
            yes.y += (0f - yes.y) * 3
        }

        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }
}
