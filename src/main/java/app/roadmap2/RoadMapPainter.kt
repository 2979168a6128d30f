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

    /**
     * Lays out a full hall row: the big road over the left three fifths in six rows, the big eye,
     * small and cockroach roads stacked in the right two fifths, each six rows of a third of the
     * height.
     */
    fun prepare(view: View, big: RoadmapRenderer, bigEye: RoadmapRenderer, small: RoadmapRenderer, cockroach: RoadmapRenderer) {
        big.setCellSize(view.height / 6f)
        big.setOriginX(0f)
        big.setOriginY(0f)
        listOf(bigEye, small, cockroach).forEachIndexed { i, renderer ->
            renderer.setCellSize(view.height / 18f)
            renderer.setOriginX(view.width * 3 / 5f)
            renderer.setOriginY(i * view.height / 3f)
        }
    }

    /**
     * Draws the roads of the group (0 marker, 1 big, 2 big eye, 3 small, 4 cockroach) that prepare
     * placed, each cut to its last columns that fit its area, on the good-road border.
     */
    fun draw(view: View, roads: ArrayList<ArrayList<ArrayList<String>>>, border: Int, big: RoadmapRenderer, bigEye: RoadmapRenderer,
             small: RoadmapRenderer, cockroach: RoadmapRenderer): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.context.resources.getDrawable(border, null).apply { setBounds(0, 0, view.width, view.height) }.draw(canvas)
        listOf(big, bigEye, small, cockroach).forEachIndexed { i, renderer ->
            val area = if (i == 0) view.width * 3 / 5f else view.width * 2 / 5f
            val columns = (area / renderer.getCellSize()).toInt()
            renderer.drawRoadMap(ArrayList(roads.getOrElse(i + 1) { arrayListOf() }.takeLast(columns)), canvas)
        }
        return bitmap
    }
}
