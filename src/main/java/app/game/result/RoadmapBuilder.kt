/*
 * Turns round history into board grids, each a list of columns of strings in which "" marks an
 * unfilled cell. The parsers map raw round strings to RoadmapData. buildRawRoad and
 * buildRoadWithTies group equal results into columns with no row limit and, when byTie is true,
 * add two alternative next results at the end. expandFixed wraps columns at six rows into a
 * right-turning tail. deriveRoad, behind bigEyeRoad, smallRoad and cockroachRoad, compares column
 * lengths at a fixed distance to produce colour grids. bigSmallRoad and detailedRoad fill six
 * cells per column in order, computeStats tallies entries, and setCell and setColumn pad any write
 * that lands past the end of a list.
 */
package app.game.result

import app.zenlarel.BetSide
import app.zenlarel.ColorType
import app.zenlarel.RoadMapStatistic
import app.zenlarel.RoadOutcome
import app.zenlarel.RoadmapData
import app.zenlarel.TableType
import app.roadmap2.RoadShowType
import org.json.JSONArray

/**
 * 路单构建器。
 *
 * 数据格式（字符串列表）：
 *   - 每一列代表一个独立的 "组"。列的索引 + 列内的索引就是二维坐标。
 *   - 空字符串 "" 表示这一格还是空的。
 */
object RoadmapBuilder {

    // ─────────────────────────────────────────────
    //  助手
    // ─────────────────────────────────────────────

    fun setCell(column: ArrayList<String>, row: Int, value: String) {
        // Writes value at row and grows the column when needed. Every index between the old size
        // and row is filled with "" first, so the list stays contiguous and value lands exactly at
        // row. Example: with size 2 and row 4, "" goes to 2 and 3, then value goes to 4. A write
        // inside the current size just overwrites, which is how a later call fills a padded hole.
        if (column.size <= row) {
            // 中间如果有空洞，用空字符串补齐
            if (row > 0) {
                for (i in column.size until row) column.add(i, "")
            }
            column.add(row, value)
        } else {
            column[row] = value
        }
    }

    /**
     * Uses the same growth rule as setCell one level up. Missing columns before col become new
     * empty lists, then value is added at col. An existing column at col is replaced by value, and
     * its old cells are dropped.
     */
    fun setColumn(road: ArrayList<ArrayList<String>>, col: Int, value: ArrayList<String>) {
        if (road.size <= col) {
            if (col > 0) {
                for (i in road.size until col) road.add(i, ArrayList())
            }
            road.add(col, value)
        } else {
            road[col] = value
        }
    }

    // ─────────────────────────────────────────────
    //  大小路
    // ─────────────────────────────────────────────

    /**
     * 按每列 6 行依次排列大 / 小结果。
     */
    fun bigSmallRoad(roadmapData: ArrayList<RoadmapData>): ArrayList<ArrayList<String>> {
        val road = ArrayList<ArrayList<String>>()
        if (roadmapData.isEmpty()) return road

        var columnIndex = 0
        var data = 0
        val dataSource = ArrayList<RoadmapData>()
        // data is 0, so this copies every entry in input order into dataSource.
        for (i in 0 + data until roadmapData.size + data) dataSource.add(roadmapData[i])

        for (index in dataSource.indices) {
            // Entries fill columns top to bottom, six per column, in input order. For example,
            // entry 13 lands in column 2 at row 1. A fresh empty column is created each time the
            // row wraps to 0.
            var row = index % 6
            if (row == 0) {
                columnIndex = index / 6
                setColumn(road, columnIndex, ArrayList())
            }
            // An entry with neither flag writes nothing. Its cell stays absent, or becomes "" if a
            // later entry in the same column pads past it, so positions still follow the entry
            // index.
            if (dataSource[index].flags.big) {
                setCell(road[columnIndex], row, "big")
            } else if (dataSource[index].flags.small) {
                setCell(road[columnIndex], row, "small")
            }
        }
        return road
    }

    // ─────────────────────────────────────────────
    //  大路 —— 超过 6 行或下方被占用时向右拐
    // ─────────────────────────────────────────────

