/*
 * Binds one recommended casino game card. It copies the game's icon path, name and status into the
 * data-binding variables, each defaulting to an empty string when the item has no game, and sets a
 * click handler. A tap does something only when a game is present, and then goes through
 * mainViewModel.requireLogin. The first lambda records an analytics event with the tab type and
 * game fields and launches the game, and the second navigates to the login screen.
 */
package app.recommend.casino

import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.core.util.RecommendTabType
import bbin.mobile.viewmodel.activity.MainViewModel
import app.databinding.layouts.ItemCasinoGameBinding
import com.game6.`in`.r1.R

// ViewHolder for casino game items
internal class CasinoGameViewHolder(binding: ItemCasinoGameBinding): BaseBannerHolder(binding) {
    
    fun bind(item: ActivityOrGame, mainViewModel: MainViewModel, recommendTabType: RecommendTabType) {
        val binding = binding as ItemCasinoGameBinding
        binding.iconPath = item.game?.iconPath ?: ""
        binding.appName = item.game?.appName ?: ""
        binding.gameStatus = item.game?.gameStatus ?: ""
        binding.handler = null
        binding.gameCard.setOnClickListener {
            item.game?.let { game ->
                mainViewModel.requireLogin({
                    // Track recommend game click event
                    AnalyticsTracker.trackRecommendGame(
                        recommendTabType,
                        game.gameType,
                        game.appName,
                        game.gameKind
                    )
                    mainViewModel.launchGame(item.game!!)
                }, {
                    mainViewModel.navigate(R.id.action_RecommendFragment_to_loginFragment)
                })
            }
        }
        // Runs the pending binding expressions now, so a recycled card shows the new values at
        // once instead of on a later frame.
        binding.executePendingBindings()
    }

    companion object CasinoGameFactory {
        fun create(parent: ViewGroup): CasinoGameViewHolder {
            return CasinoGameViewHolder(
                ItemCasinoGameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
