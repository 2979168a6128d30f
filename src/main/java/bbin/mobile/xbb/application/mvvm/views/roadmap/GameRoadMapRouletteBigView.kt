/*
 * Draws roulette results as coloured discs on a grid six rows tall. RoadModel subscribes to a
 * table's history, parses each entry to an Int and invalidates the view, and onDraw lays the
 * parsed list out column by column. Cell size comes from the view's height and the column count
 * from its width; older whole columns are dropped so the list fits.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import bbin.mobile.xbb.application.mvvm.commom.roadmap_roulette.GameRoadMapViewRoulette
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The roulette road of the statistics panel: the table's results, oldest first, down columns of six
 * cells, each number in its wheel colour (green zero, red, black); the newest columns stay in view.
 */
class GameRoadMapRouletteBigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val viewModel = RoadModel()
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    inner class RoadModel : BagOwnerViewModel {
        override val bag: CompositeDisposable = DisposeManager.newPendingBag()
        var numbers: List<Int> = emptyList()

        /**
         * Clears the bag first, so only the newest table's history feeds numbers.
         */
        fun updateTable(case: GameTableModel) {
            bag.clear()
            case.history.observeOn(AndroidSchedulers.mainThread()).subscribeBy { rows ->
                numbers = (0 until rows.length()).mapNotNull { rows.optString(it).toIntOrNull() }
                invalidate()
            }.addTo(bag)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height / ROWS.toFloat()
        // Before layout the height is 0, so nothing is drawn.
        if (cell <= 0) return
        val columns = (width / cell).toInt().coerceAtLeast(1)
        // Only whole columns are dropped. With 20 numbers (4 columns, the last one partial) and
        // room for 3, (20+5)/6-3 = 1 column, that is 6 numbers, is dropped, and drawing starts at
        // the seventh.
        val shown = viewModel.numbers.drop(((viewModel.numbers.size + ROWS - 1) / ROWS - columns).coerceAtLeast(0) * ROWS)
        textPaint.textSize = cell * 0.6f
        shown.forEachIndexed { i, n ->
            val x = (i / ROWS) * cell
            val y = (i % ROWS) * cell
            cellPaint.color = GameRoadMapViewRoulette.NumberColor.of(n).argb
            canvas.drawCircle(x + cell / 2, y + cell / 2, cell * 0.45f, cellPaint)
            // The baseline sits at 0.72 of the cell, below the middle, because drawText places
            // text above its baseline.
            canvas.drawText(n.toString(), x + cell / 2, y + cell * 0.72f, textPaint)
        }
    }

    companion object {
        private const val ROWS = 6
    }
}
