/*
 * Shows promoted casino categories as icon cards in a grid. It works like FishingGameAdapter but
 * holds CasinoCategoryEntity items. The fragment sets the span count and replaces categoryList on
 * each emission. Holders are sized at creation from the parent's width and the span count. Each
 * bind fills the card and sets a click handler that opens the casino entry when the login check
 * passes and navigates to login otherwise; no analytics event is sent.
 */
package home.category.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ResUtils
import app.databinding.layouts.ItemCasinoGameBinding
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

class PromoteGameAdapter(
    private val mainViewModel: MainViewModel
) : RecyclerView.Adapter<PromoteGameAdapter.PromoteGameViewHolder>() {
    /**
     * Replacing the list redraws every row, with no diffing.
     */
    var categoryList: List<CasinoCategoryEntity> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read only in onCreateViewHolder, so it must be set before the first layout for all holders
     * to match.
     */
    private var spanCount = 3
    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: PromoteGameViewHolder, position: Int) {
        holder.bind(
            categoryList[position],
            mainViewModel
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoteGameViewHolder {
        return PromoteGameViewHolder.create(parent, spanCount)
    }

    /**
     * Returns the adapter itself so the call can be chained.
     */
    fun setSpanCount(spanCount: Int): PromoteGameAdapter = apply {
        this.spanCount = spanCount
    }


    class PromoteGameViewHolder(private val binding: ItemCasinoGameBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object PromoteGameViewHolderFactory {
            fun create(parent: ViewGroup, spanCount: Int): PromoteGameViewHolder {
                // E.g. width 720 px, icon 200 px, 3 spans: (720 − 600) / 6 = 20 px on each side,
                // giving 240 px columns that fill the width.
                val width = parent.width
                val iconSize = ResUtils.dimenPx(R.dimen.home_game_icon_size)
                // Spread the width left over by the icons evenly on both sides of each column
                val padding = (width - (spanCount * iconSize)) / (spanCount * 2)

                return PromoteGameViewHolder(
                    ItemCasinoGameBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).apply {
                        // The bottom gap is computed at run time from 10 dp, not read from a dimen
                        // resource.
                        gameCard.setPadding(padding, 0, padding, ResUtils.dp(10f))
                        imgIcon.apply {
                            // The icon is a square of the shared icon size, and the name below it
                            // matches its width.
                            layoutParams.height = iconSize
                            layoutParams.width = iconSize
                        }
                        tvGameName.apply {
                            layoutParams.width = iconSize
                        }
                    }
                )
            }
        }

        fun bind(
            gameEntity: CasinoCategoryEntity,
            mainViewModel: MainViewModel
        ) {
            binding.apply {
                iconPathUrl = gameEntity.iconPathUrl
                appName = gameEntity.appName
                gameHall = gameEntity.gameHall
                gameStatus = gameEntity.gameStatus

                // Reset on each bind, so a recycled card opens the entry it now shows.
                binding.gameCard.setOnClickListener {
                    // On the logged-in branch the whole entity is passed to openCasino.
                    mainViewModel.requireLogin(
                        onLogin = {
                            mainViewModel.openCasino(gameEntity)
                        },
                        onLogout = {
                            mainViewModel.navigate(R.id.action_mainTabFragment_to_loginFragment)
                        }
                    )
                }
            }
        }
    }
}