    fun expandFixed(fixed: ArrayList<ArrayList<String>>): ArrayList<ArrayList<String>> {
        // Lays each input column downward from row 0 of the current output column. When a run
        // reaches row 6, or the next cell down is already taken, it turns right and continues
        // along the same row, using one new column per remaining item.
        if (fixed.size == 0) return ArrayList()
        val road = ArrayList<ArrayList<String>>()
        val size = fixed.size
        setColumn(road, 0, ArrayList())
        var key = 0
        var turnCount = 0
        for (i in 0 until size) {
            // index is the next row to fill, and turned records that this input column's run has
            // already bent right. Both restart for every input column, while key and turnCount
            // carry over from the previous one.
            var index = 0
            var turned = false
            for (j in 0 until fixed[i].size) {
                // Once turned is set, every later item of the same input column takes this branch.
                // That keeps the tail moving right along one row instead of dropping back down.
                if (j >= 6 || (key < road.size && index < road[key].size && road[key][index] != "") || turned) {
                    // index has already moved past the last placed row, so stepping back one keeps
                    // the tail on that row. The clamp only matters when the first item of a column
                    // meets an occupied row 0.
                    index--
                    if (index < 0) index = 0
                    key++
                    if (key >= road.size) setColumn(road, key, ArrayList())
                    turnCount++
                    turned = true
                }
                setCell(road[key], index, fixed[i][j])
                index++
            }
            // Worked case: an input column of 8 items fills rows 0 to 5 of column k, then row 5 of
            // columns k+1 and k+2, so turnCount is 2. The next input column starts at k+2-2+1 =
            // k+1, right beside where the run began. Its own items turn early when they meet the
            // taken row 5. Without turns, key just moves one column right.
            if (turnCount == 0 && i < size - 1) {
                key++
                if (key >= road.size) setColumn(road, key, ArrayList())
            } else {
                key = key - turnCount + 1
                turnCount = 0
            }
        }
        return road
    }

    // ─────────────────────────────────────────────
    //  大眼仔
    // ─────────────────────────────────────────────

    fun bigEyeRoad(fixed: ArrayList<ArrayList<String>>): ArrayList<ArrayList<String>> {
        // Compares against the column one step back (space 1), with at most 6 rows per output
        // column. An empty source gives an empty grid.
        if (fixed.size == 0) return ArrayList()
        return deriveRoad(fixed, 1, 6)
    }

    // ─────────────────────────────────────────────
    //  小路
    // ─────────────────────────────────────────────

    fun smallRoad(fixed: ArrayList<ArrayList<String>>): ArrayList<ArrayList<String>> {
        // Uses the same derivation as bigEyeRoad, but compares against the column two steps back
        // (space 2).
        if (fixed.size == 0) return ArrayList()
        return deriveRoad(fixed, 2, 6)
    }

    // ─────────────────────────────────────────────
    //  蟑螂路
    // ─────────────────────────────────────────────

    fun cockroachRoad(fixed: ArrayList<ArrayList<String>>): ArrayList<ArrayList<String>> {
        if (fixed.size == 0) return ArrayList()
        // Uses the same derivation, but compares against the column three steps back (space 3).
        return deriveRoad(fixed, 3, 6)
    }

    // ─────────────────────────────────────────────
    //  deriveRoad —— 大眼仔/小路/蟑螂路统一推导
    // ─────────────────────────────────────────────

