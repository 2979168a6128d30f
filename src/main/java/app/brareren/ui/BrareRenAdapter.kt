/*
 * Turns each CustomRule into a settings row and writes the row's on/off choice back into the
 * goodRoads map held by UIStateHall. On bind, a row gets a label and colour taken from its name, a
 * road preview drawn from its pattern, and a checkbox read from goodRoads. Each toggle updates
 * that map, pushes it to the subject and saves it through PomeloManager. Bound holders are kept so
 * that RoadPatternUpdater can reach a row's views by position through getHolder. One renderer and
 * one scaled grid bitmap are shared by every row.
 */
package app.brareren.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.CustomRule
import app.game.base.UIStateHall
import app.pomelo.manager.PomeloManager
import app.roadmap2.RoadType
import app.roadmap2.RoadmapRenderer
import app.util.toUpperFirstWord
import bbin.mobile.xbb.application.mvvm.views.goodroad.ArrowView
import com.rd7.xbb_game.R

class BrareRenAdapter(
    private val context: Context,
    private val roadPatterns: ArrayList<CustomRule>
) : RecyclerView.Adapter<BrareRenViewHolder>() {

    /**
     * Every bound holder is kept once. getHolder picks the one currently bound to the given
     * adapter position.
     */
    private val holders = ArrayList<BrareRenViewHolder>()
    /**
     * Replaced on every drawRoad, and each ImageView keeps its own bitmap, so this field only
     * holds the bitmap drawn most recently.
     */
    var roadBitmap: Bitmap? = null
    /**
     * Decoded and scaled only once, to the size of the first road image measured; later rows reuse
     * it, which assumes every road image measures the same size.
     */
    var gridBitmap: Bitmap? = null
    /**
     * Shared by all rows; configureRenderer resets its cell size and origin before each draw.
     */
    private val roadRenderer = RoadmapRenderer(context, RoadType.BIG_ROAD, null, null)


    override fun getItemCount(): Int {
        return roadPatterns.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrareRenViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val brareRenItemView = layoutInflater.inflate(R.layout.brareren_item, parent, false)
        val holder = BrareRenViewHolder(brareRenItemView).apply {
            roadImage = brareRenItemView.findViewById(R.id.roadSetting)
            checkBox = brareRenItemView.findViewById(R.id.checkSetting)
            roadText = brareRenItemView.findViewById(R.id.roadType)
            arrowView = brareRenItemView.findViewById(R.id.arrowView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BrareRenViewHolder, position: Int) {
        val rule = roadPatterns[position]
        // The raw name stays as the label only if its prefix is neither ROAD nor CUSTOM; both
        // branches below replace it.
        holder.roadText!!.text = rule.name
        (holder.arrowView as ArrowView).setPatternString(rule.pattern)

        // Names must have the form TYPE_suffix, for example "ROAD_2" gives roadType "ROAD" and
        // roadName "2"; a name without "_" has no index 1 and the split fails.
        val names = rule.name.split("_")
        val roadType = names[0]
        val roadName = rule.name.split("_")[1]

        when (roadType) {
            "ROAD" -> {
                // Builds the resource name from the suffix, for example "setting_good_road_road2";
                // if no such string exists, getIdentifier returns 0 and getString throws
                // Resources.NotFoundException.
                val resourceId = context.resources.getIdentifier(
                    "setting_good_road_road" + roadName, "string", context.packageName
                )
                holder.roadText!!.text = context.resources.getString(resourceId).toUpperFirstWord()
                holder.arrowView!!.setShow(false)

                // Suffix "1" is shown red, "2" blue, and any other suffix yellow.
                when (roadName) {
                    "1" -> {
                        holder.roadText!!.setTextColor(
                            ContextCompat.getColor(context, R.color.hall_red)
                        )
                    }
                    "2" -> {
                        holder.roadText!!.setTextColor(
                            ContextCompat.getColor(context, R.color.hall_blue)
                        )
                    }
                    else -> {
                        holder.roadText!!.setTextColor(
                            ContextCompat.getColor(context, R.color.hall_yellow)
                        )
                    }
                }
            }
            "CUSTOM" -> {
                val resourceId = context.resources.getIdentifier(
                    "setting_good_road_custom" + roadName, "string", context.packageName
                )
                holder.roadText!!.text = context.resources.getString(resourceId).toUpperFirstWord()
                holder.roadText!!.setTextColor(
                    ContextCompat.getColor(context, R.color.hall_yellow)
                )
                holder.arrowView!!.setShow(true)
            }
        }

        drawRoad(holder, RoadPatternParser.parsePattern(rule.pattern))

        // goodRoads maps a rule name to a pair of (enabled, pattern); every rule shown must
        // already have an entry, or the !! lookup fails.
        val hashMap = UIStateHall.instance.goodRoads.value as MutableMap<String, Pair<Boolean, String>>?
        holder.checkBox!!.isChecked = hashMap!![rule.name]!!.first
        // Only patterns with at least three comma-separated entries can be toggled, for example
        // "0,1,0" but not "0,1"; an empty pattern splits into one empty entry and counts as 1.
        holder.checkBox!!.isClickable = rule.pattern.split(",").size >= 3
        holder.checkBox!!.setOnClickListener {

            val isChecked = holder.checkBox!!.isChecked
            // Checked again at click time because RoadPatternUpdater can change the pattern after
            // this bind.
            if (rule.pattern.split(",").size >= 3) {
                hashMap[rule.name] = Pair(isChecked, rule.pattern)
                UIStateHall.instance.goodRoads.onNext(hashMap)
                PomeloManager.instance.saveBrareRen(hashMap)
                holder.checkBox!!.isClickable = true
            } else {
                // An empty pattern skips the dialog, but its entry is still reset below.
                if (rule.pattern != "")
                    showAtLeastThreeDialog(context)

                // A short pattern is cleared everywhere: the map entry, the shared list, the
                // preview and the checkbox.
                hashMap[rule.name] = Pair(false, "")
                roadPatterns[position].pattern = ""
                UIStateHall.instance.goodRoads.onNext(hashMap)
                PomeloManager.instance.saveBrareRen(hashMap)
                drawRoad(holder, RoadPatternParser.parsePattern(""))
                holder.checkBox!!.isChecked = false
            }

        }
        // Recycled holders are rebound many times, so the contains check keeps each holder in the
        // list only once.
        if (!holders.contains(holder)) holders.add(holder)

    }

    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The holder must currently be bound to index; first throws NoSuchElementException when no
     * kept holder has that adapterPosition.
     */
    fun getHolder(index: Int): BrareRenViewHolder {
        return holders.first { it.adapterPosition == index }
    }

    private fun drawRoad(holder: BrareRenViewHolder, pattern: ArrayList<ArrayList<String>>) {
        // UNSPECIFIED lets the ImageView measure its own preferred size, and that size then sets
        // the bitmap's dimensions.
        val roadWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val roadHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        holder.roadImage!!.measure(roadWidthSpec, roadHeightSpec)
        // Must come after measure, because it reads measuredWidth.
        configureRenderer(holder)
        holder.roadImage!!.run {
            // RGB_565 has no alpha channel; the grid drawn first fills the background.
            roadBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
                Bitmap.Config.RGB_565)
        }
        val canvas = Canvas(roadBitmap!!)
        if (gridBitmap == null) {
            val decodeBitmap = BitmapFactory.decodeResource(
                context.resources, R.drawable.pic_roadmapgridbasic_game
            )
            // scaleBitmap takes height before width, so the arguments are given in that order.
            gridBitmap = scaleBitmap(decodeBitmap, holder.roadImage!!.measuredHeight.toFloat(), holder.roadImage!!.measuredWidth.toFloat())
        }
        val paint = Paint()
        paint.isAntiAlias = false
        canvas.drawBitmap(gridBitmap!!, 0f, 0f, paint)
        // The road is drawn over the grid, using the cell size set by configureRenderer.
        roadRenderer.drawRoadMap(pattern, canvas)
        holder.roadImage!!.setImageBitmap(roadBitmap)
    }

    // The image shows eight grid columns.
    private fun configureRenderer(holder: BrareRenViewHolder) {
        // For example, a 400 px wide image gives 50 px cells.
        val gridCellWidth = holder.roadImage!!.measuredWidth / 8f
        roadRenderer.setCellSize(gridCellWidth)
        roadRenderer.setOriginX(0f)
        roadRenderer.setOriginY(0f)
    }

    /**
     * Scales each axis on its own, for example a 200x100 source sized to width 400 and height 50
     * scales by 2 and 0.5; the true flag turns on bitmap filtering.
     */
    private fun scaleBitmap(origin: Bitmap, newHeight: Float, newWidth: Float): Bitmap {
        val origWidth = origin.width
        val origHeight = origin.height
        val matrix = Matrix()
        matrix.postScale(newWidth / origWidth, newHeight / origHeight)
        return Bitmap.createBitmap(origin, 0, 0, origWidth, origHeight, matrix, true)
    }

    private fun showAtLeastThreeDialog(context: Context) {
        val dialog = AlertDialog.Builder(context)
        val message = this.context.resources?.getString(R.string.message_good_road_at_least_three)?.toUpperFirstWord()
        val confirm = this.context.resources?.getString(R.string.common_ok)?.toUpperFirstWord()
        dialog.setMessage(message)
        dialog.setPositiveButton(confirm, DismissListener)
        val dialogAlert = dialog.create()
        dialogAlert.show()
        // getButton only returns the button after show(); turning off all-caps keeps the casing
        // set by toUpperFirstWord.
        val buttonCancel = dialogAlert.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonCancel.isAllCaps = false
    }

}
