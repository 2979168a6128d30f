package app.casino.lobby.carousel

import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemCasinoGameBinding
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * The lobby carousel: the recommended games with their icon and name. A tap opens the game for a
 * logged-in member and the login screen for a guest.
 */
abstract class CarouselAdapterBase(mainViewModel: MainViewModel) : RecyclerView.Adapter<CarouselViewHolderBase>() {

    private val items = ArrayList<RecommendEntity>()

    abstract fun viewModel(): MainViewModel

    fun updateDataSet(list: List<RecommendEntity>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselViewHolderBase, position: Int) {
        val item = items[position]
        (holder.viewBinding() as? ItemCasinoGameBinding)?.apply {
            setAppName(item.appName)
            setIconPath(item.iconPath)
            setGameStatus(item.gameStatus)
        }
        holder.itemView.setOnClickListener {
            viewModel().requireLogin({ viewModel().launchGame(item) }, { viewModel().navigate(R.id.loginFragment) })
        }
    }
}