    fun deriveRoad(
        roadSource: ArrayList<ArrayList<String>>,
        space: Int,
        maxRows: Int,
    ): ArrayList<ArrayList<String>> {
        // First builds a flat list of colours, one per source cell from the comparison start
        // onward, then lays it out like expandFixed with maxRows as the height. The last cell of
        // the second-to-last column and the last cell of the last column are treated as two
        // alternatives. They are emitted as colour_value tags, which matches the layout the byTie
        // branches of buildRawRoad and buildRoadWithTies leave.
        val road = ArrayList<ArrayList<String>>()
        val enquirePerformanceRoad = ArrayList<String>()
        val last = roadSource.size - 1
        val preLast = roadSource.size - 2

        // The source needs at least space + 1 columns. With exactly that many, the compared column
        // must also hold at least two cells. Otherwise an empty grid is returned.
        if (roadSource.size < space + 1) return ArrayList()
        if (roadSource.size == space + 1 && roadSource[space].size < 2) return ArrayList()

        // 中间列
        for (r in space until last) {
            // In the first compared column, row 0 is skipped because its rule would read column r
            // - space - 1, which is -1 there. The second-to-last column stops one cell short,
            // since its final cell is handled below as a tagged alternative.
            val l = if (r == space) 1 else 0
            val c = if (r == last - 1) roadSource[r].size - 1 else roadSource[r].size
            for (i in l until c) {
                // Row 0 compares the lengths of the two columns before this one, r - 1 and r -
                // space - 1. Equal lengths give RED, different lengths give BLUE. Example with
                // space 1 at column 4: columns 3 and 2 of lengths 3 and 3 give RED, while lengths
                // 3 and 2 give BLUE.
                if (i < 1) {
                    if (roadSource[r - 1].size == roadSource[r - space - 1].size) {
                        enquirePerformanceRoad.add(ColorType.RED.value)
                    } else {
                        enquirePerformanceRoad.add(ColorType.BLUE.value)
                    }
                } else {
                    // Lower rows look at the same row of column r - space. A filled cell there
                    // gives RED. An empty cell directly under a filled one, meaning the compared
                    // column ended just above, gives BLUE. Empty at both rows gives RED.
                    if (i < 1 || r - space >= roadSource.size || i >= roadSource[r - space].size || roadSource[r - space][i] == "") {
                        if (r - space < roadSource.size && i - 1 < roadSource[r - space].size && roadSource[r - space][i - 1] != "") {
                            enquirePerformanceRoad.add(ColorType.BLUE.value)
                        } else {
                            enquirePerformanceRoad.add(ColorType.RED.value)
                        }
                    } else {
                        enquirePerformanceRoad.add(ColorType.RED.value)
                    }
                }
            }
        }

        // 预测列
        val preSourceIndex = roadSource[preLast].size - 1
        val lastSourceIndex = roadSource[last].size - 1
        // The first alternative uses the lower-row rule against column preLast - space. It is
        // tagged with the source cell's own value, so the entry reads as the colour, "_", then
        // that value.
        if (preLast - space < roadSource.size && preSourceIndex < roadSource[preLast - space].size && roadSource[preLast - space][preSourceIndex] != "") {
            enquirePerformanceRoad.add(ColorType.RED.value + "_" + roadSource[preLast][preSourceIndex])
        } else if (preLast - space < roadSource.size && preSourceIndex - 1 < roadSource[preLast - space].size && roadSource[preLast - space][preSourceIndex - 1] != "") {
            enquirePerformanceRoad.add(ColorType.BLUE.value + "_" + roadSource[preLast][preSourceIndex])
        } else {
            enquirePerformanceRoad.add(ColorType.RED.value + "_" + roadSource[preLast][preSourceIndex])
        }
        // The second alternative opens the last column, so it uses the row 0 rule. The -1 leaves
        // out the alternative cell sitting at the bottom of the second-to-last column, so that
        // column is measured by its other cells only.
        if (roadSource[preLast].size - 1 == roadSource[last - space - 1].size) {
            enquirePerformanceRoad.add(ColorType.RED.value + "_" + roadSource[last][lastSourceIndex])
        } else {
            enquirePerformanceRoad.add(ColorType.BLUE.value + "_" + roadSource[last][lastSourceIndex])
        }

        // loop excludes the two tagged entries. The plain colours are placed first, starting with
        // the first one at column 0, row 0.
        var loop = enquirePerformanceRoad.size - 2
        setColumn(road, 0, ArrayList())
        setCell(road[0], 0, enquirePerformanceRoad[0])

        var index = 0
        var key = 0
        var space2 = 0
        for (i in 1 until loop) {
            // The same colour continues down. At maxRows, or at an occupied cell, it turns right
            // on the same row, and space2 counts the turns. A colour change jumps to the column
            // right of where the current run began (key - space2 + 1), or simply to the next
            // column when no turn happened.
            if (enquirePerformanceRoad[i] == enquirePerformanceRoad[i - 1]) {
                index++
                if (index == maxRows || (key < road.size && index < road[key].size && road[key][index] != "")) {
                    index--
                    key++
                    space2++
                    if (key >= road.size) setColumn(road, key, ArrayList())
                }
                setCell(road[key], index, enquirePerformanceRoad[i])
            } else {
                if (space2 == 0) {
                    key++
                    if (key >= road.size) setColumn(road, key, ArrayList())
                } else {
                    key = key - space2 + 1
                    space2 = 0
                }
                setCell(road[key], 0, enquirePerformanceRoad[i])
                index = 0
            }
        }

        // These are the colours of the two tagged entries, taken from the part before the first
        // "_".
        val preColor = enquirePerformanceRoad[enquirePerformanceRoad.size - 2].split("_")[0]
        val lastColor = enquirePerformanceRoad[enquirePerformanceRoad.size - 1].split("_")[0]

        // loop is 0 when the list held only the two tagged entries, so road[0][0] already holds
        // the first of them. It is overwritten with both joined by "_". The second-to-last entry
        // goes first if it is RED; otherwise the last entry goes first.
        if (loop == 0) {
            if (enquirePerformanceRoad[enquirePerformanceRoad.size - 2].split("_")[0] == ColorType.RED.value) {
                setCell(road[0], 0, enquirePerformanceRoad[enquirePerformanceRoad.size - 2] + "_" + enquirePerformanceRoad[enquirePerformanceRoad.size - 1])
            } else {
                setCell(road[0], 0, enquirePerformanceRoad[enquirePerformanceRoad.size - 1] + "_" + enquirePerformanceRoad[enquirePerformanceRoad.size - 2])
            }
        } else {
            // 最后两项都以已排好的路的末位（index/key）为基准放置
            var preRow: Int
            val preCol: Int
            // The first alternative goes where the next plain entry would go. If its colour
            // matches the last plain colour, it goes below the last placed cell when that row is
            // free and below maxRows; otherwise it goes one column right on the same row. A colour
            // change starts a column by the same rule as the layout loop.
            if (preColor == enquirePerformanceRoad[enquirePerformanceRoad.size - 3].split("_")[0]) {
                preRow = index + 1
                if (preRow != maxRows && (key >= road.size || preRow >= road[key].size || road[key][preRow] == "")) {
                    preCol = key
                } else {
                    preRow--
                    preCol = key + 1
                    if (preCol >= road.size) setColumn(road, preCol, ArrayList())
                }
                setCell(road[preCol], preRow, enquirePerformanceRoad[enquirePerformanceRoad.size - 2])
            } else {
                if (space2 == 0) {
                    preCol = key + 1
                    if (preCol >= road.size) setColumn(road, preCol, ArrayList())
                } else {
                    preCol = key - space2 + 1
                }
                setCell(road[preCol], 0, enquirePerformanceRoad[enquirePerformanceRoad.size - 2])
                preRow = 0
            }

            // Equal colours mean both alternatives land on the same cell, so that cell holds both
            // tags joined by "_".
            if (lastColor == preColor) {
                setCell(road[preCol], preRow, enquirePerformanceRoad[enquirePerformanceRoad.size - 2] + "_" + enquirePerformanceRoad[enquirePerformanceRoad.size - 1])
            } else {
                // A colour different from the first alternative is placed as if it directly
                // followed the last plain entry. It goes below that entry when the colours match,
                // otherwise to row 0 of the next run's column. index, key and space2 still
                // describe the last plain entry at this point.
                if (lastColor == enquirePerformanceRoad[enquirePerformanceRoad.size - 3].split("_")[0]) {
                    index++
                    if (index == maxRows || (key < road.size && index < road[key].size && road[key][index] != "")) {
                        // When the lower cell is taken, its content decides the move. Plain
                        // content forces a turn to the next column on the same row.
                        if (key < road.size && index < road[key].size && road[key][index] != "") {
                            if (road[key][index].split("_").size > 1) {
                                // 该格已是合并的预测结果：只回退一行，不换列
                                index--
                            } else {
                                index--
                                key++
                                if (key >= road.size) setColumn(road, key, ArrayList())
                            }
                        } else {
                            // This branch is reached at maxRows with a free cell, so the entry
                            // turns right on the same row.
                            index--
                            key++
                            if (key >= road.size) setColumn(road, key, ArrayList())
                        }
                    }
                    setCell(road[key], index, enquirePerformanceRoad[enquirePerformanceRoad.size - 1])
                } else {
                    if (space2 == 0) {
                        key++
                        if (key >= road.size) setColumn(road, key, ArrayList())
                    } else {
                        key = key - space2 + 1
                    }
                    setCell(road[key], 0, enquirePerformanceRoad[enquirePerformanceRoad.size - 1])
                }
            }
        }
        return road
    }

