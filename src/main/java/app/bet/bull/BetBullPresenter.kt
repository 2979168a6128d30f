/*
 * Connects one betting table's streams to subjects the view observes, keeps odds and limits up to
 * date in the BetClassBull entries held in betClasses, and stages, checks and sends bets. bind
 * must run first, because it records roundId, and betClasses must be filled before any bet method
 * runs, since those methods look entries up with !!. Bet methods add chip amounts to each entry's
 * tmpMoney. submitBets sends the staged amounts. When the server's bet detail arrives,
 * applyBetDetail moves each amount into betMoney and sets tmpMoney back to zero. positionChip and
 * positionButtons place overlay views over a bet-area button.
 */
package app.bet.bull

import android.view.View
import android.view.ViewGroup
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.zenlarel.BetClassBull
import app.zenlarel.BullBullCard
import app.zenlarel.PoolInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.bet.BetStorage
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.util.setEnabledAnimated

class BetBullPresenter : BagOwnerViewModel {
    /**
     * Every subscription made in bind goes into this bag, and bind clears it first, so binding
     * again disposes the previous table's subscriptions.
     */
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable = disposables

    var betNames: PublishSubject<String> = PublishSubject.create<String>()
    val betDetailSubject = PublishSubject.create<JSONObject>()
    val canBetSubject = BehaviorSubject.createDefault(false)
    val winBetsSubject = BehaviorSubject.create<List<String>>()
    val restoreSubject = BehaviorSubject.create<Map<String, Long>>()
    val poolSubject = BehaviorSubject.create<Map<String, PoolInfo>>()
    val chipValueSubject: BehaviorSubject<kotlin.Pair<String, Float>> =
        BehaviorSubject.create<kotlin.Pair<String, Float>>()
    /**
     * Taken from the table in bind and used as the round key for BetStorage and for submitting
     * bets.
     */
    var roundId: Int = 0
    /**
     * Lets canBetSubject turn true only once per countdown; it is reset when the remaining time
     * reaches zero and on each bind.
     */
    private var warningShown = false
    var betClasses: MutableMap<String, BetClassBull> = mutableMapOf()
    val cardResultSubject = BehaviorSubject.createDefault<BullBullCard>(BullBullCard())
    val warningSubject = BehaviorSubject.createDefault<kotlin.Boolean>(false)
    var timeUpSubject = BehaviorSubject.createDefault(false)
    /**
     * Written on the io scheduler and read on the main thread by the bet methods. Negative values
     * are resolved in resolveChipAmount.
     */
    @Volatile
    private var selectedChip: kotlin.Long = 0
    var chipWidth: Int = 0
    var chipHeight: Int = 0

