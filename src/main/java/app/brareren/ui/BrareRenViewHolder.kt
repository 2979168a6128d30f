package app.brareren.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.xbb.application.mvvm.views.goodroad.ArrowView

/**
 * Views start null and are filled in BrareRenAdapter.onCreateViewHolder; binding code dereferences
 * them with !!.
 */
class BrareRenViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var roadText: TextView? = null
    var roadImage: ImageView? = null
    var checkBox: CheckBox? = null
    var arrowView: ArrowView? = null
}
