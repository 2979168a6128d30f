/*
 * Stand-in for the live game server (the Pomelo game socket the live hall connects to), which is not
 * part of this project. It runs on the platform stand-in's server (LiveRoutes hands it the socket at
 * PATH), so the client reaches it on the host of the live hall's link, through the same domain setting.
 * A member enters with the game business sid the platform issued for the live hall. It speaks the JSON frames of the
 * stand-in Pomelo client (stubs/java/.../pomelo/websocket/PomeloClient.java):
 *   request  connector.entryHandler.entry {sid}          -> account, currencies, good roads, ads, bet
 *            limit, table groups, credit; then the push onTableList {tables:[...]}
 *   request  game.tableHandler.getHistory {c,vID,len,ibc} -> {vID, history:[last len rows]}
 *   request  game.tableHandler.getShoe {c,vID,sc,rc}      -> {vID, shoe:[cards of the last sc rounds]}; blockchain baccarat: its current shoe's dealt cards {i,s,h,c} in shoe order;
 *            blockchain roulette: its last sc rounds' records {i,s,h,c}, which its onResult pushes carry as b;
 *            Pai-Gow: the last and the current tile set, each its 34 places {i,s,h,c} (c "" while not dealt)
 *   request  game.betHandler.bet {tID|tableID, bets{area:amount}, ...} -> {betDetail, credit} or an error code
 *   request  game.userHandler.saveBrareRen {c, road}      -> kept and given back at the next entry
 *   pushes   onStatus (an insurance baccarat's insurance phase with {insurance: {area, odds, time, remain}}), onCountdown, onCards, onResult, onHistory, onPoolInfo (every table, to everyone),
 *            onWinBets (to the bettor), onMaintain {type, time} (to everyone, when announced; first onTableList of the tables it names, flagged maintain)
 * Each table runs betting, dealing and result in turn with a seeded random shoe, wheel or dice.
 */
