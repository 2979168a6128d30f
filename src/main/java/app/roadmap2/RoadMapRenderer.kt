package app.roadmap2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Each layout function sets cellSize and origins on the renderers; the matching render function
 * must run afterwards with the same renderers, since its divider lines read those values.
 */
object RoadMapRenderer {

    /**
     * Render Marker + Big Road + Big Eye + Small Road + Cockroach (all 5),
     * with the dividers between the roads and a border around the bitmap.
     */
    fun renderAllRoads(
        view: View,
        roadMapGroup: ArrayList<ArrayList<ArrayList<String>>>,
        markerRenderer: SedieRoadmapRenderer,
        bigRoadRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ): Bitmap {

        // Throws if the view has not been laid out yet, because createBitmap rejects a zero width
        // or height. RGB_565 has no alpha channel.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1d1d22"))

        // No color is set, so every line uses Paint's default black.
        val paint = Paint().apply { strokeWidth = 2f }

        // Dividers
        canvas.drawLine(bigRoadRenderer.originX, bigRoadRenderer.originY, bigRoadRenderer.originX, canvas.height + bigRoadRenderer.originY, paint) // Marker|BigRoad
        canvas.drawLine(bigEyeRenderer.originX, bigEyeRenderer.originY, bigEyeRenderer.originX, canvas.height / 2 + bigEyeRenderer.originY, paint) // BigRoad|BigEye
        canvas.drawLine(smallRenderer.originX, smallRenderer.originY, smallRenderer.originX, canvas.height / 2 + smallRenderer.originY, paint) // ...|Small
        canvas.drawLine(smallRenderer.originX, smallRenderer.originY, canvas.width.toFloat(), smallRenderer.originY, paint) // Small top
        canvas.drawLine(cockRenderer.originX, cockRenderer.originY, cockRenderer.originX, canvas.height / 2 + cockRenderer.originY, paint) // Small|Cockroach

        // Border
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), paint)
        // The 2px stroke is centred on the edge, so border lines at 0 and at width or height show
        // only 1px inside the bitmap.
        canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, paint)
        canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Render each road
        val markerData = roadMapGroup[0]
        val bigData = roadMapGroup[1]
        val bigEyeData = roadMapGroup[2]
        val smallData = roadMapGroup[3]
        // Index 4 is the highest read, so roadMapGroup needs at least five entries in this order:
        // marker, big road, big eye, small, cockroach. Fewer throws IndexOutOfBoundsException.
        val cockData = roadMapGroup[4]

        // Roads are drawn after the dividers and border, so cells paint over those lines.
        markerRenderer.drawRoadMap(trimRoadMap(markerData, RoadType.MARKER_ROAD.size), canvas)
        bigRoadRenderer.drawRoadMap(trimRoadMap(bigData, RoadType.BIG_ROAD.size), canvas)
        bigEyeRenderer.drawRoadMap(trimRoadMap(bigEyeData, RoadType.BIG_EYE_ROAD.size), canvas)
        smallRenderer.drawRoadMap(trimRoadMap(smallData, RoadType.SMALL_ROAD.size), canvas)
        cockRenderer.drawRoadMap(trimRoadMap(cockData, RoadType.COCKROACH_ROAD.size), canvas)

        return bitmap
    }

    /**
     * Render Big Road + Big Eye + Small + Cockroach (NO marker).
     * Only the big road data is trimmed; the other roads are drawn untrimmed.
     */
    fun renderRoadsNoMarker(
        view: View,
        roadMapGroup: ArrayList<ArrayList<ArrayList<String>>>,
        bigRoadRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ): Bitmap {

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1d1d22"))

        val paint = Paint().apply { strokeWidth = 2f }

        // BigRoad|BigEye divider
        canvas.drawLine(bigEyeRenderer.originX, bigEyeRenderer.originY, bigEyeRenderer.originX, canvas.height + bigEyeRenderer.originY, paint)
        // Small top divider
        canvas.drawLine(smallRenderer.originX, smallRenderer.originY, canvas.width.toFloat(), smallRenderer.originY, paint)
        // Small|Cockroach divider
        canvas.drawLine(cockRenderer.originX, cockRenderer.originY, cockRenderer.originX, canvas.height.toFloat(), paint)

        // Border
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), paint)
        canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, paint)
        canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Render
        val bigData = roadMapGroup[1]
        // Index 0 is never read here, but index 4 still requires five entries.
        val bigEyeData = roadMapGroup[2]
        val smallData = roadMapGroup[3]
        val cockData = roadMapGroup[4]

        // Big road data is trimmed to its layout columns; the other roads are passed whole.
        bigRoadRenderer.drawRoadMap(trimRoadMap(bigData, RoadType.BIG_ROAD.size), canvas)
        bigEyeRenderer.drawRoadMap(bigEyeData, canvas)
        smallRenderer.drawRoadMap(smallData, canvas)
        cockRenderer.drawRoadMap(cockData, canvas)

        return bitmap
    }

    /**
     * Layout positions for Big Road + Big Eye + Small + Cockroach (no marker)
     *
     * cellSize = canvasWidth / (2 × big road cols + big eye cols)
     * The big road is drawn at 2x cell size.
     */
    fun layoutRoadsNoMarker(
        view: View,
        bigRoadRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ) {
        // These are read from RoadType, whose sizes are var. The trailing numbers are the
        // declared defaults.
        val bigRoadCol = RoadType.BIG_ROAD.size        // 12
        val bigEyeCol = RoadType.BIG_EYE_ROAD.size      // 24
        val smallCol = RoadType.SMALL_ROAD.size          // 12

        // There are 48 columns by default. Width 960 gives cellW 20, so big road cells are 40 and
        // span 480. Big eye starts at x=480, small at y=120 and cockroach at x=720, ending at 960.
        val cellW = view.width.toFloat() / (bigRoadCol * 2 + bigEyeCol)

        bigRoadRenderer.cellSize = cellW * 2   // BigRoad at 2x
        bigRoadRenderer.originX = 0f
        bigRoadRenderer.originY = 0f

        bigEyeRenderer.cellSize = cellW
        bigEyeRenderer.originX = cellW * 2 * bigRoadCol
        bigEyeRenderer.originY = 0f

        smallRenderer.cellSize = cellW
        smallRenderer.originX = cellW * 2 * bigRoadCol
        // Small and cockroach start 6 cells down, below the big eye area.
        smallRenderer.originY = 6 * cellW

        cockRenderer.cellSize = cellW
        cockRenderer.originX = cellW * 2 * bigRoadCol + cellW * smallCol
        cockRenderer.originY = 6 * cellW
    }

    /**
     * Render Marker + Big Road ONLY
     *
     * Marker data is roadMapGroup[0], Big Road data is roadMapGroup[1].
     */
    fun renderMarkerAndBig(
        view: View,
        roadMapGroup: ArrayList<ArrayList<ArrayList<String>>>,
        markerRenderer: SedieRoadmapRenderer,
        bigRoadRenderer: SedieRoadmapRenderer
    ): Bitmap {

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1d1d22"))

        val paint = Paint().apply { strokeWidth = 2f }

        // Divider Marker | BigRoad
        canvas.drawLine(bigRoadRenderer.originX, bigRoadRenderer.originY, bigRoadRenderer.originX, canvas.height + bigRoadRenderer.originY, paint)

        // Border
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), paint)
        canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, paint)
        canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Marker: show only markerRoadSize cols
        markerRenderer.drawRoadMap(trimRoadMap(roadMapGroup[0], RoadType.MARKER_ROAD.size), canvas)

        // Big Road: show up to twice the big road cols
        bigRoadRenderer.drawRoadMap(trimRoadMap(roadMapGroup[1], RoadType.BIG_ROAD.size * 2), canvas)

        return bitmap
    }

    /**
     * Render Marker + Big Eye + Small Road + Cockroach.
     * Big Eye, Small and Cockroach show twice their road cols.
     */
    fun renderRoadsWithMarker(
        view: View,
        roadMapGroup: ArrayList<ArrayList<ArrayList<String>>>,
        markerRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ): Bitmap {

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1d1d22"))

        val paint = Paint().apply {
            strokeWidth = 2f
        }

        // Divider before Big Eye

        canvas.drawLine(
            bigEyeRenderer.originX,
            bigEyeRenderer.originY,
            bigEyeRenderer.originX,
            canvas.height/2 + bigEyeRenderer.originY,
            paint
        )
        canvas.drawLine(
            smallRenderer.originX,
            smallRenderer.originY,
            smallRenderer.originX,
            canvas.height/2+ smallRenderer.originY,
            paint
        )

        // Small top divider
        canvas.drawLine(
            smallRenderer.originX,
            smallRenderer.originY,
            canvas.width.toFloat(),
            smallRenderer.originY,
            paint
        )
        // Divider between Small and Cockroach
        canvas.drawLine(
            cockRenderer.originX,
            cockRenderer.originY,
            cockRenderer.originX,
            canvas.height/2 + cockRenderer.originY,
            paint
        )

        // Border
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), paint)
        canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, paint)
        canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Render each road
        val markerData = roadMapGroup[0]
        // Trim counts must match layoutRoadsWithMarker, which sizes big eye, small and cockroach
        // for twice their RoadType columns.
        markerRenderer.drawRoadMap(trimRoadMap(markerData, RoadType.MARKER_ROAD.size), canvas)

        val bigEyeData = roadMapGroup[2]
        bigEyeRenderer.drawRoadMap(trimRoadMap(bigEyeData, RoadType.BIG_EYE_ROAD.size*2), canvas)

        val smallData = roadMapGroup[3]
        smallRenderer.drawRoadMap(trimRoadMap(smallData, RoadType.SMALL_ROAD.size*2), canvas)

        val cockData = roadMapGroup[4]
        cockRenderer.drawRoadMap(trimRoadMap(cockData, RoadType.COCKROACH_ROAD.size*2), canvas)

        return bitmap
    }
    fun layoutRoadsWithMarker(
        view: View,
        markerRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ) {
        // This holds the marker column count, and the marker is drawn at 2x.
        val bigRoadCol = RoadType.MARKER_ROAD.size
        val bigEyeCol = RoadType.BIG_EYE_ROAD.size*2
        val smallCol = RoadType.SMALL_ROAD.size*2

        // The marker is drawn at 2x cell size
        val cellW = view.width.toFloat() / (bigRoadCol * 2 + bigEyeCol)

        // By default there are 13*2 + 48 = 74 columns. Width 740 gives cellW 10, with marker cells
        // of 20 spanning 260. Big eye and small start at x=260, and cockroach starts at x=500 with
        // 24 columns ending at 740.
        markerRenderer.cellSize = cellW * 2
        markerRenderer.originX = 0f
        markerRenderer.originY = 0f

        bigEyeRenderer.cellSize = cellW
        bigEyeRenderer.originX = cellW * 2 * bigRoadCol
        bigEyeRenderer.originY = 0f  // row 0

        smallRenderer.cellSize = cellW
        smallRenderer.originX = cellW * 2 * bigRoadCol
        smallRenderer.originY = 6 * cellW  // row 6

        cockRenderer.cellSize = cellW
        cockRenderer.originX = cellW * 2 * bigRoadCol + cellW * smallCol
        cockRenderer.originY = 6 * cellW  // row 6
    }
    /**
     * Eight equal columns fill the width; keep this in step with the trim to 8 in renderBigRoad.
     */
    fun layoutBigRoad(view: View, bigRoadRenderer: SedieRoadmapRenderer) {
        val bigRoadCol=8
        val cellW = view.width.toFloat() / (bigRoadCol)

        bigRoadRenderer.cellSize = cellW
        bigRoadRenderer.originX = 0f
        bigRoadRenderer.originY = 0f*cellW
    }
    /**
     * Marker and big road share one cell size. By default 13 + 24 = 37 columns, so width 740 gives
     * cellW 20 and the big road starts at x=260. The 24 matches renderMarkerAndBig's trim.
     */
    fun layoutMarkerAndBig(
        view: View,
        markerRenderer: SedieRoadmapRenderer,
        bigRoadRenderer: SedieRoadmapRenderer
    ) {
        val ratio = 1
        val markerCol = RoadType.MARKER_ROAD.size
        val bigRoadCol = RoadType.BIG_ROAD.size*2
        val cellW = view.width.toFloat() / ((markerCol +bigRoadCol)*ratio)

        // Marker at col 0
        markerRenderer.cellSize = cellW * ratio
        markerRenderer.originX = 0f
        markerRenderer.originY = 0f

        // BigRoad after the marker
        bigRoadRenderer.cellSize = cellW * ratio
        bigRoadRenderer.originX = cellW * markerCol
        bigRoadRenderer.originY = 0f
    }
    fun layoutAllRoads(
        view: View,
        markerRenderer: SedieRoadmapRenderer,
        bigRoadRenderer: SedieRoadmapRenderer,
        bigEyeRenderer: SedieRoadmapRenderer,
        smallRenderer: SedieRoadmapRenderer,
        cockRenderer: SedieRoadmapRenderer
    ) {
        val markerCol = RoadType.MARKER_ROAD.size      // 13
        val bigRoadCol = RoadType.BIG_ROAD.size        // 12
        val bigEyeCol = RoadType.BIG_EYE_ROAD.size     // 24
        val smallCol = RoadType.SMALL_ROAD.size         // 12

        val width = view.width.toFloat()
        // Marker and BigRoad are drawn at 2x cell size, side by side,
        // followed by BigEye on top and Small + Cockroach below it.
        val cellW = width / (markerCol * 2 + bigRoadCol * 2 + bigEyeCol)

        // By default 26 + 24 + 24 = 74 columns. Width 740 gives cellW 10: marker spans 0–260, big
        // road 260–500, big eye 500–740, small 500–620 and cockroach 620–740.
        markerRenderer.cellSize = cellW * 2
        markerRenderer.originX = 0f
        markerRenderer.originY = 0f

        bigRoadRenderer.cellSize = cellW * 2
        bigRoadRenderer.originX = cellW * 2 * markerCol
        bigRoadRenderer.originY = 0f

        bigEyeRenderer.cellSize = cellW
        bigEyeRenderer.originX = cellW * 2 * markerCol+(cellW * 2 * bigRoadCol)
        bigEyeRenderer.originY = 0f

        smallRenderer.cellSize = cellW
        smallRenderer.originX = cellW * 2 * markerCol+(cellW * 2 * bigRoadCol)
        smallRenderer.originY = cellW * 6

        cockRenderer.cellSize = cellW
        cockRenderer.originX = cellW * 2 * markerCol+(cellW * 2 * bigRoadCol) + cellW * smallCol
        cockRenderer.originY = cellW * 6
    }
    /**
     * Unlike the other render functions, no background, dividers or border are drawn here. The
     * trim to 8 columns matches layoutBigRoad.
     */
    fun renderBigRoad(view: View, roadMapData: ArrayList<ArrayList<String>>,
                      bigRoadRenderer: SedieRoadmapRenderer,
                      ): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        bigRoadRenderer.drawRoadMap(trimRoadMap(roadMapData, 8), canvas)
        return bitmap
    }

    /**
     * Keeps the last [cols] columns of [roadMap]. For each dropped column, if the
     * current first column is empty or contains "ask", an earlier column is shifted
     * back in at the front and the last column is removed.
     */
    fun trimRoadMap(
        roadMap: ArrayList<ArrayList<String>>,
        cols: Int
    ): ArrayList<ArrayList<String>> {
        // A non-positive count yields a new empty list rather than throwing.
        if (cols <= 0) return ArrayList()

        val result = ArrayList<ArrayList<String>>()
        // This is a shallow copy: column lists are shared with roadMap, and roadMap itself is
        // never modified.
        for (i in roadMap.indices) result.add(roadMap[i])

        // At most cols columns are returned; shorter input is returned whole.
        if (result.size > cols) {
            val diff = result.size - cols
            for (r in 0 until diff)
                result.removeAt(0)

            // Each pass checks the current first column. If it matches, the next earlier column is
            // pulled back and the last is dropped, so the size stays at cols. Example: columns A–E
            // with cols 3 leave [C,D,E]. If C matches, B returns, giving [B,C,D]; if B matches
            // too, the result is [A,B,C]. Once a check fails, later passes change nothing.
            for (r in 0 until diff) {
                var sign: String? = ""
                // Reading result[0][0] throws if the first kept column is empty, so every column
                // needs at least one entry.
                if (result[0][0] == sign) {
                    result.add(0, roadMap[diff - r - 1])
                    result.removeAt(result.size - 1)
                } else {
                    val firstSign = result[0][0]
                    // This is a case-sensitive substring match anywhere in the first cell.
                    if (firstSign.indexOf("ask") != -1) {
                        result.add(0, roadMap[diff - r - 1])
                        result.removeAt(result.size - 1)
                    }
                }
            }
        }
        return result
    }


}
