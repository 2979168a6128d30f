/*
 * Keeps the per-table betting state for a Dragon-Tiger table and passes the table's live streams
 * on to the board. bind must run first for each table: it clears earlier subscriptions, records
 * the round id, and feeds odds, limits, pools, countdown, confirmed details, restores and winning
 * areas into the subjects. Along the way it updates the BetClassDragonTiger entries in bets. The
 * board then calls addBet to grow a bet's pending amount and submitBets to send all pending
 * amounts through PomeloManager, and the confirmed detail that comes back moves pending into
 * confirmed. Credit checks read LiveConfigManager's credit value, and every rejection is reported
 * through a TableState subject rather than an exception.
 */
package app.betting

import app.zenlarel.BetClassDragonTiger
import app.zenlarel.BetLimit
import app.zenlarel.CustomRule
import app.zenlarel.GamePlay
import app.zenlarel.PoolInfo
import app.request.BetData as BetItem
import app.bet.BetStorage
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.TableState
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.pomelo.manager.PomeloManager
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
import org.json.JSONObject

/**
 * BetManager - 下注管理器 (業務資料層)
 *
 * 繼承 BagOwnerViewModel，管理所有下注相關的狀態與 API 呼叫。
 */
class BetManager : BagOwnerViewModel {

    // ==================== 私有屬性 ====================

    private val disposables = DisposeManager.newPendingBag()

    // ==================== 內部狀態 ====================

    @Volatile
    private var selectedTime: Long = 0
    /**
     * Set from the table model's id in bind; used both as the storage key for restored bets and as
     * the table id sent with a submission.
     */
    private var roundId: Int = 0
    private var tableName: String = ""
    /**
     * Written by the road-map subscription in bind and read by submitBets to choose the road type
     * and custom detail sent with the bets.
     */
    private var mode: BetMode = BetMode.Normal

    // ==================== RxJava Subjects ====================

    /** 當前下注狀態 */
    val betsSubject: PublishSubject<MutableMap<String, BetClassDragonTiger>> = PublishSubject.create()

    /** 下注詳情推送 */
    val betDetailSubject: PublishSubject<JSONObject> = PublishSubject.create()

    /** 賠率變動 (下注類型, 賠率) */
    val changeSubject: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()

    /** 下注警告 (結束提醒) */
    val warningSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** 中獎下注列表 */
    val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()

    /** 下注還原 */
    val restoredBetsSubject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()

    /** 彩池資訊 */
    val poolInfoSubject: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()

    // The names the Dragon-Tiger board reads: odds, pools, confirmed bets, betting open (the
    // closing warning's state), restored bets, pending bets, winning areas.
    val setOdds get() = changeSubject
    /**
     * Each emission is copied into a new mutable map, so a subscriber that changes its copy leaves
     * the value held by poolInfoSubject unchanged.
     */
    val poolInfo get() = poolInfoSubject.map { it.toMutableMap() }
    val setConfirmOnTable get() = betDetailSubject
    val bettingState get() = warningSubject
    val betRestore get() = restoredBetsSubject
    val setTmpOnTable get() = betsSubject
    val winBets get() = winBetsSubject

    /**
     * Same as addBet, under the name the board uses.
     */
    fun placeBet(name: String) = addBet(name)

    // ==================== 內部追蹤 ====================

    @get:JvmName("betsMap") var bets: MutableMap<String, BetClassDragonTiger> = mutableMapOf()
    /**
     * Latch for the closing warning: set when the warning is raised so that one countdown raises
     * it only once, and cleared when the countdown reaches zero or bind starts a new table.
     */
    private var bettingClosed: Boolean = false

    // ==================== BagOwner 實作 ====================

    override val bag: CompositeDisposable
        get() = disposables

    // ==================== 輔助方法 ====================

    fun setTableName(name: String) { tableName = name }

    fun getTableName(): String { return tableName }

    fun setMode(mode: BetMode) { this.mode = mode }

    fun setRoundId(roundId: Int) { this.roundId = roundId }

    fun getRoundId(): Int { return roundId }

    override fun bind(case: GameTableModel) {
        // 清理舊的訂閱
        disposables.clear()

        setRoundId(roundId = case.id)
        // Reset so that the first countdown of the new table can raise the warning again.
        bettingClosed = false

        // 彩池資訊
        case.poolInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { poolInfo ->
                poolInfoSubject.onNext(poolInfo)
            })
            .addTo(disposables)

