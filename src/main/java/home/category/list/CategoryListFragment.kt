/*
 * Base for home category list fragments. It reads the "category" argument before the view is
 * built, then after view creation runs the subclass's setupView and bindAdapter, and forwards the
 * view model's label and image lists into the subclass's adapter.
 */
package home.category.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.layouts.FragmentHomeCardListBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import com.game6.`in`.r1.R

abstract class CategoryListFragment: BaseActivityFragment<FragmentHomeCardListBinding, HomeCategoryViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_home_card_list
    override fun getBindingVariable() = 36
    /**
     * Stays -1 until onCreateView reads the argument, and only this class can change it; if the
     * key is absent, Bundle.getInt yields 0.
     */
    var category = -1
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        category = requireArguments().getInt("category")
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onDestroyView() {
        // Detaching the adapter unregisters the RecyclerView from it before the view goes away.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    abstract fun setupView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeViewModel()
    }

    abstract fun bindAdapter()

    override val viewModelClass: Class<HomeCategoryViewModel> = HomeCategoryViewModel::class.java

    fun observeViewModel() {

        // Runs first so that getAdapter() returns the adapter the observers feed; a null emission
        // is skipped, so the last list stays.
        bindAdapter()
        viewModel.getActivityLabelList().observe(viewLifecycleOwner) {
            it?.let {
                getAdapter().labelList = it
            }
        }
        viewModel.getDefaultDataImgList().observe(viewLifecycleOwner) {
            it?.let {
                getAdapter().defaultDataImgList = it
            }
        }
    }

    abstract fun getAdapter(): DefaultDataAdapter
}