    // ─────────────────────────────────────────────
    //  详单
    // ─────────────────────────────────────────────

    fun detailedRoad(roadmapData: ArrayList<RoadmapData>): ArrayList<ArrayList<String>> {
        val road = ArrayList<ArrayList<String>>()
        if (roadmapData.isEmpty()) return road

        var data = 0
        var columnIndex = 0
        val dataSource = ArrayList<RoadmapData>()
        for (i in 0 + data until roadmapData.size + data) dataSource.add(roadmapData[i])

        // Like bigSmallRoad this puts six cells per column in input order, but every entry writes
        // a cell.
        for (index in dataSource.indices) {
            var row = index % 6
            if (row == 0) {
                columnIndex = index / 6
                setColumn(road, columnIndex, ArrayList())
            }
            // valueOf needs result to be exactly the name of a RoadOutcome constant. An empty or
            // unknown result throws IllegalArgumentException.
            val resultEnum = RoadOutcome.valueOf(dataSource[index].result)
            var color = resultEnum.value
            val size = dataSource[index].value
            // The pair flags fold into one token: both set gives bothPair, and neither gives "". A
            // banker entry with only a player pair and value 7 becomes the banker value followed
            // by _playerPair_7. With no pairs it becomes the banker value followed by __7.
            val bothPairs =
                if (dataSource[index].flags.bankerPair) {
                    if (dataSource[index].flags.playerPair) "bothPair" else "bankerPair"
                } else {
                    if (dataSource[index].flags.playerPair) "playerPair" else ""
                }
            setCell(road[columnIndex], row, "${color}_${bothPairs}_${size}")
        }
        return road
    }

