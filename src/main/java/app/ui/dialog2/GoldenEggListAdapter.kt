/*
 * Shows award entities in a RecyclerView whose list is diffed by AsyncListDiffer off the main
 * thread. Each holder sets date, name and button text, then applies one of two colour palettes
 * chosen by isBBActivity. A tap on the row button goes to the single listener with the button
 * view. The entity itself is stored as the tag of the row's root view so the listener can recover
 * it. submitAwards is the only way the list changes.
 */
package app.ui.dialog2

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import app.core.util.ResUtils
import app.databinding.layouts.ItemGoldenEggDialogBinding
import bbin.mobile.data.api.home.AwardAdvResponse
import com.game6.`in`.r1.R

class GoldenEggListAdapter : RecyclerView.Adapter<GoldenEggListAdapter.ItemViewHolder>() {
    private val diffCallback = DiffCallback()
    /**
     * Computes list differences on a background thread and posts the resulting updates to this
     * adapter.
     */
    private val asyncListDiffer = AsyncListDiffer(this, diffCallback)
    /**
     * Only one listener is kept; null means button taps do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null

    class ItemViewHolder(
        val binding: ItemGoldenEggDialogBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Cached from the root view and used for every colour and drawable lookup in the style
         * methods.
         */
        private val context = binding.root.context

        @SuppressLint("SetTextI18n")
        fun bindEntity(entity: AwardAdvResponse.AwardAdvEntity) {
            // Start and end times are joined by a hyphen with no spaces, for example "10:00" and
            // "12:00" become "10:00-12:00".
            binding.tvDate.text = "${entity.startTime}-${entity.endTime}"
            binding.tvContent.text = entity.name
            // A passed entry gets the receive label at 22sp, otherwise the go-to-page label at
            // 12sp. Both branches set size and text, so recycled holders never keep the other
            // state.
            if (entity.isPass) {
                binding.btnGo2Page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                binding.btnGo2Page.text = ResUtils.getString(R.string.golden_egg_receive)
            } else {
                binding.btnGo2Page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                binding.btnGo2Page.text = ResUtils.getString(R.string.golden_egg_go2_page)
            }

            // The palette depends only on isBBActivity. In both palettes a not-passed entry uses
            // the same button text colour and background.
            if (entity.isBBActivity) {
                this.applyBbStyle(entity)
            } else {
                this.applyNotPassedBgStyle(entity)
            }
        }

        private fun applyNotPassedBgStyle(entity: AwardAdvResponse.AwardAdvEntity) {
            binding.imgBg.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_bg)
            binding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_date_text))
            binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_content_text))

            if (entity.isPass) {
                binding.btnGo2Page.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_pass_btn_text))
                binding.btnGo2Page.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_pass_btn)
            } else {
                binding.btnGo2Page.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_not_pass_btn_text))
                binding.btnGo2Page.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_not_pass_btn)
            }
        }

        private fun applyBbStyle(entity: AwardAdvResponse.AwardAdvEntity) {
            binding.imgBg.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_bb_bg)
            binding.tvDate.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_bb_date_text))
            binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_bb_content_text))

            if (entity.isPass) {
                binding.btnGo2Page.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_bb_pass_btn_text))
                binding.btnGo2Page.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_bb_pass_btn)
            } else {
                binding.btnGo2Page.setTextColor(ContextCompat.getColor(context, R.color.golden_egg_item_not_pass_btn_text))
                binding.btnGo2Page.background = ContextCompat.getDrawable(context, R.drawable.golden_egg_dialog_item_not_pass_btn)
            }
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
         */
        companion object ItemViewHolderFactory {
            fun createViewHolder(parent: ViewGroup) =
                ItemViewHolder(
                    ItemGoldenEggDialogBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }

    /**For List Differ **/
    class DiffCallback : DiffUtil.ItemCallback<AwardAdvResponse.AwardAdvEntity>() {
        override fun areItemsTheSame(
            oldItem: AwardAdvResponse.AwardAdvEntity,
            newItem: AwardAdvResponse.AwardAdvEntity
        ) = oldItem.event_url == newItem.event_url

        override fun areContentsTheSame(
            oldItem: AwardAdvResponse.AwardAdvEntity,
            newItem: AwardAdvResponse.AwardAdvEntity
        ) =
            oldItem == newItem
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Reflects the differ's current list, which changes only after a submitted diff has been
     * applied.
     */
    override fun getItemCount() = asyncListDiffer.currentList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val entity = asyncListDiffer.currentList[position]
        holder.bindEntity(entity)
        // The dialog's click handler reads this tag from the button's parent to get the entity.
        holder.itemView.tag = asyncListDiffer.currentList[position]
        // Replaced on every bind. The listener field is read at click time, so a later
        // setItemClickListener also applies to rows already on screen.
        holder.binding.btnGo2Page.setOnClickListener {
            itemClickListener?.onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder.createViewHolder(parent)

    fun submitAwards(list: List<AwardAdvResponse.AwardAdvEntity>) {
        // Submitting the same list instance again is ignored by AsyncListDiffer; a new list is
        // diffed against the current one.
        asyncListDiffer.submitList(list)
    }
}
