package app.casino.lobby.carousel

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the lobby carousel: its binding shows one recommended game.
 */
abstract class CarouselViewHolderBase(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun viewBinding(): ViewDataBinding
}