    // ─────────────────────────────────────────────
    //  把历史结果解析成 RoadmapData
    // ─────────────────────────────────────────────

    fun parseHistory(history: JSONArray, tableType: TableType): ArrayList<RoadmapData> {
        val result = ArrayList<RoadmapData>()
        // Each array element is turned into a string and parsed in order. add(i, …) at the current
        // size appends, so output indices match history indices.
        for (i in 0 until history.length()) {
            result.add(i, parseRoundByTable(history[i].toString(), tableType))
        }
        return result
    }

    fun parseHistory(history: JSONArray, type: RoadShowType): ArrayList<RoadmapData> {
        val result = ArrayList<RoadmapData>()
        for (i in 0 until history.length()) {
            // Works like the table-based overload, but parses each element by show type.
            result.add(i, parseRoundByType(history[i].toString(), type))
        }
        return result
    }

    /**
     * 解析三颗骰子的每一个结果。
     * - BigSmall   ：点数判定大小 / 和局
     * - OddEven    ：点数判定单双 / 和局
     */
    fun parseRoundByType(roundResult: String, type: RoadShowType): RoadmapData {
        val roadmapData = RoadmapData()
        when (type) {
            RoadShowType.BIG_SMALL -> {
                // Reads the first three characters as digits. A shorter string, or a non-digit
                // among the three, throws; characters after the third are ignored.
                val data = roundResult.toCharArray()
                val result = data[0].toString().toInt() + data[1].toString().toInt() + data[2].toString().toInt()
                // A triple is a tie whatever its sum. Otherwise sums up to 10 map to player and
                // sums of 11 or more map to banker. Example: "245" sums to 11, giving banker with
                // value "11"; "333" gives tie with value "9".
                if (data[0].toString() == data[1].toString() && data[1].toString() == data[2].toString()) {
                    roadmapData.result = "tie"
                } else if (result <= 10) {
                    roadmapData.result = "player"
                } else if (result >= 11) {
                    roadmapData.result = "banker"
                }
                roadmapData.value = result.toString()
            }
            RoadShowType.ODD_EVEN -> {
                val data = roundResult.toCharArray()
                val result = data[0].toString().toInt() + data[1].toString().toInt() + data[2].toString().toInt()
                // Triples are ties here too. Other sums map even to banker and odd to player; for
                // example, "124" sums to 7 and gives player.
                if (data[0].toString() == data[1].toString() && data[1].toString() == data[2].toString()) {
                    roadmapData.result = "tie"
                } else {
                    val mod = result % 2
                    if (mod == 0) roadmapData.result = "banker"
                    else if (mod == 1) roadmapData.result = "player"
                }
                roadmapData.value = result.toString()
            }
            else -> {}
        }
        // Other show types return the default RoadmapData unchanged.
        return roadmapData
    }

