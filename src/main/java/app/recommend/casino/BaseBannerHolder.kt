/*
 * Common holder that keeps its data binding so subclasses can cast it.
 */
package app.recommend.casino

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerHolder(
    var binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)
