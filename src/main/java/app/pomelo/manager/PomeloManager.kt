package app.pomelo.manager

import app.request.BetData
import app.request.BlockChainShoeRequest
import app.request.BrareRenRequest
import app.request.CCTableHistoryRequest
import app.request.RoadBetRequest
import app.request.TableBetsRequest
import bbin.mobile.extension.pomelo.utils.TLSSocketFactory
import bbin.mobile.extension.pomelo.websocket.OnDataHandler
import bbin.mobile.extension.pomelo.websocket.PomeloClient
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONArray
import org.json.JSONObject
import pomelo.EntryData
import timber.log.Timber
import java.net.URI
import javax.net.ssl.SSLContext

/**
 * The game socket client: one Pomelo connection to the live game server, entered with the hall's
 * session id. Requests carry the shapes of the app.request classes. What the server answers and pushes is
 * handed on as Rx streams: the entry's account and table configuration, the table list, each
 * table's round events (route and body) and the answers to the history, shoe and bet requests.
 */
class PomeloManager {

    /** The last close code and why the socket closed; None while it is open. */
    val connection: BehaviorSubject<Pair<String, ConnectionStatus>> =
        BehaviorSubject.createDefault(Pair("", ConnectionStatus.None))

    /** The entry's answer, once the server has let the session in. */
    val entered: BehaviorSubject<JSONObject> = BehaviorSubject.create()

    /** The tables the server runs, as it last listed them. */
    val tables: BehaviorSubject<JSONArray> = BehaviorSubject.create()

    /** Each table push: its route (onStatus, onCountdown, onCards, onResult, onHistory, onPoolInfo, onWinBets) and body. */
    val tableEvents: PublishSubject<Pair<String, JSONObject>> = PublishSubject.create()

    /** The answers to getHistory and getShoe, each with the table's vID. */
    val histories: PublishSubject<JSONObject> = PublishSubject.create()
    val shoes: PublishSubject<JSONObject> = PublishSubject.create()

    /** The answers to the bets: the bet detail and the new balance, or the server's error code. */
    val betResults: PublishSubject<JSONObject> = PublishSubject.create()

    /** The maintenance the server announces (its type and time). */
    val maintenance: PublishSubject<JSONObject> = PublishSubject.create()

    /** The balance the server last told. */
    val credit: BehaviorSubject<Double> = BehaviorSubject.create()

    /** How long (ms) the server took to answer each request. */
    private val answerTimes: PublishSubject<Int> = PublishSubject.create()

    private var client: PomeloClient? = null
    /** The session id of the last entry (the hall's session). */
    var sessionId: String = ""
        private set

    /** The game site the client entered (https and its host); the game's web pages are served there. */
    var origin: String = ""

