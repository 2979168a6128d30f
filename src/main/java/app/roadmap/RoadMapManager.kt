/*
 * Watches a table's road history and shuffle flag, and publishes which good-road rule, if any, the
 * latest results match. bind resets the bag and combines the hall's good-road rules with the
 * table's rows. On each emission, resolveRoad tests every enabled rule through matchRoad,
 * pickRoadType chooses one winner, and toRoadEntry maps it to a BetMode. The result goes out
 * through roadSubject and the shuffle state through enabledSubject. The companion also turns a
 * comma-separated pattern of 1s and 0s into big-road columns and paints such columns over a
 * drawable into an ImageView.
 */
package app.roadmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.ImageView
import app.zenlarel.RoadmapData
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.roadmap2.RoadmapRenderer
import app.roadmap2.RoadType
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.game.result.RoadmapBuilder
import app.game.result.GameTableModel

class RoadMapManager : BagOwnerViewModel {

    /**
     * The codes run 0 to 9 in declaration order. Normal stands for "no road matched".
     */
    enum class BetMode(val code: Int) {
        Normal(0), Road1(1), Road2(2), Road3(3), Road4(4), Road5(5), Road6(6), Custom1(7), Custom2(8), Custom3(9)
    }

    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    /**
     * Set in bind. Reading it before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var tableType: TableType

    init {
        //以下subject创建后未被使用
        BehaviorSubject.createDefault(false)
        BehaviorSubject.createDefault(false)
        BehaviorSubject.createDefault(false)
    }

    //是否洗牌
    var enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        BehaviorSubject.create<Any>()
    }

    /**
     * Starts as (Normal, "") so subscribers see "no match" before any result arrives. The String
     * is the matched rule's pattern, taken from the good-road map.
     */
    var roadSubject: BehaviorSubject<Pair<BetMode, String /*与road对应的路单*/>> =
        BehaviorSubject.createDefault(Pair(BetMode.Normal, ""))

