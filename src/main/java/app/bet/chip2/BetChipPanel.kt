/*
 * Keeps per-area chip state for one betting table and relays the table model's streams into Rx
 * subjects that the UI reads. bind must run first: it clears the bag, then subscribes to the pool,
 * gameplay, timer, result, bet detail, bet restore and selected-chip streams, and republishes them
 * mostly on the main thread. chipStates is the shared map, looked up by area name: gameplay writes
 * odds and limits into it, bet detail moves pending tmpMoney into betMoney, placeBet stacks
 * pending amounts, and submitBets checks and sends them. Rule breaks are signalled through
 * TableState subjects, not exceptions, and the last two methods only position views.
 */
package app.bet.chip2

import android.view.View
import android.view.ViewGroup
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.request.BetData
import app.zenlarel.BetClassThreeFace
import app.zenlarel.HandSlot
import app.zenlarel.PoolInfo
import app.bet.BetStorage
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class BetChipPanel : BagOwnerViewModel {

    /**
     * bind clears this bag on every call, so binding a new table drops the previous table's
     * subscriptions before adding new ones.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    // --- 配置 ---
    var chipOffsetX = 0

    var chipOffsetY = 0

    /**
     * Set from the table model's id in bind and used as the key for BetStorage clear and save.
     */
    var mode: Int = 0

    @Volatile
    private var selectedChip: Long = 0


    // --- 状态 ---
    private var betActive = false

    var chipSelectedSubject         = PublishSubject.create<String>()

    val betDetailSubject            = PublishSubject.create<JSONObject>()

    val signalSubject               = BehaviorSubject.create<Any>()

    val bettingEnabledSubject       = BehaviorSubject.createDefault(false)

    val autoBetSubject              = BehaviorSubject.createDefault(false)

    val textSubject                 = BehaviorSubject.createDefault("")

    val winBetsSubject              = BehaviorSubject.create<List<String>>()

    /**
     * Gets the restored area amounts; an empty map means the stored bets for this mode were
     * cleared.
     */
    val betRestoreSubject           = BehaviorSubject.create<MutableMap<String,Long>>()

    val poolInfoSubject             = BehaviorSubject.create<Map<String, PoolInfo>>()

    val chipAmountSubject           = BehaviorSubject.create<Pair<String,Float>>()

    var chipStates                  = mutableMapOf<String, BetClassThreeFace>()


    val chainSubject                = BehaviorSubject.createDefault(HandSlot())

    val stakeValidSubject           = BehaviorSubject.createDefault(false)

    /**
     * Only ever set to true, when the round's begin time emits.
     */
    var timerStartedSubject         = BehaviorSubject.createDefault(false)







    override fun bind(betCase: GameTableModel) {
        bag.clear()
        mode = betCase.id
        // Reset so the combined timer subscription below can turn betting on again for the new
        // table.
        betActive = false
        betCase.poolInfo.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { poolInfoSubject.onNext(it) }
            ).addTo(bag)

        betCase.gameplay.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { gameList ->
                    gameList.forEach { game ->
                        chipStates.values.forEach { face ->
                            if (game.betArea!!.contains(face.name)) {
                                // For each game, every face whose name is in its betArea gets the
                                // game's odds and limits; a null betArea or limit throws inside
                                // onNext.
                                chipAmountSubject.onNext( Pair(face.name,game.odds))
                                face.odds = game.odds
                                face.minLimit = game.limit!!.min
                                face.maxLimit = game.limit!!.max
                            }
                        }
                    }
                }
            ).addTo(bag)

        betCase.time.beginAt                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { timerStartedSubject.onNext(true) }
            ).addTo(bag)

        // Pairs each result with the current room id; a result whose second value matches the room
        // pushes its first value to chainSubject and marks the stake not valid, while any other
        // room marks it valid.
        Observables.combineLatest(
            betCase.getChannel().observeResults(),
            betCase.roomId
        )            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { pair ->
                    if (pair.first.second == pair.second) {
                        chainSubject.onNext(pair.first.first)
                        stakeValidSubject.onNext(false)
                    } else {
                        stakeValidSubject.onNext(true)
                    }
                }
            ).addTo(bag)

        // Any remaining time of zero or less closes betting and clears betActive.
        betCase.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(
                onNext = {
                    bettingEnabledSubject.onNext(false)
                    betActive = false
                }
            ).addTo(bag)

        // betActive makes this fire once per round: with 5, 4, 3 seconds left only the first tick
        // emits true, until the timer above resets it.
        Observables.combineLatest(
            betCase.time.beginAt,
            betCase.time.remainderTime
        )            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { pair ->
                    if (pair.second >= 1 && !betActive) {
                        bettingEnabledSubject.onNext(true)
                        betActive = true
                    }
                }
            ).addTo(bag)

        // The detail and the restore below are taken on the main thread, so in the order they come: the detail first.
        betCase.bet.betDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { detail ->
                    applyBetDetail(detail)
                    betDetailSubject.onNext(detail)
                }
            ).addTo(bag)

        // Kept off the main thread; the value lands in the volatile field instead of a subject.
        UIStateHall.instance.selectedChip
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = { selectedChip = it }
            ).addTo(bag)

        betCase.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { winBetsSubject.onNext(it) }
            ).addTo(bag)

        betCase.bet.betRestore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { applyBetRestore(it) }
            ).addTo(bag)

        UIStateHall.instance.videoState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { autoBetSubject.onNext(it) }
            ).addTo(bag)
    }

    /**
     * Adds each detail value to the matching face's betMoney and zeroes its tmpMoney, since the
     * pending stake is now confirmed; keys with no matching face are ignored. Example: betMoney
     * 300 with value 200 gives 500.
     */
    private fun applyBetDetail(detail: JSONObject) {
        detail.keys().forEach { key ->
            for (face in chipStates.values) {
                if (face.name == key) {
                    // The value goes through toString().toInt(), so a non-integer value throws
                    // NumberFormatException.
                    face.betMoney = face.betMoney + detail.get(key).toString().toInt()
                    face.tmpMoney = 0
                    break
                }
            }
        }
    }

    /**
     * Copies every key into a map of Longs, then clears or saves BetStorage for this mode; the map
     * is published in both branches.
     */
    private fun applyBetRestore(detail: JSONObject) {
        val restoreMap = mutableMapOf<String, Long>()
        detail.keys().forEach { key ->
            restoreMap[key] = detail.getLong(key)
        }
        if (restoreMap.isEmpty()) {
            BetStorage.clear(mode)
            betRestoreSubject.onNext(restoreMap)
        } else {
            BetStorage.save(mode, detail)
            betRestoreSubject.onNext(restoreMap)
        }
    }


    /**
     * Returns true only when a non-empty list was handed to startAutoBet; any failed check returns
     * false with nothing sent.
     */
    fun submitBets(): Boolean {
        val betList = mutableListOf<BetData>()
        var totalFromAreas = 0L
        chipStates.values.forEach {
            if (it.tmpMoney != 0L) {
                // The first face that fails a limit stops the loop, so later faces are never
                // checked. Example: minLimit 10 with tmpMoney 5 raises betBelowMin.
                if (it.tmpMoney < it.minLimit) {
                    TableState.instance.betBelowMin.onNext(true)
                    return false
                }
                if (it.tmpMoney + it.betMoney > it.maxLimit) {
                    TableState.instance.betAboveMax.onNext(true)
                    return false
                }
                betList.add(BetData(it.name, it.tmpMoney))
                totalFromAreas += it.tmpMoney
            }
        }
        // The total of pending amounts is compared with the credit as a Float; a null credit
        // throws.
        if (totalFromAreas.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }
        if (betList.size != 0) {
            PomeloManager.instance.startAutoBet(UIState_game.instance.currentTable.value!!.tableCode, 0, betList)
            return true
        }
        return false
    }

    /**
     * Adds one chip to an area's pending amount after four checks in order: total credit, an empty
     * -2 chip, area maximum, and area credit.
     */
    fun placeBet(areaName: String) {
        val face = chipStates[areaName]!!
        val betAmount = resolveChipAmount(areaName)
        // Example: credit 1000, pending 900 across areas and a chip of 200 gives 1100, which
        // raises betInsufficientCredit.
        val totalFromAreas = chipStates.values.sumOf { it.tmpMoney } + betAmount
        if (totalFromAreas.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // With -2, a zero amount means the area is already at its maximum, so it is reported as
        // above max.
        if (betAmount == 0L && selectedChip == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if (face.tmpMoney + face.betMoney + betAmount > face.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        // Checks this area's confirmed plus pending amount against the credit, separately from the
        // all-area check above.
        if ((face.tmpMoney + face.betMoney + betAmount).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        face.tmpMoney = face.tmpMoney + betAmount
        chipSelectedSubject.onNext(areaName)
    }

    fun resolveChipAmount(areaName: String): Long {
        val face = chipStates[areaName]!!
        // Three cases, depending on selectedChip: -1 bets the area minimum, -2 bets whatever room
        // is left under the area maximum, and any other value is used as the chip amount. Example:
        // maxLimit 1000, betMoney 300, tmpMoney 200 with -2 gives 500.
        return when (selectedChip) {
            -1L -> face.minLimit
            -2L -> face.maxLimit - face.betMoney - face.tmpMoney
            else -> selectedChip
        }
    }

    /**
     * Centers the chip on the button; both halvings are integer division, so a width of 101 gives
     * 50.
     */
    fun placeChip(button: ViewGroup, chip: View) {
        val buttonY = button.y
        chip.x = button.x + button.width / 2 - chipOffsetX / 2
        chip.y = buttonY + button.height / 2 - chipOffsetY / 2
    }

    fun showConfirmButtons(yes: View, cancel: View, button: View, parentWidth: Int) {
        // Yes sits one own width left of the button's center and cancel one width right, both one
        // height above the center.
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height
        // keep the confirm buttons inside the parent's bounds
        val cancelRight = cancel.x + cancel.width
        val maxRight = parentWidth.toFloat()
        // Only one side is corrected: a cancel overflow past the right edge wins, and yes is moved
        // to zero only when cancel fits.
        if (cancelRight > maxRight) {
            val overflow = cancel.x + cancel.width - maxRight
            cancel.x = cancel.x - overflow
        } else if (yes.x < 0f) {
            val overflow = 0f - yes.x
            yes.x = yes.x + overflow
        }
        if (cancel.y < 0f) {
            // Shifting by three times the overshoot moves a y of -20 to 40, below the top edge
            // rather than onto it.
            val shift = (0f - cancel.y) * 3
            cancel.y = cancel.y + shift
        }
        if (yes.y < 0f) {
            val shift = (0f - yes.y) * 3
            yes.y = yes.y + shift
        }
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }
}
