package app.roadmap2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.rd7.xbb_game.R

/**
 * Draws a dice table's raw road (RoadmapBuilder.buildRawRoad: "0" banker, "1" player, "2" tie per
 * cell, columns outer) as discs with the first letter of their side: big / small, or even / odd
 * for the odd-even road, and triple for a tie. Cells of the empty road's placeholder ("0_1") and
 * blank cells are left out.
 */
class RoadCanvasRenderer(private val context: Context) {
    private var cellSize = 0f
    private var originX = 0f
    private var originY = 0f
    private val disc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    fun setCellSize(size: Float) {
        cellSize = size
    }

    fun setOriginX(x: Float) {
        originX = x
    }

    fun setOriginY(y: Float) {
        originY = y
    }

    fun drawRoadMap(roadMap: ArrayList<ArrayList<String>>, canvas: Canvas, showType: RoadShowType) {
        val labels = when (showType) {
            RoadShowType.BIG_SMALL -> listOf(R.string.sicbo_big, R.string.sicbo_small, R.string.sicbo_triple_dice)
            RoadShowType.ODD_EVEN -> listOf(R.string.sicbo_even, R.string.sicbo_odd, R.string.sicbo_triple_dice)
        }.map { context.getString(it).take(1) }
        text.textSize = cellSize * 0.6f
        roadMap.forEachIndexed { x, column ->
            column.forEachIndexed { y, cell ->
                val side = if (cell.contains("_")) -1 else cell.toIntOrNull() ?: -1
                if (side in 0..2) {
                    disc.color = Color.parseColor(arrayOf("#D80000", "#1E5BD8", "#369B03")[side])
                    val cx = originX + x * cellSize + cellSize / 2
                    val cy = originY + y * cellSize + cellSize / 2
                    canvas.drawCircle(cx, cy, cellSize * 0.45f, disc)
                    canvas.drawText(labels[side], cx, cy + cellSize * 0.2f, text)
                }
            }
        }
    }
}
