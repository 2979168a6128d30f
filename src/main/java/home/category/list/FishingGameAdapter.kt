/*
 * Shows fishing games as icon cards in a grid. The fragment sets the span count before attaching
 * the adapter and replaces gameList on each observed emission. Each holder is sized once at
 * creation from the parent's width and the span count. On each bind the holder fills the card's
 * binding variables and sets a click handler. Through the main view model's login check, that
 * handler either records an analytics event and opens the game, or navigates to the login screen.
 */
package home.category.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.core.util.ResUtils
import app.databinding.layouts.ItemCasinoGameBinding
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

class FishingGameAdapter(
    private val mainViewModel: MainViewModel
) : RecyclerView.Adapter<FishingGameAdapter.GameViewHolder>() {
    /**
     * Replacing the list redraws every row, with no diffing, so all visible cards rebind.
     */
    var gameList: List<ProductListEntity> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only when a holder is created, so a later change leaves the padding of existing holders
     * as it was.
     */
    private var spanCount = 3

    override fun getItemCount(): Int = gameList.size

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(gameList[position], mainViewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        return GameViewHolder.create(parent, spanCount)
    }

    /**
     * Returns the adapter itself so the call can be chained.
     */
    fun setSpanCount(spanCount: Int): FishingGameAdapter = apply {
        this.spanCount = spanCount
    }

    class GameViewHolder(private val binding: ItemCasinoGameBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object GameViewHolderFactory {
            fun create(parent: ViewGroup, spanCount: Int): GameViewHolder {
                // Width is taken when the holder is created; e.g. width 1080 px, icon 300 px, 3
                // spans: (1080 − 900) / 6 = 30 px on each side, so each column is 360 px and the
                // three fill 1080; integer division drops any remainder.
                val width = parent.width
                val iconSize = ResUtils.dimenPx(R.dimen.home_game_icon_size)
                // Spread the width left over by the icons evenly on both sides of each column
                val padding = (width - (spanCount * iconSize)) / (spanCount * 2)

                return GameViewHolder(
                    ItemCasinoGameBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).apply {
                        // Top padding is zero and bottom padding is a fixed dimen, so only the
                        // side padding depends on the span count.
                        gameCard.setPadding(padding, 0, padding, ResUtils.dimenPx(R.dimen.dp_10))
                        imgIcon.apply {
                            // The icon is forced to a square of the shared icon size, and the name
                            // gets the same width so the text lines up under it.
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
            gameEntity: ProductListEntity,
            mainViewModel: MainViewModel
        ) {
            binding.apply {
                iconPathUrl = gameEntity.iconPathUrl
                appName = gameEntity.appName
                gameHall = gameEntity.gameHall
                gameStatus = gameEntity.gameStatus

                // The listener is replaced on every bind, so a recycled card always acts on the
                // entity it now shows.
                binding.gameCard.setOnClickListener {
                    // The analytics event is recorded just before openGame, and only on the
                    // logged-in branch.
                    mainViewModel.requireLogin(
                        onLogin = {
                            AnalyticsTracker.trackFishingGame(
                                gameId = gameEntity.gameType,
                                gameName = gameEntity.appName,
                                gameKind = gameEntity.productType
                            )
                            mainViewModel.openGame(gameEntity)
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
