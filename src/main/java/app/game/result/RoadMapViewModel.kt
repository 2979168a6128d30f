/*
 * Turns a JSON array of round results for one table type into road grids, per-round records and
 * win counts, and pushes each result onto its own BehaviorSubject for views to read. publishRows
 * picks a branch by TableType. Each branch parses the rows, builds roads through RoadmapBuilder or
 * the private parsers below, and calls onNext only on the subjects that table feeds. Because a
 * BehaviorSubject replays its latest value, a late subscriber still gets the last result. Subjects
 * a branch does not touch keep whatever an earlier call left in them. The observe methods hand out
 * the subjects themselves.
 */
package app.game.result

import app.zenlarel.BullbullStatisticInfo
import app.zenlarel.FenrevexRoadMapInfo
import app.zenlarel.RoadMapStatistic
import app.zenlarel.RoadmapData
import app.zenlarel.RouletteStatistic
import app.zenlarel.SicboStatisticInfo
import app.zenlarel.TableType
import app.zenlarel.ThreeFaceRoadMapInfo
import app.zenlarel.ThreeFaceStatisticInfo
import app.zenlarel.WinResult
import app.roadmap2.RoadShowType
import io.reactivex.subjects.BehaviorSubject
import model.api.ResultSource
import org.json.JSONArray

/**
 * Implements ResultSource through its two overrides: publishRows takes in new history, and
 * observeRows exposes the default road. All other output is read through the extra observe methods
 * or the public subject fields.
 */
class RoadMapViewModel : ResultSource{
    /**
     * Holds the result of the latest parseHistory call. It stays null until a branch that parses
     * through RoadmapBuilder runs. The ThreeFace, Fenrevex, BullBull and Roulette branches never
     * change it.
     */
    var parsedHistory     : ArrayList<RoadmapData>?         = null
    /**
     * Holds the road rows from the latest buildRoadWithTies or buildRawRoad call. In the
     * FishPrawnCrab and Sicbo branches it is overwritten twice, so after those calls it holds the
     * odd-even rows.
     */
    var resultRows        : ArrayList<ArrayList<String>>? = null

    // ── Raw road rows of Zenlarel, Dragon Tiger and 3-Card ────────────────────
    val defaultRoadSubject = BehaviorSubject.create<ArrayList<ArrayList<String>>>()

    // ── Zenlarel / Dragon Tiger / Sedie / Fantan / 3-Card roads ───────────────
    val bigRoadSubject        = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Built from parsedHistory by bigSmallRoad rather than from resultRows. It is published by the
     * Zenlarel, DragonTiger, ThreeCard, Sedie and Fantan branches.
     */
    val beadPlateSubject      = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Receives the bigEyeRoad grid, which is derived from resultRows.
     */
    val bigRoadFirstSubject   = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Receives the cockroachRoad grid, which is derived from resultRows.
     */
    val bigRoadSecondSubject  = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Receives the smallRoad grid, which is derived from resultRows.
     */
    val bigRoadThirdSubject   = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Receives detailedRoad, which is built from parsedHistory rather than from resultRows.
     */
    val bigRoadFourthSubject  = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Fed by computeStats in the same five branches that publish the big roads. The statistic
     * getter above returns this same subject.
     */
    val zenlarelStatisticSubject   = BehaviorSubject.create<RoadMapStatistic>()
    /** The statistic under the name the statistics panels read. */
    val statistic: BehaviorSubject<RoadMapStatistic> get() = zenlarelStatisticSubject

    // ── Fish-Prawn-Crab : big-small road ──────────────────────────────────────
    val sedieSubject          = BehaviorSubject.create<ArrayList<ArrayList<String>>>()

    // ── Fish-Prawn-Crab : results, big-small statistic, odd-even road, sums ───
    val threeCardSubject       = BehaviorSubject.create<ArrayList<String>>()
    /**
     * Zero and one counts over the FishPrawnCrab big-small road, computed by countZerosAndOnes.
     */
    val threeCardRoadSubject   = BehaviorSubject.create<SicboStatisticInfo>()
    /**
     * The FishPrawnCrab odd-even road after expandFixed.
     */
    val threeCardSecondSubject = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Per-round sums as strings, produced by parseRouletteSums. For example, entry "356" gives
     * "14".
     */
    val threeCardThirdSubject  = BehaviorSubject.create<ArrayList<String>>()

