/*
 * Draws a 37-wedge radial statistics wheel from `percentageList` and lets a touch select a wedge
 * and place a bet. `onLayout` calls `initPaints`, which takes the view size for the centre and
 * radius and clears the selection. `onDraw` has two modes. With no selection it draws bright
 * wedges. With a selection it draws dim wedges plus an enlarged highlight wedge and a numbered dot
 * on the rim. `touchListener` feeds the selected index into `selectSegment`, and when the finger
 * lifts it calls `placeBet` and updates the `GameSettings` subjects.
 */
package brinevo.mvvm.game.gameStatisticsView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.game.base.GameSettings
import app.game.statistics.model.CaseController
import app.game.statistics.model.WheelTouchListener
import app.game.statistics.model.XbbPieChartData
import app.util.dpToPx
import com.rd7.xbb_game.R
import kotlin.math.cos
import kotlin.math.sin

class XbbPieChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * `centerX`, `centerY` and `radius` are set by `initPaints` and read only by `getArcBounds`,
     * so every wedge is sized from `radius`.
     */
    private var centerX = 0f
    private var textPaint: Paint? = null
    private var centerY = 0f
    var radius = 0f
    val viewModel = CaseController()

    /**
     * These shadow the View size properties; `initPaints` copies `getHeight()` and `getWidth()`
     * into them. They stay 0 until the first layout, and `onDraw` and `drawCenterImage` read these
     * copies.
     */
    private var height: Int = 0
    private var width: Int = 0


    /**
     * Each wedge spans 360/37 ≈ 9.73 degrees. `onDraw` indexes `percentageList` from 0 to 36, so a
     * non-empty list needs at least 37 entries.
     */
    private val segmentCount = 37
    private val sweepAngle = 360.0 / segmentCount
    private val hotColor = Color.parseColor("#8A1F19")
    private val coldColor = Color.parseColor("#4BA5BB")
    private val normalColor = Color.parseColor("#282828")
    private val shadowColor = Color.parseColor("#1E1E1E")

    private val hotPaint = Paint()
    private val coldPaint = Paint()
    private val normalPaint = Paint()
    private val shadowPaint = Paint()

    private val hotSelectedColor = Color.parseColor("#230B0B")
    private val coldSelectedColor = Color.parseColor("#11292D")
    private val normalSelectedColor = Color.parseColor("#0F0F0F")
    private val baseColor = Color.parseColor("#0E0E0E")

    private val hotSelectedPaint = Paint()
    private val coldSelectedPaint = Paint()
    private val normalSelectedPaint = Paint()
    private val basePaint = Paint()
    private val dotPath = Path()
    private val dotFillPaint = Paint()
    private val dotStrokePaint = Paint()
    private val labelPaint = Paint()
    private var textBounds = Rect()

    private val centerPath: Path = Path()
    var percentageList = arrayListOf<XbbPieChartData>()
    /**
     * -1 means no wedge is selected; `selectSegment` sets it and every `initPaints` call resets
     * it.
     */
    private var selectedIndex = -1
    /**
     * `initPaints` appends one paint per `rgbColors` row 0 to 4 on each call; `onDraw` uses only
     * index 0, for the centre dot.
     */
    private val segmentPaints: ArrayList<Paint> = arrayListOf()

    private val rgbColors = arrayOf(
        intArrayOf(77, 83, 97),
        intArrayOf(148, 159, 181),
        intArrayOf(253, 180, 90),
        intArrayOf(52, 194, 188),
        intArrayOf(39, 51, 72),
        intArrayOf(255, 135, 195),
        intArrayOf(215, 124, 124),
        intArrayOf(180, 205, 230),
    )

    /**
     * The software layer is used because `BlurMaskFilter` is not supported on hardware-accelerated
     * canvases.
     */
    private fun initPaints() {
        selectedIndex = -1
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        height = getHeight()
        width = getWidth()
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()
        // For example, a 500×600 view gives a centre of (300, 250) and a radius of 200.
        radius = (height / 2.5).toFloat()
        val blur = BlurMaskFilter(1f, BlurMaskFilter.Blur.INNER)
        for (i in 0..4) {
            val paint = Paint()
            paint.setARGB(255, rgbColors[i][0], rgbColors[i][1], rgbColors[i][2])
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 4f
            paint.setMaskFilter(blur)
            segmentPaints.add(paint)
        }
        coldPaint.color = coldColor
        coldPaint.style = Paint.Style.FILL
        normalPaint.color = normalColor
        normalPaint.style = Paint.Style.FILL
        shadowPaint.color = shadowColor
        shadowPaint.style = Paint.Style.FILL
        hotPaint.color = hotColor
        hotPaint.style = Paint.Style.FILL

        coldSelectedPaint.color = coldSelectedColor
        coldSelectedPaint.style = Paint.Style.FILL
        normalSelectedPaint.color = normalSelectedColor
        normalSelectedPaint.style = Paint.Style.FILL
        basePaint.color = baseColor
        basePaint.style = Paint.Style.FILL
        hotSelectedPaint.color = hotSelectedColor
        hotSelectedPaint.style = Paint.Style.FILL
        // Create a Paint object
        textPaint = Paint()

// Set the text style
        textPaint!!.color = Color.BLUE
        textPaint!!.textSize = 22f
    }

    enum class SegmentKind {
        Hot, Cold, Normal
    }
    /**
     * Returns one colour for 0, another for the listed numbers, and grey for every other number.
     * `onDraw` uses it for the border of the selected dot.
     */
    fun getDotStrokeColor(number: Int): Int {
        val strokeColor = when (number) {
            0 ->  Color.parseColor("#86A681")
            1, 3, 5, 7 , 18 , 19, 7, 9, 12, 14, 16, 21, 23, 25, 27, 30, 32, 34, 36 ->  Color.parseColor("#A88384")
            else -> Color.parseColor("#7A7A7A")
        }
        return strokeColor
    }
    /**
     * Same grouping as `getDotStrokeColor`, giving the fill colour of the selected dot.
     */
    fun getDotFillColor(number: Int): Int {
        val fillColor = when (number) {
            0 ->   Color.parseColor("#2F681E")
            1, 3, 5, 7 , 18 , 19, 7, 9, 12, 14, 16, 21, 23, 25, 27, 30, 32, 34, 36 -> Color.parseColor("#681F1F")
            else -> Color.parseColor("#040404")
        }
        return fillColor
    }

    /**
     * The early return keeps an empty list from being indexed. `chartRadius` (height/2.45, about
     * 204 for height 500) positions the rim dot and centre dot and is slightly larger than the
     * wedge `radius`.
     */
    override fun onDraw(canvas: Canvas) {
        if (percentageList.size == 0){
            return
        }
        val chartCenterX = (width / 2).toFloat()
        val chartCenterY = (height / 2).toFloat()
        val chartRadius = (height / 2.45).toFloat()

        if(selectedIndex != -1){

            // 270 degrees is twelve o'clock in canvas angles, and wedges advance clockwise from
            // there.
            var startAngle = 270.0f
            for (i in 0 until segmentCount) {
                val paint = basePaint
                // Cold and normal wedges first get a full-radius backdrop in `basePaint`. Hot
                // wedges skip it because they are drawn at full radius anyway.
                val p = when (percentageList[i].hotColdState) {
                    SegmentKind.Hot -> {
                        hotSelectedPaint
                    }
                    SegmentKind.Cold -> {
                        canvas.drawArc(getArcBounds(1f), startAngle, sweepAngle.toFloat(), true, paint)
                        coldSelectedPaint
                    }
                    else -> {
                        canvas.drawArc(getArcBounds(1f), startAngle, sweepAngle.toFloat(), true, paint)
                        normalSelectedPaint
                    }
                }
                // Hot wedges get factor 1 and cold wedges 0. Normal wedges use their percentage,
                // capped at 1. Through `getArcBounds`, a percentage of 0.4 becomes 0.7 of
                // `radius`.
                val drawFactor = when (percentageList[i].hotColdState) {
                    SegmentKind.Hot -> 1f
                    SegmentKind.Cold -> 0f
                    else -> if(percentageList[i].percentage>1) 1f else percentageList[i].percentage

                }

                val rect = getArcBounds(drawFactor)
                canvas.drawArc(rect, startAngle, sweepAngle.toFloat(), true, p)
                startAngle += sweepAngle.toFloat()
            }

            // The bitmap is drawn over the wedges but under the highlight that follows.
            drawCenterImage(canvas)

            // Draw a stroke around the selected sector
            val paint = when (percentageList[selectedIndex].hotColdState) {
                SegmentKind.Hot -> {
                    hotPaint
                }
                SegmentKind.Cold -> {
                    canvas.drawArc(getArcBounds(1f),
                        startAngle + (selectedIndex * sweepAngle - 4).toFloat(), 8 + sweepAngle.toFloat(), true, shadowPaint)
                    coldPaint
                }
                else -> {
                    canvas.drawArc(getArcBounds(1f),
                        startAngle + (selectedIndex * sweepAngle - 4).toFloat(), 8 + sweepAngle.toFloat(), true, shadowPaint)
                    normalPaint
                }
            }
            val drawFactor = when (percentageList[selectedIndex].hotColdState) {
                SegmentKind.Hot -> 1f
                SegmentKind.Cold -> 0f
                else -> if(percentageList[selectedIndex].percentage>1) 1f else percentageList[selectedIndex].percentage

            }

            canvas.drawArc(getArcBounds(drawFactor),
                startAngle + (selectedIndex * sweepAngle - 4).toFloat(), 8 + sweepAngle.toFloat(), true, paint)

            //Draw a dot
            val angleRad = (selectedIndex * sweepAngle - 90 + sweepAngle/2) * 3.14 / 180
            val dotDistance = (chartRadius + 4.dpToPx()).toDouble()
            val dotX = chartCenterX + dotDistance * cos(angleRad)
            val dotY = chartCenterY + (chartRadius + 4.dpToPx()) * sin(angleRad)
            dotPath.rewind()
            // The outline circle has radius `chartRadius`/6 and sits 4 dp outside `chartRadius`,
            // drawn in the highlight paint.
            dotPath.addCircle(dotX.toFloat(), dotY.toFloat() , chartRadius / 6, Path.Direction.CW)
            canvas.drawPath(dotPath, paint)

            //Fill the dot
            val fillRadius = (chartRadius / 5.8).toFloat()
            // `numberName` goes through `toInt()`, so a non-numeric name throws
            // `NumberFormatException`.
            dotFillPaint.color = getDotFillColor(percentageList[selectedIndex].numberName.toInt())
            dotFillPaint.strokeWidth = 2f
            dotFillPaint.style = Paint.Style.FILL
            canvas.drawCircle(dotX.toFloat(), dotY.toFloat() , fillRadius, dotFillPaint)

            //Draw the dot border
            dotStrokePaint.color = getDotStrokeColor(percentageList[selectedIndex].numberName.toInt())
            dotStrokePaint.strokeWidth = 2f
            dotStrokePaint.style = Paint.Style.STROKE
            canvas.drawCircle(dotX.toFloat(), dotY.toFloat() , fillRadius, dotStrokePaint)

            //Draw the dot label
            labelPaint.color = Color.WHITE
            labelPaint.textSize = 14.dpToPx().toFloat()
            labelPaint.style = Paint.Style.FILL
            labelPaint.textAlign = Paint.Align.CENTER
            labelPaint.getTextBounds(percentageList[selectedIndex].numberName, 0, percentageList[selectedIndex].numberName.length, textBounds)
            // The text is centred horizontally by `Align.CENTER`, and its baseline is moved down
            // by `fillRadius`/5 so the digits sit near the circle's middle.
            canvas.drawText(percentageList[selectedIndex].numberName, dotX.toFloat(), (dotY + fillRadius/5).toFloat(), labelPaint)

        } else {
            var startAngle = 270.0f
            for (i in 0 until segmentCount) {
                val paint = shadowPaint
                val p = when (percentageList[i].hotColdState) {
                    SegmentKind.Hot -> {
                        hotPaint
                    }
                    SegmentKind.Cold -> {
                        canvas.drawArc(getArcBounds(1f), startAngle, sweepAngle.toFloat(), true, paint)
                        coldPaint
                    }
                    else -> {
                        canvas.drawArc(getArcBounds(1f), startAngle, sweepAngle.toFloat(), true, paint)
                        normalPaint
                    }
                }
                val drawFactor = when (percentageList[i].hotColdState) {
                    SegmentKind.Hot -> 1f
                    SegmentKind.Cold -> 0f
                    else -> if(percentageList[i].percentage>1) 1f else percentageList[i].percentage

                }

                val rect = getArcBounds(drawFactor)

                canvas.drawArc(rect, startAngle, sweepAngle.toFloat(), true, p)
                startAngle += sweepAngle.toFloat()
            }

            drawCenterImage(canvas)

        }

        // Draw a dot at the center of the chart
        centerPath.rewind()
        // Drawn last in both modes, with radius `chartRadius`/15, so it always sits on top of the
        // centre.
        centerPath.addCircle(chartCenterX, chartCenterY, chartRadius / 15, Path.Direction.CW)
        canvas.drawPath(
            centerPath,
            segmentPaints[0]
        )


    }

    /**
     * This runs on every layout pass, so any layout change recomputes the geometry and drops the
     * current selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        initPaints()

        // Set OnTouchListener for the view to detect user interaction
        setOnTouchListener(touchListener)
    }


    /**
     * In the pair, `first` is the wedge index used for highlighting and `second` builds the bet
     * code. For example, (5, 17) selects wedge 5 and, on lift, calls `placeBet("b17")`.
     */
    private val touchListener = object : WheelTouchListener() {
        override fun onSectorTouched(v: View, selectedData: Pair<Int, Int>, event: MotionEvent?) {

            if (percentageList.size == 0){
                return
            }

            // Update selected index
            selectSegment(selectedData)
            // Vibrate the device upon selection
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On API 26 and up this is a 20 ms one-shot at full amplitude; older APIs get a 1 ms
            // vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(20, 255))
            } else {
                vibrator.vibrate(1)
            }

            event?.let {
                // Check if the event indicates the end of a touch gesture (lifting finger or stylus)
                if (event.action == MotionEvent.ACTION_UP) {

                    // Place a bet on the selected number
                    viewModel.placeBet("b"+selectedData.second)

                    // Hides the statistics and signals that a bet was placed, in that order, after
                    // `placeBet` returns.
                    GameSettings.getInstance().statisticsShown().onNext(false)
                    GameSettings.getInstance().betPlaced().onNext(true)
                }
            }


        }



    }

    /**
     * Maps factor 0..1 to 0.5..1 of `radius`, giving a square centred on the chart. For example,
     * radius 200 and factor 0 give a half-width of 100.
     */
    private fun getArcBounds(drawFactor: Float): RectF {
        val factor = ((drawFactor / 2) + 0.5).toFloat()
        return RectF(
            centerX - radius * factor,
            centerY - radius * factor,
            centerX + radius * factor,
            centerY + radius * factor
        )
    }


    /**
     * No range check is done here; `onDraw` later indexes `percentageList` with this value.
     */
    fun selectSegment(selectedData: Pair<Int, Int>) {
        // Set selected index and invalidate view to redraw
        selectedIndex = selectedData.first
        invalidate()
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes show up on the next
     * redraw.
     */
    fun updatePercentages(_percentageList: ArrayList<XbbPieChartData>) {
        percentageList = _percentageList
        invalidate()
    }


    /**
     * Decodes the bitmap on every call, which means every frame. It is stretched into the view
     * rectangle inset 25 dp on each side.
     */
    private fun drawCenterImage(canvas: Canvas) {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.rou_pic_round_line_game)
        val topMargin = 25.dpToPx()
        canvas.drawBitmap(bitmap, null, RectF(topMargin.toFloat(), topMargin.toFloat(), (width - topMargin).toFloat(),(height - topMargin).toFloat()), null)

    }

}
