/*
 * Draws one roadmap grid of string-coded cells, either as scaled bitmaps on a Canvas or by moving
 * two ImageViews onto cells marked ask0 or ask1. Callers set the cell size and origin first,
 * because every position is origin plus index times cell size. The road type picks how a cell
 * string becomes a drawable id: tie-count names for the big road, fixed red or blue icons for the
 * derived roads, and built names for the marker road. Scaled bitmaps are kept in a cache shared by
 * all instances.
 */
package app.roadmap2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.ImageView
import com.rd7.xbb_game.R

class RoadmapRenderer(
    private val context: Context,
    private val roadMapType: RoadType,
    private var primaryImage: ImageView?,
    private var secondaryImage: ImageView?
) {
    /**
     * Pixel edge of one square cell, used both as the grid step and as the bitmap scale target.
     */
    private var cellSize: Float = 0f
    private var originY: Float = 0f
    private var originX: Float = 0f


    /**
     * Each entry also keeps the cell size and road type it was scaled for, so renderers of
     * different sizes that share a drawable id keep replacing each other's entry.
     */
    companion object {
        // Scaled bitmaps keyed by drawable resource id
        private val bitmapCache = mutableMapOf<String, Triple<Bitmap, Float, RoadType>>()
    }

    fun setCellSize(size: Float) {
        this.cellSize = size
    }

    fun setOriginY(y: Float) {
        this.originY = y
    }

    fun setOriginX(x: Float) {
        this.originX = x
    }

    fun getCellSize(): Float {
        return this.cellSize
    }

    fun getOriginX(): Float {
        return this.originX
    }

    /**
     * Clears both marker images and moves them back to 0,0; it reads and returns nothing.
     */
    fun getOriginY() {
        primaryImage?.x = 0f
        primaryImage?.y = 0f
        primaryImage?.setImageResource(0)

        secondaryImage?.x = 0f
        secondaryImage?.y = 0f
        secondaryImage?.setImageResource(0)
    }

    /**
     * The outer index is the x step and the inner index the y step, so each inner list is one
     * column. With a canvas only non-ask cells are painted; without one, only ask cells move the
     * views, and since there are just two views the last ask cell in the grid decides where they
     * sit.
     */
    fun drawRoadMap(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas?) {
        roadMap.forEachIndexed { x, row ->
            row.forEachIndexed { y, cell ->
                if (canvas != null) {
                    drawCellBitmap(cell, x, y, canvas)
                } else {
                    drawMarker(cell, x, y)
                }
            }
        }
    }


    @SuppressLint("DiscouragedApi")
    fun resolveDrawableId(cell: String): Int {
        // Expects "pair_marker_percent". Fewer than three parts resolves to 0. For example,
        // "1_bankerPair_5" builds "pic_circlebsolidnumr_05". A name with no matching drawable
        // resolves to 0.
        val parts = cell.split("_")
        if (parts.size < 3) return 0
        val pair = parts[0]
        val marker = parts[1]
        // A leading zero is always added, so "5" becomes "05" and "12" becomes "012".
        val percentRaw = "0${parts[2]}"

        val drawableName = buildDrawableName(pair, marker, percentRaw)

        return this.context.resources.getIdentifier(
            drawableName, "drawable", this.context.packageName
        )
    }

    fun drawMarker(cell: String, x: Int, y: Int) {
        val cellX = originX + (x * this.cellSize)
        val cellY = originY + (y * this.cellSize)

        when {
            // A cell with both suffixes stacks both views on one spot, primary showing the ask0
            // icon and secondary the ask1 icon; colour is checked per suffix, so "red_ask0" and
            // "blue_ask1" give different colours.
            cell.contains("ask1") && cell.contains("ask0") -> {
                secondaryImage?.let {
                    it.x = cellX
                    it.y = cellY

                }
                primaryImage?.let {
                    it.x = cellX
                    it.y = cellY

                }
                // The "0" and "1" fallbacks resolve under BIG_ROAD through resolveTieDrawable to
                // pic_circler and pic_circleb, but under the derived roads they give 0.
                val drawableIdPercent = when {
                    cell.contains("red_ask0") -> getCellResource("red")
                    cell.contains("blue_ask0") -> getCellResource("blue")
                    else -> getCellResource("0")
                }
                val drawableId = when {
                    cell.contains("red_ask1") -> getCellResource("red")
                    cell.contains("blue_ask1") -> getCellResource("blue")
                    else -> getCellResource("1")
                }

                this.primaryImage?.setImageResource(drawableIdPercent)
                this.secondaryImage?.setImageResource(drawableId)

            }
            // With only one suffix, just that view moves; the other stays where an earlier cell
            // put it.
            cell.contains("ask0") && !cell.contains("ask1") -> {
                primaryImage?.let {
                    it.x = cellX
                    it.y = cellY
                }

                val drawableIdPercent = when {
                    cell.contains("red") -> getCellResource("red")
                    cell.contains("blue") -> getCellResource("blue")
                    else -> getCellResource("0")
                }

                this.primaryImage?.setImageResource(drawableIdPercent)

            }
            cell.contains("ask1") && !cell.contains("ask0") -> {
                secondaryImage?.let {
                    it.x = cellX
                    it.y = cellY
                }

                val drawableId = when {
                    cell.contains("red") -> getCellResource("red")
                    cell.contains("blue") -> getCellResource("blue")
                    else -> getCellResource("1")
                }

                secondaryImage?.setImageResource(drawableId)
            }
        }
    }


    /**
     * Any road type without a branch gives 0, which drawCellBitmap skips.
     */
    fun getCellResource(cell: String): Int {
        return when (this.roadMapType) {
            RoadType.BIG_ROAD -> resolveTieDrawable(cell)
            RoadType.BIG_EYE_ROAD -> getRoadResource(RoadType.BIG_EYE_ROAD, cell)
            RoadType.SMALL_ROAD -> getRoadResource(RoadType.SMALL_ROAD, cell)
            RoadType.COCKROACH_ROAD -> getRoadResource(RoadType.COCKROACH_ROAD, cell)
            RoadType.MARKER_ROAD -> resolveDrawableId(cell)

            else -> 0
        }
    }

    fun drawCellBitmap(cell: String, x: Int, y: Int, canvas: Canvas) {
        val cellX = originX + (x * this.cellSize)
        val cellY = originY + (y * this.cellSize)

        // Ask cells are left to the ImageViews in drawMarker, so they are never painted here.
        if (cell.contains("ask0") || cell.contains("ask1")) {
            return
        }

        val drawableResId = getCellResource(cell)

        if (drawableResId != 0) {
            // A hit is reused only if it was scaled for this cell size and road type; otherwise
            // the resource is decoded again, rescaled, and the entry replaced.
            val cacheKey = drawableResId.toString()

            if (bitmapCache[cacheKey] != null) {
                val (cachedBitmap, cellSize, roadType) = bitmapCache[cacheKey]!!


                if (cellSize == this.cellSize && roadType == roadMapType) {

                    drawBitmapAt(canvas, cachedBitmap, cellX, cellY)
                } else {
                    val originalBitmap = BitmapFactory.decodeResource(
                        context.resources,
                        drawableResId
                    )
                    val scaledBitmap = scaleBitmap(originalBitmap, this.cellSize)
                    bitmapCache[cacheKey] =
                        Triple(scaledBitmap, this.cellSize, roadMapType)
                    drawBitmapAt(canvas, scaledBitmap, cellX, cellY)
                }
            } else {
                val originalBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    drawableResId
                )
                val scaledBitmap = scaleBitmap(originalBitmap, this.cellSize)
                bitmapCache[cacheKey] =
                    Triple(scaledBitmap, this.cellSize, roadMapType)
                drawBitmapAt(canvas, scaledBitmap, cellX, cellY)
            }
        }
    }


    fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
        // A new Paint on each call with antialiasing off; the bitmap's top-left corner lands on
        // the cell's corner.
        val paint = Paint().apply {
            isAntiAlias = false
        }
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    fun scaleBitmap(bitmap: Bitmap, targetSize: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        // Width and height are scaled separately, so the result is square whatever the source
        // ratio: a 60x40 source with target 30 gets factors 0.5 and 0.75, giving 30x30. The final
        // true turns on bitmap filtering.
        matrix.postScale(targetSize / width, targetSize / height)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }


    fun buildDrawableName(pair: String, marker: String, percentRaw: String): String {
        val result = StringBuilder("pic_circle")

        // Unknown pair or marker values add nothing rather than failing: pair "2", marker
        // "bothPair", percent "03" give "pic_circlegsolidnumrg_03", while an unknown marker gives
        // "pic_circlegsolidnum_03".
        val colorMap = mapOf("0" to "r", "1" to "b", "2" to "g")
        result.append(colorMap[pair] ?: "")

        // Map marker to visual suffix
        val markerMap = mapOf(
            "bankerPair" to "r",
            "playerPair" to "g",
            "bothPair" to "rg"
        )

        result.append("solidnum")


        markerMap[marker]?.let {
            result.append(it)


        }
        val percentage = "$percentRaw"

        result.append("_$percentage")


        return result.toString()
    }


    /**
     * Derived roads only know "red" and "blue"; any other key, including the "0" and "1" fallbacks
     * from drawMarker, yields 0.
     */
    fun getRoadResource(roadType: RoadType, cell: String): Int {
        return when (roadType) {
            RoadType.BIG_EYE_ROAD -> when (cell) {
                "red" -> R.drawable.pic_circler
                "blue" -> R.drawable.pic_circleb

                else -> 0
            }


            RoadType.SMALL_ROAD -> when (cell) {
                "red" -> R.drawable.pic_circlersolid
                "blue" -> R.drawable.pic_circlebsolid

                else -> 0
            }

            RoadType.COCKROACH_ROAD -> when (cell) {
                "red" -> R.drawable.pic_liner
                "blue" -> R.drawable.pic_lineb

                else -> 0
            }
            else -> 0
        }
    }

    @SuppressLint("DiscouragedApi")
    fun resolveTieDrawable(pair: String): Int {
        var drawableName = 0
        val parts = pair.split("_")
        // Each underscore-separated part after the first counts as one tie, capped at 9 and
        // zero-padded: "0_t_t" gives pic_circlertie_02, and twelve extra parts still give
        // pic_circlertie_09. No ties picks the plain pic_circler or pic_circleb.
        var tieCount = parts.size - 1
        tieCount = minOf(tieCount, 9)
        // Only "0" (red) and "1" (blue) as the first part resolve; any other first part leaves the
        // result at 0.
        if (parts[0] == "0") {
            drawableName = if (tieCount == 0) {
                val resourceName = "pic_circler"
                this.context.resources.getIdentifier(
                    resourceName,
                    "drawable",
                    this.context.packageName
                )
            } else {
                val resourceName = tieCount.toString().let {
                    if (it.length == 1) "0$it" else it
                }
                val drawableName = "pic_circlertie_$resourceName"
                this.context.resources.getIdentifier(
                    drawableName,
                    "drawable",
                    this.context.packageName
                )
            }
        } else if (parts[0] == "1") {
            drawableName = if (tieCount == 0) {
                val resourceName = "pic_circleb"
                this.context.resources.getIdentifier(
                    resourceName, "drawable",
                    this.context.packageName
                )
            } else {
                val resourceName = tieCount.toString().let {
                    if (it.length == 1) "0$it" else it
                }
                val drawableName = "pic_circlebtie_$resourceName"
                this.context.resources.getIdentifier(
                    drawableName,
                    "drawable",
                    this.context.packageName
                )
            }


        }
        return drawableName
    }

}
