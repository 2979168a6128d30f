/*
 * Binds a GameTableModel's streams to this presenter's own subjects, most of them delivered on the
 * main thread, and keeps per-area staged amounts (tmpMoney) and confirmed amounts (betMoney) in
 * the bets map. bind clears the bag first, so calling it again drops the previous table's
 * subscriptions. bet(name) adds the selected chip to an area's tmpMoney and emits the name;
 * submitBets sends every nonzero tmpMoney through PomeloManager. When a bet detail arrives,
 * updateBet moves the amount into betMoney and resets tmpMoney. Rejections are signalled on
 * TableState.GameSettings subjects: touch for under an area's minimum, release for over its
 * maximum, hold for over credit.
 */
package app.bet.chip2

import android.view.View
import android.view.ViewGroup
import app.zenlarel.BetClassThreeFace
import app.zenlarel.PoolInfo
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.game.base.UIState_game
import app.request.BetData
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

class BetPresenter : BagOwnerViewModel {
    var chipWidth: Int = 0
    var chipHeight: Int = 0
    // selected chip value; -1 means the area's minimum, -2 fills up to the area's maximum
    @Volatile
    private var selectedChip = 0L
    var stakeLevel: Int = 0
    /**
     * Makes betOn turn true only once per betting round; it is reset when the remaining time
     * reaches zero and on each bind.
     */
    private var betLock: Boolean = false
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * Keyed by area name; bet and getChipVal look areas up with !!, so any name passed to them
     * must already be a key here.
     */
    val bets: MutableMap<String, BetClassThreeFace> = mutableMapOf()
    val compositeBet: BehaviorSubject<Any> = BehaviorSubject.create()
    val bet: PublishSubject<String> = PublishSubject.create<String>()
    val betDetail: PublishSubject<JSONObject> = PublishSubject.create()
    val betOn = BehaviorSubject.createDefault(false)
    val winBets: BehaviorSubject<List<String>> = BehaviorSubject.create()
    val betRestore: BehaviorSubject<MutableMap<String, Long>> = BehaviorSubject.create()
    val playerStats: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()
    val chipGain: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()
    val time: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val lastWinInfo =
        BehaviorSubject.createDefault("")

    override fun bind(case: GameTableModel) {
        bag.clear()
        stakeLevel = case.level
        betLock = false
        case.poolInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { playerStats.onNext(it) }
            )
            .addTo(bag)

