package com.obverio.aio6.v6

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import app.game.result.GameUseCase
import app.game.result.RoadMapViewModel
import app.pomelo.manager.PomeloManager
import app.roadmap2.RoadMapRenderer
import app.roadmap2.RoadType
import app.roadmap2.SedieRoadmapRenderer
import app.roadmap2.RoadmapViewModel
import app.zenlarel.TableType
import bbin.mobile.xbb.application.mvvm.commom.roadmap_roulette.GameRoadMapViewRoulette
import bbin.mobile.xbb.application.mvvm.views.roadmap.GameRoadMapRouletteBigView
import bbin.mobile.MyHiltApplication
import org.json.JSONArray
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/** A table's history from the game server, drawn as its five roads the way the full road map view draws them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveRoadsTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
    }

    @Test
    fun aTablesHistoryIsDrawnAsRoads() {
        AppRun.platform.live.game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        AppRun.platform.addUser("liveroads1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("liveroads1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null }
        val roads = RoadmapViewModel().apply { bind(GameUseCase.instance.getTable(101)!!) }

        // Waits for a banker or player round in the marker road (a tie has no marker piece).
        val context = RuntimeEnvironment.getApplication()
        val renderers = listOf(RoadType.MARKER_ROAD, RoadType.BIG_ROAD, RoadType.BIG_EYE_ROAD, RoadType.SMALL_ROAD, RoadType.COCKROACH_ROAD)
            .map { SedieRoadmapRenderer(context, it, null, null) }
        fun marker() = RoadMapRenderer.trimRoadMap(roads.roadmapSubject.value?.get(0) ?: arrayListOf(), RoadType.MARKER_ROAD.size)
        AppRun.waitUntil(60_000) { marker().flatten().any { it[0] != '2' } }
        val view = View(context).apply { layout(0, 0, 740, 200) }
        RoadMapRenderer.layoutAllRoads(view, renderers[0], renderers[1], renderers[2], renderers[3], renderers[4])
        val bitmap = RoadMapRenderer.renderAllRoads(view, roads.roadmapSubject.value!!, renderers[0], renderers[1], renderers[2], renderers[3], renderers[4])

        // Each marker cell is 20 px (74 columns in 740 px, the marker at twice the cell): banker red, player blue.
        val x = marker().indexOfFirst { column -> column.any { it[0] != '2' } }
        val y = marker()[x].indexOfFirst { it[0] != '2' }
        val pixel = bitmap.getPixel(x * 20 + 10, y * 20 + 10)
        val banker = marker()[x][y][0] == '0'
        assertTrue(if (banker) Color.red(pixel) > 150 && Color.blue(pixel) < 100 else Color.blue(pixel) > 150 && Color.red(pixel) < 100)
        // The big road's first piece (a ring) sits right of the marker road, in the cell at x 260.
        assertTrue((260 until 280).any { px -> (0 until 20).any { py -> bitmap.getPixel(px, py).let { Color.red(it) > 150 || Color.blue(it) > 150 } } })
    }

    // The small road looks two columns back and the cockroach road three: banker, player, banker twice, player (with
    // the two rounds the roads foretell) give the small road blue, blue, blue, red; the cockroach road only foretells,
    // red and blue in one cell.
    @Test
    fun theSmallRoadLooksTwoColumnsBackAndTheCockroachRoadThree() {
        val roads = RoadMapViewModel().apply { publishRows(JSONArray(listOf("bn1", "pn1", "bn1", "bn1", "pn1")), TableType.Zenlarel) }
        fun colours(road: ArrayList<ArrayList<String>>) = road.flatten().flatMap { it.split("_") }.filter { it == "red" || it == "blue" }
        // The board draws the third road as the small road and the second as the cockroach road.
        assertEquals(listOf("blue", "blue", "blue", "red"), colours(roads.bigRoadThirdSubject.value!!))
        assertEquals(listOf("red", "blue"), colours(roads.bigRoadSecondSubject.value!!))
    }

    // The roulette road keeps its true columns of six: 13 results in room for two columns show results 7 to 12 in the
    // first column and the 13th alone in the second.
    @Test
    fun theRouletteRoadKeepsItsColumnsOfSix() {
        val road = GameRoadMapRouletteBigView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 40, 120) }
        road.viewModel.numbers = List(6) { 1 } + 0 + List(5) { 2 } + 1
        val bitmap = Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888)
        road.draw(Canvas(bitmap))
        // The first cell (20 px) shows the seventh result, the green zero, above its digit.
        assertEquals(GameRoadMapViewRoulette.NumberColor.GREEN.argb, bitmap.getPixel(10, 3))
    }

    companion object {
        // Native graphics give this class a Robolectric sandbox (shared with the other native-graphics classes), and
        // so a platform stand-in, apart from the rest; it is pointed at for this class, the others' again after it.
        private var others: String? = null
        @BeforeClass @JvmStatic fun startPlatform() {
            others = System.getProperty(MyHiltApplication.DOMAINS_SETTING)
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, AppRun.platform.domain)
        }
        @AfterClass @JvmStatic fun pointAtOthers() { others?.let { System.setProperty(MyHiltApplication.DOMAINS_SETTING, it) } }
    }
}