    fun parseRoundByTable(roundResult: String, tableType: TableType): RoadmapData {
        val roadmapData = RoadmapData()
        when(tableType) {
            TableType.Zenlarel -> {
                // Expects at least three characters: the result letter, the pair letter, then the
                // value character. For example, "bp7" gives banker, a player pair and value "7".
                val data = roundResult.toCharArray()
                when (data[0]) {
                    'b' -> roadmapData.result = "banker"
                    'p' -> roadmapData.result = "player"
                    't' -> roadmapData.result = "tie"
                    else -> roadmapData.result = ""
                }

                // A pair letter other than b, p, t or n leaves the flags as RoadmapData() set
                // them.
                when (data[1]) {
                    'b' -> roadmapData.flags.bankerPair = true
                    'p' -> roadmapData.flags.playerPair = true
                    't' -> {
                        roadmapData.flags.playerPair = true
                        roadmapData.flags.bankerPair = true
                    }
                    'n' -> {
                        roadmapData.flags.playerPair = false
                        roadmapData.flags.bankerPair = false
                    }
                }
                roadmapData.value = data[2].toString()
            }
            TableType.DragonTiger -> {
                // 龙虎 —— 单字符结果：'t'=banker、'n'=tie、'd'=player
                when (roundResult) {
                    "t" -> roadmapData.result = "banker"
                    "n" -> roadmapData.result = "tie"
                    "d" -> roadmapData.result = "player"
                    else -> roadmapData.result = ""
                }
            }
            TableType.ThreeCard -> {
                // 三张牌 —— 结果字符：'p'=banker、'n'=tie、'd'=player
                when (roundResult) {
                    "p" -> roadmapData.result = "banker"
                    "n" -> roadmapData.result = "tie"
                    "d" -> roadmapData.result = "player"
                    else -> roadmapData.result = ""
                }
            }
            TableType.Sedie -> {
                // Empty input gives an empty result. Otherwise the whole string is parsed as an
                // integer, even maps to banker and odd to player, and the raw string is kept as
                // value. Non-numeric text throws NumberFormatException.
                if (roundResult == "") {
                    roadmapData.result = ""
                } else if (roundResult.toInt() % 2 == 0) {
                    roadmapData.result = "banker"
                } else if (roundResult.toInt() % 2 != 0) {
                    roadmapData.result = "player"
                }
                roadmapData.value = roundResult
            }
            TableType.Fantan -> {
                // Uses the same parity rule as Sedie.
                if (roundResult == "") {
                    roadmapData.result = ""
                } else if (roundResult.toInt() % 2 == 0) {
                    roadmapData.result = "banker"
                } else if (roundResult.toInt() % 2 != 0) {
                    roadmapData.result = "player"
                }
                roadmapData.value = roundResult
            }
            TableType.Fenrevex -> {
                // Digits 0, 1 and 2 map to banker, player and tie. Any other string leaves result
                // empty, and unlisted table types return the default RoadmapData.
                when (roundResult) {
                    "0" -> roadmapData.result = "banker"
                    "1" -> roadmapData.result = "player"
                    "2" -> roadmapData.result = "tie"
                    else -> roadmapData.result = ""
                }
            }
            else -> {}
        }
        return roadmapData
    }

