/*
 * Keeps the per-area bet state for one live table and turns a player's area taps into one batched
 * bet request. bind subscribes to the table model's streams: round timing opens and closes
 * betting, gameplay updates copy odds and limits onto the entries in bets, and detail and restore
 * messages fold server amounts back in and persist them. Several subjects republish the derived
 * state for the UI. placeBet adds pending amounts to tmpMoney after credit and limit checks, and
 * submitBets checks every pending amount again before sending them together. bind clears the bag
 * first, so binding again drops the previous table's subscriptions.
 */
package app.betting

import android.view.View
import app.zenlarel.BetClassZenlarel
import app.zenlarel.PoolInfo
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.result.GameTableModel
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import app.roadmap.RoadMapManager
import app.roadmap.RoadMapManager.BetMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONArray
import org.json.JSONObject
import app.util.setEnabledAnimated

class ZenlarelBetManager : BagOwnerViewModel {
    /**
     * Every subscription made in bind is added here and disposed by the bag.clear() at the start
     * of the next bind.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    var tableId: Int = 0
    /**
     * Set true once when a round opens and false when the remainder reaches zero, so the
     * round-start work runs once per round and not on every tick.
     */
    private var canBet = false

    /**
     * Written on an io thread by the chip subscription and read by placeBet on the caller's
     * thread. resolveAmount treats -1 and -2 as requests for the area's min limit or its remaining
     * room.
     */
    @Volatile
    private var fixedAmount: Long = 0

    /**
     * Emits the same mutable map instance each time, so receivers see later changes to its
     * entries.
     */
    var betsSubject: PublishSubject<Map<String, BetClassZenlarel>> = PublishSubject.create()
    val betDetailSubject: PublishSubject<JSONObject> = PublishSubject.create()

    val roundActiveSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()
    val betRestoreSubject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()
    val poolInfoSubject: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()
    val progressSubject: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()
    var bets = mutableMapOf<String, BetClassZenlarel>()

    var playerId:String = ""

    val limitReachedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Written on an io thread by the road-map subscription; submitBets reads it to pick the custom
     * value and the mode code it sends.
     */
    var mode: BetMode = BetMode.Normal
    val bigSmallDenySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val bigSmallRoundSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun bind(case: GameTableModel) {
        bag.clear()
        tableId = case.id
        canBet = false

        //限制回合內不下注
        Observables.combineLatest(
            LiveConfigManager.instance.status.enabledAreas, // 可下注区域
            GameUseCase.instance.denyRound,
            GameUseCase.instance.maxRound,
            GameUseCase.instance.denyAreas,
            case.betRound
        ) { t1, t2, t3, t4, t5 -> arrayOf<Any>(t1, t2, t3, t4, t5) }
            .subscribeOn(Schedulers.io()).subscribeBy {
                // Example: with denyRound 3 and maxRound 5, an area that is both denied and
                // enabled raises the limit to 5, so round 4 gives false; with no overlap the limit
                // stays 3 and round 4 gives true.
                val enable = mutableListOf<String>()
                for (i in 0 until (it[0] as JSONArray).length()) {
                    enable.add((it[0] as JSONArray).optString(i, ""))
                }
                val disable = mutableListOf<String>()
                for (i in 0 until (it[3] as JSONArray).length()) {
                    disable.add((it[3] as JSONArray).optString(i, ""))
                }

                // The casts expect denyRound and maxRound to emit Int and betRound to emit Int;
                // any other type throws inside this subscriber.
                var resultRound = it[1] as Int
                for (i in disable) {
                    if (enable.contains(i)) {
                        resultRound = it[2] as Int
                        break
                    }
                }
                bigSmallDenySubject.onNext(((it[4] as Int) > resultRound))
            }.addTo(bag)

        Observables.combineLatest(
            case.betRound,
            case.countdownSeconds
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())// 主线程
            .subscribeBy {
                // True when the bet round number is above the countdown-seconds value, e.g. round
                // 6 against 5 gives true.
                bigSmallRoundSubject.onNext(it.first > it.second)
            }.addTo(bag)

        case.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                poolInfoSubject.onNext(it)
            }.addTo(bag)

        // 更新每个区域赔率
        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { gameplays -> // 赔率变化
                for (gameplay in gameplays) {
                    // A bet matches when its name is contained in betArea, and a bet matched by
                    // several gameplays keeps the values of the last one. The !! on betArea and
                    // limit throw when a gameplay lacks them.
                    for (bet in bets.values) {
                        if (gameplay.betArea!!.contains(bet.name)) {
                            progressSubject.onNext(Pair(bet.name, gameplay.odds))
                            bet.odds = gameplay.odds
                            bet.minLimit = gameplay.limit!!.min
                            bet.maxLimit = gameplay.limit!!.max
                        }
                    }
                }
            }.addTo(bag)

