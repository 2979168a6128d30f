package app.casino.lobby.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemCasinoGameBinding
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.source.local.lobby.ProductListEntity
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.casino.CasinoViewModel
import com.game6.`in`.r1.R

/**
 * The lobby's product grid: the activity tiles first (their picture and name; a tap runs the tile's
 * action, else opens its page), then the games (a tap opens the game for a logged-in member and the
 * login screen for a guest).
 */
class ProductAdapter(
    private val mainViewModel: MainViewModel,
    private val casinoViewModel: CasinoViewModel
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    private val products = ArrayList<ProductListEntity>()
    private var activities: List<ActivityListResponse.ActivityEntityWithCallback> = emptyList()
    private var firstLoad: (() -> Unit)? = null

    class ViewHolder(val binding: ItemCasinoGameBinding) : RecyclerView.ViewHolder(binding.root)

    /** Run once, when the first non-empty list arrives (the grid goes back to its top). */
    fun setFirstLoad(action: () -> Unit) {
        firstLoad = action
    }

    fun updateDataSet(list: List<ProductListEntity>) {
        products.clear()
        products.addAll(list)
        notifyDataSetChanged()
        if (list.isNotEmpty()) firstLoad?.invoke()?.also { firstLoad = null }
    }

    fun setActivityDataSet(list: List<ActivityListResponse.ActivityEntityWithCallback>?) {
        activities = list.orEmpty()
        notifyDataSetChanged()
    }

    /** The adapter leaves its view: the lists it shows are dropped. */
    fun unregisterFromLiveData() {
        products.clear()
        activities = emptyList()
        firstLoad = null
    }

    override fun getItemCount(): Int = activities.size + products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCasinoGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < activities.size) {
            val tile = activities[position]
            val image = tile.data.start.image
            holder.binding.setAppName(tile.data.name)
            holder.binding.setIconPathUrl(null)
            holder.binding.setGameHall(null)
            holder.binding.setGameStatus(null)
            holder.binding.setIconPath(when (AppCtrlUtils.appCtrlGetLanguage()) {
                "zh-tw" -> image.tw
                "zh-cn" -> image.cn
                else -> image.en
            })
            holder.itemView.setOnClickListener {
                tile.callback?.invoke() ?: tile.data.link?.takeIf { it.isNotEmpty() }?.let { mainViewModel.navigate(null, it, false, tile.data.name) }
            }
            return
        }
        val product = products[position - activities.size]
        holder.binding.setAppName(product.appName)
        holder.binding.setIconPathUrl(product.iconPathUrl)
        holder.binding.setGameHall(product.gameHall)
        holder.binding.setGameStatus(product.gameStatus)
        holder.itemView.setOnClickListener {
            mainViewModel.requireLogin({ mainViewModel.openGame(product) }, { mainViewModel.navigate(R.id.loginFragment) })
        }
    }
}