    // ── Roulette : numbers and statistic ──────────────────────────────────────
    val rouletteNumbersSubject   = BehaviorSubject.create<ArrayList<Int>>()
    /**
     * Red, black and zero counts over every number in the Roulette history. The count is not
     * limited to a window.
     */
    val rouletteStatisticSubject = BehaviorSubject.create<RouletteStatistic>()

    // ── Bullbull / ThreeFace : road rows and statistics ───────────────────────
    val bullBullRoadSubject  = BehaviorSubject.create<ArrayList<FenrevexRoadMapInfo>>()
    /**
     * ThreeFace rounds parsed by parseRoadMapEntries, in the same order as the JSON array.
     */
    val threeFaceRoadSubject = BehaviorSubject.create<ArrayList<ThreeFaceRoadMapInfo>>()
    /**
     * Starts with all-zero counts, so a subscriber gets a value before the first BullBull publish.
     * The subjects made with create emit nothing until their first onNext.
     */
    val bullBullStatisticSubject = BehaviorSubject.createDefault(
        BullbullStatisticInfo(0, 0, 0, 0)
    )
    /**
     * Starts with all-zero counts, like the BullBull statistic above, until the first ThreeFace
     * publish.
     */
    val threeFaceStatisticSubject = BehaviorSubject.createDefault(
        ThreeFaceStatisticInfo(0, 0, 0, 0)
    )

    // ── Sicbo : results, roads, zero/one statistic and sums ───────────────────
    val sicboBigSmallSubject   = BehaviorSubject.create<ArrayList<String>>()
    /**
     * The Sicbo big-small road after expandFixed. It is exposed as observeSicboFirst.
     */
    val derivedRoadSubject     = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * The Sicbo odd-even road after expandFixed. It is exposed as observeSicboSecond.
     */
    val cockroachRoadSubject   = BehaviorSubject.create<ArrayList<ArrayList<String>>>()
    /**
     * Zero and one counts over the Sicbo big-small road. It is exposed as observeSicboZeroOne.
     */
    val dragonTigerRoadSubject = BehaviorSubject.create<SicboStatisticInfo>()
    /**
     * Per-round Sicbo sums as strings. It is exposed as observeSicboThirdOddEven.
     */
    val sicboOddEvenSubject    = BehaviorSubject.create<ArrayList<String>>()

    // ── Fenrevex : hands and the banker / player roads ──────────────────────────
    val fenrevexHandSubject     = BehaviorSubject.create<ArrayList<FenrevexRoadMapInfo>>()
    /**
     * Holds three expanded road grids: index 0 is built from the banker characters, index 1 from
     * player 1 and index 2 from player 2.
     */
    val fenrevexSubject         = BehaviorSubject.create<ArrayList<ArrayList<ArrayList<String>>>>()

    // ── Fantan ────────────────────────────────────────────────────────────────
    val fantanSubject         = BehaviorSubject.create<ArrayList<String>>()

    // ── 3-Card raw results ────────────────────────────────────────────────────
    val fantanOddEvenSubject  = BehaviorSubject.create<ArrayList<String>>()


