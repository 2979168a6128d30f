/*
 * Turns road-map entry strings into drawable resource ids and paints them as scaled bitmaps on a
 * Canvas laid out as a grid of square cells. drawGrid walks a list of columns. With a canvas, each
 * entry goes to drawCell, which resolves a resource through resolveRoadRes and draws it. Without a
 * canvas, entries go to placeCell, which moves the two ImageViews onto "ask0"/"ask1" cells and
 * sets their images instead. resolveRoadRes dispatches on the road type fixed at construction, and
 * cellSize, originX and originY feed every position and scale. Scaled bitmaps are kept in a
 * companion map shared by all instances.
 */
package app.roadmap2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.ImageView
import com.rd7.xbb_game.R

class FantanRoadmapRenderer(
    private val context: Context,
    private val roadMapType: RoadType,
    var primaryView: ImageView?,
    var secondaryView: ImageView?
) {
    /**
     * Must be set before drawing, since cell positions and bitmap scaling both derive from it.
     */
    var cellSize: Float = 0f
    /**
     * Pixel offset of cell (0,0), so cell (col, row) sits at originX + col * cellSize, originY +
     * row * cellSize.
     */
    var originX: Float = 0f
    var originY: Float = 0f
    /**
     * Values "1" to "4" pick rows 0 to 3, offset by rowPitch/4, and any other value draws at
     * y = 0. With rowPitch = 20, "3" lands at 5 + 40 = 45.
     */
    fun drawSequence(roadMap: ArrayList<String>, canvas: Canvas, rowPitch: Float) {
        // One white icon serves every entry. It is shrunk to cellSize - 4 so that, with
        // drawBitmapAt's 2-pixel offset, it keeps a 2-pixel margin on each side of its cell.
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.fan_pic_dealingwhite_game)
        val scaledBitmap = scaleBitmap(bitmap, (cellSize-4f))
        // Entries are drawn from last to first, one column further right each
        var column = 0
        for (i in roadMap.indices.reversed()){
            // Columns start two cells in, and this ignores originX. With cellSize 20, the newest
            // entry lands at x = 40 and the third-newest at x = 80.
            val x = (column+2) * cellSize
            val y = when (roadMap[i]){
                "1"-> (rowPitch/4f)
                "2"-> (rowPitch/4f)+(1*rowPitch)
                "3"-> (rowPitch/4f)+(2*rowPitch)
                "4"-> (rowPitch/4f)+(3*rowPitch)
                else-> 0f
            }

            drawBitmapAt(canvas, scaledBitmap, x, y)
            column++
        }

    }

    /**
     * Fewer than three '_' parts give 0. The third part, prefixed with "0", picks the drawable, so
     * "1_x_5" gives pic_circlebsolidnum_05. Types other than "0" and "1" give 0.
     */
    fun resolveMarkerRes(s: String): Int {
        var resourceId = 0
        val parts = s.split("_")
        if (parts.size < 3) return 0
        val type = parts[0]
        // Single digits get padded this way, but a two-digit part such as "12" becomes "012".
        val number = "0" + parts[2]
        when (type) {
            "0" -> {
                resourceId = context.resources.getIdentifier(
                    "pic_circlersolidnum_$number",
                    "drawable",
                    context.packageName
                )
            }

            "1" -> {
                resourceId = context.resources.getIdentifier(
                    "pic_circlebsolidnum_$number",
                    "drawable",
                    context.packageName
                )
            }
        }

        return resourceId
    }

    /**
     * A result of 0 means nothing to draw, and drawCell then skips the cell. HISTORY_ROAD ignores
     * the entry and returns the same icon, and road types not listed give 0.
     */
    fun resolveRoadRes(s: String): Int {
        return when(roadMapType) {
            RoadType.BIG_ROAD -> resolveBigRoadRes(s)
            RoadType.BIG_EYE_ROAD -> pickIconRes(RoadType.BIG_EYE_ROAD, s)
            RoadType.SMALL_ROAD -> pickIconRes(RoadType.SMALL_ROAD, s)
            RoadType.COCKROACH_ROAD -> pickIconRes(RoadType.COCKROACH_ROAD, s)
            RoadType.MARKER_ROAD -> resolveMarkerRes(s)
            RoadType.HISTORY_ROAD -> R.drawable.fan_pic_dealingwhite_game
            else -> 0
        }
    }

    /**
     * Parts after the first count ties, capped at 12. "1_a_b" has a tie count of 2 and gives
     * pic_circlebtie_02, and a lone "0" gives pic_circler. Any other first part, or a drawable
     * that is not found, gives 0.
     */
    fun resolveBigRoadRes(s: String): Int {
        var resourceId = 0
        val parts = s.split('_')
        // Number of ties is the part count after the first, capped at 12
        var tieCount = parts.size - 1
        if (tieCount >= 12) tieCount = 12
        if (parts[0] == "0") {
            if (tieCount == 0) {
                resourceId = context.resources.getIdentifier(
                    "pic_circler",
                    "drawable",
                    context.packageName
                )
            } else {
                // Pads to two digits, so a tie count of 3 looks up pic_circlertie_03 and 12 stays
                // pic_circlertie_12.
                var tieCountText = tieCount.toString()
                if (tieCountText.length == 1) {
                    tieCountText = "0$tieCountText"
                }
                resourceId = context.resources.getIdentifier(
                    "pic_circlertie_$tieCountText",
                    "drawable",
                    context.packageName
                )
            }
        } else if (parts[0] == "1") {
            if (tieCount == 0) {
                resourceId = context.resources.getIdentifier(
                    "pic_circleb",
                    "drawable",
                    context.packageName
                )
            } else {
                var tieCountText = tieCount.toString()
                if (tieCountText.length == 1) {
                    tieCountText = "0$tieCountText"
                }
                resourceId = context.resources.getIdentifier(
                    "pic_circlebtie_$tieCountText",
                    "drawable",
                    context.packageName
                )
            }

        }
        return resourceId
    }

    /**
     * Only the exact strings "red" and "blue" resolve. Any road type other than the three listed
     * gives 0 for both colours.
     */
    fun pickIconRes(roadType: RoadType, type: String): Int {
        val (idB, idR) = when (roadType) {
            RoadType.BIG_EYE_ROAD -> R.drawable.pic_circleb to R.drawable.pic_circler
            RoadType.SMALL_ROAD -> R.drawable.pic_circlebsolid to R.drawable.pic_circlersolid
            RoadType.COCKROACH_ROAD -> R.drawable.pic_lineb to R.drawable.pic_liner
            else -> 0 to 0
        }
        return when (type) {
            "red" -> idR
            "blue" -> idB
            else -> 0
        }
    }

    /**
     * roadMap is indexed as columns of rows, and columns may differ in length. A null canvas
     * switches from painting cells to repositioning the overlay views.
     */
    fun drawGrid(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas?) {
        val colCount = roadMap.size
        for (colIndex in 0 until colCount) {
            val rowCount = roadMap[colIndex].size
            for (rowIndex in 0 until rowCount) {
                if (canvas != null) {
                    drawCell(roadMap[colIndex][rowIndex], colIndex, rowIndex, canvas)
                } else {
                    placeCell(roadMap[colIndex][rowIndex], colIndex, rowIndex)
                }
            }
        }
    }
    
    // Moves the overlay views onto cells marked with "ask0" / "ask1"
    fun placeCell(s: String, col: Int, row: Int) {
        // Uses the same cell coordinates as drawCell, so the views line up with painted cells.
        val x = originX + col * cellSize
        val y = originY + row * cellSize
        when {
            // When both markers are present, each view reads its colour from a "red_"/"blue_"
            // prefix on its own marker, so "red_ask0,blue_ask1" gives ask0 red and ask1 blue.
            // Without a colour, "0" or "1" goes to resolveRoadRes. On BIG_ROAD that gives the
            // plain red or blue circle, and on the three pickIconRes roads it gives 0.
            s.contains("ask1") && s.contains("ask0") -> {
                secondaryView?.x = x
                secondaryView?.y = y
                primaryView?.x = x
                primaryView?.y = y
                val ask0Res = when {
                    s.contains("red_ask0") -> resolveRoadRes("red")
                    s.contains("blue_ask0") -> resolveRoadRes("blue")
                    else -> resolveRoadRes("0")
                }
                val ask1Res = when {
                    s.contains("red_ask1") -> resolveRoadRes("red")
                    s.contains("blue_ask1") -> resolveRoadRes("blue")
                    else -> resolveRoadRes("1")
                }
                primaryView?.setImageResource(ask0Res)
                secondaryView?.setImageResource(ask1Res)
            }
            // With a single marker, any "red" or "blue" anywhere in the string sets the colour,
            // and red is checked first.
            s.contains("ask0") && !s.contains("ask1") -> {
                primaryView?.x = x
                primaryView?.y = y
                val ask0Res = when {
                    s.contains("red") -> resolveRoadRes("red")
                    s.contains("blue") -> resolveRoadRes("blue")
                    else -> resolveRoadRes("0")
                }
                primaryView?.setImageResource(ask0Res)
            }
            s.contains("ask1") && !s.contains("ask0") -> {
                secondaryView?.x = x
                secondaryView?.y = y
                val ask1Res = when {
                    s.contains("red") -> resolveRoadRes("red")
                    s.contains("blue") -> resolveRoadRes("blue")
                    else -> resolveRoadRes("1")
                }
                secondaryView?.setImageResource(ask1Res)
            }
        }
    }

    fun drawCell(s: String, col: Int, row: Int, canvas: Canvas) {
        val x = originX + col * cellSize
        val y = originY + row * cellSize
        // Marker cells are shown by placeCell's views and are never painted here.
        if (s.contains("ask0") || s.contains("ask1")) return
        val resId = resolveRoadRes(s)
        if (resId != 0) {
            // The cache is keyed only by resource id. An entry scaled for another cell size or
            // road type is therefore overwritten, not kept alongside.
            val key = resId.toString()
            val cached = bitmapCache[key]
            if (cached != null) {
                val (bmp, sz, type) = cached
                // Reuse only when scaled for the same cell size and road type
                if (sz == cellSize && type == roadMapType) {
                    drawBitmapAt(canvas, bmp, x, y)
                } else {
                    val original = BitmapFactory.decodeResource(context.resources, resId)
                    val scaled = scaleBitmap(original, cellSize)
                    bitmapCache[key] = Triple(scaled, cellSize, roadMapType)
                    drawBitmapAt(canvas, scaled, x, y)
                }
            } else {
                val original = BitmapFactory.decodeResource(context.resources, resId)
                val scaled = scaleBitmap(original, cellSize)
                bitmapCache[key] = Triple(scaled, cellSize, roadMapType)
                drawBitmapAt(canvas, scaled, x, y)
            }
        }
    }

    fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
        // Bitmaps are drawn 2 pixels in from the cell's corner.
        val paint = Paint().apply { isAntiAlias = false }
        canvas.drawBitmap(bitmap, x + 2f, y + 2f, paint)
    }

    /**
     * Width and height are scaled separately to newSize, so non-square images become square. A
     * 40x20 image at newSize 20 gets factors 0.5 and 1.0.
     */
    fun scaleBitmap(bitmap: Bitmap, newSize: Float): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val scaleW = newSize / w
        val scaleH = newSize / h
        val matrix = Matrix()
        matrix.postScale(scaleW, scaleH)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    /**
     * Shared by every renderer instance. Renderers of different road types or cell sizes that
     * resolve the same id replace each other's entries, and drawCell then decodes again.
     */
    companion object{
        // Scaled bitmaps keyed by drawable resource id
        var bitmapCache: MutableMap<String, Triple<Bitmap, Float, RoadType>> = mutableMapOf()
    }
}
