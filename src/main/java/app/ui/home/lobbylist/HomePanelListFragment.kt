/*
 * Shows a vertical list of home panel items for one category, which newInstance stores in the
 * fragment arguments. onCreateView reads the category and, for the promote category only, starts
 * loading promote and image items before the view exists. onViewCreated then builds the
 * RecyclerView and subscribes to the view model's lists, pushing each non-null update into one
 * lazily built adapter. That adapter lives as long as the fragment, so it is detached in
 * onDestroyView and attached again each time the view is set up.
 */
package app.ui.home.lobbylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.CategoryType
import app.databinding.layouts.RecyclerBinding
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import com.game6.`in`.r1.R

class HomePanelListFragment : BaseHomeFragment<RecyclerBinding, HomeCategoryViewModel>() {
    override fun getLayoutId() = R.layout.fragment_home_panel_list

    override fun getVariableId() = 98
    override val viewModelClass: Class<HomeCategoryViewModel>
        get() = HomeCategoryViewModel::class.java

    /**
     * Stays -1 until onCreateView reads it, which the lifecycle does before observeViewModels
     * runs.
     */
    private var category: Int = -1
    /**
     * Built on first use, so mainViewModel is only read once the adapter is needed, and the same
     * instance is reused across view recreation.
     */
    private val adapter by lazy {
        HomePanelListAdapter(mainViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if arguments are null; if arguments exist but lack the key, getInt gives 0.
        category = arguments!!.getInt(ARG_CATEGORY)
        if (category == CategoryType.PROMOTE.ordinal) {
            viewModel.loadPromoteItems()
            viewModel.loadImageItems()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModels()
    }

    private fun setupRecyclerView() {

        // Clearing the animator, layout manager and adapter first drops the old layout state, so a
        // call from refreshLayout lays the list out from scratch; a null itemAnimator also turns
        // off change animations.
        viewDataBinding.recyclerView.run {
            itemAnimator = null
            layoutManager = null
            adapter = null

            layoutManager = FixedLinearLayoutManager(this@HomePanelListFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@HomePanelListFragment.adapter
        }
    }

    /** Lays the list out again. */
    fun refreshLayout() = setupRecyclerView()

    private fun observeViewModels() {
        // Promote items are observed only for the promote category, which matches the load in
        // onCreateView.
        if (category == CategoryType.PROMOTE.ordinal) {
            // viewLifecycleOwner removes these observers when the view is destroyed, so a
            // recreated view does not collect duplicates.
            viewModel.promoteItems.observe(viewLifecycleOwner) { promoteItems ->
                promoteItems?.let { adapter.updatePromote(it) }
            }
        }

        viewModel.imageItems.observe(viewLifecycleOwner) { imageItems ->
            imageItems?.let { adapter.updateImages(it) }
        }

        viewModel.labelItems.observe(viewLifecycleOwner) { imageItems ->
            imageItems?.let { adapter.updateLabels(it) }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the view is torn down.
        viewDataBinding.recyclerView.run {
            adapter = null
        }
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * Putting the category in arguments lets it survive fragment recreation and be read back
         * in onCreateView.
         */
        fun newInstance(category: Int): HomePanelListFragment {
            return HomePanelListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY, category)
                }
            }
        }
    }
}
