/*
 * Shows one recommend row, made of a title, a horizontal game list and a more button. bind takes
 * the row's gameKind from the first game, or else from the activity. It builds a new
 * ActivityItemAdapter for the inner list on every call and wires the more button to open
 * casinoFragment with that kind. The init block sets up the inner RecyclerView once per holder; it
 * runs after the property initializers above it, so recyclerView and layoutManager already exist.
 */
package app.ui.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ArgumentKey
import app.core.util.RecommendTabType
import app.databinding.layouts.LayoutRecommendRowBinding
import app.recommend.casino.ActivityItemAdapter
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

class RecommendRowHolder(var binding: LayoutRecommendRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.rvRecommendRow)
    private val layoutManager = LinearLayoutManager(
            itemView.context, LinearLayoutManager.HORIZONTAL, false
    )

    fun bind(listGames: List<RecommendEntity>? = null,
             activityWithGamesList: ActivityListResponse.ActivityEntity? = null,
             recycledViewPool: RecyclerView.RecycledViewPool,
             mainViewModel: MainViewModel, position: Int? = null, type: String) {
        // Needs either a non-empty listGames or a non-null activity; with neither, this line
        // throws.
        val gameKind = listGames?.get(0)?.gameKind ?: activityWithGamesList!!.gameKind
        var categoryTab = ""
        // Only the AllActivity tab passes "activity" as the category tab, and other tabs leave it
        // blank.
        if (type == RecommendTabType.AllActivity.name) {
            categoryTab = "activity"
        }
        // The listener captures this bind's gameKind, so rebinding a recycled holder replaces it.
        binding.btnMore.setOnClickListener {
            val bundle = bundleOf(
                ArgumentKey.GameKind.name to gameKind,
                ArgumentKey.CasinoCategoryTab.name to categoryTab
            )

            mainViewModel.navigate(R.id.casinoFragment, bundle)
        }
        recyclerView.adapter = ActivityItemAdapter(listGames, activityWithGamesList, mainViewModel)
        recyclerView.setRecycledViewPool(recycledViewPool)

        val optionText = position?.toString() ?: ""
        // If toolBarTitle has no name for the kind, the raw gameKind is shown without the number.
        // Otherwise the number follows the name, so a name with position 2 ends in 2.
        val title =  mainViewModel.toolBarTitle(gameKind).let { gameName ->
            if (gameName.isEmpty()) gameKind else gameName + optionText
        }
        binding.setTitle(title)
    }

    companion object {
        fun create(parent: ViewGroup): RecommendRowHolder {
            return RecommendRowHolder(
                LayoutRecommendRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    init {
        recyclerView.setHasFixedSize(true)
        // With nested scrolling off, the inner list does not pass its scrolls on to scrolling
        // parents.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
    }
}