        // 结束
        case.time.remainderTime // 到 0 秒时
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy {
                roundActiveSubject.onNext(false)
                canBet = false
                updateTableFlag(false)
            }.addTo(bag)

        // 开始
        Observables
            .combineLatest(
                case.time.beginAt,
                case.time.remainderTime
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { it -> // 避免反复下注
                if (it.second >= 1) {
                    // beginAt and remainderTime together fire on every tick; only the first tick
                    // with at least one second left opens the round, until the zero-second
                    // subscription resets canBet.
                    if (!canBet) {
                        //開始下注
                        roundActiveSubject.onNext(true)
                        canBet = true
                        updateTableFlag(true)
                    }
                }
            }.addTo(bag)

        // The detail and the restore below are taken on the one single thread, so in the order they come: the detail first.
        case.bet.betDetail
            .observeOn(Schedulers.single())
            .subscribeBy { it ->
                updateBetDetail(it)
                // updateBetDetail runs first, so listeners of betDetailSubject already see the
                // added betMoney and the cleared tmpMoney.
                betDetailSubject.onNext(it)
            }.addTo(bag)

        UIStateHall.instance.selectedChip
            .observeOn(Schedulers.io()).subscribeBy {
                fixedAmount = it
            }.addTo(bag)

        // 小结算
        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                winBetsSubject.onNext(it)
            }.addTo(bag)

        // 同步注单
        case.bet.betRestore
            .observeOn(Schedulers.single())
            .subscribeBy { it ->
                restoreBets(it)
                // restoreBets has just saved or cleared the storage, so the table flag is true
                // only when this message left nothing stored for the table.
                updateTableFlag(BetStorage.load(tableId).isEmpty())
            }.addTo(bag)

