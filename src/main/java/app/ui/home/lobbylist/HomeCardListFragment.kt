/*
 * Shows one category's cards in a vertical RecyclerView. The view model's list for that category
 * is observed, and each non-null value is pushed into the adapter's defaultDataList. One adapter
 * instance belongs to the fragment and is reattached whenever the view is set up again.
 * refreshLayout rebuilds the layout manager and adapter binding by rerunning initView.
 */
package app.ui.home.lobbylist

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.util.CategoryType
import bbin.mobile.extension.utils.FixedLinearLayoutManager

open class HomeCardListFragment : HomeCardListBaseFragment() {

    private var viewCache: HashMap<*, *>? = null
    /**
     * Created on first use and kept for the fragment's lifetime, so recreated views reuse the same
     * adapter and its data.
     */
    private val adapter: HomeCardListAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeCardListAdapter(viewModel(), mainViewModel()) }

    override fun initObserver() {
        // A category matching none of the five types registers no observer, so no list is ever
        // delivered to the adapter.
        when (category()) {
            // Observing with viewLifecycleOwner ties the subscription to the current view; null
            // emissions are skipped, and the previous list stays in place.
            CategoryType.CASINO.ordinal -> viewModel().casinoList().observe(viewLifecycleOwner,  Observer { data -> data?.let { listAdapter().defaultDataList = it } })
            CategoryType.VIDEO.ordinal -> viewModel().videoList().observe(viewLifecycleOwner,  Observer { data -> data?.let { listAdapter().defaultDataList = it } })
            CategoryType.SPORT.ordinal -> viewModel().sportList().observe(viewLifecycleOwner,  Observer { data -> data?.let { listAdapter().defaultDataList = it } })
            CategoryType.LOTTERY.ordinal -> viewModel().lotteryList().observe(viewLifecycleOwner,  Observer { data -> data?.let { listAdapter().defaultDataList = it } })
            CategoryType.CHESS.ordinal -> viewModel().chessList().observe(viewLifecycleOwner,  Observer { data -> data?.let { listAdapter().defaultDataList = it } })
        }
    }

    override fun initView() {
        val layoutManager = FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        with(viewDataBinding()) {
            // Disables item change animations on this list.
            recyclerView.itemAnimator = null
            // Clearing the layout manager and adapter first lets a repeated call detach the old
            // setup before the new layout manager and the same adapter are attached.
            recyclerView.layoutManager = null
            recyclerView.adapter = null

            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = listAdapter()
        }
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    fun refreshLayout() {
        initView()
    }

    override fun listAdapter(): HomeCardListAdapter = adapter

    companion object {
        val FACTORY = Factory()

        /**
         * Delegates to the factory, which stores the category type under the "category" key.
         */
        fun newInstance(categoryType: Int) = FACTORY.newInstance(categoryType)
    }

    class Factory {
        fun newInstance(categoryType: Int) = HomeCardListFragment().apply { arguments = Bundle().apply { putInt("category", categoryType) } }
    }
}
