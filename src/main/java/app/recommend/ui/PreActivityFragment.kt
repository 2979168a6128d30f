/*
 * Shows a vertical RecyclerView of pre-activity entries backed by RecommendTabViewModel. onCreate
 * reads the tab type from the arguments and starts loading only for the PreActivity tab. It does
 * this before any view exists, so the LiveData observed later in onViewCreated delivers the
 * result. The adapter must be installed before the observers, because each list emission casts the
 * RecyclerView's adapter back to PreActivityAdapter. A separate refresh LiveData reloads the list.
 * Each list emission goes to the adapter with a flag chosen through mainViewModel.requireLogin.
 */
package app.recommend.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.viewmodel.recommend.RecommendTabViewModel
import app.core.util.RecommendTabType
import app.databinding.layouts.FragmentRecommendTabBinding
import com.game6.`in`.r1.R

class PreActivityFragment :
    BaseTabFragment<RecommendTabViewModel, FragmentRecommendTabBinding>() {
    companion object Factory {
        /**
         * Stores the type under "RECOMMEND_TYPE", the same key onCreate reads; any value other
         * than RecommendTabType.PreActivity.name leaves this fragment loading nothing.
         */
        fun newInstance(recommendType: String): PreActivityFragment {
            val fragment = PreActivityFragment()
            val args = Bundle()
            args.putString("RECOMMEND_TYPE", recommendType)
            fragment.arguments = args
            return fragment
        }
    }

    private var recommendType: String? = null
    private var cachedViews: HashMap<Int, View>? = null

    override fun getBindingVariableId(): Int = 98

    override fun getViewModelClass(): Class<RecommendTabViewModel> =
        RecommendTabViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_recommend_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        with(getViewDataBinding()) {
            // The adapter receives both the shared mainViewModel and this fragment's own view
            // model.
            val adapter = PreActivityAdapter(mainViewModel, this@PreActivityFragment.getViewModel())
            rvRecommend.hasFixedSize()
            rvRecommend.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvRecommend.adapter = adapter
        }
    }

    private fun observeViewModel() {
        observePreActivity(getViewModel().getPreActivityList())
        // Every emission reloads the list, whether the value is true or false; the Boolean itself
        // is ignored.
        getViewModel().getPreActivityRefresh().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                getViewModel().loadPreActivity()
            }
        })
    }

    private fun observePreActivity(data: LiveData<List<PreActivityEntity>>) {
        // Bound to viewLifecycleOwner, so the observer stops with the view and is attached again
        // for each new view.
        data.observe(viewLifecycleOwner, PreActivityObserver())
    }

    inner class PreActivityObserver : Observer<List<PreActivityEntity>> {
        override fun onChanged(value: List<PreActivityEntity>) {
            val recyclerView = getViewDataBinding().rvRecommend
            val adapter = recyclerView.adapter as PreActivityAdapter
            // Both callbacks pass the same list; only the flag differs, true from the first
            // callback and false from the second.
            mainViewModel.requireLogin(
                {
                    adapter.updateList(value, true)
                },
                {
                    adapter.updateList(value, false)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            recommendType = it.getString("RECOMMEND_TYPE")
            // Compares against the enum constant's name, the form the factory is expected to
            // store.
            if (recommendType == RecommendTabType.PreActivity.name) getViewModel().loadPreActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }
}
