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
        val cellSize = view.width.toFloat() / (target + 1)
        big.setCellSize(cellSize)
        // The origin starts one cell in from the left. For example, a 620 px wide view with 30
        // columns gives 20f cells and an x origin of 20f.
        big.setOriginX(cellSize)
        big.setOriginY(0f)
    }

    /**
     * Lays a table's roads out in the view for the play mode, one renderer a road: the big road
     * alone fills the view, otherwise the roads share its height in equal bands of six-row
     * columns. Returns the empty bitmap of the view's size.
     */
    fun draw(mode: PlayMode, view: View, vararg renderers: FenrevexRoadmapRenderer): Bitmap {
        val shown = when (mode) {
            PlayMode.BIG_ROAD -> renderers.take(1)
            PlayMode.NORMAL, PlayMode.THREE_ROAD -> renderers.toList()
        }
        val band = view.height.toFloat() / maxOf(shown.size, 1)
        shown.forEachIndexed { i, renderer ->
            renderer.cellSize = band / 6
            renderer.originX = 0f
            renderer.originY = band * i
        }
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.RGB_565)
        Canvas(bitmap).drawColor(Color.parseColor("#1d1d22"))
        return bitmap
    }

    /** Draws the roads (the first on the first renderer, and so on) as [draw] lays them out for the mode. */
    fun draw(mode: PlayMode, view: View, roads: ArrayList<ArrayList<ArrayList<String>>>, vararg renderers: FenrevexRoadmapRenderer): Bitmap {
        val bitmap = draw(mode, view, *renderers)
        val canvas = Canvas(bitmap)
        val shown = if (mode == PlayMode.BIG_ROAD) 1 else renderers.size
        roads.take(shown).forEachIndexed { i, road -> renderers[i].drawRoadMap(road, canvas) }
        return bitmap
    }

    fun drawRoadMap(view: View, roadMapGroup: ArrayList<ArrayList<String>>, big: RoadCanvasRenderer, showType: RoadShowType): Bitmap {
        // RGB_565 has no alpha channel, so the background and border colors are opaque.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.RGB_565)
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