    override fun bind(case: GameTableModel) {
        bag.clear()
        // Throws if the round subject has no value yet.
        roundId = case.betRound.value!!
        warningShown = false
        case.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                poolSubject.onNext(it)
            }.addTo(bag)

        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Every gameplay entry whose betArea contains a class's name overwrites that
                // class's odds and min/max limits, so a later matching entry wins.
                it.forEach { sf ->
                    betClasses.values.forEach { f ->
                        if (sf.betArea!!.contains(f.name)) {
                            chipValueSubject.onNext(
                                kotlin.Pair(f.name, sf.odds)
                            )
                            f.odds = sf.odds
                            f.minLimit = sf.limit!!.min
                            f.maxLimit = sf.limit!!.max
                        }
                    }
                }
            }.addTo(bag)
        case.time.beginAt.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The emitted value is ignored; any begin signal marks time up.
                timeUpSubject.onNext(true)
            }.addTo(bag)
        Observables.combineLatest(
            case.getChannel().observeStatus(),
            case.roomId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The card is shown only when its room id matches this table's room; for example,
                // status (card, 7) with roomId 7 publishes the card, while roomId 8 raises the
                // warning instead.
                if (it.first.second == it.second) {
                    cardResultSubject.onNext(it.first.first)
                    warningSubject.onNext(false)
                } else {
                    warningSubject.onNext(true)
                }
            }.addTo(bag)
        case.time.remainderTime.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy {
                canBetSubject.onNext(false)
                warningShown = false
            }.addTo(bag)
        // This runs on the main thread, like the reset above, so canBetSubject emits on the main
        // thread.
        Observables.combineLatest(
            case.time.beginAt,
            case.time.remainderTime
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // combineLatest emits whenever either source changes, so with remaining time 10,
                // 9, 8 only the first emission enables betting until warningShown is reset.
                if (it.second >= 1 && !warningShown) {
                    canBetSubject.onNext(true)
                    warningShown = true
                }
            }.addTo(bag)
        // The detail and the restore below are taken on the main thread, so in the order they come: the detail first.
        case.bet.betDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Applied before re-emitting, so subscribers of betDetailSubject already see the
                // updated betMoney.
                applyBetDetail(it)
                betDetailSubject.onNext(it)
            }.addTo(bag)
        // This subscription follows the hall-wide chip selection, not the table.
        UIStateHall.instance.selectedChip
            .observeOn(Schedulers.io())
            .subscribeBy {
                selectedChip = it
            }.addTo(bag)
        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                winBetsSubject.onNext(it)
            }.addTo(bag)
        case.bet.betRestore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                restoreBets(it)
            }.addTo(bag)

    }

    /**
     * For each key, the first class with that name gets the value added to betMoney, and its
     * staged tmpMoney is cleared. For example, {"x": 100} with betMoney 50 and tmpMoney 20 gives
     * betMoney 150 and tmpMoney 0. Keys that match no class are skipped, and a value that is not
     * an integer throws NumberFormatException.
     */
    private fun applyBetDetail(msg: JSONObject) {
        msg.keys().forEach { balanceName ->
            for (betClass in betClasses.values) {
                if (betClass.name == balanceName) {
                    betClass.betMoney += msg.get(balanceName).toString().toInt()
                    betClass.tmpMoney = 0
                    // parsed once more; the result is not used
                    msg.get(balanceName).toString().toInt()
                    break
                }
            }
        }
    }

    /**
     * An empty restore clears the stored bets for this round; otherwise the raw JSON is saved
     * under roundId. Either way the map is published, and a non-numeric value makes getLong throw.
     */
    private fun restoreBets(betRestore: JSONObject) {
        val betMap = mutableMapOf<String, Long>()
        betRestore.keys().forEach {
            betMap[it] = betRestore.getLong(it)
        }
        if (betMap.isEmpty()) {
            BetStorage.clear(roundId)
            restoreSubject.onNext(betMap)
        } else {
            BetStorage.save(roundId, betRestore)
            restoreSubject.onNext(betMap)
        }
    }

    /**
     * Two checks run in turn: first, all staged amounts plus this chip against credit; then this
     * class's staged amount, confirmed amount and chip against its maxLimit. For example, maxLimit
     * 1000, betMoney 300, tmpMoney 200 and chip 500 give 1000, which is accepted; chip 600 is
     * rejected as above max.
     */
    fun placeBet(name: String) {
        val betClassBull = betClasses[name]!!
        val chipValue = resolveChipAmount(name)
        val sum = betClasses.values.sumOf { it.tmpMoney } + chipValue
        if (sum > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // With the remaining-room chip, a zero amount means the class has no room left.
        if (chipValue == 0L && selectedChip == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        val maxLimit: Long = betClassBull.maxLimit
        val betMoney: Long = betClassBull.betMoney
        val newTotal: Long = betClassBull.tmpMoney + betMoney + chipValue
        val credit: Float = LiveConfigManager.instance.observeCredit().value!!.toFloat()
        if (newTotal <= maxLimit) {
            // This credit check also counts the class's confirmed betMoney.
            if (newTotal > credit) {
                TableState.instance.betInsufficientCredit.onNext(true)
                return
            }
            betClassBull.tmpMoney = betClassBull.tmpMoney + chipValue
            // Subscribers receive the class name after its staged amount has grown.
            betNames.onNext(name)
        } else {
            TableState.instance.betAboveMax.onNext(true)
        }
    }


    /**
     * The first class gets the chip, and the second gets four times the chip. For example, chip
     * 100 adds 100 and 400, and 500 on top of all staged amounts must fit the credit. The
     * max-limit check uses only the first class's limit, and a missing key throws on the cast.
     */
    fun placeLinkedBets(name: kotlin.Pair<String, String>) {
        val betClassBull = betClasses[name.first] as BetClassBull
        val betClassBull2 = betClasses[name.second] as BetClassBull
        val chipValue = resolveChipAmount(name.first)
        // the linked bet takes four times the chip value
        val linkedRate = resolveChipAmount(name.first) * 4
        val sum = betClasses.values.sumOf { it.tmpMoney } + chipValue + linkedRate
        if ((sum) > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        if (chipValue == 0L && selectedChip == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }

        val maxLimit: Long = betClassBull.maxLimit
        val betMoney: Long = betClassBull.betMoney
        // Counts the first class's confirmed and staged money plus both new amounts against
        // credit.
        if ((betMoney + betClassBull.tmpMoney + chipValue + linkedRate) > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        if ((betClassBull.tmpMoney + betMoney) + chipValue <= maxLimit) {
            betClassBull.tmpMoney = betClassBull.tmpMoney + chipValue
            betClassBull2.tmpMoney = betClassBull2.tmpMoney + linkedRate
            // Both names are emitted as one comma-joined string.
            betNames.onNext("${name.first},${name.second}")
        } else {
            TableState.instance.betAboveMax.onNext(true)
        }
    }


    /**
     * Classes with nothing staged are skipped. The first class staged below minLimit, or above
     * maxLimit once betMoney is added, raises its flag, and the method returns false without
     * sending anything. The total staged must also fit the credit. Returns true only when a
     * non-empty list is sent; tmpMoney stays as it is until the bet detail clears it.
     */
    fun submitBets(): Boolean {
        val betList = mutableListOf<BetData>()
        var betSum: kotlin.Long = 0L
        betClasses.values.forEach {
            if (it.tmpMoney == 0L) {
                return@forEach
            }
            if (it.tmpMoney < it.minLimit) {
                TableState.instance.betBelowMin.onNext(true)
                return false
            }
            if (it.tmpMoney + it.betMoney > it.maxLimit) {
                TableState.instance.betAboveMax.onNext(true)
                return false
            }
            betList.add(BetData(it.name, it.tmpMoney))
            betSum += it.tmpMoney
        }
        val credit = LiveConfigManager.instance.observeCredit().value!!.toFloat()
        if ((betSum) > credit) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }
        if (betList.size != 0) {

            // Throws if no table is currently selected.
            PomeloManager.instance.startAutoBet(
                UIState_game.instance.currentTable.value!!.tableCode, roundId, betList
            )
            return true
        }
        return false
    }

    // -1 stands for the minimum bet, -2 for the remaining room up to the maximum
    private fun resolveChipAmount(selectKey: String): Long {
        // For the remaining-room case, maxLimit 1000, betMoney 300 and tmpMoney 200 resolve to
        // 500. Any other selectedChip value is used as the amount directly.
        val betClassBull: BetClassBull = betClasses[selectKey]!!
        var chipValue: Long = selectedChip
        if (selectedChip == -1L) {
            chipValue = betClassBull.minLimit
        } else if (selectedChip == -2L) {
            chipValue = betClassBull.maxLimit - betClassBull.betMoney - betClassBull.tmpMoney
        }
        return chipValue
    }

    /**
     * Centers the chip on the button using chipWidth and chipHeight, which must be set beforehand.
     * The halves use integer division.
     */
    fun positionChip(button: ViewGroup, chip: View) {
        val buttonY = button.y
        chip.x = button.x + button.width / 2 - chipWidth / 2
        chip.y = buttonY + button.height / 2 - chipHeight / 2
    }

    /**
     * Places yes one width left of the button's center and cancel one width right, both one height
     * above it. If cancel passes limitX, only cancel moves left; otherwise yes is moved to x 0 if
     * it starts left of it. A negative y moves down by three times its overshoot, so y -10 becomes
     * 20.
     */
    fun positionButtons(yes: View, cancel: View, button: View, limitX: Int) {
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height
        if (cancel.x + cancel.width > limitX) {
            val delta = cancel.x + cancel.width - limitX
            cancel.x = cancel.x - delta
        } else {
            if (yes.x < 0) {
                val delta = 0 - yes.x
                yes.x = yes.x + delta
            }
        }
        if (cancel.y < 0) {
            val delta = 0 - cancel.y
            cancel.y = cancel.y + delta * 3
        }
        if (yes.y < 0) {
            val delta = 0 - yes.y
            yes.y = yes.y + delta * 3
        }

        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        // A confirm accepted earlier disabled both; shown for the next bet, they take a tap again.
        yes.setEnabledAnimated(true)
        cancel.setEnabledAnimated(true)
    }
}
