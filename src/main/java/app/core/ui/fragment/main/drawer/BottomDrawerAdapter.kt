package app.core.ui.fragment.main.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemCasinoGameBinding
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * The games of the bottom drawer's current tab. A tap opens the game for a logged-in user and the
 * login screen otherwise; taps do nothing until a view model is bound.
 */
class BottomDrawerAdapter : RecyclerView.Adapter<BottomDrawerAdapter.GameViewHolder>() {

    private val items = mutableListOf<CasinoCategoryEntity>()
    private var mainViewModel: MainViewModel? = null

    fun bindViewModel(mainViewModel: MainViewModel) {
        this.mainViewModel = mainViewModel
    }

    fun setItems(items: List<CasinoCategoryEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(ItemCasinoGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(items[position], mainViewModel)
    }

    class GameViewHolder(private val binding: ItemCasinoGameBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(gameEntity: CasinoCategoryEntity, mainViewModel: MainViewModel?) {
            binding.apply {
                iconPathUrl = gameEntity.iconPathUrl
                appName = gameEntity.appName
                gameHall = gameEntity.gameHall
                gameStatus = gameEntity.gameStatus

                // Replaced on every bind, so a recycled holder opens the game it now shows.
                gameCard.setOnClickListener {
                    mainViewModel?.requireLogin(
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