        // take(1) forwards only the first limit flag per bind; later changes to the table subject
        // are not republished here.
        TableState
            .instance.getTableSubject(tableId.toString())
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                limitReachedSubject.onNext(it)
            }.addTo(bag)

        // 下注按鍵点击模式
        Observables.combineLatest( // 当其中一个有变化则回调
            UIStateHall.instance.goodRoads,
            case.roadMap.observeRows()
        ).subscribeOn(Schedulers.io())
            .subscribeBy {
                // Only the first element of resolveRoad's pair is kept, as the bet mode used by
                // submitBets.
                mode = RoadMapManager.resolveRoad(
                    map = it.first,
                    roadList = it.second
                ).first

            }.addTo(bag)
    }
    /********************************************************************************* 下注行为 *********************************************************************************/
    fun submitBets() : Boolean{
        // Returns true only when a batch is sent. The first nonzero pending amount that fails a
        // check publishes its event and returns false with nothing sent; e.g. minLimit 10,
        // maxLimit 500, betMoney 450 and tmpMoney 100 give 550 > 500, so betAboveMax.
        val batchBets = mutableListOf<BetData>()

        var total = 0L

        for (bet in bets.values) {
            if (bet.tmpMoney != 0L) {
                if (bet.tmpMoney < bet.minLimit) {
                    TableState.instance.betBelowMin.onNext(true)
                    return false
                }

                if (bet.tmpMoney + bet.betMoney
                    > bet.maxLimit
                ) {

                    TableState.instance.betAboveMax.onNext(true)
                    return false
                }

                batchBets.add(
                    BetData(
                        bet.name,
                        bet.tmpMoney
                    )
                )

                total += bet.tmpMoney
            }
        }

        // The batch total is compared with the credit as a float; value!! throws if the credit
        // stream has no value yet.
        if (total.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }

        if (batchBets.size == 0) {
            return false
        }

        // This class only ever sets isReady to true, so once it is set every later call returns
        // false here and no second batch is sent.
        if (TableState.instance.isReady) {
            return false
        }

        TableState.instance.isReady = true

        var customMode: String = ""
        // A custom mode sends the value of the rank entry with the matching code, commas removed
        // ("1,000" becomes "1000"), and the last match wins. Other modes, or no ranks, send an
        // empty string.
        when (this.mode) {
            BetMode.Custom1 -> {
                val ls = LiveConfigManager.instance.observeRanks.value
                if (ls != null) {
                    for (item in ls) {
                        if (item.code == "CUSTOM_1") {
                            customMode = item.value.replace(",", "")
                        }
                    }
                }
            }
            BetMode.Custom2 -> {
                val ls = LiveConfigManager.instance.observeRanks.value
                if (ls != null) {
                    for (item in ls) {
                        if (item.code == "CUSTOM_2") {
                            customMode = item.value.replace(",", "")
                        }
                    }
                }
            }
            BetMode.Custom3 -> {
                val ls = LiveConfigManager.instance.observeRanks.value
                if (ls != null) {
                    for (item in ls) {
                        if (item.code == "CUSTOM_3") {
                            customMode = item.value.replace(",", "")
                        }
                    }
                }
            }
            else -> {
            }
        }

        // tmpMoney is not cleared here; updateBetDetail zeroes it when the server reports the
        // confirmed amounts.
        PomeloManager.instance.startAutoBet(
            LiveConfigManager.instance.status.playerId,
            tableId,
            batchBets,
            mode.code,
            customMode
        )

        return true
    }

    /********************************************************************************* 点击事件 *********************************************************************************/
    private fun resolveAmount(code: String) : Long{
        // The code must be a key of bets, or !! throws. Example for -2: maxLimit 500, betMoney 300
        // and tmpMoney 150 give 50; an area already at its max gives 0.
        val bet = bets[code]!!

        var amount = fixedAmount
        if (fixedAmount == -1L) {
            amount = bet.minLimit
        } else if (fixedAmount == -2L) {
            amount = (bet.maxLimit
                    - bet.betMoney
                    - bet.tmpMoney)
        }

        return amount
    }

    /**
     * Puts yes above and left of the button's centre and cancel above and right, each one own-size
     * away. The horizontal checks are exclusive: when cancel is pulled in from the right edge, yes
     * is not checked against the left.
     */
    fun layoutButtons( yes:View, cancel:View, button:View, parentWidth:Int ) {
        yes.x =
            button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y =
            button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x =
            button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y =
            button.y + button.height / 2 - cancel.height / 2 - cancel.height
        if (cancel.x + cancel.width > parentWidth) {
            val overflow = (cancel.x + cancel.width - parentWidth)
            cancel.x = cancel.x - overflow
        } else if (yes.x < 0) {
            val overflow = (0 - yes.x)
            yes.x = yes.x + overflow
        }

        if (cancel.y < 0) {
            val overflow = (0 - cancel.y)
            // Moves down by three times the overflow, so a button at y = -10 ends at 20, below the
            // parent's top.
            cancel.y = cancel.y + overflow * 3
        }

        if (yes.y < 0) {
            val overflow = (0 - yes.y)
            yes.y = yes.y + overflow * 3
        }

        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        // A confirm accepted earlier disabled both; shown for the next bet, they take a tap again.
        yes.setEnabledAnimated(true)
        cancel.setEnabledAnimated(true)
    }

    /**
     * Shares this object's lock with updateBetDetail, so a tap and a server confirmation do not
     * change tmpMoney at the same time.
     */
    @Synchronized
    fun placeBet(name: String) {
        val bet = bets[name]!!
        val amount = resolveAmount(name)

        // Example: 200 pending on other areas, an amount of 100 and a credit of 250 give 300 >
        // 250, so the tap is rejected.
        var total = 0L
        for (item in bets.values) {
            total += item.tmpMoney
        }

        if ((total + amount).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        // A zero amount in the remaining-room mode means the area already holds its max, reported
        // as above max.
        if (amount == 0L && fixedAmount == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }

        if (bet.tmpMoney + bet.betMoney + amount > bet.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }

        // This check compares only this area's staked, pending and new amount with the credit,
        // after the all-area check above.
        if ((bet.tmpMoney + bet.betMoney + amount).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }

        bet.tmpMoney += amount
        betsSubject.onNext(bets)
    }

    /********************************************************************************* 粗暴更新行为 *********************************************************************************/
    @Synchronized
    private fun updateBetDetail(betDetail: JSONObject) {
        // Each key is a seat code whose value is parsed as an Int via toString, so a non-integer
        // value throws. Amounts add to betMoney, pending tmpMoney for that area is cleared, and
        // keys that match no bet are ignored.
        val itr = betDetail.keys()
        while (itr.hasNext()) {
            val seatCode = itr.next()
            for (bet in bets.values) {
                if (bet.name == seatCode) {
                    bet.betMoney += Integer.parseInt(betDetail.get(seatCode).toString())
                    /* 置空tempMoney */
                    bet.tmpMoney = 0
                    break
                }
            }
        }
    }

    /**
     * Each value is read with getLong. An empty message clears the table's stored bets and a
     * non-empty one saves the raw JSON; the map is emitted in both cases.
     */
    private fun restoreBets(betRestore: JSONObject) {
        val result = mutableMapOf<String, Long>()
        val itr = betRestore.keys()
        while (itr.hasNext()) {
            val bet = itr.next()
            result.put(bet, betRestore.getLong(bet))
        }

        if (result.isEmpty()) {
            BetStorage.clear(tableId)
            betRestoreSubject.onNext(result)
        }
        else {
            BetStorage.save(tableId, betRestore)
            betRestoreSubject.onNext(result)
        }
    }

    /********************************************************************************* 内部辅助行为 *********************************************************************************/
    fun updateTableFlag(bool:Boolean) {
        // Emits only when the flag differs from the subject's current value, so repeating the same
        // flag does not notify listeners again.
        val sub = TableState.instance.getTableVisibility(tableId.toString())

        if (bool != sub.value) {
            sub.onNext(bool)
        }
    }
}