    /**
     * 原始路单：相同结果排在同一列，不同结果换列（和局也按一个结果处理）。
     */
    fun buildRawRoad(roadmapData: ArrayList<RoadmapData>, byTie: Boolean): ArrayList<ArrayList<String>> {
        val road = ArrayList<ArrayList<String>>()
        val enquirePerformanceRoad = ArrayList<String>()
        val size = roadmapData.size
        // 没有数据时，首格放 "庄_闲" 占位
        val reverseRunData = if (roadmapData.isEmpty()) "${BetSide.BANKER.value}_${BetSide.PLAYER.value}" else ""

        // Only the result strings are kept. Each must name a RoadOutcome constant, because valueOf
        // converts them below.
        for (i in 0 until size) setCell(enquirePerformanceRoad, i, roadmapData[i].result)

        road.add(0, ArrayList())
        if (reverseRunData != "") {
            setCell(road[0], 0, reverseRunData)
        } else {
            setCell(road[0], 0, RoadOutcome.valueOf(enquirePerformanceRoad[0]).value)
        }

        var key = 0
        var index = 0
        // Equal consecutive results grow the current column with no row limit, and a change
        // appends a new column. Example: banker, banker, tie, player gives three columns of
        // lengths 2, 1 and 1, since tie counts as its own result here.
        for (i in 1 until size) {
            if (enquirePerformanceRoad[i - 1] == enquirePerformanceRoad[i]) {
                index++
                setCell(road[key], index, RoadOutcome.valueOf(enquirePerformanceRoad[i]).value)
            } else {
                key++
                road.add(key, ArrayList())
                setCell(road[key], 0, RoadOutcome.valueOf(enquirePerformanceRoad[i]).value)
                index = 0
            }
        }

        // 预放下一局为庄 / 闲时的位置
        if (byTie) {
            // The last cell of the last column decides the two alternatives. After banker, banker
            // is added below that cell and player opens a new final column; after player it is the
            // reverse. A final tie matches neither branch, so nothing is added. This leaves the
            // layout that deriveRoad reads its two tagged entries from.
            val roadNumberStr = road.size - 1
            val numberStr = road[roadNumberStr].size - 1
            val data = road[roadNumberStr][numberStr]
            if (data.split("_")[0] == RoadOutcome.banker.value) {
                setColumn(road, road.size, ArrayList())
                setCell(road[road.size - 1], 0, BetSide.PLAYER.value)
                setCell(road[roadNumberStr], numberStr + 1, BetSide.BANKER.value)
            } else if (data.split("_")[0] == RoadOutcome.player.value) {
                setColumn(road, road.size, ArrayList())
                setCell(road[road.size - 1], 0, BetSide.BANKER.value)
                setCell(road[roadNumberStr], numberStr + 1, BetSide.PLAYER.value)
            }
        }
        return road
    }

