/*
 * Casino lobby screen built on BaseCasinoFragment, which supplies the recommendation adapter, tab
 * and search listeners, and the per-category layout. Selecting a tab scrolls the list to the top,
 * updates the category or activity key, asks the view model for products or search results, and
 * logs a click. Typing a query either searches directly, when both the category and the activity
 * key are already "84", or selects the "84" tabs so their listeners make the request. The observed
 * hand setting reorders the two lists inside flow and re-anchors the lobby button.
 */
package com.obverio.aio6.v6.ui.fragment.casino

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import app.casino.lobby.carousel.CarouselAdapterBase
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import app.casino.lobby.BaseCasinoFragment
import app.ui.casino.item.CasinoItemAdapter

class CasinoFragment : BaseCasinoFragment() {
    /**
     * Built lazily on first access with mainViewModel, so createRecommendAdapter hands back the
     * same instance each time.
     */
    val casinoCarouselAdapterWithoutV4: CarouselAdapterBase by lazy { CasinoItemAdapter(mainViewModel) }
    override fun createRecommendAdapter() = casinoCarouselAdapterWithoutV4

    override fun createAllTabListener() = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Resets the list to its first row before the hook swaps in the new tab's items.
            viewDataBinding.recyclerView.scrollToPosition(0)
            onTabSelectedHook(tab)
            // Logs the first activity entry, or null when the list is unset or empty.
            AnalyticsTracker.trackActivityClick(
                gameKind,
                categoryTabId,
                activityTabKey,
                viewModel.activityList.value?.getOrNull(0)
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    override fun createLobbyTabListener() = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            viewDataBinding.recyclerView.scrollToPosition(0)
            // Unlike the all-tab listener, this one delegates to onCategoryTabSelected, and the
            // click is logged without activityTabKey.
            onCategoryTabSelected(tab)
            AnalyticsTracker.trackActivityClick(
                gameKind,
                categoryTabId,
                activityEntity = viewModel.activityList.value?.getOrNull(0)
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    override fun createSearchListener() = object : SearchView.OnQueryTextListener {
        // Returning false leaves submit handling to SearchView's default.
        override fun onQueryTextSubmit(s: String): Boolean = false

        override fun onQueryTextChange(s: String): Boolean {
            val tab = lobbyTabs.filter { it.first == "84" }
            // A blank query equal to the stored one, such as clearing an already empty box, is
            // consumed without a search or analytics event.
            if (s.isBlank() && searchQuery == s) {
                return true
            }
            searchQuery = s
            // The query is stored first. When the "84" tabs are selected instead,
            // onTabSelectedHook sees a non-empty searchQuery and runs searchCasino itself.
            if (categoryTabId == "84" && activityTabKey == "84") {
                viewModel.searchCasino(gameKind, s)
            } else {
                if (tab.isNotEmpty()) {
                    tab[0].second.select()
                    val arc = allTabs.filter { it.first == "84" }
                    if (arc.isNotEmpty()) {
                        arc[0].second.select()
                    } else {
                        // Falls back to a direct search when allTabs has no "84" entry.
                        viewModel.searchCasino(gameKind, s)
                    }
                } else {
                    viewModel.searchCasino(gameKind, s)
                }
            }
            // Logged for every change that passes the early return, including a blank query that
            // differs from the previous one.
            AnalyticsTracker.trackSearch(s, gameKind)
            return true
        }
    }

    override fun reloadLobby() {
        // Only resets the toolbar title and LEAVE type. No data is reloaded here.
        setToolBarConfig(ToolBarConfig(mainViewModel.toolBarTitle(gameKind), ToolBarType.LEAVE))
    }

    override fun onCategoryChanged() {
        // The view model learns the category before the visibility changes and the loads below.
        viewModel.selectCategory(categoryTabId)
        when (categoryTabId) {
            "activity" -> {
                clearSearch()
                viewDataBinding.lobbyFiltersTabLayout.visibility = activityTabVisibility
                viewDataBinding.lobbyAllFilterTab.visibility = View.GONE
                viewDataBinding.lobbyActivityFilterTab.visibility = activityTabVisibility
                viewDataBinding.layoutSearch.visibility = View.GONE
                viewDataBinding.rvCasinoCarousel.visibility = View.GONE
                // selectActivityTab runs only once activity names have loaded and are non-empty.
                if (viewModel.activityNames.value?.isNotEmpty() == true) {
                    selectActivityTab()
                }
            }

            "84" -> {
                viewDataBinding.layoutSearch.visibility = View.VISIBLE
                viewDataBinding.rvCasinoCarousel.visibility = carouselVisibility
                viewDataBinding.lobbyFiltersTabLayout.visibility = allTabVisibility
                viewDataBinding.lobbyAllFilterTab.visibility = allTabVisibility
                viewDataBinding.lobbyActivityFilterTab.visibility = View.GONE
                viewModel.loadCarousel()
            }

            else -> {
                clearSearch()
                viewDataBinding.layoutSearch.visibility = View.VISIBLE
                viewDataBinding.rvCasinoCarousel.visibility = carouselVisibility
                viewDataBinding.lobbyFiltersTabLayout.visibility = View.GONE
                viewDataBinding.lobbyAllFilterTab.visibility = View.GONE
                viewModel.requestProducts(gameKind, categoryTabId)
            }
        }
    }

    override fun showEmptyLobby() {
        // Hides only the filter tabs and leaves the rest of the layout as it was.
        viewDataBinding.lobbyFiltersTabLayout.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so layout updates stop when the view is destroyed.
        mainViewModel.handSelectedLive.observe(viewLifecycleOwner) { isRight ->
            updateLobbyButtonLayout(isRight)
        }
    }

    override fun onTabSelectedHook(tab: TabLayout.Tab?) {
        val entries = allTabs
        // Throws on a null tab; the position must index into allTabs.
        val tabId = entries[tab!!.position].first
        activityTabKey = tabId
        // Reselecting the same non-"84" tab returns before any request. The "84" tab goes through
        // each time so a search can rerun.
        if (viewModel.selectedTab == activityTabKey && activityTabKey != "84") {
            return
        }
        viewModel.setSelectedTab(activityTabKey)
        viewModel.setTabFilter(activityTabKey)
        // Leaving "84" clears the search, so the request below fetches products.
        if (activityTabKey != "84") {
            clearSearch()
        }

        // An empty query loads the tab's products. Otherwise the stored query is searched.
        if (searchQuery.isEmpty())
            viewModel.requestProducts(gameKind, activityTabKey)
        else
            viewModel.searchCasino(gameKind, searchQuery)
    }

    private fun updateLobbyButtonLayout(isRight: Boolean) {
        val layoutParams = viewDataBinding.clLobbyBtn.layoutParams as ConstraintLayout.LayoutParams
        // Both lists are removed first so re-adding sets their order without duplicates. For
        // example, isRight true puts rvLobbyCategory before recyclerView.
        viewDataBinding.flow.removeView(viewDataBinding.recyclerView)
        viewDataBinding.flow.removeView(viewDataBinding.rvLobbyCategory)
        val lobbyBackground = if (isRight) {
            viewDataBinding.flow.addView(viewDataBinding.rvLobbyCategory)
            viewDataBinding.flow.addView(viewDataBinding.recyclerView)
            // One side is unset and the other is anchored to recyclerView: the end when right, the
            // start when left. A matching half-rounded background is chosen.
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            layoutParams.endToEnd = viewDataBinding.recyclerView.id
            R.drawable.rouned_btn_left_half_radius
        } else {
            viewDataBinding.flow.addView(viewDataBinding.recyclerView)
            viewDataBinding.flow.addView(viewDataBinding.rvLobbyCategory)
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = viewDataBinding.recyclerView.id
            R.drawable.rouned_btn_right_half_radius
        }
        viewDataBinding.LobbyBtn.background = ContextCompat.getDrawable(requireContext(), lobbyBackground)
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base teardown.
        super.onDestroyView()
    }
}