        case.gameplay.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { gamePlays ->
                    gamePlays.forEach { gamePlay ->
                        bets.values.forEach { betClass ->
                            if (gamePlay.betArea!!.contains(betClass.name)) {
                                chipGain.onNext(Pair(betClass.name, gamePlay.odds))
                                betClass.odds = gamePlay.odds
                                betClass.minLimit = gamePlay.limit!!.min
                                betClass.maxLimit = gamePlay.limit!!.max
                            }
                        }
                    }
                }
            )
            .addTo(bag)
        case.time.beginAt.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    time.onNext(true)
                }
            )
            .addTo(bag)
        case.time.remainderTime
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(
                onNext = { remainder: Int ->
                    betOn.onNext(false)
                    betLock = false
                }
            )
            .addTo(bag)
        // Emits only after both beginAt and remainderTime have emitted once; from then on, any
        // remainder of 1 or more opens betting, unless betLock shows it is already open this
        // round.
        Observables.combineLatest(case.time.beginAt, case.time.remainderTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it.second >= 1) {
                        if (!betLock) {
                            betOn.onNext(true)
                            betLock = true
                        }
                    }
                }
            )
            .addTo(bag)
        case.bet.betDetail
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    updateBet(it)
                    betDetail.onNext(it)
                }).addTo(bag)
        // The selected chip value, including the -1 and -2 modes, lands in selectedChip.
        UIStateHall.instance.selectedChip.observeOn(
            Schedulers.io()
        )
            .subscribeBy(
                onNext = { selectedChip = it }
            )
            .addTo(bag)
        case.winBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                winBets.onNext(it)
            }).addTo(bag)
        // Observed on the io scheduler, so restoreBets and its betRestore emission run off the
        // main thread.
        case.bet.betRestore.observeOn(Schedulers.io()).subscribeBy(
            onNext = { restoreBets(it) }
        ).addTo(bag)
    }

    private fun updateBet(it: JSONObject) {
        it.keys().forEach { area ->
            bets.values.firstOrNull { betClass -> betClass.name == area }?.let { betClass ->
                betClass.betMoney += (it.get(area).toString().toInt())
                betClass.tmpMoney = 0
            }
        }
    }

    private fun restoreBets(betRestore: JSONObject) {
        val restoreBets = mutableMapOf<String, Long>()
        betRestore.keys().forEach { betArea ->
            restoreBets[betArea] = betRestore.getLong(betArea)
        }
        // An empty restore clears the stored bets for this stakeLevel; otherwise the raw JSON is
        // saved. The map is emitted in both cases.
        if (restoreBets.isEmpty()) {
            BetStorage.clear(stakeLevel)
            this.betRestore.onNext(restoreBets)
        } else {
            BetStorage.save(stakeLevel, betRestore)
            this.betRestore.onNext(restoreBets)
        }
    }

    fun positionChip(button: ViewGroup, chip: View) {
        val targetY = button.y
        // Centers the chip on the button; widths are halved with integer division. Example: x 100,
        // width 80, chipWidth 40 gives 100 + 40 - 20 = 120.
        chip.x = button.x + button.width / 2 - chipWidth / 2
        chip.y = targetY + button.height / 2 - chipHeight / 2
    }

    fun positionButtons(yes: View, cancel: View, button: View, screenWidth: Int) {
        // 设置按钮的位置
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height

        // Only one side is clamped: if cancel overflows the right edge, yes is not checked against
        // the left edge.
        if (cancel.x + cancel.width > screenWidth) {
            val offset = cancel.x + cancel.width - screenWidth
            cancel.x -= offset
        } else if (yes.x < 0) {
            val offset = 0 - yes.x
            yes.x += offset
        }

        if (cancel.y < 0) {
            val offset = 0 - cancel.y
            // Moves the button down by three times its overshoot, so it ends that far below the
            // top edge. Example: y -10 becomes 20.
            cancel.y += (offset * 2 + offset)
        }
        if (yes.y < 0) {
            val offset = 0 - yes.y
            yes.y += (offset * 2 + offset)
        }
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
    }

    fun submitBets(): Boolean {
        val pendingBets: MutableList<BetData> = mutableListOf()
        // fold is inline, so a return inside the lambda exits submitBets at once. One area that
        // breaks a limit cancels the whole submission, and nothing is sent.
        val pendingTotal = bets.values.fold(0L) { sum, betClass ->
            if (betClass.tmpMoney != 0L) {
                when {
                    betClass.tmpMoney < betClass.minLimit -> {
                        // Example: minLimit 10 with tmpMoney 5 signals touch and returns false.
                        TableState.GameSettings.getInstance().touchSubject.onNext(true);return false
                    }
                    // Example: tmpMoney 300 plus betMoney 800 against maxLimit 1000 signals
                    // release.
                    betClass.tmpMoney + betClass.betMoney > betClass.maxLimit -> {
                        TableState.GameSettings.getInstance().releaseSubject.onNext(true);return false
                    }
                    else -> pendingBets.add(BetData(betClass.name, betClass.tmpMoney))
                }
            }
            sum + betClass.tmpMoney
        }

        // Compares the sum of all staged amounts, as a float, with the current credit value; the
        // credit subject must already hold a value.
        if (pendingTotal.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.GameSettings.getInstance().holdSubject.onNext(true);return false
        }
        if (pendingBets.size != 0) {
            // Returns true only when at least one bet was handed to startAutoBet for the current
            // table.
            PomeloManager.instance.startAutoBet(UIState_game.instance.currentTable.value!!.tableCode, stakeLevel, pendingBets)
            return true
        }
        return false
    }

    private fun getChipVal(area: String): Long {
        val betClass = bets[area]!!
        val chipValue = when (selectedChip) {
            -2L -> { //full
                // Fills the area's remaining room. Example: maxLimit 1000, betMoney 600, tmpMoney
                // 100 gives 300.
                betClass.maxLimit - betClass.betMoney - betClass.tmpMoney
            }
            -1L -> {
                betClass.minLimit
            }
            else -> {
                selectedChip
            }
        }
        return chipValue
    }

    fun bet(name: String) {
        val betClass = bets[name]!!
        val chipVal = getChipVal(name)

        // Total staged across all areas plus this chip; the checks below run in order and the
        // first one that fails ends the call.
        val all: Long = bets.values.fold(0L) { sum, game -> sum + game.tmpMoney } + chipVal
        if (all.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.GameSettings.getInstance().holdSubject.onNext(true);return
        }
        // In fill mode, a chip value of 0 means the area is already at its maximum.
        if (chipVal == 0L && selectedChip == -2L) {
            TableState.GameSettings.getInstance().releaseSubject.onNext(true);return
        }
        // This check covers only this area's staged and confirmed amounts plus the chip, whereas
        // the check above covers staged amounts across all areas.
        if ((betClass.tmpMoney + betClass.betMoney + chipVal).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.GameSettings.getInstance().holdSubject.onNext(true);return
        }
        if (betClass.tmpMoney + betClass.betMoney + chipVal > betClass.maxLimit) {
            TableState.GameSettings.getInstance().releaseSubject.onNext(true);return
        }
        // Only the staged amount changes here; betMoney changes when a bet detail arrives after
        // submission.
        betClass.tmpMoney += chipVal
        bet.onNext(name)
    }
}
