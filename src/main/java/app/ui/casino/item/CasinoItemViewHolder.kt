/*
 * View holder for one casino game carousel item, wrapping an inflated item binding. The shared
 * factory builds holders, and viewBinding exposes the binding to the carousel base class.
 */
package app.ui.casino.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.casino.lobby.carousel.CarouselViewHolderBase
import app.databinding.layouts.ItemCasinoGameBinding

class CasinoItemViewHolder(private val binding: ItemCasinoGameBinding) : CarouselViewHolderBase(binding) {

    class Factory {
        fun create(parent: ViewGroup): CasinoItemViewHolder {
            // Inflates with attachToRoot false because the RecyclerView attaches the item view
            // itself; the parent is passed only for its layout params.
            val binding = ItemCasinoGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CasinoItemViewHolder(binding)
        }
    }

    companion object {
        /**
         * One factory instance shared by every adapter that calls FACTORY.create.
         */
        val FACTORY = Factory()
    }

    override fun viewBinding() = binding
}
