/*
 * Keeps three lists that are set separately. updatePromote replaces the panels and redraws the
 * whole list, while updateImages and updateLabels only rebind the existing rows. Each bind hands
 * one entity and the current image and label lists to bindGameCard, which looks up that kind's
 * entries there. The lists may arrive in any order, and rows bound before images or labels arrive
 * are rebound once those lists are updated.
 */
package app.ui.home.lobbylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.LayoutCardBigItemBinding
import app.ui.home.category.card.bindGameCard
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * The promoted game kinds as one panel each (image, name, label); a tap starts the kind's game.
 */
class HomePanelListAdapter(private val mainViewModel: MainViewModel) : RecyclerView.Adapter<HomePanelListAdapter.PanelViewHolder>() {

    var items: List<DefaultDataEntity> = listOf()
        private set
    private var images: List<DefaultDataImgEntity> = listOf()
    private var labels: List<ActivityLabelEntity> = listOf()

    fun updatePromote(promoteItems: List<DefaultDataEntity>) {
        items = promoteItems
        notifyDataSetChanged()
    }

    fun updateImages(imageItems: List<DefaultDataImgEntity>) {
        images = imageItems
        // The range covers every current row without changing the count, and with no items it
        // covers zero rows.
        notifyItemRangeChanged(0, itemCount)
    }

    fun updateLabels(labelItems: List<ActivityLabelEntity>) {
        labels = labelItems
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PanelViewHolder(LayoutCardBigItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PanelViewHolder, position: Int) {
        with(holder.binding) {
            bindGameCard(card, ivCard, tvName, tvLabel, items[position], mainViewModel, labels, images)
        }
    }

    class PanelViewHolder(val binding: LayoutCardBigItemBinding) : RecyclerView.ViewHolder(binding.root)
}