    /**
     * 大路 + 和局：和局不单独占格，而是拼接到前一格的结果上。
     */
    fun buildRoadWithTies(roadmapData: ArrayList<RoadmapData>, byTie: Boolean): ArrayList<ArrayList<String>> {
        val road = ArrayList<ArrayList<String>>()
        val enquirePerformanceRoad = ArrayList<String>()
        val size = roadmapData.size
        // 没有数据时，首格放 "庄_闲" 占位
        var reverseRunData = if (roadmapData.isEmpty()) "${BetSide.BANKER.value}_${BetSide.PLAYER.value}" else ""

        // 开头的和局拼接到第一个非和局结果后面
        var loop = size
        var index = 0
        // Scans leading ties. Each one adds "_" plus the tie value to reverseRunData and moves
        // index past it, while loop counts the entries that remain. At the first non-tie, the
        // collected suffix gets that result's value in front: tie, tie, banker becomes the banker
        // value, then "_" and the tie value twice. If every entry is a tie, the cell keeps only
        // the "_"-prefixed tie values.
        for (i in 0 + index until size + index) {
            if (roadmapData[i].result == "tie") {
                reverseRunData += "_" + RoadOutcome.valueOf(roadmapData[i].result).value
                index++
                loop--
            } else {
                if (reverseRunData != "") {
                    reverseRunData = RoadOutcome.valueOf(roadmapData[index].result).value + reverseRunData
                } else {
                    reverseRunData = ""
                }
                break
            }
        }

        // Copies entries from the first non-tie onward, so position 0 is the result already shown
        // in road[0][0].
        for (i in 0 + index until loop + index) setCell(enquirePerformanceRoad, i - index, roadmapData[i].result)

        road.add(0, ArrayList())
        if (reverseRunData != "") {
            setCell(road[0], 0, reverseRunData)
        } else {
            setCell(road[0], 0, RoadOutcome.valueOf(enquirePerformanceRoad[0]).value)
        }

        var tieCount = 0
        var column = 0
        var row = 0
        for (i in 1 until loop) {
            // tieCount counts the ties since the last non-tie, so i - 1 - tieCount indexes that
            // last non-tie result. A tie never opens a column; it appends "_" and its value to the
            // current cell. Example: banker, tie, banker, player gives the columns [banker_tie,
            // banker] and [player] in RoadOutcome values.
            if (enquirePerformanceRoad[i - 1 - tieCount] != enquirePerformanceRoad[i] && enquirePerformanceRoad[i] != "tie") {
                column++
                road.add(column, ArrayList())
                setCell(road[column], 0, RoadOutcome.valueOf(enquirePerformanceRoad[i]).value)
                tieCount = 0
                row = 0
            } else if (enquirePerformanceRoad[i] == "tie") {
                tieCount++
                val dataObject = road[column][row]
                setCell(road[column], row, dataObject + "_" + RoadOutcome.valueOf(enquirePerformanceRoad[i]).value)
            } else {
                row++
                setCell(road[column], row, RoadOutcome.valueOf(enquirePerformanceRoad[i]).value)
                tieCount = 0
            }
        }

        // 预放下一局为庄 / 闲时的位置
        if (byTie) {
            // This is the same alternatives step as in buildRawRoad. Only the part before the
            // first "_" is compared, so a cell carrying ties still counts as its banker or player
            // result.
            val roadNumberStr = road.size - 1
            val numberStr = road[roadNumberStr].size - 1
            val data4 = road[roadNumberStr][numberStr]
            if (data4.split("_")[0] == RoadOutcome.banker.value) {
                setColumn(road, road.size, ArrayList())
                setCell(road[road.size - 1], 0, BetSide.PLAYER.value)
                setCell(road[roadNumberStr], numberStr + 1, BetSide.BANKER.value)
            } else if (data4.split("_")[0] == RoadOutcome.player.value) {
                setColumn(road, road.size, ArrayList())
                setCell(road[road.size - 1], 0, BetSide.BANKER.value)
                setCell(road[roadNumberStr], numberStr + 1, BetSide.PLAYER.value)
            }
        }
        return road
    }

    // ─────────────────────────────────────────────
    //  统计助手
    // ─────────────────────────────────────────────

    fun computeStats(roadmapData: ArrayList<RoadmapData>): RoadMapStatistic {
        var bankerTimes = 0
        var playerTimes = 0
        var onePoint = 0
        var threePoint = 0
        var zeroPoint = 0
        var twoPoint = 0
        var fourPoint = 0
        var tieTimes = 0
        var bankerPair = 0
        var playerPair = 0
        // total ends equal to roadmapData.size, since every entry increments it regardless of its
        // result.
        var total = 0
        var superSix = 0
        for (index in roadmapData.indices) {
            // superSix counts banker wins whose value string is exactly "6".
            if (roadmapData[index].result == "banker" && roadmapData[index].value == "6") superSix++
            when (roadmapData[index].result) {
                "banker" -> bankerTimes++
                "player" -> playerTimes++
                "tie" -> tieTimes++
                else -> {}
            }
            // Only the values "0" through "4" are tallied per point. Other values, multi-digit
            // ones included, count only toward total.
            when (roadmapData[index].value) {
                "0" -> zeroPoint++
                "1" -> onePoint++
                "2" -> twoPoint++
                "3" -> threePoint++
                "4" -> fourPoint++
                else -> {}
            }
            // The two pair flags are counted independently, so an entry with both pairs adds to
            // both counters.
            if (roadmapData[index].flags.bankerPair) bankerPair++
            if (roadmapData[index].flags.playerPair) playerPair++
            total++
        }
        return RoadMapStatistic(
            bankerTimes, playerTimes, onePoint, threePoint, zeroPoint,
            twoPoint, fourPoint, tieTimes, bankerPair, playerPair, total
        ).apply { this.superSix = superSix }
    }
}