package stubs.game

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import stubs.platform.PlatformStandIn
import java.math.BigDecimal
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class GameStandIn(private val platform: PlatformStandIn) {

    /**
     * Seconds of betting per round, and the pauses while dealing and after a result (longer than the 3.5 s a
     * roulette or Fan-Tan table takes to show its result); a test may shorten them.
     */
    @Volatile var bettingSeconds = 15
    @Volatile var dealMillis = 800L
    @Volatile var resultMillis = 5000L
    /** Seconds an insurance baccarat's insurance stays open. */
    @Volatile var insuranceSeconds = 8

    /** The good-road settings each member saved (the JSON text of BrareRenRequest's road), by account. */
    private val goodRoads = ConcurrentHashMap<String, String>()

    /** The member each entered socket belongs to. */
    private val members = ConcurrentHashMap<WebSocket, String>()

    /** The last auto-bet each member started: table, rounds, bets, stop loss, take profit and how it went. */
    data class AutoBet(val tableId: Int, val rounds: Int, val bets: Map<String, Long>, val stopLoss: Int, val takeProfit: Int,
                       @Volatile var counts: Int = 0, @Volatile var validBet: Long = 0, @Volatile var payoff: Double = 0.0)
    val autoBets = ConcurrentHashMap<String, AutoBet>()

    private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "game-stand-in").apply { isDaemon = true } }
    @Volatile private var running = false

    /** A bet area: its odds (the win pays amount × odds on top of the stake). */
    data class Area(val id: String, val name: String, val odds: Double)

    /** One table with its round state. Shoe games hold a shuffled 8-deck shoe; the others draw from the seeded random. */
    inner class Table(val id: Int, val type: Int, val name: String, val groupId: Int, seed: Long, val areas: List<Area>, val blockchain: Boolean = false, val insured: Boolean = false) {
        val random = Random(seed)
        var round = 0
        /** The round's id: the table and its round number. */
        val roundId get() = "$id-$round"
        var status = "WaitForNewGame"
        var remain = 0
        var shoe = ArrayDeque<String>()
        var cards = JsonObject()
        val history = mutableListOf<String>()
        val shoeCards = mutableListOf<JsonObject>()
        /** Blockchain tables: each dealt position's card as {i: index in the shoe, s: seed, h: SHA-512 of the seed, c: card}. */
        val chain = JsonObject()
        /** Pai-Gow: the last and the current tile set as the shoe list shows them: the first two rounds' dice at 0 and 9, the 32 tiles in deal order at 1-8 and 10-33. */
        var tileSets = listOf(tileSet(), tileSet())
        /** Insurance baccarat: the insurance of this round once offered (its area, b16 banker or b17 player, and odds). */
        var insurance: Pair<String, Double>? = null
        /** The bets of this round: account → area → amount. */
        val bets = ConcurrentHashMap<String, MutableMap<String, Long>>()
        /** Three-Card: rounds since the last triple and since the last straight flush. */
        var notOpened = Pair(0, 0)

        fun toJson() = JsonObject().apply {
            addProperty("tableID", id)
            // A blockchain table's type is its game's code plus 10 (3320 blockchain baccarat).
            addProperty("tableType", (if (blockchain) type + 10 else if (insured) INSURANCE_BACCARAT else type).toString())
            addProperty("tableName", name)
            addProperty("tableGroupID", groupId)
            addProperty("round", round)
            addProperty("roundID", roundId)
            addProperty("status", status)
            add("betLimit", limit())
            add("gamePlay", JsonArray().apply {
                // A play's code is the game code and its area's number, two digits at least (baccarat's as PLAY_CODES lists); it bets on its area.
                areas.forEachIndexed { i, a -> add(JsonObject().apply {
                    add("betArea", JsonArray().apply { add(a.id) })
                    addProperty("id", PLAY_CODES[type]?.getOrNull(i) ?: "$type%02d".format(a.id.drop(1).toInt()))
                    add("limit", limit()); addProperty("name", a.name); addProperty("odds", a.odds)
                }) }
            })
            add("history", JsonArray().apply { history.forEach { add(it) } })
        }
    }

    val tables: List<Table> = listOf(
        Table(101, BACCARAT, "Baccarat 1", 1, 1L, BACCARAT_AREAS),
        Table(102, BACCARAT, "Baccarat 2", 2, 2L, BACCARAT_AREAS),
        Table(103, BACCARAT, "Insurance Baccarat 1", 1, 31L, BACCARAT_AREAS, insured = true),
        Table(111, BACCARAT, "Blockchain Baccarat 1", 1, 13L, BACCARAT_AREAS, blockchain = true),
        Table(201, DRAGON_TIGER, "Dragon Tiger 1", 1, 3L, DRAGON_TIGER_AREAS),
        Table(301, SICBO, "Sicbo 1", 1, 4L, SICBO_AREAS),
        Table(801, SEDIE, "Sedie 1", 1, 9L, SEDIE_AREAS),
        Table(901, FANTAN, "Fan Tan 1", 1, 11L, FANTAN_AREAS),
        Table(1001, FISH_PRAWN_CRAB, "Fish Prawn Crab 1", 1, 12L, FISH_PRAWN_CRAB_AREAS),
        Table(401, ROULETTE, "Roulette 1", 1, 5L, ROULETTE_AREAS),
        Table(411, ROULETTE, "Blockchain Roulette 1", 1, 15L, ROULETTE_AREAS, blockchain = true),
        Table(501, BULL_BULL, "Bull Bull 1", 1, 6L, BULL_BULL_AREAS),
        Table(511, BULL_BULL, "Blockchain Bull Bull 1", 1, 16L, BULL_BULL_AREAS, blockchain = true),
        Table(601, THREE_CARD, "Three Card 1", 1, 7L, THREE_CARD_AREAS),
        Table(701, THREE_FACE, "Three Face 1", 1, 10L, THREE_FACE_AREAS),
        Table(1101, PAI_GOW, "Pai Gow 1", 1, 14L, PAI_GOW_AREAS)
    )

    fun table(id: Int) = tables.firstOrNull { it.id == id }

    /** The socket of one client. */
    fun socket(): WebSocketListener = GameSocket()

    private inner class GameSocket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            when (frame.text("type")) {
                "handshake" -> webSocket.send(obj("type" to "handshake", "code" to OK).apply { add("sys", obj("heartbeat" to 0)) }.toString())
                "request" -> {
                    val body = frame.get("body")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                    val reply = synchronized(this@GameStandIn) { answer(webSocket, frame.text("route"), body) }
                    webSocket.send(obj("type" to "response", "id" to frame.get("id").asInt).apply { add("body", reply) }.toString())
                    if (frame.text("route") == ENTRY && reply.get("code").asInt == OK) {
                        push(webSocket, "onTableList", JsonObject().apply {
                            add("tables", JsonArray().apply { synchronized(this@GameStandIn) { tables.forEach { add(it.toJson()) } } })
                        })
                        startTables()
                    }
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { members.remove(webSocket) }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { members.remove(webSocket) }
    }

    private fun answer(socket: WebSocket, route: String, body: JsonObject): JsonObject {
        if (route == ENTRY) return enter(socket, body.text("sid"))
        val account = members[socket] ?: return obj("code" to UNAUTHORIZED)
        return when (route) {
            "game.tableHandler.getHistory" -> table(body.text("vID").toIntOrNull() ?: -1)?.let { t ->
                val len = body.get("len")?.asInt ?: t.history.size
                obj("code" to OK, "vID" to t.id.toString()).apply {
                    add("history", JsonArray().apply { t.history.takeLast(len).forEach { add(it) } })
                }
            } ?: obj("code" to NOT_FOUND)
            "game.tableHandler.getShoe" -> table(body.text("vID").toIntOrNull() ?: -1)?.let { t ->
                val count = body.get("sc")?.asInt ?: 1
                obj("code" to OK, "vID" to t.id.toString()).apply {
                    add("shoe", JsonArray().apply { if (t.type == PAI_GOW) t.tileSets.forEach { add(it.deepCopy()) } else t.shoeCards.takeLast(if (t.blockchain && t.type == BACCARAT) t.shoeCards.size else count).forEach { add(it) } })
                }
            } ?: obj("code" to NOT_FOUND)
            "game.betHandler.bet" -> bet(account, body)
            "game.userHandler.saveBrareRen" -> {
                goodRoads[account] = body.text("road")
                obj("code" to OK)
            }
            "game.tableHandler.updateSeat" -> obj("code" to OK, "seat" to body.text("seat"))
            else -> obj("code" to NOT_FOUND)
        }
    }

    /** The member of the hall's session: the game business sid the platform issued for the live hall. */
    fun member(sid: String) = platform.lobby.businessSids[sid]?.let { platform.user(it) }

    /** A live platform session enters; it gets the member's account and the configuration. */
    private fun enter(socket: WebSocket, sid: String): JsonObject {
        val user = member(sid) ?: return obj("code" to UNAUTHORIZED)
        members[socket] = user.account
        return obj("code" to OK, "credit" to user.balance.toDouble()).apply {
            add("account", obj("account" to user.account, "accountType" to "1", "companyID" to COMPANY, "currency" to user.currency,
                "nickname" to user.account, "payway" to "1", "paymentURL" to "${platform.domain}/deposit", "playerID" to user.id,
                "userTag" to "", "timeZone" to "+08:00").apply {
                addProperty("isActive", true); addProperty("isBet", true)
                add("gameTypesDeny", JsonArray()); add("ad", JsonArray()); add("userGroups", JsonArray())
            })
            add("currencyTable", JsonArray().apply {
                listOf("RMB" to 1.0, "USD" to 7.0, "TWD" to 0.22).forEach { (code, rate) ->
                    add(obj("currencyName" to code, "currency" to code, "exchange" to rate, "isActive" to 1))
                }
            })
            add("road", obj("brareRen" to (goodRoads[user.account] ?: "")))
            add("ad", JsonArray())
            add("betLimit", limit())
            add("tableGroup", JsonObject().apply {
                listOf(Triple(1, "一廳", "Hall 1"), Triple(2, "二廳", "Hall 2")).forEach { (id, zh, en) ->
                    add("g$id", JsonObject().apply {
                        add("tableGroupName", obj("zh_tw" to zh, "zh_cn" to zh, "en" to en))
                        addProperty("tableGroupID", id); addProperty("order", id); addProperty("isNew", id == 2)
                    })
                }
            })
        }
    }

    /** A bet on a table's open round: within the limits and the balance, it is taken and the balance lowered. */
    private fun bet(account: String, body: JsonObject): JsonObject {
        val t = table((body.text("tID").ifEmpty { body.text("tableID") }).toIntOrNull() ?: -1) ?: return obj("code" to NOT_FOUND)
        val bets = body.getAsJsonObject("bets")?.entrySet()?.associate { it.key to it.value.asLong } ?: emptyMap()
        val insurance = t.insurance?.takeIf { t.status.endsWith("Insurance") }
        if (insurance != null) insuranceRefusal(t, account, bets, insurance)?.let { return obj("code" to it) }
        else if (t.status != "NewGameBegin") return obj("code" to BETTING_CLOSED)
        if (bets.isEmpty() || bets.keys.any { k -> t.areas.none { it.id == k } && k != insurance?.first }) return obj("code" to BAD_AREA)
        if (bets.values.any { it < (if (insurance != null) 1 else MIN_BET) || it > MAX_BET }) return obj("code" to OUT_OF_LIMIT)
        val user = platform.user(account) ?: return obj("code" to UNAUTHORIZED)
        val total = bets.values.sum()
        val balance = BigDecimal(user.balance)
        if (balance < BigDecimal(total)) return obj("code" to INSUFFICIENT)
        user.balance = balance.subtract(BigDecimal(total)).setScale(2).toPlainString()
        val mine = t.bets.getOrPut(account) { ConcurrentHashMap() }
        bets.forEach { (k, v) -> mine.merge(k, v, Long::plus) }
        val rounds = body.get("abr")?.asInt ?: 1
        if (body.has("abr")) autoBets[account] = AutoBet(t.id, rounds, bets, body.get("sl")?.asInt ?: 0, body.get("tp")?.asInt ?: 0)
        broadcast("onPoolInfo", obj("tableID" to t.id, "round" to t.round).apply { add("pool", pool(t)) })
        return obj("code" to OK, "tableID" to t.id, "round" to t.round, "credit" to user.balance.toDouble()).apply {
            add("betDetail", JsonObject().apply { bets.forEach { (k, v) -> addProperty(k, v) } })
        }
    }

    private fun pool(t: Table) = JsonObject().apply {
        t.areas.forEach { a ->
            val amounts = t.bets.values.mapNotNull { it[a.id] }
            if (amounts.isNotEmpty()) add(a.id, obj("playerCount" to amounts.size, "amount" to amounts.sum()))
        }
    }

    // ── The tables' rounds ────────────────────────────────────────────────

    private fun startTables() {
        synchronized(this) {
            if (running) return
            running = true
        }
        tables.forEachIndexed { i, t -> scheduler.schedule({ newRound(t) }, 200L * i, TimeUnit.MILLISECONDS) }
    }

    private fun later(ms: Long, job: () -> Unit) {
        // A failing step would stop its table silently (the scheduler keeps the exception in the future): print it.
        scheduler.schedule({ synchronized(this) { try { job() } catch (e: Exception) { e.printStackTrace() } } }, ms, TimeUnit.MILLISECONDS)
    }

    private fun newRound(t: Table): Unit = synchronized(this) {
        // Pai-Gow: a new set of the 32 tiles, shuffled by the seeded random, when a round's eight can't be dealt; the shuffle takes a pause.
        if (t.type == PAI_GOW && t.shoe.size < 8) {
            t.shoe = ArrayDeque(PAI_GOW_TILES.shuffled(t.random))
            t.history.clear(); t.shoeCards.clear()
            t.tileSets = listOf(t.tileSets[1], tileSet())
            setStatus(t, "Shuffling")
            later(resultMillis) { newRound(t) }
            return@synchronized
        }
        if (t.type == BACCARAT || t.type == DRAGON_TIGER || t.type == BULL_BULL || t.type == THREE_CARD || t.type == THREE_FACE) {
            // The most a round takes (Bull-Bull: the head card and four hands of five) and a margin.
            if (t.shoe.size < 21 + 10) {
                // A new shoe: 8 decks shuffled by the table's seeded random; the road starts over.
                t.shoe = ArrayDeque((1..8).flatMap { SUITS.flatMap { s -> (1..13).map { r -> "$s$r" } } }.shuffled(t.random))
                t.history.clear(); t.shoeCards.clear()
                setStatus(t, "Shuffling")
            }
        }
        t.round += 1
        t.bets.clear()
        broadcast("onPoolInfo", obj("tableID" to t.id, "round" to t.round).apply { add("pool", pool(t)) })
        t.cards = JsonObject()
        t.insurance = null
        setStatus(t, "NewGameBegin")
        t.remain = bettingSeconds
        countdown(t)
    }

    private fun countdown(t: Table) {
        // A shorter betting time set meanwhile (by the next test) applies to the running countdown too.
        t.remain = minOf(t.remain, bettingSeconds)
        broadcast("onCountdown", obj("tableID" to t.id, "round" to t.round, "time" to System.currentTimeMillis(), "remain" to t.remain))
        if (t.remain <= 0) {
            setStatus(t, "Playing")
            deal(t, 0)
        } else {
            t.remain -= 1
            later(1000) { countdown(t) }
        }
    }

    private fun setStatus(t: Table, status: String) {
        t.status = status
        // A new round names its id.
        broadcast("onStatus", obj("tableID" to t.id, "round" to t.round, "status" to status).apply { if (status == "NewGameBegin") addProperty("roundID", t.roundId) })
    }

    /** Deals the n-th card of the round (shoe games) or draws the result (dice, wheel), then the next step. */
    private fun deal(t: Table, n: Int) {
        when (t.type) {
            BACCARAT -> {
                val next = baccaratNext(t.cards)
                if (next == null) return result(t)
                if (t.insured && t.insurance == null && t.cards.size() == 4 && offerInsurance(t, n)) return
                val index = 8 * 52 - t.shoe.size
                t.cards.addProperty(next, t.shoe.removeFirst())
                if (t.blockchain) {
                    val seed = "${t.cards.text(next)}-%016x".format(t.random.nextLong())
                    t.chain.add(next, obj("i" to index, "s" to seed, "h" to sha512(seed), "c" to t.cards.text(next)))
                }
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply { add("cards", baccaratCards(t)) })
                later(dealMillis) { deal(t, n + 1) }
            }
            DRAGON_TIGER -> {
                if (n == 2) return result(t)
                t.cards.addProperty(if (n == 0) "d" else "t", t.shoe.removeFirst())
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply {
                    add("cards", obj("d" to t.cards.text("d"), "t" to t.cards.text("t")))
                })
                later(dealMillis) { deal(t, n + 1) }
            }
            // Bull-Bull: the head card first, then five cards each for banker and players 1-3, one hand a step.
            BULL_BULL -> {
                val hands = listOf("h", "b", "p1", "p2", "p3")
                if (n == hands.size) return result(t)
                // The head card comes with its round's id.
                if (n == 0) t.cards.apply { addProperty("h", t.shoe.removeFirst()); addProperty("roundID", t.roundId) }
                // The five cards, then the hand's bull code as the sixth entry.
                else t.cards.add(hands[n], JsonArray().apply { val h = List(5) { t.shoe.removeFirst() }; h.forEach { add(it) }; add(bull(h).toString()) })
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply { add("cards", t.cards.deepCopy()) })
                later(dealMillis) { deal(t, n + 1) }
            }
            // Three-Face: the head card first, then three cards each for banker and players 1-3, one hand a step.
            THREE_FACE -> {
                val hands = listOf("h", "b", "p1", "p2", "p3")
                if (n == hands.size) return result(t)
                if (n == 0) t.cards.addProperty("h", t.shoe.removeFirst())
                else t.cards.add(hands[n], JsonArray().apply { repeat(3) { add(t.shoe.removeFirst()) } })
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply { add("cards", t.cards.deepCopy()) })
                later(dealMillis) { deal(t, n + 1) }
            }
            // Three-Card: three cards each for the dragon (d) and the phoenix (p).
            THREE_CARD -> {
                if (n == 2) return result(t)
                t.cards.add(if (n == 0) "d" else "p", JsonArray().apply { repeat(3) { add(t.shoe.removeFirst()) } })
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply { add("cards", t.cards.deepCopy()) })
                later(dealMillis) { deal(t, n + 1) }
            }
            // Pai-Gow: two dice pick the seat dealt first (sums 1, 5, 9 the banker, each next sum a seat on), then two tiles
            // and the hand's code for each seat in turn, a hand a step.
            PAI_GOW -> {
                if (n == 5) return result(t)
                val dealt = PAI_GOW_TILES.size - t.shoe.size
                if (n == 0) {
                    t.cards.addProperty("dice", "${t.random.nextInt(1, 7)}${t.random.nextInt(1, 7)}")
                    // The shoe list holds the dice of a set's first two rounds only (places 0 and 9).
                    if (dealt < 16) addTile(t, dealt / 8 * 9, t.cards.text("dice"))
                } else {
                    val first = t.cards.text("dice").sumOf { it.digitToInt() } - 1
                    val hand = List(2) { t.shoe.removeFirst() }
                    hand.forEachIndexed { k, tile -> addTile(t, dealt + k + if (dealt < 8) 1 else 2, tile) }
                    t.cards.add(PAI_GOW_SEATS[(first + n - 1) % 4], JsonArray().apply { hand.forEach { add(it) }; add(paiGowKind(hand)) })
                }
                broadcast("onCards", obj("tableID" to t.id, "round" to t.round).apply { add("cards", t.cards.deepCopy()) })
                // The dice rolled, the cup over them opens.
                if (n == 0) setStatus(t, "OpenHeadCard")
                later(dealMillis) { deal(t, n + 1) }
            }
            // Sedie: four discs, each red or white; the card is the count of red ones.
            SEDIE -> {
                t.cards.addProperty("c", (1..4).count { t.random.nextBoolean() })
                later(dealMillis) { result(t) }
            }
            // Fan-Tan: a seeded heap of beads, counted off four at a time.
            FANTAN -> {
                t.cards.addProperty("beads", t.random.nextInt(20, 121))
                later(dealMillis) { result(t) }
            }
            SICBO, FISH_PRAWN_CRAB -> {
                t.cards.addProperty("dice", (1..3).joinToString("") { t.random.nextInt(1, 7).toString() })
                later(dealMillis) { result(t) }
            }
            else -> {
                t.cards.addProperty("ball", t.random.nextInt(0, 37))
                // A blockchain roulette's round record: its number among the table's rounds, seed, the seed's SHA-512 and ball.
                if (t.blockchain) t.chain.add("b", "${t.cards.text("ball")}-%016x".format(t.random.nextLong()).let { seed ->
                    obj("i" to t.shoeCards.size, "s" to seed, "h" to sha512(seed), "c" to t.cards.get("ball").asInt) })
                later(dealMillis) { result(t) }
            }
        }
    }

    /** The next baccarat position to deal, by the third-card rules; null when the hands are complete. */
    private fun baccaratNext(c: JsonObject): String? {
        for (p in listOf("p1", "b1", "p2", "b2")) if (!c.has(p)) return p
        val player = points(c, "p1", "p2")
        val banker = points(c, "b1", "b2")
        if (player >= 8 || banker >= 8) return null
        if (!c.has("p3") && player <= 5) return "p3"
        if (c.has("b3")) return null
        val third = if (c.has("p3")) point(c.text("p3")) else -1
        val draws = when {
            third < 0 -> banker <= 5
            banker <= 2 -> true
            banker == 3 -> third != 8
            banker == 4 -> third in 2..7
            banker == 5 -> third in 4..7
            banker == 6 -> third in 6..7
            else -> false
        }
        return if (draws) "b3" else null
    }

    /** A five-card bull hand: 11 five face cards, 10 bull-bull, 1-9 bull n, 0 no bull. */
    private fun bull(hand: List<String>): Int {
        if (hand.all { rank(it) > 10 }) return 11
        val v = hand.map { minOf(rank(it), 10) }
        for (i in 0 until 5) for (j in i + 1 until 5) if ((v.sum() - v[i] - v[j]) % 10 == 0) return (v[i] + v[j]).let { if (it % 10 == 0) 10 else it % 10 }
        return 0
    }

    /** A three-card hand's kind (5 triple, 4 straight flush, 3 flush, 2 straight, 1 pair, 0 high card) and its top rank. */
    /** A Pai-Gow hand's code as the app names it: 21 teen pair .. 6 paired chop ng, 5 wong, 4 / 3 teen / day gong, 2 / 1 teen / day high nine; 0 a plain point. */
    private fun paiGowKind(hand: List<String>): Int {
        val (a, b) = hand.sorted()
        PAI_GOW_PAIRS.indexOfFirst { a in it && b in it }.takeIf { it >= 0 }?.let { return 21 - it }
        val other = if (a == "66" || a == "11") b else if (b == "66" || b == "11") a else return 0
        val teen = "66" in hand
        return when (other.sumOf { it.digitToInt() }) { 9 -> 5; 8 -> if (teen) 4 else 3; 7 -> if (teen) 2 else 1; else -> 0 }
    }

    /** A Pai-Gow hand's strength: its code, then (a plain hand) its point, then its best tile. */
    private fun paiGowKey(hand: List<String>): Int {
        val kind = paiGowKind(hand)
        val point = if (kind == 0) hand.sumOf { tile -> tile.sumOf { it.digitToInt() } } % 10 else 0
        return kind * 1000 + point * 100 + 50 - hand.minOf { PAI_GOW_ORDER.indexOf(it) }
    }

    private fun threeCardKind(hand: List<String>): Pair<Int, Int> {
        val r = hand.map { rank(it) }.sorted()
        val straight = r[2] - r[0] == 2 && r.toSet().size == 3
        val flush = hand.map { it[0] }.toSet().size == 1
        val kind = when { r.toSet().size == 1 -> 5; straight && flush -> 4; flush -> 3; straight -> 2; r.toSet().size == 2 -> 1; else -> 0 }
        return kind to r[2]
    }

    private fun baccaratCards(t: Table) = JsonObject().apply {
        // A blockchain table sends each dealt card with its index, seed and hash; the others the card codes.
        listOf("p1", "p2", "p3", "b1", "b2", "b3").forEach { if (!t.blockchain) addProperty(it, t.cards.text(it)) else if (t.cards.has(it)) add(it, t.chain.get(it)) }
    }

    /** A Pai-Gow tile set's 34 places, none dealt yet. */
    private fun tileSet() = JsonArray().apply { repeat(34) { add(obj("i" to it, "s" to "", "h" to "", "c" to "")) } }

    /** A dealt tile (or the dice) at its place of the current set, with its seed and the seed's SHA-512. */
    private fun addTile(t: Table, place: Int, c: String) = "$c-%016x".format(t.random.nextLong()).let { seed ->
        t.tileSets[1].set(place, obj("i" to place, "s" to seed, "h" to sha512(seed), "c" to c))
    }

    private fun sha512(text: String) = MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun point(card: String) = card.substring(1).toInt().let { if (it >= 10) 0 else it }
    private fun points(c: JsonObject, vararg positions: String) = positions.filter { c.has(it) }.sumOf { point(c.text(it)) } % 10
    private fun rank(card: String) = card.substring(1).toInt()

    /** The round's result: its road row, the winning areas, the payouts, the history and the next round. */
    private fun result(t: Table) {
        val (row, win) = when (t.type) {
            BACCARAT -> {
                val c = t.cards
                val player = points(c, "p1", "p2", "p3")
                val banker = points(c, "b1", "b2", "b3")
                val pp = rank(c.text("p1")) == rank(c.text("p2"))
                val bp = rank(c.text("b1")) == rank(c.text("b2"))
                val outcome = if (banker > player) "b" else if (player > banker) "p" else "t"
                val pair = if (pp && bp) "t" else if (bp) "b" else if (pp) "p" else "n"
                // The app's areas: b1 banker, b2 player, b3 / b4 player / banker pair, b5 / b6 big (5-6 cards) / small (4), b7 tie.
                val big = listOf("p3", "b3").any { c.has(it) }
                val areas = listOfNotNull(if (outcome == "b") "b1" else if (outcome == "p") "b2" else "b7", "b3".takeIf { pp }, "b4".takeIf { bp }, if (big) "b5" else "b6")
                "$outcome$pair${maxOf(player, banker)}" to areas
            }
            DRAGON_TIGER -> {
                val d = rank(t.cards.text("d")); val tg = rank(t.cards.text("t"))
                if (d > tg) "d" to listOf("b1") else if (tg > d) "t" to listOf("b2") else "n" to listOf("b3")
            }
            BULL_BULL -> {
                val hands = listOf("b", "p1", "p2", "p3").map { h -> t.cards.getAsJsonArray(h).map { it.asString }.take(5) }
                val kinds = hands.map { bull(it) }
                // A player beats the banker with a higher bull, or the same bull and a higher top card.
                val wins = (1..3).map { i -> kinds[i] > kinds[0] || (kinds[i] == kinds[0] && hands[i].maxOf { rank(it) } > hands[0].maxOf { rank(it) }) }
                "${kinds.joinToString(",")},${wins.joinToString("") { if (it) "1" else "0" }}" to
                    (1..3).filter { wins[it - 1] }.flatMap { i -> listOf("b${3 * i - 2}", "b${3 * i - 1}", "b${3 * i}") }
            }
            THREE_CARD -> {
                val d = t.cards.getAsJsonArray("d").map { it.asString }; val p = t.cards.getAsJsonArray("p").map { it.asString }
                val dk = threeCardKind(d); val pk = threeCardKind(p)
                val dragon = compareValuesBy(dk, pk, { it.first }, { it.second }) >= 0
                val winner = if (dragon) dk else pk
                val top = if (dragon) d else p
                val pair9 = top.groupBy { rank(it) }.any { (r, c) -> c.size >= 2 && (r == 1 || r >= 9) }
                t.notOpened = Pair(if (winner.first == 5) 0 else t.notOpened.first + 1, if (winner.first == 4) 0 else t.notOpened.second + 1)
                (if (dragon) "d" else "p") to listOfNotNull(if (dragon) "b1" else "b2", "b3".takeIf { pair9 && winner.first == 1 },
                    "b4".takeIf { winner.first == 2 }, "b5".takeIf { winner.first == 3 }, "b6".takeIf { winner.first == 4 }, "b7".takeIf { winner.first == 5 })
            }
            // Three-Face: each player against the banker by point (faces count 0; three faces beat any point):
            // win / lose / tie, three faces and pair of that player's row, and the banker pair.
            THREE_FACE -> {
                fun hand(k: String) = t.cards.getAsJsonArray(k).map { it.asString }
                fun score(h: List<String>) = if (h.all { rank(it) > 10 }) 10 else h.sumOf { point(it) } % 10
                fun pair(h: List<String>) = h.map { rank(it) }.toSet().size < 3
                val banker = hand("b")
                // 0 win, 1 lose, 2 tie for each player. The road row: each hand's type ("0" and its point,
                // "30" for three faces) for banker and players 1-3, then a digit a player (1 win, 2 lose, 3 tie).
                val outcomes = (1..3).map { i -> score(hand("p$i")).compareTo(score(banker)).let { if (it > 0) 0 else if (it < 0) 1 else 2 } }
                val areas = (1..3).flatMap { i ->
                    val p = hand("p$i"); val first = 5 * i - 4
                    listOfNotNull("b${first + outcomes[i - 1]}", "b${first + 3}".takeIf { p.all { rank(it) > 10 } }, "b${first + 4}".takeIf { pair(p) })
                } + listOfNotNull("b16".takeIf { pair(banker) })
                val types = listOf("b", "p1", "p2", "p3").joinToString(",") { k -> score(hand(k)).let { if (it == 10) "30" else "0$it" } }
                "$types,${outcomes.joinToString("") { (it + 1).toString() }}" to areas
            }
            // Pai-Gow: a player wins with a stronger hand than the banker's; equal hands go to the banker. The road row:
            // the four hands' codes, then a digit a player (1 player, 0 banker).
            PAI_GOW -> {
                val hands = PAI_GOW_SEATS.map { k -> t.cards.getAsJsonArray(k).take(2).map { it.asString } }
                val wins = (1..3).map { i -> paiGowKey(hands[i]) > paiGowKey(hands[0]) }
                "${hands.joinToString(",") { paiGowKind(it).toString() }},${wins.joinToString("") { if (it) "1" else "0" }}" to
                    (1..3).filter { wins[it - 1] }.map { "b$it" }
            }
            SEDIE -> t.cards.get("c").asInt.let { red ->
                red.toString() to listOfNotNull(mapOf(0 to "b1", 1 to "b2", 3 to "b3", 4 to "b4")[red], if (red % 2 == 1) "b5" else "b6")
            }
            // Fan-Tan: the result is the beads left after taking four at a time (none left counts 4).
            FANTAN -> t.cards.get("beads").asInt.let { if (it % 4 == 0) 4 else it % 4 }.let { n ->
                n.toString() to FANTAN_RULES.indices.filter { n in FANTAN_RULES[it].first }.map { "b${it + 1}" }
            }
            // Fish-Prawn-Crab (faces 1-6 fish, prawn, gourd, coin, crab, rooster): small / big and odd / even
            // (lost on a triple), the sum b4-b17, any triple b34 and each face shown b35-b40; by the faces' colours
            // (FISH_PRAWN_CRAB_COLOURS) one, two or three dice of a colour b18-b26, three of any one colour b27;
            // the triple of each face b28-b33.
            FISH_PRAWN_CRAB -> {
                val dice = t.cards.text("dice")
                val sum = dice.sumOf { it.digitToInt() }
                val triple = dice.toSet().size == 1
                val colours = dice.map { FISH_PRAWN_CRAB_COLOURS[it.digitToInt() - 1] }
                dice to listOfNotNull("b1".takeIf { !triple && sum <= 10 }, "b2".takeIf { !triple && sum >= 11 }, "b$sum".takeIf { sum in 4..17 },
                    "b34".takeIf { triple }, "b41".takeIf { !triple && sum % 2 == 1 }, "b42".takeIf { !triple && sum % 2 == 0 },
                    "b27".takeIf { colours.toSet().size == 1 }, "b${27 + dice[0].digitToInt()}".takeIf { triple }) +
                    dice.toSet().map { "b${34 + it.digitToInt()}" } +
                    colours.groupingBy { it }.eachCount().map { (c, n) -> "b${15 + 3 * n + c}" }
            }
            SICBO -> {
                val dice = t.cards.text("dice")
                val sum = dice.sumOf { it.digitToInt() }
                val triple = dice.toSet().size == 1
                dice to listOfNotNull("b1".takeIf { !triple && sum <= 10 }, "b2".takeIf { !triple && sum >= 11 },
                    "b41".takeIf { !triple && sum % 2 == 1 }, "b42".takeIf { !triple && sum % 2 == 0 })
            }
            else -> t.cards.get("ball").asInt.let { ball -> ball.toString() to t.areas.filter { ball.toString() in it.name.split("/") }.map { it.id } }
        }
        t.history.add(row)
        // A blockchain baccarat table's shoe answer lists its dealt cards, each with index, seed and hash.
        if (t.blockchain && t.type == BACCARAT) listOf("p1", "p2", "p3", "b1", "b2", "b3").filter { t.cards.has(it) }.map { t.chain.get(it).asJsonObject }.sortedBy { it.get("i").asInt }.forEach { t.shoeCards.add(it) }
        else t.shoeCards.add(t.chain.getAsJsonObject("b") ?: t.cards.deepCopy()) // a game with no round record: its cards
        broadcast("onResult", obj("tableID" to t.id, "round" to t.round, "result" to row).apply {
            if (t.type == THREE_CARD) { addProperty("nTR", t.notOpened.first); addProperty("nSFR", t.notOpened.second) }
            add("cards", if (t.type == BACCARAT) baccaratCards(t) else t.cards.deepCopy())
            if (t.chain.has("b")) add("b", t.chain.get("b"))
            add("winArea", JsonArray().apply { win.forEach { add(it) } })
        })
        t.bets.forEach { (account, bets) -> settle(t, account, bets, win) }
        broadcast("onHistory", obj("tableID" to t.id, "round" to t.round).apply {
            add("history", JsonArray().apply { t.history.forEach { add(it) } })
        })
        setStatus(t, "WaitForNewGame")
        later(resultMillis) { newRound(t) }
    }

    /**
     * Insurance baccarat: after the first four cards, the side ahead may be insured against losing while it still can
     * lose. The odds pay what its chance of losing is worth (each further card's rank equally likely), rounded down to a
     * half; below 1 there is no offer. The insurance stays open insuranceSeconds, then the dealing goes on.
     */
    private fun offerInsurance(t: Table, n: Int): Boolean {
        val player = points(t.cards, "p1", "p2"); val banker = points(t.cards, "b1", "b2")
        if (player == banker) return false
        var lose = 0.0
        fun draw(c: JsonObject, chance: Double) {
            val next = baccaratNext(c)
            if (next != null) return (1..13).forEach { r -> draw(c.deepCopy().apply { addProperty(next, "s$r") }, chance / 13) }
            val p = points(c, "p1", "p2", "p3"); val b = points(c, "b1", "b2", "b3")
            if (if (banker > player) b < p else p < b) lose += chance
        }
        draw(t.cards, 1.0)
        val odds = if (lose > 0) Math.floor((1 - lose) / lose * 2) / 2 else 0.0
        if (odds < 1) return false
        t.insurance = Pair(if (banker > player) "b16" else "b17", odds)
        t.status = if (banker > player) "BankerInsurance" else "PlayerInsurance"
        broadcast("onStatus", obj("tableID" to t.id, "round" to t.round, "status" to t.status).apply {
            add("insurance", obj("area" to t.insurance!!.first, "odds" to odds, "time" to System.currentTimeMillis(), "remain" to insuranceSeconds))
        })
        later(insuranceSeconds * 1000L) { setStatus(t, "Playing"); deal(t, n) }
        return true
    }

    /** An insurance bet is taken on the insured area alone, once a round, up to the member's bet on that side over the odds. */
    private fun insuranceRefusal(t: Table, account: String, bets: Map<String, Long>, insurance: Pair<String, Double>): Int? {
        val mine = t.bets[account].orEmpty()
        val covered = mine[if (insurance.first == "b16") "b1" else "b2"] ?: 0L
        return when {
            bets.keys != setOf(insurance.first) || insurance.first in mine -> BAD_AREA
            bets.getValue(insurance.first) > covered / insurance.second -> OUT_OF_LIMIT
            else -> null
        }
    }

    /** Pays a member's winning bets (a tie returns the banker and player stakes) and tells the member. */
    private fun settle(t: Table, account: String, bets: Map<String, Long>, win: List<String>) {
        val user = platform.user(account) ?: return
        var paid = BigDecimal.ZERO
        bets.forEach { (area, amount) ->
            // Insurance pays its odds when the insured side loses; a tie returns it.
            t.insurance?.takeIf { it.first == area }?.let { (_, odds) ->
                if ("b7" in win) paid = paid.add(BigDecimal(amount))
                else if ((if (area == "b16") "b1" else "b2") !in win) paid = paid.add(BigDecimal(amount).multiply(BigDecimal(1 + odds)))
                return@forEach
            }
            val odds = t.areas.first { it.id == area }.odds
            // A Fish-Prawn-Crab face pays its odds once for each die that shows it.
            val times = if (t.type == FISH_PRAWN_CRAB && area.drop(1).toInt() in 35..40) t.cards.text("dice").count { it.digitToInt() == area.drop(1).toInt() - 34 } else 1
            if (area in win) paid = paid.add(BigDecimal(amount).multiply(BigDecimal(1 + odds * times)))
            else if (t.type == BACCARAT && "b7" in win && (area == "b1" || area == "b2")) paid = paid.add(BigDecimal(amount))
            else if (t.type == FANTAN && t.history.last().toInt() in FANTAN_RULES[area.drop(1).toInt() - 1].second) paid = paid.add(BigDecimal(amount))
        }
        user.balance = BigDecimal(user.balance).add(paid).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
        val stake = bets.values.sum()
        autoBets[account]?.takeIf { it.tableId == t.id }?.let { it.counts += 1; it.validBet += stake; it.payoff += paid.toDouble() - stake }
        val body = obj("tableID" to t.id, "round" to t.round, "payoff" to paid.toDouble() - stake, "credit" to user.balance.toDouble()).apply {
            add("winBets", JsonArray().apply { bets.keys.filter { it in win }.forEach { add(it) } })
        }
        members.filterValues { it == account }.keys.forEach { push(it, "onWinBets", body) }
    }

    /**
     * Announces a maintenance (MaintainAll, MaintainGame or MaintainCompany) and its time to everyone in; the tables
     * named are first listed again flagged maintain (for the sockets in now: a later entry lists them open again).
     */
    fun announceMaintenance(type: String, time: String, vararg tableIds: Int) {
        if (tableIds.isNotEmpty()) broadcast("onTableList", JsonObject().apply {
            add("tables", JsonArray().apply { synchronized(this@GameStandIn) { tables.filter { it.id in tableIds }.forEach { add(it.toJson().apply { addProperty("maintain", true) }) } } })
        })
        broadcast("onMaintain", obj("type" to type, "time" to time))
    }

    private fun broadcast(route: String, body: JsonObject) = members.keys.forEach { push(it, route, body) }

    private fun push(socket: WebSocket, route: String, body: JsonObject) {
        socket.send(obj("type" to "push", "route" to route).apply { add("body", body) }.toString())
    }

    private fun limit() = obj("min" to MIN_BET, "max" to MAX_BET)

    private fun obj(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (name, value) ->
            when (value) {
                is JsonElement -> add(name, value)
                is Number -> addProperty(name, value)
                is Boolean -> addProperty(name, value)
                else -> addProperty(name, value.toString())
            }
        }
    }

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    companion object {
        /** The socket's path on the platform stand-in's server (the app's EntryData.GAME_PATH). */
        const val PATH = "/live/game"
        const val ENTRY = "connector.entryHandler.entry"
        const val BACCARAT = 3310
        const val INSURANCE_BACCARAT = 3330
        const val DRAGON_TIGER = 3311
        const val SICBO = 3312
        const val ROULETTE = 3313
        const val SEDIE = 3316
        const val FANTAN = 3317
        const val FISH_PRAWN_CRAB = 3318
        const val BULL_BULL = 3315
        const val THREE_CARD = 3319
        const val THREE_FACE = 3314
        const val PAI_GOW = 3331
        /** Pai-Gow's 32 tiles by their pips (a pair of each civil tile, one of each military tile), its seats and areas. */
        val PAI_GOW_TILES = listOf("66", "11", "44", "13", "55", "33", "22", "56", "46", "16", "15").flatMap { listOf(it, it) } +
            listOf("36", "45", "26", "35", "25", "34", "14", "23", "12", "24")
        /** The pairs from teen (code 21) down: teen, day, gee joon, yun, gor, mooy, chong, bon, foo, ping, tit, look, chop gow, bot, chit, ng. */
        private val PAI_GOW_PAIRS = listOf(setOf("66"), setOf("11"), setOf("12", "24"), setOf("44"), setOf("13"), setOf("55"), setOf("33"), setOf("22"),
            setOf("56"), setOf("46"), setOf("16"), setOf("15"), setOf("36", "45"), setOf("26", "35"), setOf("25", "34"), setOf("14", "23"))
        private val PAI_GOW_ORDER = PAI_GOW_PAIRS.flatten()
        val PAI_GOW_SEATS = listOf("b", "p1", "p2", "p3")
        val PAI_GOW_AREAS = (1..3).map { Area("b$it", "player$it win", 0.95) }
        const val MIN_BET = 10L
        const val MAX_BET = 50_000L
        private const val COMPANY = 1
        private val SUITS = listOf("s", "h", "c", "d")
        val BACCARAT_AREAS = listOf(Area("b1", "banker", 0.95), Area("b2", "player", 1.0), Area("b3", "player pair", 11.0),
            Area("b4", "banker pair", 11.0), Area("b5", "big", 0.54), Area("b6", "small", 1.5), Area("b7", "tie", 8.0))
        /** Baccarat's play codes of BACCARAT_AREAS, in their order. */
        private val PLAY_CODES = mapOf(BACCARAT to listOf("331001", "331002", "331006", "331005", "331003", "331004", "331007"))
        val DRAGON_TIGER_AREAS = listOf(Area("b1", "dragon", 1.0), Area("b2", "tiger", 1.0), Area("b3", "tie", 8.0))
        // Bull-Bull: per player an even bet, a double bet and the double bet's margin (placed together).
        val BULL_BULL_AREAS = (1..3).flatMap { i -> listOf(Area("b${3 * i - 2}", "player$i equal", 0.95), Area("b${3 * i - 1}", "player$i double", 0.95),
            Area("b${3 * i}", "player$i margin", 0.0)) }
        val THREE_CARD_AREAS = listOf(Area("b1", "dragon", 0.95), Area("b2", "phoenix", 0.95), Area("b3", "pair 9+", 1.0), Area("b4", "straight", 6.0),
            Area("b5", "flush", 3.0), Area("b6", "straight flush", 70.0), Area("b7", "triple", 100.0))
        val THREE_FACE_AREAS = (1..3).flatMap { i -> listOf(Area("b${5 * i - 4}", "player$i win", 0.95), Area("b${5 * i - 3}", "player$i lose", 1.0),
            Area("b${5 * i - 2}", "player$i tie", 8.0), Area("b${5 * i - 1}", "player$i three faces", 16.0), Area("b${5 * i}", "player$i pair", 7.0)) } +
            Area("b16", "banker pair", 7.0)
        val SICBO_AREAS = listOf(Area("b1", "small", 1.0), Area("b2", "big", 1.0), Area("b41", "odd", 1.0), Area("b42", "even", 1.0))
        val SEDIE_AREAS = listOf(Area("b1", "4 white", 14.0), Area("b2", "3 white 1 red", 2.8), Area("b3", "1 white 3 red", 2.8),
            Area("b4", "4 red", 14.0), Area("b5", "odd", 1.0), Area("b6", "even", 1.0))
        /** Fan-Tan's areas b1-b38 as the board orders them: each one's winning results (1-4) and the results that return the stake. */
        val FANTAN_RULES: List<Pair<Set<Int>, Set<Int>>> = (1..4).map { setOf(it) to emptySet<Int>() } +
            (1..4).flatMap { a -> (1..4).filter { it != a }.map { b -> setOf(a) to setOf(b) } } +
            (1..4).map { setOf(it, it % 4 + 1) to emptySet<Int>() } +
            (1..4).flatMap { n -> (1..4).filter { it != n }.let { o -> listOf(o[0] to o[1], o[0] to o[2], o[1] to o[2]) }
                .map { (x, y) -> setOf(x, y) to ((1..4).toSet() - setOf(x, y, n)) } } +
            listOf(setOf(4, 3, 2), setOf(1, 4, 3), setOf(2, 1, 4), setOf(3, 2, 1), setOf(1, 3), setOf(2, 4)).map { it to emptySet<Int>() }
        /** fan 1-4, nim, kwok, nga, ssh, odd / even. */
        val FANTAN_AREAS = FANTAN_RULES.mapIndexed { i, (win, push) ->
            Area("b${i + 1}", win.joinToString("/") + push.joinToString("") { " push $it" },
                when { i < 4 -> 2.85; i < 16 -> 1.9; i < 20 -> 0.95; i < 32 -> 0.475; i < 36 -> 0.32; else -> 0.95 })
        }
        /**
         * Fish-Prawn-Crab: each face's colour, as the board's colour cells order them (0 green, 1 blue, 2 red): a die's
         * opposite faces (n and 7 - n) share one, so fish and rooster green, gourd and coin blue, prawn and crab red.
         */
        val FISH_PRAWN_CRAB_COLOURS = listOf(0, 2, 1, 1, 2, 0)
        /**
         * Fish-Prawn-Crab: small, big, the sums 4-17, exactly one, two or three dice of a colour (b18-b26: green, blue,
         * red each), three of any one colour, the triple of each face, any triple, the six faces, odd, even.
         */
        val FISH_PRAWN_CRAB_AREAS = listOf(Area("b1", "small", 1.0), Area("b2", "big", 1.0)) +
            (4..17).map { Area("b$it", "sum $it", listOf(50.0, 18.0, 14.0, 12.0, 8.0, 6.0, 6.0)[minOf(it - 4, 17 - it)]) } +
            (18..26).map { Area("b$it", "${(it - 15) / 3} ${listOf("green", "blue", "red")[it % 3]}", listOf(1.0, 3.0, 24.0)[(it - 18) / 3]) } +
            Area("b27", "any colour", 7.0) + (1..6).map { Area("b${27 + it}", "triple $it", 150.0) } +
            Area("b34", "any triple", 24.0) + (1..6).map { Area("b${34 + it}", "face $it", 1.0) } +
            listOf(Area("b41", "odd", 1.0), Area("b42", "even", 1.0))
        private val RED = listOf(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36)
        /** Roulette areas in the game's numbering (b0..b156); each name lists the numbers the area covers. */
        val ROULETTE_AREAS: List<Area> = mutableListOf<Area>().apply {
            fun area(odds: Double, numbers: List<Int>) = add(Area("b$size", numbers.joinToString("/"), odds))
            (0..36).forEach { area(35.0, listOf(it)) }
            (1..3).forEach { area(17.0, listOf(0, it)) }
            (1..36).forEach { n -> if ((n - 1) % 3 < 2) area(17.0, listOf(n, n + 1)); if (n <= 33) area(17.0, listOf(n, n + 3)) }
            (0..11).forEach { r -> area(11.0, (3 * r + 1..3 * r + 3).toList()) }
            area(11.0, listOf(0, 1, 2)); area(11.0, listOf(0, 2, 3))
            (0..10).forEach { r -> (1..2).forEach { c -> val m = 3 * r + c; area(8.0, listOf(m, m + 1, m + 3, m + 4)) } }
            (0..10).forEach { r -> area(5.0, (3 * r + 1..3 * r + 6).toList()) }
            area(8.0, listOf(0, 1, 2, 3))
            (1..3).forEach { c -> area(2.0, (c..36 step 3).toList()) }
            (0..2).forEach { d -> area(2.0, (12 * d + 1..12 * d + 12).toList()) }
            listOf((1..18).toList(), (2..36 step 2).toList(), RED, (1..36).filter { it !in RED }, (1..35 step 2).toList(), (19..36).toList())
                .forEach { area(1.0, it) }
        }
        // The stand-in's codes of an answer.
        const val OK = 200
        const val UNAUTHORIZED = 401
        const val NOT_FOUND = 404
        const val BETTING_CLOSED = 1689401
        const val BAD_AREA = 1689402
        const val OUT_OF_LIMIT = 1689403
        const val INSUFFICIENT = 1689404
    }
}
