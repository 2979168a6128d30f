/*
 * One fragment class serves both the Recommend and AllActivity tabs, chosen by the argument
 * string. onCreate starts the load that matches the tab type. onViewCreated then installs a
 * RecommendAdapter tagged with that type and observes both the recommendation and activity
 * LiveData, and the adapter receives whichever one the view model fills. For AllActivity tabs,
 * onResume reports the visible items and adds a scroll listener that waits 500 ms after the last
 * scroll before reporting again; onPause removes that listener. exposedPositions stops repeat
 * reports of a position, and it is emptied each time the listener is added.
 */
package app.recommend.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CoroutineHelper
import app.analytics.AnalyticsTracker
import app.core.util.RecommendTabType
import app.databinding.layouts.FragmentRecommendTabBinding
import app.ui.recommend.RecommendAdapter
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.source.local.recommend.RecommendEntity
import bbin.mobile.viewmodel.recommend.RecommendTabViewModel
import com.game6.`in`.r1.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class RecommendTabFragment :
    BaseTabFragment<RecommendTabViewModel, FragmentRecommendTabBinding>() {
    companion object Factory {
        /**
         * Stores the type under "RECOMMEND_TYPE", the key onCreate reads back.
         */
        fun newInstance(recommendType: String): RecommendTabFragment {
            val fragment = RecommendTabFragment()
            val args = Bundle()
            args.putString("RECOMMEND_TYPE", recommendType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the pending delayed report; every scroll event cancels and replaces it, and
     * onDestroyView cancels it.
     */
    private var scrollJob: Job? = null
    private var recommendType: String? = null
    /**
     * Assigned in addScrollListener, which onResume calls only for AllActivity tabs.
     */
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Assigned in setupRecyclerView during onViewCreated, before onResume reads visible positions
     * from it.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private var cachedViews: HashMap<Int, View>? = null
    /**
     * Keyed by adapter position; true means already reported, and a missing key counts as not
     * reported.
     */
    private val exposedPositions = mutableMapOf<Int, Boolean>()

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
            val adapter = RecommendAdapter(mainViewModel)
            // recommendType is already set here because onCreate runs before onViewCreated; a
            // missing argument becomes an empty string.
            adapter.tabType = recommendType.orEmpty()
            rvRecommend.hasFixedSize()

            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvRecommend.layoutManager = layoutManager
            rvRecommend.adapter = adapter
        }
    }

    private fun observeViewModel() {
        observeRecommendData(getViewModel().getRecommendList(), getViewModel().getActivityList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            recommendType = it.getString("RECOMMEND_TYPE")
            // Recommend loads the recommendation list; AllActivity loads the activity list and its
            // extra data; any other type loads nothing.
            if (recommendType == RecommendTabType.Recommend.name) getViewModel().loadRecommendList()
            else if (recommendType == RecommendTabType.AllActivity.name) {
                getViewModel().loadActivityList()
                getViewModel().loadActivityExtra()
            }
        }
    }

    private fun observeRecommendData(
        data: LiveData<List<RecommendEntity>>,
        activityData: LiveData<List<ActivityListResponse.ActivityEntity>>,
    ) {
        data.observe(viewLifecycleOwner, object : Observer<List<RecommendEntity>> {
            override fun onChanged(value: List<RecommendEntity>) {
                val recyclerView = getViewDataBinding().rvRecommend
                val adapter = recyclerView.adapter as RecommendAdapter
                // groupBy keeps the order in which each gameKind first appears and the item order
                // inside each group; kinds [A, B, A] become [[A1, A2], [B]].
                val grouped = value.groupBy { it.gameKind }.values.toList()
                adapter.setRecommendGroups(ArrayList(grouped))
            }
        })
        activityData.observe(viewLifecycleOwner,
            object : Observer<List<ActivityListResponse.ActivityEntity>> {
                override fun onChanged(value: List<ActivityListResponse.ActivityEntity>) {
                    val recyclerView = getViewDataBinding().rvRecommend
                    val adapter = recyclerView.adapter as RecommendAdapter
                    adapter.setActivityList(value)
                }
            })
    }

    // Report each visible activity item to the analytics tracker once
    private fun reportVisibleItems() {
        // Nothing is reported until the activity list has a value.
        val activityList = getViewModel().getActivityList().value ?: return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // The layout manager returns -1 when no item is visible, for example when the list is
        // empty.
        if (first < 0 || last < 0) return

        // With first 2 and last 5, positions 2 through 5 are checked; positions already marked are
        // skipped, and all four end up marked true.
        for (index in first..last) {
            val exposed = exposedPositions[index] ?: false
            if (!exposed) {
                // Reads the activity at the same index as the visible RecyclerView position.
                AnalyticsTracker.trackRecommendPromotion(
                    activityList[index].name,
                    activityList[index].start.image.cn
                )
            }
            exposedPositions[index] = true
        }
    }

    private fun removeScrollListener() {
        getViewDataBinding().rvRecommend.removeOnScrollListener(scrollListener)
    }

    private fun addScrollListener() {
        val rv = getViewDataBinding().rvRecommend
        // Emptying the map on each resume lets items be reported again in a later visit.
        exposedPositions.clear()

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Restart the delay on each scroll so reporting happens once scrolling settles
                scrollJob?.cancel()
                // Scroll events at 0, 200 and 400 ms cancel the first two jobs, so only one report
                // runs, at about 900 ms.
                scrollJob = CoroutineHelper.launch {
                    delay(500L)
                    reportVisibleItems()
                }
            }
        }
        rv.addOnScrollListener(scrollListener)
    }
    override fun onResume() {
        super.onResume()
        // Only the AllActivity tab tracks exposure; Recommend tabs never add the listener.
        if (recommendType == RecommendTabType.AllActivity.name) {
            reportVisibleItems()
            addScrollListener()
        }
    }

    override fun onPause() {
        super.onPause()
        if (recommendType == RecommendTabType.AllActivity.name) removeScrollListener()
    }

    override fun onDestroyView() {
        // Cancelling first stops a pending delayed report from reading the binding and layout
        // manager after the view is gone.
        scrollJob?.cancel()
        getViewDataBinding().rvRecommend.layoutManager = null
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }
}