    /**
     * Each array entry is one round. Its expected format depends on tableType: comma-separated
     * fields for ThreeFace, Fenrevex and BullBull, a number for Roulette, and at least three
     * digits for FishPrawnCrab and Sicbo. Malformed entries throw from the parsers, and any
     * subjects already pushed earlier in that branch keep their new values.
     */
    override fun publishRows(history: JSONArray, tableType: TableType) {
        // Table types with no branch fall into the empty else case, which changes no field and no
        // subject.
        when (tableType) {
            TableType.Zenlarel -> {
                // Parsing must come first, because every later step in this branch reads
                // parsedHistory.
                parsedHistory = RoadmapBuilder.parseHistory(history, tableType)
                zenlarelStatisticSubject.onNext(RoadmapBuilder.computeStats(parsedHistory!!))

                // The rows built here feed five outputs: defaultRoad, the expanded big road, and
                // the three derived roads.
                resultRows = RoadmapBuilder.buildRoadWithTies(parsedHistory!!, true)
                defaultRoadSubject.onNext(resultRows!!)
                bigRoadFourthSubject.onNext(RoadmapBuilder.detailedRoad(parsedHistory!!))
                // expandFixed reshapes the same rows that go unexpanded to defaultRoadSubject, so
                // observeRows and observeBigRoad differ only in that step.
                bigRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                bigRoadFirstSubject.onNext(RoadmapBuilder.bigEyeRoad(resultRows!!))
                bigRoadSecondSubject.onNext(RoadmapBuilder.cockroachRoad(resultRows!!))
                bigRoadThirdSubject.onNext(RoadmapBuilder.smallRoad(resultRows!!))
                beadPlateSubject.onNext(RoadmapBuilder.bigSmallRoad(parsedHistory!!))
            }
            // Runs the same sequence as the Zenlarel branch.
            TableType.DragonTiger -> {
                parsedHistory = RoadmapBuilder.parseHistory(history, tableType)
                zenlarelStatisticSubject.onNext(RoadmapBuilder.computeStats(parsedHistory!!))

                resultRows = RoadmapBuilder.buildRoadWithTies(parsedHistory!!, true)
                defaultRoadSubject.onNext(resultRows!!)
                bigRoadFourthSubject.onNext(RoadmapBuilder.detailedRoad(parsedHistory!!))
                bigRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                bigRoadFirstSubject.onNext(RoadmapBuilder.bigEyeRoad(resultRows!!))
                bigRoadSecondSubject.onNext(RoadmapBuilder.cockroachRoad(resultRows!!))
                bigRoadThirdSubject.onNext(RoadmapBuilder.smallRoad(resultRows!!))
                beadPlateSubject.onNext(RoadmapBuilder.bigSmallRoad(parsedHistory!!))
            }
            // Runs the same steps as Zenlarel, and also publishes the raw entry strings.
            TableType.ThreeCard -> {
                parsedHistory = RoadmapBuilder.parseHistory(history, tableType)
                zenlarelStatisticSubject.onNext(RoadmapBuilder.computeStats(parsedHistory!!))

                resultRows = RoadmapBuilder.buildRoadWithTies(parsedHistory!!, true)
                defaultRoadSubject.onNext(resultRows!!)
                bigRoadFourthSubject.onNext(RoadmapBuilder.detailedRoad(parsedHistory!!))
                bigRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                bigRoadFirstSubject.onNext(RoadmapBuilder.bigEyeRoad(resultRows!!))
                bigRoadSecondSubject.onNext(RoadmapBuilder.cockroachRoad(resultRows!!))
                bigRoadThirdSubject.onNext(RoadmapBuilder.smallRoad(resultRows!!))
                beadPlateSubject.onNext(RoadmapBuilder.bigSmallRoad(parsedHistory!!))
                // parseStrings keeps each entry's toString form unchanged. This output is read
                // through observeFantanOddEven.
                fantanOddEvenSubject.onNext(parseStrings(history))
            }
            // Runs like Zenlarel, but does not publish defaultRoadSubject. observeRows therefore
            // keeps the rows from an earlier table type, or stays empty.
            TableType.Sedie -> {
                parsedHistory = RoadmapBuilder.parseHistory(history, tableType)
                zenlarelStatisticSubject.onNext(RoadmapBuilder.computeStats(parsedHistory!!))

                resultRows = RoadmapBuilder.buildRoadWithTies(parsedHistory!!, true)
                bigRoadFourthSubject.onNext(RoadmapBuilder.detailedRoad(parsedHistory!!))
                bigRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                bigRoadFirstSubject.onNext(RoadmapBuilder.bigEyeRoad(resultRows!!))
                bigRoadSecondSubject.onNext(RoadmapBuilder.cockroachRoad(resultRows!!))
                bigRoadThirdSubject.onNext(RoadmapBuilder.smallRoad(resultRows!!))
                beadPlateSubject.onNext(RoadmapBuilder.bigSmallRoad(parsedHistory!!))
            }
            // Runs like Sedie, with no defaultRoadSubject update, and also publishes the raw
            // history strings to fantanSubject.
            TableType.Fantan -> {
                parsedHistory = RoadmapBuilder.parseHistory(history, tableType)
                zenlarelStatisticSubject.onNext(RoadmapBuilder.computeStats(parsedHistory!!))

                resultRows = RoadmapBuilder.buildRoadWithTies(parsedHistory!!, true)
                bigRoadFourthSubject.onNext(RoadmapBuilder.detailedRoad(parsedHistory!!))
                bigRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                bigRoadFirstSubject.onNext(RoadmapBuilder.bigEyeRoad(resultRows!!))
                bigRoadSecondSubject.onNext(RoadmapBuilder.cockroachRoad(resultRows!!))
                bigRoadThirdSubject.onNext(RoadmapBuilder.smallRoad(resultRows!!))
                beadPlateSubject.onNext(RoadmapBuilder.bigSmallRoad(parsedHistory!!))
                fantanSubject.onNext(parseHistoryStrings(history))
            }
            TableType.ThreeFace -> {
                // Each entry needs at least five comma-separated fields, as read by
                // fillRoadMapEntry.
                val cards = parseRoadMapEntries(history)
                threeFaceRoadSubject.onNext(cards)
                // Counts the same list object that was just published, using only its last 100
                // rounds.
                threeFaceStatisticSubject.onNext(countRoadStatistics(cards))
            }
            TableType.Fenrevex -> {

                // The full rounds are published unchanged. The loop below then reads only the last
                // comma field of each round.
                val hands = parseBigRoadHands(history)
                fenrevexHandSubject.onNext(hands)

                // The last field of each round holds the banker and two player results
                val bankerHistory = JSONArray()
                val player1History = JSONArray()
                val player2History = JSONArray()
                // For example, a round whose last field is "120" adds "1" to the banker array, "2"
                // to player 1 and "0" to player 2. A last field shorter than three characters
                // throws.
                for(i in 0 until history.length()) {
                    // The cast requires string entries. Any other JSON type throws
                    // ClassCastException.
                    val tempHistory = history.get(i) as String
                    val currentFenreVex = tempHistory.split(",")
                    val fenreVexFinalResult = currentFenreVex.last()
                    bankerHistory.put(fenreVexFinalResult[0].toString())
                    player1History.put(fenreVexFinalResult[1].toString())
                    player2History.put(fenreVexFinalResult[2].toString())
                }
                // Each one-character series runs through the same parse, buildRoadWithTies and
                // expandFixed pipeline. Adding them in order fixes the banker, player 1, player 2
                // index order that subscribers rely on.
                val items = ArrayList<ArrayList<ArrayList<String>>>()
                val bankerRounds = RoadmapBuilder.parseHistory(bankerHistory, tableType)
                val bankerRows = RoadmapBuilder.buildRoadWithTies(bankerRounds, true)
                items.add(RoadmapBuilder.expandFixed(bankerRows))

                val player1Rounds = RoadmapBuilder.parseHistory(player1History, tableType)
                val player1Rows = RoadmapBuilder.buildRoadWithTies(player1Rounds, true)
                items.add(RoadmapBuilder.expandFixed(player1Rows))

                val player2Rounds = RoadmapBuilder.parseHistory(player2History, tableType)
                val player2Rows = RoadmapBuilder.buildRoadWithTies(player2Rounds, true)
                items.add(RoadmapBuilder.expandFixed(player2Rows))

                fenrevexSubject.onNext(items)
            }
            // Uses the same FenrevexRoadMapInfo record as Fenrevex, but fills it through
            // parseBullBullHands.
            TableType.BullBull -> {

                val cards = parseBullBullHands(history)
                // Counted before the road takes the list: its presenter pads it in place with blank rounds.
                bullBullStatisticSubject.onNext(countBullBullStatistics(cards))
                bullBullRoadSubject.onNext(cards)
            }
            // Every entry must convert to an Int. A non-numeric entry throws NumberFormatException
            // before any subject is updated.
            TableType.Roulette -> {
                rouletteNumbersSubject.onNext(parseIntegers(history))
                // Reads back the value just pushed by onNext, so it must stay after the line
                // above.
                rouletteStatisticSubject.onNext(countRouletteNumbers(rouletteNumbersSubject.value!!))
            }
            // Parses the same history twice, once as big-small and once as odd-even. Unlike the
            // five road branches, it builds with buildRawRoad and passes false.
            TableType.FishPrawnCrab -> {
                parsedHistory = RoadmapBuilder.parseHistory(history, RoadShowType.BIG_SMALL)
                resultRows = RoadmapBuilder.buildRawRoad(parsedHistory!!,false)
                sedieSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                // Counts the grid just pushed to sedieSubject, so this line must follow that
                // onNext.
                threeCardRoadSubject.onNext(countZerosAndOnes(sedieSubject.value!!))

                parsedHistory = RoadmapBuilder.parseHistory(history, RoadShowType.ODD_EVEN)
                resultRows = RoadmapBuilder.buildRawRoad(parsedHistory!!,false)
                threeCardSecondSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))

                // Only the sum of each pair is published here.
                val sums = parseRouletteSums(history)
                threeCardThirdSubject.onNext(ArrayList(sums.map { it.first }))

                // The raw entry strings go out last, after the roads and sums have been published.
                threeCardSubject.onNext(parseHistoryStrings(history))
            }
            // Follows the same steps as FishPrawnCrab, but writes to the Sicbo subjects.
            TableType.Sicbo -> {
                // ── formatted road (expand + zero/one stats) ──────────────────────
                parsedHistory = RoadmapBuilder.parseHistory(history, RoadShowType.BIG_SMALL)
                resultRows = RoadmapBuilder.buildRawRoad(parsedHistory!!,false)
                derivedRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))
                // Reads back derivedRoadSubject's new value, so the order of these two lines
                // matters.
                dragonTigerRoadSubject.onNext(countZerosAndOnes(derivedRoadSubject.value!!))

                parsedHistory = RoadmapBuilder.parseHistory(history, RoadShowType.ODD_EVEN)
                resultRows = RoadmapBuilder.buildRawRoad(parsedHistory!!,false)
                cockroachRoadSubject.onNext(RoadmapBuilder.expandFixed(resultRows!!))

                val sums = parseRouletteSums(history)
                sicboOddEvenSubject.onNext(ArrayList(sums.map { it.first }))

                sicboBigSmallSubject.onNext(parseHistoryStrings(history))
            }
            else -> {}
        }

    }

    /**
     * Builds one record per entry. A new record is created for every round, so entries never share
     * state.
     */
    private fun parseRoadMapEntries(array: JSONArray): ArrayList<ThreeFaceRoadMapInfo> {
        val result = ArrayList<ThreeFaceRoadMapInfo>()
        for (i in 0 until array.length()) {

            // Win results start as None. fillRoadMapEntry overwrites either only bankerWin or only
            // the three player results.
            val empty = ThreeFaceRoadMapInfo(
                "", WinResult.None, "", WinResult.None, "", WinResult.None, "", WinResult.None
            )

            result.add(fillRoadMapEntry(empty, array.getString(i).split(",")))
        }
        return result
    }

    /**
     * Needs at least five fields. Fields 0 to 3 are card types, in the form of text before a "-"
     * that is then shortened by normalizeResult, and field 4 holds the win flags.
     */
    private fun fillRoadMapEntry(
        info: ThreeFaceRoadMapInfo,
        parts: List<String>
    ): ThreeFaceRoadMapInfo {

        info.bankerCardType  = normalizeResult(parts[0].split("-")[0])
        info.player1CardType = normalizeResult(parts[1].split("-")[0])
        info.player2CardType = normalizeResult(parts[2].split("-")[0])
        info.player3CardType = normalizeResult(parts[3].split("-")[0])

        // Example: "222" sets bankerWin and leaves all three player results at None, while "123"
        // leaves bankerWin at None and gives player 1 playerWin, player 2 bankerWin and player 3
        // allTie.
        if (parts[4] == ("222")) {
            info.bankerWin = WinResult.bankerWin
        } else {

            // Each flag character is mapped by toPlayerResult. Any character other than 1, 2 or 3
            // gives None, and a flag field shorter than three characters throws.
            info.player1Win = toPlayerResult(parts[4][0])
            info.player2Win = toPlayerResult(parts[4][1])
            info.player3Win = toPlayerResult(parts[4][2])
        }
        return info
    }

    /**
     * Converts every entry with toString, so numbers become their string form.
     */
    private fun parseStrings(array: JSONArray): ArrayList<String> {
        val result = ArrayList<String>()
        for (i in 0 until array.length()) {
            result.add(array.get(i).toString())
        }
        return result
    }

    /**
     * Fills records through fillMapEntry. Each round needs five comma fields, and the fifth needs
     * at least three flag characters.
     */
    private fun parseBigRoadHands(array: JSONArray): ArrayList<FenrevexRoadMapInfo> {
        val result = ArrayList<FenrevexRoadMapInfo>()
        for (i in 0 until array.length()) {
            val empty = FenrevexRoadMapInfo("", "", false, "", false, "", false)
            result.add(fillMapEntry(empty, array.getString(i).split(",")))
        }
        return result
    }

    private fun parseBullBullHands(array: JSONArray):ArrayList<FenrevexRoadMapInfo>{
        val result = ArrayList<FenrevexRoadMapInfo>()
        for (i in 0 until array.length()) {
            val empty = FenrevexRoadMapInfo("", "", false, "", false, "", false)
            result.add(fillBullBull(empty, array.getString(i).split(",")))
        }
        return result
    }


    /**
     * Only the character '1' counts as a win, so "100" marks player 1 alone. Any other character,
     * such as '0' or '2', counts as no win.
     */
    private fun fillBullBull(info: FenrevexRoadMapInfo, parts: List<String>): FenrevexRoadMapInfo {
        info.bankerCardType  = parts[0]
        info.player1CardType = parts[1]
        info.player2CardType = parts[2]
        info.player3CardType = parts[3]

        val flags = parts[4]
        info.player1Win = flags[0] == '1'
        info.player2Win = flags[1] == '1'
        info.player3Win = flags[2] == '1'

        return info
    }




    /** Convert a single result char into a [WinResult]. */
    private fun toPlayerResult(c: Char): WinResult = when (c) {
        '1'  -> WinResult.playerWin
        '2'  -> WinResult.bankerWin
        '3'  -> WinResult.allTie
        else -> WinResult.None
    }

    /**
     * Reads the first two characters, so any string shorter than two throws. Examples: "05" gives
     * "5", "30" gives "3", "12" gives "2", and "25" is returned unchanged.
     */
    private fun normalizeResult(s: String): String {
        val card = s.map { it.toString() }
        return if (card[0] == "0") {
            card[1]
        } else if(card[1] == "0" && card[0] == "3"){
            "" + s[0].toString()
        } else if(card[0] == "1"){
            "" + card[1]
        } else {
            s
        }
    }

    private fun fillMapEntry(info: FenrevexRoadMapInfo, parts: List<String>): FenrevexRoadMapInfo {
        info.bankerCardType  = parts[0]
        info.player1CardType = parts[1]
        info.player2CardType = parts[2]
        info.player3CardType = parts[3]

        val flags = parts[4]
        info.player1Win = flags[0] == '1'
        info.player2Win = flags[1] == '1'
        info.player3Win = flags[2] == '1'

        return info
    }

    // Counts only the last 100 rounds
    private fun countRoadStatistics(road: ArrayList<ThreeFaceRoadMapInfo>): ThreeFaceStatisticInfo {
        // subList is a view over the same list. With 150 rounds the window covers indices 50 to
        // 149.
        val window = if (road.size > 100) road.subList(road.size - 100, road.size) else road
        val stats = ThreeFaceStatisticInfo(0, 0, 0, 0)
        for (e in window) {
            // bankerWin is set only for rounds whose flag field was "222", so the banker count
            // equals the number of those rounds in the window.
            if (e.player1Win == WinResult.playerWin) stats.player1++
            if (e.player2Win == WinResult.playerWin) stats.player2++
            if (e.player3Win == WinResult.playerWin) stats.player3++
            if (e.bankerWin  == WinResult.bankerWin) stats.banker++
        }
        return stats
    }

    /**
     * Uses the same last-100-round window as countRoadStatistics.
     */
    private fun countBullBullStatistics(list: ArrayList<FenrevexRoadMapInfo>): BullbullStatisticInfo {
        val window = if (list.size > 100) list.subList(list.size - 100, list.size) else list
        val stats = BullbullStatisticInfo(0, 0, 0, 0)

        for (entry in window) {
            if (entry.player1Win) {
                stats.player1++
            }
            if (entry.player2Win) {
                stats.player2++
            }
            if (entry.player3Win) {
                stats.player3++
            }
            // A round with no player flag counts as a banker win. For example, flags "000" add one
            // to banker, and "010" add one to player2 only.
            if (!entry.player1Win && !entry.player2Win && !entry.player3Win) {
                stats.banker++
            }
        }
        return stats
    }

    private fun parseIntegers(array: JSONArray): ArrayList<Int> {
        val result = ArrayList<Int>()
        for (i in 0 until array.length()) {
            // Converts through toString, so both JSON numbers and numeric strings are accepted.
            result.add(array.get(i).toString().toInt())
        }
        return result
    }

    /**
     * For example, [0, 7, 8] gives red 1, black 1 and zero 1.
     */
    private fun countRouletteNumbers(number: ArrayList<Int>): RouletteStatistic {
        var redCount = 0
        var blackCount = 0
        var zeroCount = 0
        for(num in number){
            when(num){
                // Only the numbers listed in the next two lines count as red. Every other non-zero
                // value, including values above 36 or negative ones, counts as black.
                0 -> zeroCount++
                1,3,5,7,18,19 -> redCount++
                9,12,14,16,21,23,25,27,30,32,34,36 -> redCount++
                else -> blackCount++
            }
        }
        return RouletteStatistic(redCount,blackCount,zeroCount)
    }

    /**
     * Only the first three characters of each entry are read, and each must be a digit. Shorter
     * entries throw.
     */
    private fun parseRouletteSums(array: JSONArray): ArrayList<Pair<String,String>> {
        val result = ArrayList<Pair<String,String>>()
        for (i in 0 until array.length()) {
            val number = array.get(i).toString()
            val removedArray = number.toCharArray()
            // The sum of the three digits, stored as a string. For example, "356" gives "14" and
            // "111" gives "3".
            val sum = ((removedArray[0].toString()).toInt() + (removedArray[1].toString()).toInt() + removedArray[2].toString().toInt()).toString()
            val sameStatus = if(removedArray[0].toString() == removedArray[1].toString() && removedArray[1].toString() == removedArray[2].toString()) {
               ""
            } else {
                ""
            }
            result.add(Pair(sum, sameStatus))
        }
        return result
    }

    /**
     * Produces the same output as parseStrings: one toString per entry, in array order.
     */
    private fun parseHistoryStrings(array: JSONArray): ArrayList<String> {
        val result = ArrayList<String>()
        for (i in 0 until array.length()) {
            result.add(array.get(i).toString())
        }
        return result
    }

    /**
     * Counts every cell across all columns, and any string other than "0" or "1" is skipped. For
     * example, [["0","1",""],["0"]] gives zeros 2 and ones 1.
     */
    private fun countZerosAndOnes(source: ArrayList<ArrayList<String>>): SicboStatisticInfo {
        var zeros = 0
        var ones = 0
        for (column in source) {
            for (entry in column) {
                if (entry == "0") ++zeros
                else if (entry == "1") ++ones
            }
        }
        return SicboStatisticInfo(zeros, ones)
    }

    /**
     * Returns the subject itself, so a new subscriber immediately gets the last Zenlarel,
     * DragonTiger or ThreeCard rows.
     */
    override fun observeRows(): BehaviorSubject<ArrayList<ArrayList<String>>> =
        defaultRoadSubject

    fun observeBigRoad(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return bigRoadSubject
    }

    fun subscribeBullBullStatistic(): BehaviorSubject<BullbullStatisticInfo> {
        return bullBullStatisticSubject
    }

    /**
     * Fed only by the Fenrevex branch, with the full per-round records.
     */
    fun observeFenrevexHands(): BehaviorSubject<ArrayList<FenrevexRoadMapInfo>> =
        fenrevexHandSubject

    /**
     * Fed only by the Fenrevex branch, with the three grids in banker, player 1, player 2 order.
     */
    fun observeFenrevexRoad(): BehaviorSubject<ArrayList<ArrayList<ArrayList<String>>>> {
        return fenrevexSubject
    }

    /**
     * Fed by the five road branches, with bigSmallRoad output.
     */
    fun observeBeadPlate(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return beadPlateSubject
    }

    fun observeBigRoadFirst(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return bigRoadFirstSubject
    }

    fun observeBigRoadSecond(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return bigRoadSecondSubject
    }

    fun observeBigRoadThird(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return bigRoadThirdSubject
    }

    fun observeBigRoadFourth(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return bigRoadFourthSubject
    }

    /**
     * Returns the same subject as the statistic property.
     */
    fun observeZenlarelStatistic(): BehaviorSubject<RoadMapStatistic> {
        return  zenlarelStatisticSubject
    }

    /**
     * Fed only by the ThreeFace branch.
     */
    fun observeRoadMap(): BehaviorSubject<ArrayList<ThreeFaceRoadMapInfo>>{
        return threeFaceRoadSubject
    }

    /**
     * Starts at zero counts, then reflects the last 100 ThreeFace rounds.
     */
    fun observeRoadMapStatistic(): BehaviorSubject<ThreeFaceStatisticInfo> {
        return threeFaceStatisticSubject
    }

    /**
     * Fed only by the BullBull branch, with the same list that was counted for the statistic.
     */
    fun observeBullBullRoadMap(): BehaviorSubject<ArrayList<FenrevexRoadMapInfo>>{
        return bullBullRoadSubject
    }

    /**
     * Fed only by the FishPrawnCrab branch, which publishes its big-small road here. The Sedie
     * branch publishes to the big-road subjects instead.
     */
    fun observeSedie(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return sedieSubject
    }

    /**
     * Fed only by the Fantan branch, with raw entry strings.
     */
    fun observeFantan(): BehaviorSubject<ArrayList<String>> {
        return fantanSubject
    }

    /**
     * Fed only by the ThreeCard branch, with raw entry strings.
     */
    fun observeFantanOddEven(): BehaviorSubject<ArrayList<String>> {
        return fantanOddEvenSubject
    }

    /**
     * Fed only by the FishPrawnCrab branch, with raw entry strings.
     */
    fun observeThreeCard(): BehaviorSubject<ArrayList<String>> {
        return threeCardSubject
    }

    /**
     * Fed only by the FishPrawnCrab branch, with the zero and one counts of its big-small road.
     */
    fun observeThreeCardRoad(): BehaviorSubject<SicboStatisticInfo> {
        return threeCardRoadSubject
    }

    /**
     * Fed only by the FishPrawnCrab branch, with its odd-even road.
     */
    fun observeThreeCardSecond(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return threeCardSecondSubject
    }

    /**
     * Fed only by the FishPrawnCrab branch, with its per-round digit sums.
     */
    fun observeThreeCardThird(): BehaviorSubject<ArrayList<String>> {
        return threeCardThirdSubject
    }

    fun observeRouletteNumbers(): BehaviorSubject<ArrayList<Int>> {
        return rouletteNumbersSubject
    }

    fun observeRouletteStatistic(): BehaviorSubject<RouletteStatistic> {
        return rouletteStatisticSubject
    }

    /**
     * Fed only by the Sicbo branch, with zero and one counts over its big-small road.
     */
    fun observeSicboZeroOne(): BehaviorSubject<SicboStatisticInfo> {
        return dragonTigerRoadSubject
    }

    /**
     * Fed only by the Sicbo branch, with raw entry strings.
     */
    fun observeSicboBigSmall(): BehaviorSubject<ArrayList<String>> {
        return sicboBigSmallSubject
    }

    /**
     * Fed only by the Sicbo branch, with its big-small road.
     */
    fun observeSicboFirst(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return derivedRoadSubject
    }

    /**
     * Fed only by the Sicbo branch, with its odd-even road.
     */
    fun observeSicboSecond(): BehaviorSubject<ArrayList<ArrayList<String>>> {
        return cockroachRoadSubject
    }

    /**
     * Fed only by the Sicbo branch, with its per-round digit sums.
     */
    fun observeSicboThirdOddEven(): BehaviorSubject<ArrayList<String>> {
        return sicboOddEvenSubject
    }


}
