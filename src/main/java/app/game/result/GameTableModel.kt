package app.game.result

import app.pomelo.manager.GameMode
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PhaseType
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.zenlarel.BetArea
import app.zenlarel.BetInfo
import app.zenlarel.BetLimit
import app.zenlarel.DiscState
import app.zenlarel.GamePlay
import app.zenlarel.PoolInfo
import app.zenlarel.SicboDice
import app.zenlarel.SicboDices
import app.zenlarel.TableType
import audio.SoundManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.api.GameController
import model.api.GameSession
import model.api.MessageSender
import model.api.PlayerController
import model.api.ResultSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * One live table as the game server lists it, and its round as the server pushes it. The table
 * repository (GameUseCase) makes one per listed table and hands it each push for its table id;
 * the game views bind to it (BagOwnerViewModel.bind). As PlayerController it is the table the hall lists;
 * as GameController it sends the player's bets on the table and takes the answers.
 */
class GameTableModel(val id: Int) : PlayerController, GameController {
    /** The table's own type (e.g. BlockchainZenlarel) and the game it plays (e.g. Zenlarel). */
    var tableType: TableType = TableType.Zenlarel
    var gameContent: TableType = TableType.Zenlarel
    var isBlockchain = false
    var groupId: Int = 0
    /** True when the table's limit table lists its optional bets (the server's "hasExtraLimits"). */
    var hasExtraLimits = false
    /** Position of the table in the list it is shown in, its order in the hall, and the seat level. */
    var position: Int = 0
    private var tableOrder: Int = 0
    private var seatLevel: Int = 0
    val level: Int get() = seatLevel

    val tableName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    private val tableNameTw: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val status: BehaviorSubject<GameStatus> = BehaviorSubject.createDefault(GameStatus.WaitForNewGame)
    /** Shoe (boot) number, round number and round id of the round being played. */
    val bootNumber: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    val betRound: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /** Last round of the shoe that takes pair bets (the baccarat board closes them after it); the listing's "pairRound". */
    val countdownSeconds: BehaviorSubject<Int> = BehaviorSubject.createDefault(Int.MAX_VALUE)
    val roomId: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val limit: BehaviorSubject<BetLimit> = BehaviorSubject.createDefault(BetLimit())
    /** The chips offered at the table: the account's chip list, which the chip rows fit to the table's limit. */
    val chips: JSONArray get() = LiveConfigManager.instance.observeHistory.value ?: JSONArray()
    val gameplay: BehaviorSubject<Array<GamePlay>> = BehaviorSubject.createDefault(arrayOf())
    /** Seconds left to bet, as the last countdown push told. */
    val remainingTime: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /** The cards of the round so far, as pushed ({p1..b3} codes, or {d, t} for dragon tiger). */
    val cards: BehaviorSubject<JSONObject> = BehaviorSubject.createDefault(JSONObject())
    /** The last result code (e.g. "bt5"), and the bet areas that won. */
    val result: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val winBets: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(listOf())
    val poolInfo: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.createDefault(mapOf())
    /** True while the dealer changes the shoe. */
    val shuffle: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** The round history the roads are drawn from. */
    val history: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    /** Hall flags: listed at all, under maintenance, closed. */
    private val visible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val maintaining: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val closed: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val dealerName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /** Whether the player's last round here paid out, and how much. */
    private val bonus: BehaviorSubject<Pair<Boolean, Float>> = BehaviorSubject.createDefault(Pair(false, 0f))
    private val insurance: BehaviorSubject<BetInfo> = BehaviorSubject.createDefault(BetInfo())
    /** Answers to the player's bets: refused ones, all of them, and the balance after each. */
    private val betErrors: BehaviorSubject<JSONObject> = BehaviorSubject.create()
    private val betAnswers: PublishSubject<JSONObject> = PublishSubject.create()
    private val betCredit: PublishSubject<Float> = PublishSubject.create()
    val bet = BetSummary()
    val roadMap = RoadMapViewModel()
    val streamConfig = StreamConfigParser()
    /** The name of the table's own stream as the stream views pick it: its dealer stream, else its normal one ("" when none). */
    fun getStreamConfig(): Observable<String> = streamConfig.streams.map { s -> s.rtmp?.dealer?.takeIf { it.isNotBlank() } ?: s.rtmp?.normal ?: "" }
    private val resultStore: GameSession = TableResultStore()
    /** The blockchain tables' per-round results (seed, hash) as history lists. */
    val dataStore = TableDataStore()
    /** The per-round history lists under the name the shoe presenters read. */
    val tableHistoryUseCase: TableDataStore get() = dataStore
    /** The betting countdown, from the server's countdown pushes. */
    val time = CountdownTimer()
    /** The failures of this table's bets, by the server's error code. */
    val gameMsg = GameMessages()
    val soundManager: SoundManager? get() = SoundManager.current()

