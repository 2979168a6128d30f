/*
 * Draws a roadmap grid whose cells are coded as strings, either as scaled bitmaps painted onto a
 * Canvas or by moving two ImageViews and setting their images. drawRoadMap visits each cell and
 * places it at a position computed from originX, originY and cellSize, so those fields must be set
 * before drawing. getPieceResource chooses a drawable id by roadMapType, handing off to
 * getTieResource, getDrawableId or getMarkerResource. A result of 0 means the canvas path draws
 * nothing. Decoded and scaled bitmaps are kept in a companion cache that every renderer instance
 * shares.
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

class SedieRoadmapRenderer(
    val context: Context,
    val roadMapType: RoadType,
    var ask0View: ImageView?,
    var ask1View: ImageView?,
) {
    /**
     * Pixel offset of the cell at column 0, row 0. For example, with originX 10 and cellSize 20,
     * column 3 starts at x 70.
     */
    var originX = 0f
    var originY = 0f
    /**
     * Used both as the spacing between cells and as the edge length that canvas bitmaps are scaled
     * to.
     */
    var cellSize = 0f

    /**
     * The outer list index is the column and the inner index is the row. With a null canvas, each
     * cell goes to drawPiece, which only acts on cells containing ask0 or ask1, so other cells are
     * skipped.
     */
    fun drawRoadMap(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas?) = roadMap.forEachIndexed { column, cells ->
        cells.forEachIndexed { row, cell ->
            if (canvas != null)
                drawPieceOnCanvas(cell, column, row, canvas)
            else
                drawPiece(cell, column, row)
        }
    }

    /**
     * Any roadMapType outside the five listed gives 0.
     */
    fun getPieceResource(s: String): Int {
        val resId = when (roadMapType) {
            RoadType.BIG_ROAD -> getTieResource(s)
            RoadType.BIG_EYE_ROAD -> getDrawableId(RoadType.BIG_EYE_ROAD, s)
            RoadType.SMALL_ROAD -> getDrawableId(RoadType.SMALL_ROAD, s)
            RoadType.COCKROACH_ROAD -> getDrawableId(RoadType.COCKROACH_ROAD, s)
            RoadType.MARKER_ROAD -> getMarkerResource(s)
            else -> 0

        }
        return resId
    }

    fun getMarkerResource(s: String): Int {
        val parts = s.split("_")
        if (parts.size < 3) return 0
        var res = 0
        val color = parts[0]
        // Fewer than three underscore-separated parts give 0. The third part is
        // always prefixed with "0", so "0_a_5" gives pic_circlersolidnum_05.
        val number = "0" + parts[2]
        // Colour "0" selects the pic_circlersolidnum_ family and "1" selects pic_circlebsolidnum_.
        // Any other first part leaves res at 0. getIdentifier also returns 0 when no drawable has
        // that name.
        when (color) {
            "0" -> {
                res = context.resources.getIdentifier("pic_circlersolidnum_$number", "drawable", context.packageName)
            }

            "1" -> {
                res = context.resources.getIdentifier("pic_circlebsolidnum_$number", "drawable", context.packageName)
            }
        }
        return res
    }

    fun drawPiece(s: String, column: Int, row: Int) {
        // 起始位置
        val startX = (originX + column * cellSize)
        val startY = (originY + row * cellSize)
        // When a cell holds both ask markers, both views go to the same spot. Colour is matched on
        // "red_ask0", "blue_ask1" and so on, so "red_ask0_blue_ask1" gives ask0 red and ask1 blue.
        // The fallbacks "0" and "1" only find a drawable for BIG_ROAD, through getTieResource. For
        // the other road types they yield 0.
        if (s.indexOf("ask1") != -1 && s.indexOf("ask0") != -1) {
            ask1View?.x = startX
            ask1View?.y = startY
            ask0View?.x = startX
            ask0View?.y = startY
            val ask0Resource = if (s.indexOf("red_ask0") != -1) {
                getPieceResource("red")
            } else if (s.indexOf("blue_ask0") != -1) {
                getPieceResource("blue")
            } else {
                getPieceResource("0")
            }
            val ask1Resource = if (s.indexOf("red_ask1") != -1) {
                getPieceResource("red")
            } else if (s.indexOf("blue_ask1") != -1) {
                getPieceResource("blue")
            } else {
                getPieceResource("1")
            }
            ask0View?.setImageResource(ask0Resource)
            ask1View?.setImageResource(ask1Resource)
        } else {
            if (s.indexOf("ask0") != -1 && s.indexOf("ask1") == -1) {
                ask0View?.x = startX
                ask0View?.y = startY
                // With a single marker, any "red" or "blue" in the string decides the colour. For
                // example, "blue_ask0" resolves to getPieceResource("blue").
                val ask0Resource = if (s.indexOf("red") != -1) {
                    getPieceResource("red")
                } else if (s.indexOf("blue") != -1) {
                    getPieceResource("blue")
                } else {
                    getPieceResource("0")
                }
                ask0View?.setImageResource(ask0Resource)
            } else if (s.indexOf("ask1") != -1 && s.indexOf("ask0") == -1) {
                ask1View?.x = startX
                ask1View?.y = startY
                val ask1Resource = if (s.indexOf("red") != -1) {
                    getPieceResource("red")
                } else if (s.indexOf("blue") != -1) {
                    getPieceResource("blue")
                } else {
                    getPieceResource("1")
                }
                ask1View?.setImageResource(ask1Resource)
            }
        }
    }

    fun drawPieceOnCanvas(s: String, column: Int, row: Int, canvas: Canvas) {
        // 起始位置
        val startX = (originX + column * cellSize)
        val startY = (originY + row * cellSize)

        // Ask cells are left out of canvas drawing; they are shown only through the two views.
        if (s.indexOf("ask0") != -1 || s.indexOf("ask1") != -1) {

        } else {
            val resId = getPieceResource(s)
            if (resId != 0) {
                // The cache is keyed by resource id alone. An entry is reused only if it was
                // scaled for the same cellSize and roadMapType. Otherwise the bitmap is decoded
                // again and the entry is overwritten, so renderers with different cell sizes
                // replace each other's entry for a shared id.
                val cached = cache[resId.toString()]
                if (cached != null) {
                    if (cached.second == cellSize && cached.third == roadMapType) {
                        drawBitmapAt(canvas, cached.first, startX, startY)
                    } else {
                        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                        val scaledBitmap = scaleBitmap(bitmap, cellSize)
                        cache[resId.toString()] = Triple(scaledBitmap, cellSize, roadMapType)
                        drawBitmapAt(canvas, scaledBitmap, startX, startY)
                    }
                } else {
                    val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                    val scaledBitmap = scaleBitmap(bitmap, cellSize)
                    cache[resId.toString()] = Triple(scaledBitmap, cellSize, roadMapType)
                    drawBitmapAt(canvas, scaledBitmap, startX, startY)
                }
            }
        }
    }

    fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
        // A fresh Paint is built for each piece, with anti-aliasing turned off.
        val paint = Paint().apply {
            isAntiAlias = false   // 不需要平滑
        }
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    fun scaleBitmap(bitmap: Bitmap, targetSize: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix().apply {
            // Width and height are scaled separately so the result is targetSize square. For
            // example, a 60×40 source with targetSize 30 gets factors 0.5 and 0.75.
            postScale(targetSize / width, targetSize / height)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    fun getDrawableId(roadType: RoadType, s: String): Int {
        val redResource = when (roadType) {
            RoadType.BIG_EYE_ROAD -> R.drawable.pic_circler
            RoadType.SMALL_ROAD -> R.drawable.pic_circlersolid
            RoadType.COCKROACH_ROAD -> R.drawable.pic_liner
            else -> 0
        }
        val blueResource = when (roadType) {
            RoadType.BIG_EYE_ROAD -> R.drawable.pic_circleb
            RoadType.SMALL_ROAD -> R.drawable.pic_circlebsolid
            RoadType.COCKROACH_ROAD -> R.drawable.pic_lineb
            else -> 0
        }

        // Only the exact strings "red" and "blue" map to a drawable. Any other s, or a road type
        // outside the three above, returns 0.
        val resId = when (s) {
            "red" -> redResource
            "blue" -> blueResource

            else -> 0
        }
        return resId
    }

    fun getTieResource(s: String): Int {
        val parts = s.split('_')
        var res = 0
        // The tie count is the number of underscores, capped at 12. For example, "0_a_b" gives tie
        // 2 and pic_circlertie_02, and 15 parts give 14, which is capped to 12. An empty string
        // splits to one empty part, so it returns 0.
        var tie = parts.size - 1
        if (tie >= 12) {
            tie = 12
        }
        if (parts[0] == "0") {
            if (tie == 0) {
                res = context.resources.getIdentifier("pic_circler", "drawable", context.packageName)
            } else {
                var tieText = tie.toString()
                // Single digits are zero-padded to match two-digit drawable names, as in 02
                // through 12.
                if (tieText.length == 1) {
                    tieText = "0$tieText"
                }
                res = context.resources.getIdentifier("pic_circlertie_$tieText", "drawable", context.packageName)
            }
        } else if (parts[0] == "1") {
            if (tie == 0) {
                res = context.resources.getIdentifier("pic_circleb", "drawable", context.packageName)
            } else {
                var tieText = tie.toString()
                if (tieText.length == 1) {
                    tieText = "0$tieText"
                }
                res = context.resources.getIdentifier("pic_circlebtie_$tieText", "drawable", context.packageName)
            }
        }
        return res
    }

    companion object {
        /**
         * Shared by every renderer in the process and keyed by resource id. Nothing in this class
         * removes entries.
         */
        val cache = mutableMapOf<String, Triple<Bitmap, Float, RoadType>>()
    }
}
