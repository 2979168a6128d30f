package app.roadmap2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Sizes the grid from the view width and the column count that drawRoadMap trims to, so every kept
 * column fits across the bitmap.
 */
object RoadMapDrawer {
    fun applyScale(view: View, big: RoadCanvasRenderer) {
        val target = GameType.Game.size
        val cellSize = view.width.toFloat() / target
        big.setCellSize(cellSize)
        // The origin starts one cell in from the left. For example, a 600 px wide view with 30
        // columns gives 20f cells and an x origin of 20f.
        big.setOriginX(cellSize)
        big.setOriginY(0f)
    }

    fun drawRoadMap(view: View, roadMapGroup: ArrayList<ArrayList<String>>, big: RoadCanvasRenderer, showType: RoadShowType): Bitmap {
        // RGB_565 has no alpha channel, so the background and border colors are opaque.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#1d1d22"))
        val border = Paint()
        border.strokeWidth = 2f
        border.color = Color.parseColor("#B3AAAAAA")
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), border)
        canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), canvas.height.toFloat(), border)
        canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, border)
        canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), border)
        val limit = GameType.Game.size
        // Uses the same column count as applyScale, so the trimmed map matches the cell size.
        val map = trimRoadMap(roadMapGroup, limit)
        big.drawRoadMap(map, canvas, showType)
        return bitmap
    }

    // Keeps the last [size] columns, then shifts earlier columns back in while the
    // first column starts empty or with an "ask" entry.
    private fun trimRoadMap(roadMap: ArrayList<ArrayList<String>>, size: Int): ArrayList<ArrayList<String>> {
        if (size <= 0) return ArrayList()
        val res = ArrayList<ArrayList<String>>()
        for (i in roadMap.indices) { res.add(roadMap[i]) }
        if (res.size > size) {
            val count = res.size - size
            for (i in 0 until count) res.removeAt(0)
            for (i in 0 until count) {
                val first = res[0]
                // For example, with 30 columns and size 25, columns 0–4 are dropped. If the new
                // first column is blank or "ask", roadMap[4] is put back at the front and the last
                // column is removed, then roadMap[3], and so on, at most 5 times.
                if (first[0] == "" || first[0].indexOf("ask") != -1) {
                    res.add(0, roadMap[count - i - 1])
                    res.removeAt(res.size - 1)
                }
            }
        }
        return res
    }
}