    class GameMessages {
        val betFail: PublishSubject<Int> = PublishSubject.create()
    }
    /** Rounds since the last all-triple / straight-flush result (the bet boards' not-open hints); the game server sends no such count, so it stays (0, 0). */
    val nTRandnSFRround: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.createDefault(Pair(0, 0))
    /** Sedie: the discs of the last result (the red count as value). */
    val disc: BehaviorSubject<DiscState> = BehaviorSubject.create()
    val currentDisc: DiscState get() = disc.value ?: DiscState()
    val sicboResult: BehaviorSubject<SicboDices> = BehaviorSubject.create()
    /** Roulette: the ball of the last result (its number from the result's cards). */
    val ball: BehaviorSubject<app.zenlarel.RouletteBall> = BehaviorSubject.create()
    val playerController: PlayerController get() = this

    /** Blockchain baccarat: the hands of the last round that has its result. */
    inner class Pokers {
        val lastRound: BehaviorSubject<app.zenlarel.BlockChainZenlarelPoker> = BehaviorSubject.create()
        val blockChainShoe = BlockChainShoe()
        fun cards(): BlockChainShoe = blockChainShoe
    }

    /** Blockchain baccarat: the shoe's last dealt cards (index, seed, hash, face) as the shoe request answers them. */
    inner class BlockChainShoe {
        fun observe(): Observable<zenlarel.CardShoe> = PomeloManager.instance.shoes.filter { it.optString("vID") == tableId() }.map { answer ->
            val rows = answer.optJSONArray("shoe") ?: JSONArray()
            val cards = ArrayList((0 until rows.length()).map { rows.getJSONObject(it) }.map {
                app.zenlarel.Card(it.optInt("i"), it.optString("s"), it.optString("h"), (resultStore as TableResultStore).parseCard(it.optString("c")))
            })
            // The next card goes after the listed ones; count is the cards dealt from the shoe so far.
            zenlarel.CardShoe(cards, cards.size, cards.lastOrNull()?.index?.plus(1) ?: 0)
        }.doOnSubscribe { PomeloManager.instance.getShoe(tableId(), 1) } // asks for the current shoe (one shoe) as it is watched
        /** The last shoe answer's info (the cards dealt from the shoe so far), set as each answer comes. */
        val info: BehaviorSubject<zenlarel.ShoeInfo> = BehaviorSubject.create()
        /** The shoe card picked for verification; -1 when none. */
        val selectedIndex: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)
        /** The shoe's first card (index 0) when the answer holds it, with the number of cards it burns: itself and its point, a ten or face card burning ten. */
        val discardCard: Observable<app.zenlarel.DiscardCard> get() = observe().doOnNext { info.onNext(zenlarel.ShoeInfo(it.count)) }
            .filter { shoe -> shoe.cards.any { it.index == 0 && it.poker != null } }
            .map { shoe -> shoe.cards.first { it.index == 0 && it.poker != null }.let { app.zenlarel.DiscardCard(it, 1 + minOf(it.poker!!.point, 10)) } }
    }
    val pokers = Pokers()
    fun shoe(): Pokers = pokers

    /** Blockchain baccarat: the round's card slots of each side (host the banker, guest the player), each card with its seed and hash. */
    inner class Hands {
        val hostHand: Observable<List<app.zenlarel.HandSlot>> get() = resultStore.zenlarelStateSubject.map { slots("Banker", it.banker1Hand, it.banker2Hand, it.banker3Hand) }
        val guestHand: Observable<List<app.zenlarel.HandSlot>> get() = resultStore.zenlarelStateSubject.map { slots("Player", it.player1Hand, it.player2Hand, it.player3Hand) }
        /** The round's cards under the names the round verification reads: each side's slots, and the shoe's rounds. */
        fun playerCards(): Observable<List<app.zenlarel.HandSlot>> = guestHand
        fun bankerCards(): Observable<List<app.zenlarel.HandSlot>> = hostHand
        fun cards(): BehaviorSubject<ArrayList<app.game.live.data.CardInfo>> = dataStore.cardShoes()

        private fun slots(side: String, vararg cards: app.zenlarel.Card?) = cards.mapIndexed { i, c ->
            app.zenlarel.HandSlot(c?.index ?: 0, c?.seed ?: "", c?.hash ?: "",
                app.game.cards.CardData(suit = c?.poker?.suit, point = c?.poker?.point ?: 0)).apply { name = "$side ${i + 1}" }
        }
    }
    val hands = Hands()
    fun round(): Hands = hands
    /** The table's group index under the name the verification panels pass on. */
    val fishPrawnCrabResult: Int get() = index

    /** The shoe's round state: the current round and the shoe's round limit. */
    inner class ShoeRounds {
        val roundInfo = RoundInfo()
    }
    inner class RoundInfo {
        val currentRound: BehaviorSubject<Int> get() = betRound
        val roundLimit: BehaviorSubject<RoundLimit> = BehaviorSubject.createDefault(RoundLimit())
    }
    /** The last round of a shoe, from the game's big/small deny config. */
    class RoundLimit {
        val maxRound: Int get() = GameUseCase.instance.maxRound.value!!
    }
    val shoeInfo = ShoeRounds()

    override val tableId: Int get() = id
    val tableCode: String get() = tableId()

    fun tableId(): String = id.toString()

    fun tableNameTw(): BehaviorSubject<String> = tableNameTw

    /** The rounds in the table's history. */
    fun tableCount(): Int = history.value!!.length()

    /** The table's dealer as the table info names it. */
    fun getTableInfo(): Observable<app.zenlarel.Dealer> = dealerName.map { app.zenlarel.Dealer(name = it) }

    fun isBlockChain(): Boolean = isBlockchain

    /** True once the round has left waiting (betting, dealing or shuffling). */
    fun observeStatus(): BehaviorSubject<GameStatus> = status
    fun observeMaintenance(): BehaviorSubject<Boolean> = maintaining

    /** The player's payoff of the round just ended: the next one the server sends (win flag, amount). */
    fun winResult(): Observable<Pair<Boolean, Double>> = bonus.skip(1).take(1).map { Pair(it.first, it.second.toDouble()) }

    fun isRoundActive(): Boolean = status.value!!.phase != PhaseType.Waiting.code

    fun isInsuranceGame(): Boolean =
        tableType == TableType.InsuranceZenlarel || tableType == TableType.BcInsuranceZenlarel

    /** What the insurance offer (InsurancePresenter) reads: the round id, the offer, the status, and this table as the one that takes the bets. */
    val roundID: BehaviorSubject<String> get() = roomId
    fun currentRoundId(): String = roomId.value!!
    fun betInfo(): BehaviorSubject<BetInfo> = insurance
    fun gameStatus(): BehaviorSubject<GameStatus> = status
    fun betManager(): GameTableModel = this
    /** The round's confirmed bets, and bets sent for the round. */
    fun betRestore(): BehaviorSubject<JSONObject> = bet.betRestore
    fun placeBets(roundId: String, bets: List<BetData>) = reportResults(1, bets)

    /** Takes the table's entry of the server's table list. */
    fun applyTable(table: JSONObject) {
        tableType = TableType.fromId(table.optString("tableType")) ?: TableType.Zenlarel
        gameContent = when (tableType) {
            TableType.BlockchainZenlarel, TableType.InsuranceZenlarel, TableType.BcInsuranceZenlarel -> TableType.Zenlarel
            // Any other blockchain table (3321..3329) plays the game of its code less 10.
            else -> if (tableType.id.toInt() in 3321..3329) TableType.fromId("${tableType.id.toInt() - 10}")!! else tableType
        }
        isBlockchain = tableType.id.toInt() in 3320..3329 || tableType == TableType.BcInsuranceZenlarel
        groupId = table.optInt("tableGroupID")
        hasExtraLimits = table.optBoolean("hasExtraLimits", hasExtraLimits)
        tableOrder = table.optInt("order", tableOrder)
        visible.onNext(table.optBoolean("visible", true))
        maintaining.onNext(table.optBoolean("maintain", false))
        closed.onNext(table.optBoolean("closed", false))
        dealerName.onNext(table.optString("dealerName", dealerName.value!!))
        tableName.onNext(table.optString("tableName"))
        tableNameTw.onNext(table.optString("tableNameTw", table.optString("tableName")))
        betRound.onNext(table.optInt("round"))
        countdownSeconds.onNext(table.optInt("pairRound", countdownSeconds.value!!))
        bootNumber.onNext(table.optInt("shoe", bootNumber.value!!))
        roomId.onNext(table.optString("roundID", roomId.value!!))
        if (table.has("status")) status.onNext(GameStatus.fromName(table.optString("status")))
        table.optJSONObject("betLimit")?.let { limit.onNext(BetLimit(it.optLong("min"), it.optLong("max"))) }
        table.optJSONArray("gamePlay")?.let { plays ->
            gameplay.onNext(Array(plays.length()) { i ->
                val p = plays.getJSONObject(i)
                val areas = p.optJSONArray("betArea") ?: JSONArray()
                GamePlay(
                    Array(areas.length()) { areas.optString(it) },
                    p.optString("id"),
                    p.optJSONObject("limit")?.let { BetLimit(it.optLong("min"), it.optLong("max")) },
                    p.optString("name"),
                    p.optDouble("odds", 1.0).toFloat()
                )
            })
        }
        table.optJSONArray("history")?.let { applyHistory(it) }
    }

    /** Takes one push of the table's round (route as PomeloManager names it). */
    fun applyEvent(route: String, body: JSONObject) {
        // A round number once per round, as shoe and round id, which the header pairs with it.
        if (body.has("round") && body.optInt("round") != betRound.value) betRound.onNext(body.optInt("round"))
        when (route) {
            "onStatus" -> {
                val s = GameStatus.fromName(body.optString("status"))
                shuffle.onNext(s == GameStatus.Shuffling)
                if (s == GameStatus.NewGameBegin) {
                    if (body.has("roundID")) { bootNumber.onNext(bootNumber.value!!); roomId.onNext(body.optString("roundID")) }
                    cards.onNext(JSONObject())
                    // The last round's hand and result are over: the card views start the round empty.
                    resultStore.zenlarelSubject.onNext(app.zenlarel.ZenlarelPoker())
                    result.onNext("")
                    winBets.onNext(listOf())
                    bet.clear()
                }
                // Insurance baccarat: an insurance phase names the area it insures, its odds and how long it is open.
                val offer = body.optJSONObject("insurance")
                if (offer != null || insurance.value!!.area != null) insurance.onNext(BetInfo(offer?.let { BetArea.insurance(it.optString("area")) }, offer?.optDouble("odds") ?: 0.0))
                if (offer != null) time.startTimer(offer.optLong("time"), offer.optLong("time") + offer.optInt("remain") * 1000L)
                else if (time.insuranceSubject.value != 0) time.stopInsurance()
                status.onNext(s)
            }
            "onCountdown" -> {
                if (remainingTime.value == 0) time.gameTime.onNext(body.optInt("remain"))
                remainingTime.onNext(body.optInt("remain", body.optInt("time")))
                // The countdown ends remain seconds after the push's time; 0 stops it.
                val at = body.optLong("time")
                time.updateCountdown(at, if (body.optInt("remain") > 0) at + body.optInt("remain") * 1000L else 0L)
            }
            "onCards" -> body.optJSONObject("cards")?.let { applyCards(it) }
            "onResult" -> {
                body.optJSONObject("cards")?.let { applyCards(it) }
                if (isBlockchain && gameContent == TableType.Zenlarel) resultStore.zenlarelStateSubject.value?.let { pokers.lastRound.onNext(it) }
                // Sic Bo and Fish-Prawn-Crab: the three dice ("dice", one digit each), set before the result that announces them.
                if (gameContent == TableType.Sicbo || gameContent == TableType.FishPrawnCrab) body.optJSONObject("cards")?.optString("dice")?.takeIf { it.length == 3 }?.let { d ->
                    sicboResult.onNext(SicboDices(Triple(SicboDice(d[0].digitToInt()), SicboDice(d[1].digitToInt()), SicboDice(d[2].digitToInt()))))
                }
                result.onNext(body.optString("result"))
                // Three-Card: rounds since the last triple and since the last straight flush.
                if (body.has("nTR")) nTRandnSFRround.onNext(Pair(body.optInt("nTR"), body.optInt("nSFR")))
                if (gameContent == TableType.Sedie) body.optJSONObject("cards")?.let { disc.onNext(DiscState(it.optInt("c"))) }
                if (gameContent == TableType.Roulette) body.optJSONObject("cards")?.takeIf { it.has("ball") }?.let { ball.onNext(app.zenlarel.RouletteBall(it.optInt("ball"))) }
                // A blockchain table's result lists take the round's record {c, i, h, s} (roulette's under b).
                if (isBlockchain) dataStore.run { handleRouletteJson(gameContent, true, body); handleTableData(gameContent, true, body) }
            }
            "onHistory" -> body.optJSONArray("history")?.let { applyHistory(it) }
            "onPoolInfo" -> body.optJSONObject("pool")?.let { pool ->
                // Each bet area's players and total stake.
                poolInfo.onNext(pool.keys().asSequence().associateWith { area ->
                    pool.optJSONObject(area).let { PoolInfo(it?.optInt("playerCount") ?: 0, it?.optDouble("amount") ?: 0.0) }
                })
            }
            "onWinBets" -> {
                val areas = body.optJSONArray("winBets") ?: JSONArray()
                winBets.onNext((0 until areas.length()).map { areas.optString(it) })
                val payoff = body.optDouble("payoff", 0.0).toFloat()
                bonus.onNext(Pair(payoff > 0f, payoff))
            }
        }
    }

    /** The round's cards so far: kept, and parsed into hands by the table's result store. */
    private fun applyCards(json: JSONObject) {
        cards.onNext(json)
        try {
            resultStore.applyTableResult(json, gameContent, isBlockchain)
        } catch (e: JSONException) {
            Timber.w(e)
        }
    }

    /** A new round history: kept and turned into this table's roads. */
    fun applyHistory(rows: JSONArray) {
        history.onNext(rows)
        roadMap.publishRows(rows, gameContent)
    }

    /** Asks the server again for the table's full history (500 rounds). */
    fun refresh() {
        PomeloManager.instance.getHistory(tableId(), 500)
    }

    // PlayerController: the table as the hall lists it.
    override fun observeBonus(): BehaviorSubject<Pair<Boolean, Float>> = bonus
    override fun observeWinner(): BehaviorSubject<BetLimit> = limit
    override fun observeEnabled(): BehaviorSubject<Boolean> = maintaining
    override fun observeReady(): BehaviorSubject<Boolean> = closed
    override fun observeTitle(): BehaviorSubject<String> = tableNameTw
    override fun observeBoard(): BehaviorSubject<GameStatus> = status
    override fun observeVisible(): BehaviorSubject<Boolean> = visible
    override fun observeHint(): BehaviorSubject<String> = dealerName
    override fun observeCards(): BehaviorSubject<BetInfo> = insurance
    override fun observeLabel(): BehaviorSubject<String> = tableName
    override fun getRules(): GameController = this
    override val index: Int get() = groupId
    override fun getPrimaryItem(): TableType = tableType
    override val secondaryItem: TableType get() = gameContent
    override fun getChannel(): GameSession = resultStore
    override fun getSession(): CountdownTimer = time
    override fun getMessenger(): MessageSender = dataStore
    override fun getGrid(): GameMode = if (isBlockchain) GameMode.Classic else GameMode.Normal
    override fun getIsActive(): Boolean = status.value == GameStatus.NewGameBegin
    override fun getIsPaused(): Boolean = maintaining.value == true
    override fun getOrder(): Int = tableOrder
    override fun setLevel(level: Int) {
        seatLevel = level
    }
    override fun applyUpdate(session: JSONObject) = applyTable(session)
    override fun applyData(data: JSONObject) = applyTable(data)
    override fun getPalette(): BetSummary = bet
    override fun getName(): String = tableName.value ?: ""
    override fun getRows(): ResultSource = roadMap

    // GameController: the player's bets on this table.
    override fun observeErrors(): BehaviorSubject<JSONObject> = betErrors
    override fun observeState(): PublishSubject<JSONObject> = betAnswers
    override fun observeScore(): PublishSubject<Float> = betCredit

    /** Drops the round's confirmed bets. */
    override fun reset() {
        bet.clear()
    }

    /** Asks for the table's history so its roads are complete. */
    override fun start() {
        refresh()
    }

    /** Takes the server's answer to a bet on this table. */
    override fun handleMessage(data: JSONObject) {
        betAnswers.onNext(data)
        if (data.optInt("code", PomeloManager.CODE_OK) != PomeloManager.CODE_OK) {
            betErrors.onNext(data)
            gameMsg.betFail.onNext(data.optInt("code"))
            return
        }
        data.optJSONObject("betDetail")?.let { bet.applyDetail(it) }
        if (data.has("credit")) betCredit.onNext(data.optDouble("credit").toFloat())
    }

    /**
     * Sends the player's bets on this table for the given number of rounds. The server answers
     * requests in order, so the next bet answer is this one's: a refusal (no table id) is taken
     * here, a taken bet reaches the table through GameUseCase.
     */
    override fun reportResults(version: Int, entries: List<BetData>) {
        PomeloManager.instance.betResults.take(1).filter { !it.has("tableID") }.subscribe { handleMessage(it) }
        PomeloManager.instance.startAutoBet(id, version, entries)
    }

    /** Sends a bet request given as JSON (its "bets" area-to-amount and "rounds"). */
    override fun sendMessage(data: JSONObject) {
        val bets = data.optJSONObject("bets") ?: JSONObject()
        reportResults(data.optInt("rounds", 1), bets.keys().asSequence().map { BetData(it, bets.optLong(it)) }.toList())
    }
}
