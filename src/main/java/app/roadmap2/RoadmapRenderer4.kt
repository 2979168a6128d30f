package app.roadmap2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.ImageView
import com.rd7.xbb_game.R

class RoadmapRenderer4(
    val context: Context,
    val roadMapType: RoadType,
    var ask0View: ImageView?,
    var ask1View: ImageView?,
) {
    var originX = 0f
    var originY = 0f
    var cellSize = 0f

    /**
     * The outer index becomes the x column and the inner index the y row. For example, with
     * cellSize 20, roadMap[2][3] is drawn at origin plus (40, 60).
     */
    fun drawRoadMap(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas?) = roadMap.forEachIndexed { fromIndex, dat ->
        dat.forEachIndexed { toIndex, resourceName ->
            if (canvas != null)
                drawPieceOnCanvas(resourceName, fromIndex, toIndex, canvas)
            else
                drawPiece(resourceName, fromIndex, toIndex)
        }
    }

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
        val dat = s.split("_")
        if (dat.size < 3) return 0
        var res = 0
        val resName = dat[0]
        // Fewer than three underscore-separated parts give 0. The third part is
        // always prefixed with "0", so "0_a_5" gives pic_circlersolidnum_05.
        val size = "0" + dat[2]
        when (resName) {
            "0" -> {
                // getIdentifier returns 0 when no drawable has this name, and the canvas path
                // skips an id of 0.
                res = context.resources.getIdentifier("pic_circlersolidnum_$size", "drawable", context.packageName)
            }

            "1" -> {
                res = context.resources.getIdentifier("pic_circlebsolidnum_$size", "drawable", context.packageName)
            }
        }
        return res
    }

    fun drawPiece(s: String, from: Int, to: Int) {
        // 起始位置
        val startX = (originX + from * cellSize)
        val startY = (originY + to * cellSize)
        // When both ask tokens are present, both views are moved to the same cell. The prefixed
        // "red_"/"blue_" forms pick each view's colour independently.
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
                // With a single ask token, any "red" anywhere in the string wins over "blue".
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

    fun drawPieceOnCanvas(s: String, from: Int, to: Int, canvas: Canvas) {
        // 起始位置
        val startX = (originX + from * cellSize)
        val startY = (originY + to * cellSize)

        // Strings containing ask0 or ask1 draw nothing on the canvas; they are shown only through
        // the ImageViews when no canvas is passed.
        if (s.indexOf("ask0") != -1 || s.indexOf("ask1") != -1) {

        } else {
            val resId = getPieceResource(s)
            if (resId != 0) {
                val bitmap = cache[resId.toString()]
                if (bitmap != null) {
                    val first = bitmap.first
                    // A cached bitmap is reused only if it was scaled for the current cell size
                    // and road type; otherwise it is decoded again and replaces the entry.
                    if (bitmap.second == cellSize && bitmap.third == roadMapType) {
                        drawBitmapAt(canvas, first, startX, startY)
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
        val paint = Paint().apply {
            isAntiAlias = false   // 不需要平滑
        }
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    fun scaleBitmap(bitmap: Bitmap, targetSize: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix().apply {
            // Each axis is scaled separately to a square of targetSize, so the aspect ratio is not
            // kept. For example, 40x30 to 20 scales by 0.5 and about 0.667.
            postScale(targetSize / width, targetSize / height)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    fun getDrawableId(roadType: RoadType, s: String): Int {
        val bigEyeROAD = R.drawable.pic_circleb
        val bigEyeROAD1 = R.drawable.pic_circler
        val smallROAD = R.drawable.pic_circlebsolid
        val smallROAD1 = R.drawable.pic_circlersolid
        val cockroachROAD = R.drawable.pic_lineb
        val cockroachROAD1 = R.drawable.pic_liner
        // "red" maps to the r-suffixed drawables and "blue" to the b-suffixed ones. Other strings,
        // and road types not listed, give 0.
        val player0Resource = when (roadType) {
            RoadType.BIG_EYE_ROAD -> bigEyeROAD1
            RoadType.SMALL_ROAD -> smallROAD1
            RoadType.COCKROACH_ROAD -> cockroachROAD1
            else -> 0
        }
        val player1Resource = when (roadType) {
            RoadType.BIG_EYE_ROAD -> bigEyeROAD
            RoadType.SMALL_ROAD -> smallROAD
            RoadType.COCKROACH_ROAD -> cockroachROAD
            else -> 0
        }
        val winPlayer = s

        val resId = when (winPlayer) {
            "red" -> player0Resource
            "blue" -> player1Resource

            else -> 0
        }
        return resId
    }

    fun getTieResource(s: String): Int {
        val dat = s.split('_')
        var res = 0
        // Counts the parts after the first underscore-separated field, capped at 12. For example,
        // "0" gives pic_circler, and "0_a_b" gives pic_circlertie_02.
        var tie = dat.size - 1
        if (tie >= 12) {
            tie = 12
        }
        if (dat[0] == "0") {
            if (tie == 0) {
                res = context.resources.getIdentifier("pic_circler", "drawable", context.packageName)
            } else {
                var tie1 = tie.toString()
                if (tie1.length == 1) {
                    tie1 = "0$tie1"
                }
                res = context.resources.getIdentifier("pic_circlertie_$tie1", "drawable", context.packageName)
            }
        } else if (dat[0] == "1") {
            if (tie == 0) {
                res = context.resources.getIdentifier("pic_circleb", "drawable", context.packageName)
            } else {
                var tie1 = tie.toString()
                if (tie1.length == 1) {
                    tie1 = "0$tie1"
                }
                res = context.resources.getIdentifier("pic_circlebtie_$tie1", "drawable", context.packageName)
            }
        }
        return res
    }

    companion object {
        /**
         * Shared by every renderer instance and keyed only by resource id, so renderers with
         * different cell sizes or road types sharing an id keep overwriting each other's entry.
         */
        val cache = mutableMapOf<String, Triple<Bitmap, Float, RoadType>>()
    }
}