    fun connect(entryData: EntryData) {
        client?.close()
        sessionId = entryData.sessionId
        origin = "https://" + URI(entryData.url).rawAuthority
        client = PomeloClient(URI(entryData.url)).apply {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)
            setSocketFactory(TLSSocketFactory(sslContext.socketFactory))
            setOnErrorHandler { e ->
                Timber.w(e)
                connection.onNext(Pair("", ConnectionStatus.Disconnected))
            }
            setOnHandshakeSuccessHandler { c, _ ->
                // Each push route is handed on before the entry, so that nothing the server sends
                // after letting the session in is missed.
                c.on(ROUTE_TABLE_LIST, OnDataHandler { tables.onNext(it.bodyJson.optJSONArray("tables") ?: JSONArray()) })
                TABLE_ROUTES.forEach { route ->
                    c.on(route, OnDataHandler { message ->
                        if (message.bodyJson.has("credit")) credit.onNext(message.bodyJson.optDouble("credit"))
                        tableEvents.onNext(Pair(route, message.bodyJson))
                    })
                }
                c.on(ROUTE_MAINTAIN, OnDataHandler { maintenance.onNext(it.bodyJson) })
                c.on(ROUTE_KICK, OnDataHandler { message ->
                    val status = if (message.bodyJson.optBoolean("maintain")) ConnectionStatus.DueToMaintain else ConnectionStatus.Disconnected
                    connection.onNext(Pair(message.bodyJson.optString("code"), status))
                })
                c.setOnCloseHandler { code, _, remote ->
                    if (remote) connection.onNext(Pair(code.toString(), ConnectionStatus.Disconnected))
                }
                val body = JSONObject().put("sid", entryData.sessionId)
                c.request(ROUTE_ENTRY, body.toString(), OnDataHandler { message -> onEntered(message.bodyJson) })
            }
            connect()
        }
    }

    /**
     * The entry's answer: a refused session closes as Disconnected with the server's code; a
     * session let in publishes the answer, whose account, currencyTable, road, ad, betLimit and
     * tableGroup parts are what LiveConfigManager (applyAccountInfo, applyCurrencyTable,
     * applyRoadConfig, applyAdList, applyBetLimits) and TableGroupCache (loadGroups) read.
     */
    private fun onEntered(data: JSONObject) {
        if (data.optInt("code") != CODE_OK) {
            connection.onNext(Pair(data.optString("code"), ConnectionStatus.Disconnected))
            return
        }
        if (data.has("credit")) credit.onNext(data.optDouble("credit"))
        connection.onNext(Pair("", ConnectionStatus.None))
        entered.onNext(data)
    }

    fun disconnect() {
        client?.close()
        client = null
    }

    /** Asks for the last len rounds of a table's road history; the answer comes on histories. */
    fun getHistory(vccTableID: String, len: Int) {
        request(ROUTE_HISTORY, CCTableHistoryRequest(CMD_HISTORY, vccTableID, len, false).toJson(), histories)
    }

    /** Asks for the cards of a table's last rounds (at cardPos when given); the answer comes on shoes. */
    fun getShoe(vccTableID: String, count: Int, cardPos: Int? = null) {
        request(ROUTE_SHOE, BlockChainShoeRequest(CMD_SHOE, vccTableID, count, cardPos).toJson(), shoes)
    }

    /** Bets on a table for the next rounds: the auto-bet (rounds, stop loss, take profit; 0 = none). */
    fun startAutoBet(tableId: Any, rounds: Int, bets: List<BetData>, stopLoss: Int = 0, takeProfit: Int = 0) {
        request(ROUTE_BET, JSONObject(TableBetsRequest(CMD_BET, tableId.toString(), bets, rounds, stopLoss, takeProfit).toString()), betResults)
    }

    /** Bets on a table's round in a bet mode (a good road or a custom pattern). */
    fun startAutoBet(playerId: Int, tableId: Int, bets: List<BetData>, roadType: Int, roadDetail: String) {
        val detail = if (roadDetail == "") "" else JSONObject.quote(roadDetail)
        request(ROUTE_BET, JSONObject(RoadBetRequest(CMD_BET, playerId, tableId, WAGERS_ROAD, bets, roadType.toString(), detail).toString()), betResults)
    }

    /** Saves the good-road settings: each road's (checked, pattern). */
    fun saveBrareRen(roads: Map<String, Pair<Boolean, String>>) {
        request(ROUTE_BRARE_REN, BrareRenRequest(CMD_BRARE_REN, roads).toJson(), null)
    }

    /** Takes a seat at the current table. */
    fun updateSeat(seat: String) {
        request(ROUTE_SEAT, JSONObject().put("c", CMD_SEAT).put("seat", seat), null)
    }

    /** The connection's rating values: each request's answer time in ms. */
    fun ratingValues(): Observable<Int> = answerTimes

    private fun request(route: String, body: JSONObject, answers: PublishSubject<JSONObject>?) {
        val c = client ?: return
        val sent = System.currentTimeMillis()
        try {
            c.request(route, body.toString(), OnDataHandler { message ->
                answerTimes.onNext((System.currentTimeMillis() - sent).toInt())
                answers?.onNext(message.bodyJson)
            })
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    companion object {
        // The routes of the game server's handlers and pushes.
        const val ROUTE_ENTRY = "connector.entryHandler.entry"
        const val ROUTE_HISTORY = "game.tableHandler.getHistory"
        const val ROUTE_SHOE = "game.tableHandler.getShoe"
        const val ROUTE_BET = "game.betHandler.bet"
        const val ROUTE_BRARE_REN = "game.userHandler.saveBrareRen"
        const val ROUTE_SEAT = "game.tableHandler.updateSeat"
        const val ROUTE_TABLE_LIST = "onTableList"
        const val ROUTE_KICK = "onKick"
        const val ROUTE_MAINTAIN = "onMaintain"
        val TABLE_ROUTES = listOf("onStatus", "onCountdown", "onCards", "onResult", "onHistory", "onPoolInfo", "onWinBets")

        // The command codes (c) of the requests.
        const val CMD_HISTORY = 1
        const val CMD_SHOE = 2
        const val CMD_BET = 3
        const val CMD_BRARE_REN = 4
        const val CMD_SEAT = 5
        // wagersType of a bet in a bet mode.
        const val WAGERS_ROAD = 52
        const val CODE_OK = 200

        private var current: PomeloManager? = null

        /** The client, made on first use; destroyInstance closes it and the next use makes a new one. */
        val instance: PomeloManager
            get() = current ?: PomeloManager().also { current = it }

        fun destroyInstance() {
            current?.disconnect()
            current = null
        }
    }
}
