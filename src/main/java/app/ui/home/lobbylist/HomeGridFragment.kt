package app.ui.home.lobbylist

import android.os.Bundle
import app.databinding.layouts.FragmentHomeGridListBinding
import home.category.list.GridCategoryFragment

/**
 * The grid page of a home category (fishing games, or the casino category games for PROMOTE).
 */
class HomeGridFragment : GridCategoryFragment() {

    val viewDataBinding: FragmentHomeGridListBinding get() = requireBinding()

    /** Lays the grid out again with the given number of columns. */
    fun refreshLayout(spanCount: Int) {
        initRecyclerView(spanCount)
    }

    companion object {
        /** category is a CategoryType ordinal; it goes into the arguments under "category". */
        fun newInstance(category: Int) = HomeGridFragment().apply { arguments = Bundle().apply { putInt("category", category) } }
    }
}
