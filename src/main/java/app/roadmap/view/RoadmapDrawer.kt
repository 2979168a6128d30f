/*
 * Renders a baccarat-style road map grid, given as columns of cell strings, either as scaled
 * bitmaps on a Canvas or by moving two overlay ImageViews onto the cells marked "ask0"/"ask1".
 * drawRoadMap walks every cell and hands it to drawCell when a canvas is given, or to placeCell
 * when it is null. Both turn a cell string into a drawable resource id through resolveDrawable,
 * which picks a naming scheme by road type. Scaled bitmaps are cached in a companion map shared by
 * every drawer instance. Callers set offsetX, offsetY and cellSize before drawing.
 */
package app.roadmap.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.ImageView
import app.game.result.LiveConfigManager
import app.roadmap2.RoadType
import com.rd7.xbb_game.R

/**
 * Road Map drawer
 */
class RoadmapDrawer(
    private val context: Context,
    private val roadMapType: RoadType,
    private var ask0View: ImageView?,
    private var ask1View: ImageView?
) {

    /**
     * Grid origin and square cell edge in pixels; cell (c, r) sits at offsetX + c * cellSize,
     * offsetY + r * cellSize.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var cellSize: Float = 0f

    /**
     * Returns 0 when no drawable applies; drawCell skips such cells and setImageResource(0) clears
     * the overlay image.
     */
    fun resolveDrawable(value: String): Int {
        return when (roadMapType) {
            RoadType.BIG_ROAD -> {
                resolveTieDrawable(value)
            }

            RoadType.BIG_EYE_ROAD -> {
                resolveColorDrawable(RoadType.BIG_EYE_ROAD, value)
            }

            RoadType.SMALL_ROAD -> {
                resolveColorDrawable(RoadType.SMALL_ROAD, value)
            }

            RoadType.COCKROACH_ROAD -> {
                resolveColorDrawable(RoadType.COCKROACH_ROAD, value)
            }

            // Marker cells ignore everything after the first underscore (see resolveIdentifier).
            RoadType.MARKER_ROAD -> {
                resolveIdentifier(value)
            }

            else -> {
                0
            }
        }
    }

    /**
     * Moves both overlays back to the origin and clears their images, so stale hints do not stay
     * after the map changes.
     */
    fun reset() {
        ask0View?.x = 0f
        ask0View?.y = 0f
        ask0View?.setImageResource(0)

        ask1View?.x = 0f
        ask1View?.y = 0f
        ask1View?.setImageResource(0)
    }

    /**
     * Cells holding "ask0" or "ask1" are skipped when drawing on a canvas and are the only ones
     * placeCell acts on, so the canvas pass and the view pass each handle a separate set of cells.
     */
    fun drawRoadMap(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas?) {
        // draw Road cells
        for (columnIndex in roadMap.indices) {
            val column = roadMap[columnIndex]
            for (rowIndex in column.indices) {
                val cellValue = column[rowIndex]
                if (canvas != null) {
                    drawCell(cellValue, columnIndex, rowIndex, canvas)
                } else {
                    placeCell(cellValue, columnIndex, rowIndex)
                }
            }
        }
    }

    fun resolveIdentifier(value: String): Int {
        // For example, "1_3" gives marker type "1", which becomes
        // "pic_circlebsoliddragon_<locale>". getIdentifier returns 0 when no such resource exists.
        val markerType = value.split("_")[0]
        val pictureName = buildLocalizedName(markerType)
        return context.resources.getIdentifier(pictureName, "drawable", context.packageName)
    }

    /**
     * Each matching cell overwrites the overlay position, so an overlay ends on the last matching
     * cell in column-then-row order. Cells with neither token are left alone.
     */
    fun placeCell(value: String, columnIndex: Int, rowIndex: Int) {
        // The coordinates of the cell being drawn on
        val x = offsetX + columnIndex * cellSize
        // With offsetX = 10, cellSize = 20 and columnIndex = 3, x becomes 70.
        val y = offsetY + rowIndex * cellSize

        if (value.contains("ask1") && value.contains("ask0")) {
            // Handle drawing of cells with both ask1 and ask0 patterns
            ask1View?.x = x
            ask1View?.y = y
            ask0View?.x = x
            ask0View?.y = y

            val redOrBlue = when {
                // The colour is tied to its own token here, so "red_ask0_blue_ask1" gives ask0 the
                // red image and ask1 the blue one.
                value.contains("red_ask0") -> "red".let { resolveDrawable(it) }
                value.contains("blue_ask0") -> "blue".let { resolveDrawable(it) }
                else -> "0".let { resolveDrawable(it) }
            }

            val ask1Pic = when {
                value.contains("red_ask1") -> "red".let { resolveDrawable(it) }
                value.contains("blue_ask1") -> "blue".let { resolveDrawable(it) }
                else -> "1".let { resolveDrawable(it) }
            }

            ask0View?.setImageResource(redOrBlue)
            ask1View?.setImageResource(ask1Pic)

        } else if (value.contains("ask0") && !value.contains("ask1")) {
            // Handle drawing of cells with ask0 pattern
            ask0View?.x = x
            ask0View?.y = y
            val drawable = when {
                // With only one token present, "red" or "blue" anywhere in the string decides the
                // colour.
                value.contains("red") -> "red".let { resolveDrawable(it) }
                value.contains("blue") -> "blue".let { resolveDrawable(it) }
                else -> "0".let { resolveDrawable(it) }
            }
            ask0View?.setImageResource(drawable)

        } else if (value.contains("ask1") && !value.contains("ask0")) {
            // Handle drawing of cells with ask1 pattern
            ask1View?.x = x
            ask1View?.y = y
            val drawable = when {
                value.contains("red") -> "red".let { resolveDrawable(it) }
                value.contains("blue") -> "blue".let { resolveDrawable(it) }
                else -> "1".let { resolveDrawable(it) }
            }
            ask1View?.setImageResource(drawable)
        }
    }

    fun buildLocalizedName(markerType: String): String {
        // Only the three listed title values are used as a suffix. Any other value falls back to
        // "en", so the resource name always has one of three suffixes.
        val shortLocale = LiveConfigManager.instance.title.let {
            if (it == "en" || it == "zh_cn" || it == "zh_tw") {
                LiveConfigManager.instance.title
            } else {
                "en"
            }
        }
        // Any marker type other than "0" or "1", including an empty one, maps to the tie picture.
        return when (markerType) {
            "0" -> "pic_circlersolidtiger_$shortLocale"
            "1" -> "pic_circlebsoliddragon_$shortLocale"
            else -> "pic_circlegsolidtie_$shortLocale"
        }
    }


    fun drawCell(value: String, columnIndex: Int, rowIndex: Int, canvas: Canvas) {
        // The coordinates of the cell being drawn on
        val x = offsetX + columnIndex * cellSize
        val y = offsetY + rowIndex * cellSize

        if (value.contains("ask1") || value.contains("ask0")) return
        val drawable = resolveDrawable(value)
        if (drawable != 0) {
            // The cache is keyed only by resource id. An entry is reused only when it was built
            // for the same cellSize and road type; otherwise it is decoded and scaled again, and
            // the new entry replaces the old one.
            val cachedPicture = bitmapCache[drawable.toString()]
            if (cachedPicture != null && cachedPicture.second == cellSize && cachedPicture.third == roadMapType
            ) {
                // Use cached bitmap if cellSize and road type have not changed
                drawBitmapAt(canvas, cachedPicture.first, x, y)
            } else {
                val bitmap =
                    BitmapFactory.decodeResource(context.resources, drawable).let { bitmap ->
                        val scaledBitmap = scaleBitmap(bitmap, cellSize)
                        bitmapCache[drawable.toString()] =
                            Triple(scaledBitmap, cellSize, roadMapType)
                        scaledBitmap
                    }
                drawBitmapAt(canvas, bitmap, x, y)
            }
        }
    }

    /**
     * Draws a bitmap at the specified coordinates on a canvas.
     */
    fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
        // Anti-aliasing is turned off for pixel-aligned drawing. A new Paint is made on each call.
        val paint = Paint().apply {
            isAntiAlias = false
        }
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    /**
     * Scales a bitmap to a new size.
     */
    fun scaleBitmap(bitmap: Bitmap, size: Float): Bitmap {
        val originalSizeX = bitmap.width
        val originalSizeY = bitmap.height

        val matrix = Matrix().apply {
            // Each axis is scaled on its own, so the result is always size by size. For example,
            // 40x80 at size 20 scales by 0.5 and 0.25, which squashes a non-square source.
            val scaleFactorX = size.div(originalSizeX)
            val scaleFactorY = size.div(originalSizeY)
            postScale(scaleFactorX, scaleFactorY)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, originalSizeX, originalSizeY, matrix, true)
    }

    /**
     * Resolves the resource ID for the specified color of the dot on the given road type.
     */
    fun resolveColorDrawable(type: RoadType, color: String): Int {
        // Road types other than the three listed keep both ids at 0, so they never get a dot.
        var blueDrawableId = 0
        if (type == RoadType.BIG_EYE_ROAD) {
            blueDrawableId = R.drawable.pic_circleb
        } else if (type == RoadType.SMALL_ROAD) {
            blueDrawableId = R.drawable.pic_circlebsolid
        } else if (type == RoadType.COCKROACH_ROAD) {
            blueDrawableId = R.drawable.pic_lineb
        }

        var redDrawableId = 0

        if (type == RoadType.BIG_EYE_ROAD) {
            redDrawableId = R.drawable.pic_circler
        } else if (type == RoadType.SMALL_ROAD) {
            redDrawableId = R.drawable.pic_circlersolid
        } else if (type == RoadType.COCKROACH_ROAD) {
            redDrawableId = R.drawable.pic_liner
        }

        return when (color) {
            "red" -> redDrawableId
            "blue" -> blueDrawableId
            else -> 0
        }
    }

    /**
     * Resolves the resource ID for the specified tie drawable.
     */
    fun resolveTieDrawable(value: String): Int {
        // The number of underscore-separated parts after the first is the tie count, capped at 12.
        // For example, "0_t_t" gives count 2, which becomes "pic_circlertie_02"; 15 extra parts
        // give "pic_circlertie_12".
        val parts = value.split('_')
        var count = parts.size - 1
        if (count >= 12) {
            count = 12
        }
        return if (parts[0] == "0") {
            // Handle the case where the first part of the string is "0"
            if (count == 0) {
                // If there are no additional parts, use the default "pic_circler" drawable
                context.resources.getIdentifier("pic_circler", "drawable", context.packageName)
            } else {
                // Otherwise, use a custom drawable with the number of additional parts in the drawable name
                val numString = count.let {
                    // Counts of one digit are padded with a leading zero so names are always two
                    // digits.
                    if (it.toString().length == 1) {
                        "0$it"
                    } else {
                        it.toString()
                    }
                }
                context.resources.getIdentifier(
                    "pic_circlertie_$numString",
                    "drawable",
                    context.packageName
                )
            }
        } else if (parts[0] == "1") {
            if (count == 0) {
                context.resources.getIdentifier("pic_circleb", "drawable", context.packageName)
            } else {
                // This yields an Int when the count has two digits, but the string template below
                // renders it as the same text as the "0" branch.
                val numString = count.let { if (it.toString().length == 1) "0$it" else it }
                context.resources.getIdentifier(
                    "pic_circlebtie_$numString",
                    "drawable",
                    context.packageName
                )
            }
        } else {
            // Any other first part, including an empty string, gives no drawable.
            0
        }
    }


    companion object {

        /**
         * Lives in the companion, so the cache is shared across all drawers in the process. The
         * shown code never clears it.
         */
        private val bitmapCache = mutableMapOf<String, Triple<Bitmap, Float, RoadType>>()
    }

}
