/*
 * Base for grid home categories that picks one of two adapters from the "category" argument:
 * promoted casino categories or fishing games. When the view is created, it builds a fresh grid
 * layout manager, attaches the matching adapter with the same span count, then observes the
 * matching view model list and pushes each emission into that adapter. The adapters are created
 * lazily, once per fragment instance, so they outlive view recreation; the adapter is detached in
 * onDestroyView. Any other category gets no adapter and no observer.
 */
package home.category.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.CategoryType
import app.databinding.layouts.FragmentHomeGridListBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.extension.utils.FixedGridLayoutManager
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import com.game6.`in`.r1.R

abstract class GridCategoryFragment : BaseActivityFragment<FragmentHomeGridListBinding, HomeCategoryViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_home_grid_list
    override fun getBindingVariable() = 36
    /**
     * -1 until onCreateView runs; an enum ordinal is never negative, so -1 matches no branch.
     */
    private var category = -1

    private val fishingGameAdapter by lazy {
        FishingGameAdapter(mainViewModel)
    }

    private val promoteGameAdapter by lazy {
        PromoteGameAdapter(mainViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        category = requireArguments().getInt("category")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView is set up before observing, so the span count is already on the adapter
        // when the first list arrives.
        initRecyclerView()
        observeViewModel()
    }

    fun observeViewModel() {
        when(category) {
            CategoryType.PROMOTE.ordinal -> {
                // Each emission replaces the whole list, so all rows rebind.
                viewModel.getPromoteGameList().observe(viewLifecycleOwner) {
                    promoteGameAdapter.categoryList = it
                }
            }
            CategoryType.FISHING.ordinal -> {
                viewModel.getFishingGameList().observe(viewLifecycleOwner) {
                    fishingGameAdapter.gameList = it
                }
            }
        }
    }

    override val viewModelClass: Class<HomeCategoryViewModel> = HomeCategoryViewModel::class.java

    /**
     * The same span count goes to the layout manager and to the adapter, so holder padding matches
     * the number of columns.
     */
    fun initRecyclerView(spanCount: Int = 3) {
        val gridLayoutManager = FixedGridLayoutManager(context, spanCount)
        val adapter: RecyclerView.Adapter<*>?
        requireBinding().recyclerView.apply {
            // Animations are off. Clearing the old manager and adapter before setting the new
            // manager lets a repeated call rebuild the grid from scratch.
            itemAnimator = null
            layoutManager = null
            setAdapter(null)
            layoutManager = gridLayoutManager
            when (category) {
                CategoryType.PROMOTE.ordinal -> {
                    adapter = promoteGameAdapter.apply {
                        setSpanCount(spanCount)
                    }
                }
                CategoryType.FISHING.ordinal -> {
                    adapter = fishingGameAdapter.apply {
                        setSpanCount(spanCount)
                    }
                }
                else -> adapter = null
            }
            // For a category with no branch, the adapter is null and the list stays empty.
            setAdapter(adapter)
        }
    }
}