        // 賠率變動
        case.gameplay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { changes: Array<GamePlay> ->
                for (change in changes) {
                    // Only bets already present in bets are updated, and an area in betArea with
                    // no matching bet type is skipped. For a match, the odds are published first,
                    // then stored on the bet together with the new max and min limits.
                    for (bet in bets.values) {
                        // betArea and limit must be non-null for every change; otherwise the !!
                        // throws inside the subscriber.
                        val betIds: Array<String> = change.betArea!!
                        if (betIds.contains(element = bet.betType())) {
                            changeSubject.onNext(Pair(bet.betType(), change.odds))
                            bet.odds = change.odds
                            val betPl: BetLimit? = change.limit
                            bet.setMaxBet(betPl!!.max)
                            val betLimit: BetLimit? = change.limit
                            bet.setMinBet(betLimit!!.min)
                        }
                    }
                }
            })
            .addTo(disposables)

        // 結束提醒 Timer (≤ 0)
        case.time.remainderTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it <= 0 }
            .subscribeBy(onNext = {
                warningSubject.onNext(false)
                bettingClosed = false
            })
            .addTo(disposables)

        // 結束下注提醒
        Observables.combineLatest(case.time.beginAt, case.time.remainderTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { combinedTime ->
                if (combinedTime.second >= 1 && !bettingClosed) {
                    // Raised on the first tick with at least one second left. For example,
                    // remainder 10 raises it, 9 and 8 are ignored while bettingClosed is true, and
                    // the tick at 0 in the subscription above clears both the warning and the
                    // latch. combineLatest waits until beginAt has also emitted once.
                    warningSubject.onNext(true)
                    bettingClosed = true
                }
            })
            .addTo(disposables)

        // 下注詳情
        // The detail and the restore below are taken on the main thread, so in the order they come: the detail first.
        case.bet.betDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { detail ->
                updateBetsFromDetail(detail = detail)
                betDetailSubject.onNext(detail)
            })
            .addTo(disposables)

        // selectedTime (特殊金額 flag)
        UIStateHall.instance.selectedChip
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = { time ->
                selectedTime = time
            })
            .addTo(disposables)

        // 中獎下注 ID
        case.winBets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { ids ->
                winBetsSubject.onNext(ids)
            })
            .addTo(disposables)

        // 下注還原存儲
        case.bet.betRestore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { print ->
                storeBetRestore(print = print)
            })
            .addTo(disposables)

        // Mode 切換
        Observables.combineLatest(UIStateHall.instance.goodRoads, case.roadMap.observeRows())
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { settings ->
                setMode(mode = RoadMapManager.resolveRoad(map = settings.first, roadList = settings.second).first)
            })
            .addTo(disposables)
    }

    /**
     * Returns the live map itself, so later changes to pending or confirmed amounts show through
     * to the caller.
     */
    fun getBets(): Map<String, BetClassDragonTiger> {
        return bets
    }

    /** 加注到指定下注類型，超出額度或餘額時發出提示 */
    fun addBet(name: String) {
        // name must be a key of bets; an unknown name throws at the !!.
        val bet: BetClassDragonTiger = bets[name]!!
        val amount: Long = resolveBetAmount(name)
        // The first credit check sums the pending amounts of all bets plus the new amount. For
        // example, 300 pending elsewhere plus 100 against a credit of 1000 passes.
        var totalPending = 0L
        for (item in bets.values) {
            totalPending += item.pendingAmount()
        }
        val totalWithAmount: Float = (totalPending + amount).toFloat()
        if (totalWithAmount > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        // With selectedTime at -2, resolveBetAmount returns what is left under the maximum, so
        // zero means the bet is already full; it is reported as above max rather than adding
        // nothing.
        if (amount == 0L && selectedTime == -2L) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        // The per-bet maximum covers pending plus confirmed plus the new amount. Pending 50,
        // confirmed 200 and 100 more against a max of 300 gives 350, which is refused.
        if (bet.pendingAmount() + bet.betAmount() + amount > bet.maxBet()) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        // The second credit check is per bet and also counts its confirmed amount, which the total
        // above leaves out.
        val betTotal: Float = (bet.pendingAmount() + bet.betAmount() + amount).toFloat()
        if (betTotal > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        bet.setPendingAmount(bet.pendingAmount() + amount)
        // Emits the same map instance each time, so subscribers see the updated pending amount in
        // place.
        betsSubject.onNext(bets)
    }

    // ==================== 回調方法 ====================

    /** 依下注詳情累加已下注金額並清空待送金額 */
    fun updateBetsFromDetail(detail: JSONObject) {
        detail.keys().forEach { key ->
            val bet: BetClassDragonTiger? = bets.values.find { it.betType() == key }
            if (bet != null) {
                // Keys are matched against betType, not against the map keys of bets, and keys
                // with no matching bet are ignored. The value is parsed as an Int, so a
                // non-integer value throws NumberFormatException. Each matched bet adds it to its
                // confirmed amount and drops its pending amount to zero; confirmed 200 with 100 in
                // the detail becomes 300 with pending 0.
                val newBetpl = bet.betAmount() + Integer.parseInt(detail.get(key).toString())
                bet.setBetAmount(newBetpl)
                bet.setPendingAmount(0L)
            }
        }
    }

    /** 儲存下注還原資料 */
    fun storeBetRestore(print: JSONObject) {
        // This local map shadows the bets field and holds only the restored amounts read from
        // print, each through getLong.
        val bets: MutableMap<String, Long> = mutableMapOf<String, Long>()
        print.keys().forEach { key ->
            bets[key] = print.getLong(key)
        }

        // An empty restore clears the stored record for the current roundId, while a non-empty one
        // saves the raw JSON under it. Both publish the map, so the board redraws either way.
        if (bets.isEmpty()) {
            BetStorage.clear(roundid = roundId)
            restoredBetsSubject.onNext(bets)
        } else {
            BetStorage.save(roundid = roundId, result = print)
            restoredBetsSubject.onNext(bets)
        }
    }

    /** 送單 */
    fun submitBets(): Boolean {
        val betItemList = ArrayList<BetItem>()
        var totalBets = 0L

        // Every bet with a pending amount is checked before anything is sent. The first bet under
        // its minimum or over its maximum ends the submission with false and leaves all pending
        // amounts as they are.
        for ((key, bet) in bets) {
            if (bet.pendingAmount() != 0L) {
                if (bet.pendingAmount() < bet.minBet()) {
                    TableState.instance.betBelowMin.onNext(true)
                    return false
                }
                if (bet.pendingAmount() + bet.betAmount() > bet.maxBet()) {
                    TableState.instance.betAboveMax.onNext(true)
                    return false
                }
                betItemList.add(BetItem(bet.betType(), bet.pendingAmount()))
                totalBets += bet.pendingAmount()
            }
        }

        // Compares the total pending of the accepted bets against the credit value, which must
        // already be set.
        if (totalBets > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return false
        }

        // Nothing pending means nothing to send, and the result is still false.
        if (betItemList.size == 0) return false

        var betsModelName = ""
        // The custom modes look up the rank with the matching code and send its value with commas
        // removed, so "1,2,3" becomes "123". If several ranks match, the last one wins; no match,
        // or any other mode, sends an empty string.
        when (mode) {
            BetMode.Custom1 -> {
                LiveConfigManager.instance.observeRanks.value?.forEach {
                    if (it.code == "CUSTOM_1")
                        betsModelName = it.value.replace(",", "")
                }
            }
            BetMode.Custom2 -> {
                LiveConfigManager.instance.observeRanks.value?.forEach {
                    if (it.code == "CUSTOM_2")
                        betsModelName = it.value.replace(",", "")
                }
            }
            BetMode.Custom3 -> {
                LiveConfigManager.instance.observeRanks.value?.forEach {
                    if (it.code == "CUSTOM_3")
                        betsModelName = it.value.replace(",", "")
                }
            }
            else -> { /* betsModelName stays "" */ }
        }

        // tableId carries roundId as set in bind. Returns true once the request is handed to
        // PomeloManager; the confirmed amounts arrive later through betDetail.
        PomeloManager.instance.startAutoBet(
            playerId = LiveConfigManager.instance.status.playerId,
            tableId = roundId,
            bets = betItemList,
            roadType = mode.code,
            roadDetail = betsModelName
        )
        return true
    }

    fun resolveBetAmount(betType: String): Long {
        val bet: BetClassDragonTiger = bets[betType]!!
        // The amount comes from selectedTime, which the selectedChip subscription writes on an io
        // thread. -1 resolves to the bet's minimum, and -2 to the room left under its maximum (max
        // 300, confirmed 200, pending 50 gives 50). Any other value is used as is, and betType
        // must be a key of bets.
        var currentBetLimit: Long = selectedTime
        when (currentBetLimit) {
            -1L -> {
                currentBetLimit = bet.minBet()
            }
            -2L -> {
                currentBetLimit = bet.maxBet() - bet.betAmount() - bet.pendingAmount()
            }
            else -> {}
        }
        return currentBetLimit
    }

    // ==================== 視覺 Helper ====================

    /**
     * 計算確認按鈕佈局位置並顯示
     */
    fun layoutConfirmButtons(
        yes: android.view.View,
        cancel: android.view.View,
        button: android.view.View,
        screenWidth: Int
    ) {
        // Centers each view on the button, then moves yes one of its own widths left and cancel
        // one width right, both one height up. For example, a button at x 100 with width 60 and a
        // yes of width 40 gives yes.x = 100 + 30 - 20 - 40 = 70.
        yes.x = button.x + button.width / 2 - yes.width / 2 - yes.width
        yes.y = button.y + button.height / 2 - yes.height / 2 - yes.height
        cancel.x = button.x + button.width / 2 - cancel.width / 2 + cancel.width
        cancel.y = button.y + button.height / 2 - cancel.height / 2 - cancel.height

        // Only one horizontal edge is corrected: a cancel running past screenWidth is pulled back
        // by the overflow; otherwise a yes left of 0 is pushed to 0.
        if (cancel.x + cancel.width > screenWidth) {
            val right = cancel.x + cancel.width - screenWidth
            cancel.x -= right.toFloat()
        } else if (yes.x < 0) {
            val left = 0f - yes.x
            yes.x += left
        }

        // A view above the top is moved down by three times its overflow, so y -10 becomes 20,
        // leaving it below the top edge rather than flush with it.
        if (cancel.y < 0) {
            val top = 0f - cancel.y
            cancel.y += (3 * top)
        }
        if (yes.y < 0) {
            val top = 0f - yes.y
            yes.y += (3 * top)
        }

        yes.visibility = android.view.View.VISIBLE
        cancel.visibility = android.view.View.VISIBLE
    }
}
