package app.game.result

import app.pomelo.manager.PomeloManager
import app.zenlarel.TableType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONArray
import org.json.JSONObject
import pomelo.MaintainType

/**
 * The table repository: one GameTableModel per table the game server lists, kept up to date from
 * the socket client's table list and table pushes.
 */
class GameUseCase {
    private val bag = CompositeDisposable()

    /** Tables by table id, in the order the server lists them. */
    val tables: LinkedHashMap<Int, GameTableModel> = LinkedHashMap()

    /** True once the first table list has been taken. */
    val uiReady: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** Emits when a table appears that was not listed before. */
    val hasNewTable: PublishSubject<Boolean> = PublishSubject.create()
    /** Emits the id of a listed table whose listing (name, group, limits) the server sent again. */
    val hasTableChanged: PublishSubject<Int> = PublishSubject.create()
    /** Emits when the server's table list is empty. */
    val noTableAvailable: PublishSubject<Boolean> = PublishSubject.create()
    /** The roulette auto-bet list's signals: listed tables came again (order, maintenance, closing), and one of them is no longer shown. */
    val orderChanged: PublishSubject<Boolean> = PublishSubject.create()
    val tableClosed: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Game lists of the auto bet: the games the account may auto-bet on, and the default, redo and
     * auto-bet orders (game room ids). No message of the game server fills them yet, so they stay empty.
     */
    val allowGames: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    val defaultGameList: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    val redoGameList: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    val autoBetGameList: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    /** A maintenance the server announced (what for, and until when). */
    val gameMaintainState: PublishSubject<Pair<MaintainType, String>> = PublishSubject.create()
    /** A round the player won on: the table and the payoff. */
    val gameWinResult: PublishSubject<Pair<GameTableModel, Float>> = PublishSubject.create()
    /**
     * Big/small deny config of the baccarat board: no big/small bet after round denyRound of a shoe,
     * or after maxRound when a denied area (denyAreas) is one the account may bet on. No message of the
     * game server sets them yet, so big/small stay open.
     */
    val denyRound: BehaviorSubject<Int> = BehaviorSubject.createDefault(Int.MAX_VALUE)
    val maxRound: BehaviorSubject<Int> = BehaviorSubject.createDefault(Int.MAX_VALUE)
    val denyAreas: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    /** The name a table without a stream name of its own goes by; no message of the game server sets it, so it stays empty. */
    val defaultName: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    init {
        val client = PomeloManager.instance
        // The entry's configuration: account, currencies, good roads, ads and bet limit go to
        // LiveConfigManager, which then fetches the session's last auto-bet; the table groups go
        // to TableGroupCache.
        client.entered.subscribeBy(onNext = { data ->
            val config = LiveConfigManager.instance
            data.optJSONObject("account")?.let { config.applyAccountInfo(it) }
            data.optJSONArray("currencyTable")?.let { config.applyCurrencyTable(it) }
            data.optJSONObject("road")?.let { config.applyRoadConfig(it) }
            data.optJSONArray("ad")?.let { config.applyAdList(it) }
            data.optJSONObject("betLimit")?.let { config.applyBetLimits(it) }
            data.optJSONObject("tableGroup")?.let { TableGroupCache.instance.loadGroups(it) }
            config.status.sid = client.sessionId
            config.reset()
        }).addTo(bag)
        // The balance the server reports is the credit the bet panels read (observeCredit).
        client.credit.subscribeBy(onNext = { LiveConfigManager.instance.setCredit(it.toFloat()) }).addTo(bag)
        client.tables.subscribeBy(onNext = { list ->
            var added = false
            var relisted = false
            var hidden = false
            for (i in 0 until list.length()) {
                val entry = list.getJSONObject(i)
                val id = entry.optInt("tableID")
                val known = tables[id]
                val table = known ?: GameTableModel(id).also { tables[id] = it; added = true }
                if (known?.observeVisible()?.value == true && !entry.optBoolean("visible", true)) hidden = true
                table.applyTable(entry)
                if (known != null) { hasTableChanged.onNext(id); relisted = true }
            }
            if (relisted) orderChanged.onNext(true)
            if (hidden) tableClosed.onNext(true)
            if (tables.isEmpty()) noTableAvailable.onNext(true)
            if (added) hasNewTable.onNext(true)
            uiReady.onNext(true)
        }).addTo(bag)
        client.tableEvents.subscribeBy(onNext = { (route, body) ->
            val id = body.optInt("tableID")
            tables[id]?.let {
                it.applyEvent(route, body)
                if (route == "onWinBets") gameWinResult.onNext(Pair(it, body.optDouble("payoff", 0.0).toFloat()))
            }
        }).addTo(bag)
        client.maintenance.subscribeBy(onNext = { body ->
            MaintainType.values().firstOrNull { it.name == body.optString("type") }
                ?.let { gameMaintainState.onNext(Pair(it, body.optString("time"))) }
        }).addTo(bag)
        client.histories.subscribeBy(onNext = { answer ->
            val rows = answer.optJSONArray("history") ?: return@subscribeBy
            val table = tables[answer.optString("vID").toIntOrNull() ?: return@subscribeBy] ?: return@subscribeBy
            table.applyHistory(rows)
            // A blockchain table's result lists (TableDataStore) take the history they asked for once, each row's ball as {b}.
            if (table.isBlockchain && table.dataStore.tailEnabled && table.dataStore.rouletteHistory.value == null)
                table.dataStore.handleRouletteArray(table.gameContent, true, JSONArray((0 until rows.length()).map { JSONObject().put("b", rows.optInt(it)) }))
        }).addTo(bag)
        // The shoe a blockchain table's result lists asked for: its last rounds, each as {c, i, h, s}; Pai-Gow's (its tiles, each so) too.
        client.shoes.subscribeBy(onNext = { answer ->
            val table = tables[answer.optString("vID").toIntOrNull() ?: return@subscribeBy]?.takeIf { it.isBlockchain || it.gameContent == TableType.Fenrevex } ?: return@subscribeBy
            table.dataStore.handleTableArray(table.gameContent, true, answer.optJSONArray("shoe") ?: JSONArray())
        }).addTo(bag)
        // A bet the server took names its table: the table takes its bet detail (the boards take what
        // they confirmed off the balance themselves).
        client.betResults.filter { it.has("tableID") }.subscribeBy(onNext = { answer ->
            tables[answer.optInt("tableID")]?.handleMessage(answer)
        }).addTo(bag)
    }

    fun getTable(id: Int): GameTableModel? = tables[id]

    fun getDefaultName(): Observable<String> = defaultName

    /** The connection's rating: the socket client's answer times. */
    fun ratingSource(): PomeloManager = PomeloManager.instance

    /** All tables ordered by the comparator (the hall's table order). */
    fun getSortedTablesByType(type: TableType, comparator: Comparator<in GameTableModel>): List<GameTableModel> =
        tables.values.filter { it.gameContent == type }.sortedWith(comparator)

    /** The tables of one game, ordered by the comparator. */
    fun tablesOf(tableType: TableType, tableTypeComparator: Comparator<in GameTableModel>): List<GameTableModel> =
        tables.values.filter { it.gameContent == tableType }.sortedWith(tableTypeComparator)

    companion object {
        private var current: GameUseCase? = null

        /** Made on first use, after the socket client; destroyInstance drops it with its subscriptions. */
        val instance: GameUseCase
            get() = current ?: GameUseCase().also { current = it }

        fun destroyInstance() {
            current?.bag?.dispose()
            current = null
        }
    }
}
