package app.roadmap2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Paints a hall row's big road: the good-road border drawable over the whole view, then the road
 * cells on it. bind sizes the renderer's cells to the view first, so the road's six rows fill its
 * height.
 */
object RoadMapPainter {
    fun bind(view: View, renderer: RoadmapRenderer) {
        renderer.setCellSize(view.height / 6f)
        renderer.setOriginX(0f)
        renderer.setOriginY(0f)
    }

    fun paint(view: View, road: ArrayList<ArrayList<String>>, border: Int, renderer: RoadmapRenderer): Bitmap {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.context.resources.getDrawable(border, null).apply { setBounds(0, 0, view.width, view.height) }.draw(canvas)
        // Only the last columns that fit across the view are drawn.
        val columns = (view.width / renderer.getCellSize()).toInt()
        renderer.drawRoadMap(ArrayList(road.takeLast(columns)), canvas)
        return bitmap
    }
}
