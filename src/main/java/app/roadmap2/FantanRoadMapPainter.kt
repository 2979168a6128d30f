package app.roadmap2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Paints the Fan-Tan quick-change row's big road: the good-road border drawable over the whole
 * view, then the last columns of the road that fit, one cell per row of the view's height.
 */
object FantanRoadMapPainter {
    /** Eight equal columns fill the width, as in the other hall rows' big road. */
    fun layoutBigRoad(view: View, renderer: FantanRoadmapRenderer) {
        renderer.cellSize = view.width.toFloat() / 8
        renderer.originX = 0f
        renderer.originY = 0f
    }

    fun renderWithMarker(view: View, road: ArrayList<ArrayList<String>>, renderer: FantanRoadmapRenderer, marker: Int): Bitmap {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.context.resources.getDrawable(marker, null).apply { setBounds(0, 0, view.width, view.height) }.draw(canvas)
        renderer.drawGrid(RoadMapRenderer.trimRoadMap(road, 8), canvas)
        return bitmap
    }
}
