/*
 * Paints one road-map grid of string codes. With a Canvas it draws scaled bitmaps; with none it
 * moves and re-images two ImageViews that show the ask markers. drawRoadMap walks the grid, and
 * drawCell resolves each code to a drawable id through getImageRes, whose rule depends on
 * roadMapType, then draws it at originX/originY plus the cell offset. Decoded bitmaps go through a
 * cache shared by all instances and keyed by resource id.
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

class FenrevexRoadmapRenderer(
    val context: Context,
    val roadMapType: RoadType,
    var ask0View: ImageView?,
    var ask1View: ImageView?
) {

    /**
     * Width and height in pixels of one square cell. It sets both the cell offsets and the bitmap
     * scale, so it must be set before drawRoadMap.
     */
    var cellSize = 0f
    var originX = 0f
    var originY = 0f

    companion object {
        /**
         * Shared by every renderer and keyed by the resource id as text. Each entry remembers the
         * cellSize and road type it was scaled for. A mismatch forces a re-decode that overwrites
         * the entry, so renderers of different sizes keep replacing each other's bitmaps.
         */
        private val bitmapCache = mutableMapOf<String, Triple<Bitmap, Float, RoadType>>()

    }

    fun drawRoadMap(
        roadMap: ArrayList<ArrayList<String>>,
        canvas: Canvas?
    ) {
        // The outer index i is the column (x) and the inner index j is the row (y), so roadMap
        // holds columns of cells.
        for (i in 0 until roadMap.size) {
            for (j in 0 until roadMap[i].size) {
                // Without a canvas only ask markers are handled. With one, ask cells are skipped
                // and all others are drawn, so a full render needs one call of each kind.
                if (canvas != null) {
                    drawCell(roadMap[i][j], i, j, canvas)
                } else {
                    placeAskImages(roadMap[i][j], i, j)
                }
            }
        }
    }

    // marker format: color_pair_number
    private fun lookupDrawableId(input: String): Int {
        // Fewer than three parts gives 0. For example, "1_bothPair_3" builds
        // "pic_circlebsolidnumrg_03".
        val parts = input.split("_")
        // Parts after the third are ignored, and the number always gets a leading "0", so "0_x_12"
        // builds "pic_circlersolidnum_012". getIdentifier returns 0 when no such drawable exists.
        if (parts.size < 3) return 0
        val name = buildImageName(color = parts[0], pairKind = parts[1], number = "0" + parts[2])
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    private fun placeAskImages(input: String, i: Int, j: Int) {
        val x = originX + i * cellSize
        val y = originY + j * cellSize

        when {
            // When a cell holds both markers, both views move to the same cell, and each colour is
            // read from the code next to its own tag, e.g. "red_ask0" and "blue_ask1".
            input.indexOf("ask1") != -1 && input.indexOf("ask0") != -1 -> {
                ask1View?.x = x
                ask1View?.y = y
                ask0View?.x = x
                ask0View?.y = y
                // The fallback codes "0" and "1" map to pic_circler and pic_circleb only for
                // BIG_ROAD. The other road types resolve them to 0.
                val ask0Res = when {
                    input.indexOf("red_ask0") != -1 -> getImageRes("red")
                    input.indexOf("blue_ask0") != -1 -> getImageRes("blue")
                    else -> getImageRes("0")
                }
                val ask1Res = when {
                    input.indexOf("red_ask1") != -1 -> getImageRes("red")
                    input.indexOf("blue_ask1") != -1 -> getImageRes("blue")
                    else -> getImageRes("1")
                }
                ask0View?.setImageResource(ask0Res)
                ask1View?.setImageResource(ask1Res)
            }

            // With a single marker, "red" or "blue" anywhere in the code picks the colour. A code
            // with neither marker matches no branch and leaves both views where they were.
            input.indexOf("ask0") != -1 && input.indexOf("ask1") == -1 -> {
                ask0View?.x = x
                ask0View?.y = y
                val ask0Res = when {
                    input.indexOf("red") != -1 -> getImageRes("red")
                    input.indexOf("blue") != -1 -> getImageRes("blue")
                    else -> getImageRes("0")
                }
                ask0View?.setImageResource(ask0Res)
            }

            input.indexOf("ask1") != -1 && input.indexOf("ask0") == -1 -> {
                ask1View?.x = x
                ask1View?.y = y
                val ask1Res = when {
                    input.indexOf("red") != -1 -> getImageRes("red")
                    input.indexOf("blue") != -1 -> getImageRes("blue")
                    else -> getImageRes("1")
                }

                ask1View?.setImageResource(ask1Res)
            }
        }
    }

    private fun drawCell(
        input: String,
        i: Int,
        j: Int,
        canvas: Canvas
    ) {
        val x = originX + i * cellSize
        val y = originY + j * cellSize

        // Ask markers are shown by the ImageViews, so the canvas pass leaves those cells empty.
        if (input.indexOf("ask0") != -1 || input.indexOf("ask1") != -1) {
            return
        } else {
            val res = getImageRes(input)
            // A result of 0 means no drawable matched, as for an empty cell or an unknown code, so
            // nothing is drawn.
            if (res == 0) return
            val cached = bitmapCache[res.toString()]
            if (cached != null) {
                val (bmpCached, cellSizeCached, roadMapTypeCached) = cached
                if (cellSizeCached != cellSize || roadMapTypeCached != roadMapType) {
                    val bmpNew = scaleBitmap(
                        BitmapFactory.decodeResource(context.resources, res),
                        cellSize
                    )
                    bitmapCache[res.toString()] = Triple(bmpNew, cellSize, roadMapType)
                    drawBitmapAt(canvas, bmpNew, x, y)
                    return
                }
                drawBitmapAt(canvas, bmpCached, x, y)
            } else {
                val bmpNew = scaleBitmap(BitmapFactory.decodeResource(context.resources, res), cellSize)
                bitmapCache[res.toString()] = Triple(bmpNew, cellSize, roadMapType)
                drawBitmapAt(canvas, bmpNew, x, y)
            }
        }
    }

    private fun getImageRes(s: String): Int {
        // Each road type reads codes differently. BIG_ROAD expects a colour plus tie parts, the
        // three roads in the next branch expect exactly "blue" or "red", and MARKER_ROAD expects
        // colour_pair_number. Any other type gives 0.
        return when (roadMapType) {
            RoadType.BIG_ROAD -> getTieImageId(s)
            RoadType.BIG_EYE_ROAD,
            RoadType.SMALL_ROAD,
            RoadType.COCKROACH_ROAD -> getRoadPicId(roadMapType, s)
            RoadType.MARKER_ROAD -> lookupDrawableId(s)

            else -> 0
        }
    }

    private fun drawBitmapAt(
        canvas: Canvas,
        bitmap: Bitmap,
        x: Float,
        y: Float
    ) {
        val paint = Paint()
        paint.isAntiAlias = false
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    private fun scaleBitmap(src: Bitmap, size: Float): Bitmap {
        val w = src.width
        val h = src.height
        val matrix = Matrix()
        // Each axis is scaled on its own, so any source becomes a size×size square; a 60×40 image
        // with size 30 scales by 0.5 and 0.75.
        matrix.postScale(size / w, size / h)

        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true)
    }

    private fun buildImageName(
        color: String, // "0" red, "1" blue, "2" green
        pairKind: String,
        number: String // numeric suffix
    ): String {
        // An unknown colour or pair kind adds nothing to the name, so "3" with "bothPair" and "05"
        // builds "pic_circlesolidnumrg_05".
        val colorCode = when (color) {
            "0" -> "r"
            "1" -> "b"
            "2" -> "g"
            else -> ""
        }

        val pairCode = when (pairKind) {
            "bankerPair" -> "r"
            "playerPair" -> "g"
            "bothPair" -> "rg"
            else -> ""
        }

        return "pic_circle" + colorCode + "solid" + "num" + pairCode + "_" + number
    }

    private fun getRoadPicId(roadMapType: RoadType, s: String): Int {
        val blueId: Int
        val redId: Int

        // The type is passed in rather than read from the field. It picks which blue/red drawable
        // pair the codes "blue" and "red" map to, and any other code gives 0.
        when (roadMapType) {
            RoadType.BIG_EYE_ROAD -> {
                blueId = R.drawable.pic_circleb
                redId = R.drawable.pic_circler
            }

            RoadType.SMALL_ROAD -> {
                blueId = R.drawable.pic_circlebsolid
                redId = R.drawable.pic_circlersolid
            }

            RoadType.COCKROACH_ROAD -> {
                blueId = R.drawable.pic_lineb
                redId = R.drawable.pic_liner
            }

            else -> {
                blueId = 0
                redId = 0
            }
        }

        var imageId = 0
        if (s == "blue") imageId = blueId
        else if (s == "red") imageId = redId

        return imageId
    }

    private fun getTieImageId(s: String): Int {
        var res: Int = 0
        val parts = s.split('_')
        // Every part after the colour counts as one tie, whatever it holds, capped at 9, so
        // "1_t_t" gives 2 ties and "pic_circlebtie_02".
        var tieCount = parts.size - 1
        if (tieCount >= 9) tieCount = 9

        if (parts[0] == "0") {//red
            if (tieCount == 0) {
                res = context.resources.getIdentifier("pic_circler", "drawable", context.packageName)
            } else {
                var tieCountText = tieCount.toString()
                // The cap keeps the count to one digit, so this padding always applies and names
                // run from _01 to _09.
                if (tieCountText.length == 1) tieCountText = "0" + tieCountText
                res = context.resources.getIdentifier("pic_circlertie_$tieCountText", "drawable", context.packageName)
            }
        } else if (parts[0] == "1") {//blue
            if (tieCount == 0) {
                res = context.resources.getIdentifier("pic_circleb", "drawable", context.packageName)
            } else {
                var tieCountText = tieCount.toString()
                if (tieCountText.length == 1) tieCountText = "0" + tieCountText
                res = context.resources.getIdentifier("pic_circlebtie_$tieCountText", "drawable", context.packageName)
            }
        }

        // Colours other than "0" and "1", including an empty string, leave res at 0.
        return res
    }

}
