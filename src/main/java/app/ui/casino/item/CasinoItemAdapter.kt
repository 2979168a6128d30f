/*
 * Carousel adapter that creates casino game item holders through the holder's shared factory. It
 * passes the same view model to the base class and returns it from viewModel().
 */
package app.ui.casino.item

import android.view.ViewGroup
import app.casino.lobby.carousel.CarouselAdapterBase
import bbin.mobile.viewmodel.activity.MainViewModel

class CasinoItemAdapter(private val mainViewModel: MainViewModel) : CarouselAdapterBase(mainViewModel) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasinoItemViewHolder = CasinoItemViewHolder.FACTORY.create(parent)

    override fun viewModel() = mainViewModel
}
