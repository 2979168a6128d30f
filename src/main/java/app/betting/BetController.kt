/*
 * Keeps the per-area chip amounts for one betting table and checks each bet change against that
 * area's limits and the player's credit before applying it. bind subscribes to a GameTableModel's
 * streams: it copies gameplay odds and limits into the chips, tracks when betting opens and closes
 * from the countdown, folds server bet details into pending amounts, and relays win results and
 * restored bets through its subjects. The local actions placeBet, applyRestoredBets and
 * submitPlacedBets only change chip amounts and announce the affected areas on betEvents; sendBets
 * then submits them. Each area key used must already have a ChipState in chips, because lookups
 * use !!.
 */
package app.betting

import android.view.View
import android.view.ViewGroup
import app.zenlarel.ChipState
import app.zenlarel.GamePlay
import app.game.base.TableState
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.session2.DisposeManager
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PhaseType
import app.pomelo.manager.PomeloManager
import app.request.BetData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class BetController : BagOwnerViewModel {

    /**
     * Set to the game level in bind. It is the key for BetStorage and is passed to startAutoBet.
     */
    override var state = 0
    /**
     * Last value from the hall's selected chip. -1 and -2 are special values that getChipAmount
     * resolves against the area's limits.
     */
    private var betAmount = 0L
    var chipWidth = 0

    var chipHeight = 0
    private var betsClosed = false
    /**
     * Set in bind from whether the table was in the Waiting phase. It lets the first win result of
     * an active round skip the delay.
     */
    private var waiting = true

    /**
     * Cleared at the start of each bind, so binding again drops the previous table's
     * subscriptions.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * Emits either one area key or a comma-joined list with spaces removed, such as "b1,b5".
     */
    var betEvents = PublishSubject.create<String>()
    val betDetailSubject = PublishSubject.create<JSONObject>()
    val gameplaySubject = BehaviorSubject.create<Array<GamePlay>>()
    val bettingOpenSubject = BehaviorSubject.createDefault(false)
    val winBetsSubject = BehaviorSubject.create<List<String>>()
    val betRestoreSubject = BehaviorSubject.create<Map<String, Long>>()
    var chips: MutableMap<String, ChipState> = mutableMapOf()
    var statusText = ""


    fun hasPendingChips(): Boolean {
        return chips.values.any { it.amount > 0 || it.pendingAmount > 0 }
    }

    /**
     * Validates every restored area first and changes chips only in a second pass. Any failed
     * check returns before any amount changes, so a restore is applied in full or not at all.
     */
    fun applyRestoredBets() {
        val bets = LiveConfigManager.instance.status.bets
        val areaList = bets.keys.joinToString()
            .replace(" ", "")

        // currentTotal is the sum of amounts already placed. Restored amounts are added on top of
        // it in newTotal.
        var currentTotal = chips.values.sumOf { it.amount }
        var newTotal = currentTotal

        for (entry in bets.keys) {
            val amount = bets[entry] ?: 0L
            val chip = chips[entry]?.amount ?: 0L
            val pending = chips[entry]?.pendingAmount ?: 0L
            // Keys must be "b" followed by digits; "b12" gives 12. A key without a "b" throws
            // here.
            val areaId = entry.split("b")[1].toInt()

            // The per-area check includes pending amounts. With chip 100, pending 50, restored 200
            // and credit 300, the sum of 350 exceeds the credit and the restore is rejected.
            if ((chip + pending + amount).toFloat() > LiveConfigManager.instance.observeCredit()
                    .value!!
            ) {
                TableState.instance.betInsufficientCredit.onNext(true)
                return
            }

            if ((chip + pending + amount) > chips[entry]!!.maxBet) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }

            // Only areas up to b156 count toward the credit total
            if (areaId <= 156) {
                newTotal += amount
            }
        }

        if (newTotal.toFloat() > LiveConfigManager.instance.observeCredit()
                .value!!
        ) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        for (entry in bets.keys) {
            val amount = bets[entry] ?: 0L
            val chip = chips[entry]?.amount ?: 0L
            chips[entry]!!.amount = chip + amount
        }

        betEvents.onNext(areaList)
    }

    fun submitPlacedBets() {
        // Only areas holding a placed or pending amount are validated and changed.
        val areas = chips.values
            .filter { it.amount > 0 || it.pendingAmount > 0 }
            .map { it.betArea }

        val areaList = areas.joinToString()
            .replace(" ", "")

        var extraNeeded = 0L

        // Validate limits
        for (area in areas) {
            val chip = chips[area]!!
            val newAmount = chip.amount + chip.pendingAmount

            if (newAmount + chip.amount + chip.pendingAmount > chip.maxBet) {
                TableState.instance.betAboveMax.onNext(true)
                return
            }

            extraNeeded += newAmount
        }

        val currentTotal = chips.values.sumOf { it.amount }

        if ((currentTotal + extraNeeded).toFloat() > LiveConfigManager.instance.observeCredit()
                .value!!
        ) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        // Apply bets
        for (area in areas) {
            val chip = chips[area]!!
            chip.amount += chip.amount + chip.pendingAmount
        }

        betEvents.onNext(areaList)
    }

    /**
     * Converts the JSON into a map and throws if a value is not numeric. An empty result clears
     * the saved bets for this level, and any other result saves the raw JSON. Both paths emit the
     * map, so listeners also see clears.
     */
    private fun restoreBets(betRestore: JSONObject) {
        val betMap = mutableMapOf<String, Long>()
        val keys = betRestore.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            betMap[key] = betRestore.getLong(key)
        }

        if (betMap.isEmpty()) {
            BetStorage.clear(state)
            betRestoreSubject.onNext(betMap)
        } else {
            BetStorage.save(state, betRestore)
            betRestoreSubject.onNext(betMap)
        }
    }

    /**
     * Areas with no amount are skipped. Each remaining area must be at least minBet, and amount
     * plus pending must stay within maxBet. The total must fit the credit. Returns true only when
     * a request was started, and false on any failed check or when nothing was bet.
     */
    fun sendBets(): Boolean {
        val betList = mutableListOf<BetData>()
        var totalBet = 0L

        for (chip in chips.values) {
            if (chip.amount == 0L) continue

            if (chip.amount < chip.minBet) {
                TableState.instance.betBelowMin.onNext(true)
                return false
            }

            if (chip.amount + chip.pendingAmount > chip.maxBet) {
                TableState.instance.betAboveMax.onNext(true)
                return false
            }

            betList.add(BetData(chip.betArea, chip.amount))
            totalBet += chip.amount
        }

        if (totalBet.toFloat() > LiveConfigManager.instance.observeCredit()
                .value!!
        ) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }

        if (betList.isNotEmpty()) {
            // The current table must be set, because its code is read with !!.
            PomeloManager.instance.startAutoBet(
                UIState_game.instance.currentTable.value!!.tableCode,
                state,
                betList
            )
            return true
        }

        return false
    }

    /**
     * -1 means bet the area's minimum. -2 means fill the area up to its maximum. With maxBet 1000,
     * pending 300 and amount 200, -2 yields 500. Any other value is returned unchanged.
     */
    fun getChipAmount(area: String): Long {
        val chip = chips[area]!!
        var amount = betAmount

        if (amount == -1L) {
            amount = chip.minBet
        } else if (amount == -2L) {
            amount = chip.maxBet - chip.pendingAmount - chip.amount
        }

        return amount
    }

    /**
     * Checks run in this order: the total credit, an empty fill, the area maximum, and then the
     * area's own credit. Only when all pass is the amount added and the area emitted.
     */
    fun placeBet(area: String) {
        val chip = chips[area]!!
        val amount = getChipAmount(area)

        // Total credit check
        val totalBet = chips.values.sumOf { it.amount }
        val newTotal = totalBet + amount

        if (newTotal.toFloat() > LiveConfigManager.instance.observeCredit()
                .value!!
        ) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        // With the -2 fill mode on an area that is already full, the resolved amount is 0. This is
        // reported as above max rather than adding nothing.
        if (amount == 0L && betAmount == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }

        // Max limit check
        if (chip.amount + chip.pendingAmount + amount > chip.maxBet) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }

        // Credit check again for this chip
        if ((chip.amount + chip.pendingAmount + amount)
                .toFloat() > LiveConfigManager.instance.observeCredit().value!!
        ) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        // Add bet
        chip.amount += amount

        betEvents.onNext(area)
    }

    /**
     * For each key in the server detail that matches a chip's area, the parsed value is added to
     * pending and the placed amount is zeroed. Keys with no matching chip are ignored.
     */
    private fun applyBetDetail(betDetail: JSONObject) {
        val keys = betDetail.keys()

        while (keys.hasNext()) {
            val key = keys.next()

            for (chip in chips.values) {
                if (chip.betArea == key) {
                    chip.pendingAmount += betDetail.get(key).toString().toInt()
                    chip.amount = 0

                    val value = betDetail.get(key).toString().toInt()
                    break
                }
            }
        }
    }
    /**
     * Maps an action string onto judgeSubject. "judge" reports whether saved bets exist for the
     * current level. Any other string emits nothing.
     */
    fun handleAction(action: String) {
        when (action) {
            "true" -> {
                TableState.instance.judgeSubject.onNext(true)
            }

            "false" -> {
                TableState.instance.judgeSubject.onNext(false)
            }

            "judge" -> {
                val pending = BetStorage.load(state)
                TableState.instance.judgeSubject.onNext(
                    !pending.isEmpty()
                )
            }
        }
    }

    /**
     * For "judge", bets are allowed only when saved bets exist, no chip holds a placed or pending
     * amount, the game is the main game, and flag is set.
     */
    fun handleActionState(action : String , isMainGame : Boolean, flag: Boolean)
    {
        when (action) {
            "true" -> {
                TableState.instance.betAllowedSubject.onNext(isMainGame)
            }

            "false" -> {
                TableState.instance.betAllowedSubject.onNext(false)
            }

            "judge" -> {
                val pending = hasPendingChips()
                val saved =LiveConfigManager.instance.status.bets

                TableState.instance.betAllowedSubject.onNext(
                    !saved.isEmpty() && (pending==false) && (isMainGame == true) && (flag == true)
                )
            }
        }

    }

    /**
     * Centres the chip view over the button. For b17 to b20 the button's own coordinates are used.
     * For every other tag the parent's offset is added, so the parent must be a ViewGroup. For
     * example, button x 100, width 80, parent x 20 and offsetX 40 give 100 + 20 + 40 - 20 = 140.
     */
    fun positionChip(button: View, chip: View, offsetX: Int, offsetY: Int) {
        val x: Float
        val y: Float

        if (chip.tag == "b17" || chip.tag == "b18" || chip.tag == "b19" || chip.tag == "b20"){
            y = button.y
            x = button.x
        }else {
            y = button.y + (button.parent as ViewGroup).y
            x = button.x + (button.parent as ViewGroup).x
        }

        // button.width / 2 is integer division, so an odd width loses half a pixel.
        val mainX = x + button.width / 2 - offsetX / 2
        val mainY = y + button.height / 2 - offsetY / 2

        chip.x = mainX
        chip.y = mainY
    }

    /**
     * Places the yes view one width left of the button's centre and the cancel view one width
     * right of it, both one height above. It then shifts them to stay on screen and makes both
     * visible.
     */
    fun positionPopup(
        yes: View,
        cancel: View,
        button: View,
        tag: String,
        screenWidth: Int
    ) {
        val baseY: Float
        val baseX: Float

        if (tag == "b17" || tag == "b18" || tag == "b19" || tag == "b20") {
            baseY = button.y
            baseX = button.x
        } else {
            baseY = button.y + (button.parent as ViewGroup).y
            baseX = button.x + (button.parent as ViewGroup).x
        }

        // Yes button above and to the left of the bet area
        yes.x = (baseX + button.width / 2 - yes.width / 2 - yes.width)
        yes.y = (baseY + button.height / 2 - yes.height / 2 - yes.height)

        // Cancel button above and to the right of the bet area
        cancel.x = (baseX + button.width / 2 - cancel.width / 2 + cancel.width)
        cancel.y = (baseY + button.height / 2 - cancel.height / 2 - cancel.height)

        // Horizontal overflow fix
        if ((cancel.x + cancel.width) > screenWidth) {
            cancel.x = cancel.x - (cancel.x + cancel.width - screenWidth)
        } else if (yes.x < 0) {
            yes.x = yes.x + (0 - yes.x)
        }

        // Top overflow fix
        if (cancel.y < 0) {
            cancel.y = cancel.y + (0 - cancel.y) * 4
        }

        if (yes.y < 0) {
            yes.y = yes.y + (0 - yes.y) * 4
        }

        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }

    /**
     * Must run before bets are placed, because chip limits are only filled in from gameplay.
     * game.status must hold a value.
     */
    override fun bind(game: GameTableModel) {

        bag.clear()

        state = game.level

        game.reset()

        betsClosed = false
        waiting = game.status.value!!.code == PhaseType.Waiting.code

        // Every emission also forwards the full gameplay array to gameplaySubject, after the chips
        // have been updated.
        game.gameplay.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { gamePlays ->
                for (gamePlay in gamePlays) {
                    for (chip in chips.values) {
                        if (gamePlay.betArea!!.contains(chip.betArea)) {
                            // Every chip whose area is listed in a gameplay takes that gameplay's
                            // odds and limits. A later gameplay listing the same area overwrites
                            // them.
                            chip.odds = gamePlay.odds
                            chip.maxBet = gamePlay.limit!!.max
                            chip.minBet = gamePlay.limit!!.min
                        }
                    }
                }
                gameplaySubject.onNext(gamePlays)
            }).addTo(bag)
        // When the countdown reaches zero or below, betting is reported closed and the
        // once-per-round open signal is rearmed.
        game.time.remainderTime.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(onNext = {
                bettingOpenSubject.onNext(false)
                betsClosed = false
            }).addTo(bag)

        // betsClosed keeps the open signal to once per round; it is reset only when the remaining
        // time reaches 0. This chain observes on the main thread, like the reset above.
        Observables.combineLatest(game.time.beginAt,
            game.time.remainderTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if(it.second >= 1 && !betsClosed){
                    bettingOpenSubject.onNext(true)
                    betsClosed = true
                }
            }).addTo(bag)

        // Server bet details update the chips before betDetailSubject emits, so subscribers read
        // the new pending amounts.
        game.bet.betDetail.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                applyBetDetail(it)
                betDetailSubject.onNext(it)
            }).addTo(bag)
        // Keeps betAmount in step with the chosen chip value for getChipAmount.
        UIStateHall.instance.selectedChip
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                betAmount = it
            }).addTo(bag)

        // Non-empty win results pass only while the open signal has not fired this round. Delayed
        // results are checked when they arrive, not when they were sent.
        game.winBets.filter { it.isNotEmpty() }.flatMap {
            // Delay win results during an active round, unless the table was waiting at bind time
            if(game.isRoundActive()){
                if (waiting){
                    waiting  =false
                    return@flatMap Observable.just(it)
                }else{
                    // During an active round, win results appear 3.5 seconds later unless the
                    // table was waiting at bind time. That exemption is used once.
                    return@flatMap Observable.just(it).delay(3500, TimeUnit.MILLISECONDS)
                }
            }else{
                return@flatMap Observable.just(it)
            }
        }.filter { x -> betsClosed.not() }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                winBetsSubject.onNext(it)
            }).addTo(bag)

        // Empty win results are relayed without delay, under the same open-signal filter.
        game.winBets.filter { it.isEmpty() }.filter{x -> betsClosed.not() }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                winBetsSubject.onNext(it)
            }).addTo(bag)

        // After restoreBets saves the data, any bets stored for this level are copied into the
        // shared status. applyRestoredBets and handleActionState read the bets from there.
        game.bet.betRestore.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                restoreBets(it)
                if(!BetStorage.load(state).isEmpty()){
                    LiveConfigManager.instance.status.bets = BetStorage.load(state)
                }
            }).addTo(bag)
    }

}
