/*
 * Same shape as InfoViewHolder: a row view plus an optional ItemInfo.
 */
package app.game.table

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pager.ItemInfo

class SecondaryInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var info: ItemInfo? = null


}