    /**
     * Clearing the bag first ends the previous table's subscriptions, so only the newly bound
     * table drives both subjects.
     */
    override fun bind(case: GameTableModel) {
        tableType = case.gameContent
        bag.clear()
        // combineLatest emits only after the good-road map and the rows have each emitted once. It
        // emits again whenever either one changes, and each emission is re-resolved against both
        // latest values.
        Observables.combineLatest(
            UIStateHall.instance.goodRoads,
            case.roadMap.observeRows()
        ).subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                roadSubject.onNext(resolveRoad(it.first, it.second))
            })
            .addTo(bag)

        //是否洗牌
        case.shuffle.subscribeOn(Schedulers.io()).subscribeBy(onNext = {
            if (it) {
                // The shuffle value is forwarded unchanged into enabledSubject.
                enabledSubject.onNext(true)
            } else {
                enabledSubject.onNext(false)

            }
        }).addTo(bag)

    }

    companion object {
    /**
     * The lookups use !!, so the road name must be a key of map. resolveRoad only passes names
     * that matchRoad returned for the map's own keys, or "", and "" falls to (Normal, ""). Unknown
     * names also map to Normal.
     */
    private fun toRoadEntry(
        roadType: String,
        map: Map<String, Pair<Boolean, String>>
    ): Pair<BetMode, String> {
        return when (roadType) {
            "ROAD_1" -> {
                Pair(BetMode.Road1, map[roadType]!!.second)
            }
            "ROAD_2" -> {
                Pair(BetMode.Road2, map[roadType]!!.second)
            }
            "ROAD_3" -> {
                Pair(BetMode.Road3, map[roadType]!!.second)
            }
            "ROAD_4" -> {
                Pair(BetMode.Road4, map[roadType]!!.second)
            }
            "ROAD_5" -> {
                Pair(BetMode.Road5, map[roadType]!!.second)
            }
            "ROAD_6" -> {
                Pair(BetMode.Road6, map[roadType]!!.second)
            }
            "CUSTOM_1" -> {
                Pair(BetMode.Custom1, map[roadType]!!.second)
            }
            "CUSTOM_2" -> {
                Pair(BetMode.Custom2, map[roadType]!!.second)
            }
            "CUSTOM_3" -> {
                Pair(BetMode.Custom3, map[roadType]!!.second)
            }
            else -> {
                Pair(BetMode.Normal, "")
            }
        }
    }

    /**
     * The ImageView must already be laid out with a nonzero size, because Bitmap.createBitmap
     * rejects a width or height of zero.
     */
    fun drawRoadMap(
        context: Context, iv_roadmap: ImageView, bigRoadMap: ArrayList<ArrayList<String>>,
        drawableId: Int
    ) {
        val roadDrawer = RoadmapRenderer(
            context,
            RoadType.BIG_ROAD,
            null,
            null
        )
        configureDrawer(iv_roadmap, roadDrawer)
        val b = Bitmap.createBitmap(
            iv_roadmap.width,
            iv_roadmap.height,
            Bitmap.Config.RGB_565
        )!!
        val c = Canvas(b)

        val paint = Paint()
        paint.isAntiAlias = false
        // The background drawable is stretched to the bitmap's bounds and drawn first, so the
        // big-road cells are painted on top of it.
        val oldDrawable = context.resources.getDrawable(drawableId, null)
        oldDrawable.setBounds(0, 0, iv_roadmap.width, iv_roadmap.height)
        oldDrawable.draw(c)

        roadDrawer.drawRoadMap(bigRoadMap, c)
        iv_roadmap.setImageBitmap(b)
    }

    private fun configureDrawer(iv_roadmap: ImageView?, roadDrawer: RoadmapRenderer?) {
        // Eight cells span the measured width. For example, 400 px gives 50 px cells, with the
        // origin at the top-left corner.
        val cellSize = iv_roadmap!!.measuredWidth / 8f
        roadDrawer!!.setCellSize(cellSize)
        roadDrawer.setOriginX(0f)
        roadDrawer.setOriginY(0f)
    }

    /**
     * The token "1" becomes a player cell and "0" a banker cell, and any other token is dropped.
     * For example, "1,0,x,1" yields player, banker, player before RoadmapBuilder arranges the
     * cells into columns.
     */
    fun parseRoadPattern(pattern: String): java.util.ArrayList<java.util.ArrayList<String>> {
        val rawCells: java.util.ArrayList<RoadmapData> = java.util.ArrayList()
        val list: List<String> = pattern.split(",")
        for (i in 0 until list.size) {
            val options = RoadmapData.Options()
            val rawCell = RoadmapData("", "", options)
            if (list[i] == "1") {
                rawCell.result = "player"
                rawCells.add(rawCell)
            } else if (list[i] == "0") {
                rawCell.result = "banker"
                rawCells.add(rawCell)
            }
        }
        val rawData = RoadmapBuilder.buildRoadWithTies(rawCells, true)
        return RoadmapBuilder.expandFixed(rawData)
    }

    /**
     * Only entries whose Boolean is true are tested. Each match adds the entry's key, and with no
     * match pickRoadType receives an empty list and returns "".
     */
    fun resolveRoad(
        map: Map<String, Pair<Boolean, String>>,
        roadList: ArrayList<ArrayList<String>>
    ): Pair<BetMode, String> {
        val possibleRoads: ArrayList<String> = arrayListOf()
        for (i in map.entries) {
            if (i.value.first) {
                val road = matchRoad(i.key, i.value.second, roadList)
                if (road != "") {
                    possibleRoads.add(road)
                }

            }
        }
        return toRoadEntry(pickRoadType(possibleRoads, map), map)
    }

    private fun matchRoad(
        currentRoadName: String,
        rule: String,
        roadList: ArrayList<ArrayList<String>>
    ): String {
        // Flattens the columns in order, so the column breaks are lost and only the sequence of
        // results remains.
        val list = ArrayList<String>()
        for (c in roadList) {
            for (o in c) {
                list.add(o)
            }
        }
        // joinToString separates entries with ", ", and removing the spaces leaves a comma list.
        // For example, [["0","0"],["1"]] becomes "0,0,1".
        val currentRoadStr: String = list.joinToString().replace(" ", "")
            .replace(",ask0", "")
            .replace(",ask1", "")
            .replace("_2", "")
        // Takes the last rule.length characters. With "0,0,1" and rule "0,1", start is 2 and
        // cutStr is "0,1". A string shorter than the rule gives an empty cutStr.
        val start = if (currentRoadStr.length - rule.length > 0)
            currentRoadStr.length - rule.length
        else 0
        val cutStr = if (currentRoadStr.length >= start + rule.length)
            currentRoadStr.substring(
                start,
                start + rule.length
            )
        else ""

        return when (currentRoadName) {
            "ROAD_1", "ROAD_2" -> {
                if (cutStr == rule) currentRoadName else ""
            }
            "ROAD_3" -> {
                // ROAD_3 ignores the stored rule and accepts a history that ends in either
                // alternating four-result run.
                checkPattern(currentRoadName, "1,0,1,0", currentRoadStr).let {
                    if (it == "")
                        checkPattern(currentRoadName, "0,1,0,1", currentRoadStr)
                    else {
                        it
                    }
                }
            }
            "ROAD_6" -> {
                // ROAD_6 ignores the rule and checks column heights. For example, heights
                // [2,1,3,1] match, because the fourth-from-last column has 2 entries and the
                // second-from-last has 3.
                val secondLast = roadList.size - 2
                val fourthLast = roadList.size - 4
                if (roadList.size >= 4 && roadList[secondLast].size >= 3 && roadList[fourthLast].size >= 2) {
                    currentRoadName
                } else {
                    ""
                }
            }
            else -> {
                checkPattern(currentRoadName, rule, currentRoadStr)
            }
        }
    }

    /**
     * Prefixes the rule with the opposite of its first digit and requires that pattern at the very
     * end. For example, rule "1,0,1,0" needs a suffix of "0,1,0,1,0". A suffix occurrence has the
     * largest start index, so lastIndexOf finds it. A history shorter than the pattern matches
     * only when it equals the rule. The rule must be non-empty, since rule[0] is read.
     */
    private fun checkPattern(currentRoadName: String, rule: String, currentRoadStr: String): String {
        val pattern = if (rule[0] == '0') "1," + rule else "0," + rule
        val found = currentRoadStr.lastIndexOf(pattern)
        return if ((currentRoadStr.length >= pattern.length && found != -1 && (found + pattern.length == currentRoadStr.length)) ||
            (currentRoadStr.length < pattern.length && currentRoadStr == rule)
        ) {
            currentRoadName
        } else {
            ""
        }
    }

    private fun pickRoadType(
        possibleRoads: ArrayList<String>,
        map: Map<String, Pair<Boolean, String>>
    ): String {
        // A single candidate wins outright.
        if (possibleRoads.size == 1) return possibleRoads[0]
        val hasC1 = possibleRoads.indexOf("CUSTOM_1") != -1
        val hasC2 = possibleRoads.indexOf("CUSTOM_2") != -1
        val hasC3 = possibleRoads.indexOf("CUSTOM_3") != -1
        return if (hasC1 || hasC2 || hasC3) {
            var road = ""
            var maxLength = 0
            // Among the matched custom roads, the longest rule wins. The comparison is strict, so
            // on equal lengths the lower-numbered custom road is kept.
            for (i in arrayListOf(hasC1, hasC2, hasC3).withIndex()) {
                if (i.value) {

                    if (map["CUSTOM_${i.index + 1}"]!!.second.length > maxLength) {
                        maxLength = map["CUSTOM_${i.index + 1}"]!!.second.length
                        road = "CUSTOM_${i.index + 1}"
                    }
                }

            }
            road
        } else {
            // Without a custom match, the fixed priority is ROAD_1 through ROAD_6. An empty
            // candidate list reaches this point and yields "".
            when {
                possibleRoads.indexOf("ROAD_1") != -1 -> {
                    "ROAD_1"
                }
                possibleRoads.indexOf("ROAD_2") != -1 -> {
                    "ROAD_2"
                }
                possibleRoads.indexOf("ROAD_3") != -1 -> {
                    "ROAD_3"
                }
                possibleRoads.indexOf("ROAD_4") != -1 -> {
                    "ROAD_4"
                }
                possibleRoads.indexOf("ROAD_5") != -1 -> {
                    "ROAD_5"
                }
                possibleRoads.indexOf("ROAD_6") != -1 -> {
                    "ROAD_6"
                }
                else -> {
                    ""
                }
            }
        }
    }
    }
}
