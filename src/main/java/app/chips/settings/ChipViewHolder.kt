package app.chips.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the chip settings list (setting_chip_item); ChipAdapter fills in its views. */
class ChipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var text: TextView
    lateinit var button: ImageView
    lateinit var okImg: View
    lateinit var addImg: View
}
