package app.ui.home.lobbylist

import app.databinding.layouts.FragmentHomeCardListBinding
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import home.category.list.CategoryListFragment
import home.category.list.DefaultDataAdapter

/**
 * The card-list page of a home category, on the category list base: its view is set up by
 * initView, its category list observed by initObserver and shown by listAdapter.
 */
abstract class HomeCardListBaseFragment : CategoryListFragment() {

    val viewDataBinding: FragmentHomeCardListBinding get() = requireBinding()

    fun viewDataBinding(): FragmentHomeCardListBinding = viewDataBinding

    fun viewModel(): HomeCategoryViewModel = viewModel

    fun mainViewModel(): MainViewModel = mainViewModel

    fun category(): Int = category

    abstract fun initObserver()

    abstract fun initView()

    abstract fun clearFindViewByIdCache()

    abstract fun listAdapter(): DefaultDataAdapter

    override fun setupView() = initView()

    override fun bindAdapter() = initObserver()

    override fun getAdapter(): DefaultDataAdapter = listAdapter()
}
