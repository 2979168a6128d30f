package com.obverio.aio6.v6.ui.fragment.casino

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.ui.fragment.casino.carousel.CarouselAdapterBase
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import lobby.shared.core.ui.fragment.casino.base.BaseCasinoFragment
import app.ui.casino.item.CasinoItemAdapter

class CasinoFragment : BaseCasinoFragment() {
    /**
     * Lazy, so the adapter is built on first use and not while the fragment is constructed.
     */
    override val casinoCarouselAdapterWithoutV4: CarouselAdapterBase by lazy { CasinoItemAdapter(mainViewModel) }

    override val categoryTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Jump to the top so the newly loaded list does not open mid-scroll.
            viewDataBinding.recyclerView.scrollToPosition(0)
            onCategoryTabSelected(tab)
            AnalyticsTracker.trackActivityClick(
                categoryId,
                mainTabId,
                selectedTabId,
                casinoViewModel.activityListLive.value?.getOrNull(0)
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    override val mainTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            viewDataBinding.recyclerView.scrollToPosition(0)
            applyTabSelection(tab)
            // A main-tab change is tracked without a selected category tab id.
            AnalyticsTracker.trackActivityClick(
                categoryId,
                mainTabId,
                activity = casinoViewModel.activityListLive.value?.getOrNull(0)
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    override val searchListener = object : SearchView.OnQueryTextListener {
        // Returning false leaves submit to SearchView; searching happens as the text changes.
        override fun onQueryTextSubmit(s: String): Boolean = false

        override fun onQueryTextChange(s: String): Boolean {
            // Looked up before the early return so the lookup reflects the entries at the time of
            // this keystroke.
            val tab = filterTabEntries.filter { it.first == "84" }
            // A blank query that equals the stored one is swallowed, so clearing an already empty
            // field triggers no reload or tracking.
            if (s.isBlank() && searchQuery == s) {
                return true
            }
            // Stored before any tab select() below, because onCategoryTabSelected searches with
            // searchQuery whenever it is non-empty.
            setSearchQuery(s)
            // Only when both tabs are already "84" is the search run directly; otherwise selecting
            // the "84" tabs hands it to their listeners.
            if (mainTabId == "84" && selectedTabId == "84") {
                casinoViewModel.searchCasino(categoryId, s)
            } else {
                if (tab.isNotEmpty()) {
                    tab[0].second.select()
                    val arc = tabEntries.filter { it.first == "84" }
                    if (arc.isNotEmpty()) {
                        arc[0].second.select()
                    } else {
                        casinoViewModel.searchCasino(categoryId, s)
                    }
                } else {
                    casinoViewModel.searchCasino(categoryId, s)
                }
            }
            AnalyticsTracker.trackSearch(s, categoryId)
            return true
        }
    }

    override fun updateToolBar() {
        setToolBarConfig(ToolBarConfig(mainViewModel.toolBarTitle(categoryId), ToolBarType.LEAVE))
    }

    override fun updateVisibilityForTab() {
        casinoViewModel.setMainTab(mainTabId)
        when (mainTabId) {
            "activity" -> {
                resetSearchView()
                viewDataBinding.lobbyFiltersTabLayout.visibility = activityFilterVisibility
                viewDataBinding.lobbyAllFilterTab.visibility = View.GONE
                viewDataBinding.lobbyActivityFilterTab.visibility = activityFilterVisibility
                viewDataBinding.layoutSearch.visibility = View.GONE
                viewDataBinding.rvCasinoCarousel.visibility = View.GONE
                // Activities load only when a non-empty list is already present.
                if (currentActivityList?.isNotEmpty() == true) {
                    loadActivities()
                }
            }

            "84" -> {
                viewDataBinding.layoutSearch.visibility = View.VISIBLE
                viewDataBinding.rvCasinoCarousel.visibility = carouselVisibility
                viewDataBinding.lobbyFiltersTabLayout.visibility = lobbyFilterVisibility
                viewDataBinding.lobbyAllFilterTab.visibility = lobbyFilterVisibility
                viewDataBinding.lobbyActivityFilterTab.visibility = View.GONE
                loadCasinoCarousel()
            }

            else -> {
                resetSearchView()
                viewDataBinding.layoutSearch.visibility = View.VISIBLE
                viewDataBinding.rvCasinoCarousel.visibility = carouselVisibility
                viewDataBinding.lobbyFiltersTabLayout.visibility = View.GONE
                viewDataBinding.lobbyAllFilterTab.visibility = View.GONE
                casinoViewModel.loadTabItems(categoryId, mainTabId)
            }
        }
    }

    override fun hideFiltersTabLayout() {
        viewDataBinding.lobbyFiltersTabLayout.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.isRightLive.observe(viewLifecycleOwner) { isRight ->
            updateLobbyButtonLayout(isRight)
        }
    }

    override fun onCategoryTabSelected(tab: TabLayout.Tab?) {
        val entries = tabEntries
        // Throws on a null tab; the position must index into tabEntries.
        val tabId = entries[tab!!.position].first
        selectTabId(tabId)
        // Reselecting the same tab skips the reload, except "84", which always reloads so a
        // changed query is applied.
        if (casinoViewModel.selectedTab == selectedTabId && selectedTabId != "84") {
            return
        }
        casinoViewModel.setSelectedTab(selectedTabId)
        casinoViewModel.setTabFilter(selectedTabId)
        // The search view is kept only on "84".
        if (selectedTabId != "84") {
            resetSearchView()
        }

        if (searchQuery.isEmpty())
            casinoViewModel.loadTabItems(categoryId, selectedTabId)
        else
            casinoViewModel.searchCasino(categoryId, searchQuery)
    }

    private fun updateLobbyButtonLayout(isRight: Boolean) {
        val layoutParams = viewDataBinding.clLobbyBtn.layoutParams as ConstraintLayout.LayoutParams
        // Both lists are removed first so re-adding sets a fresh order without duplicate
        // references.
        viewDataBinding.flowHelper.removeView(viewDataBinding.recyclerView)
        viewDataBinding.flowHelper.removeView(viewDataBinding.categoryRecyclerView)
        // When isRight, the category list comes first, and the button anchors to the item list's
        // end with left-rounded corners.
        val lobbyBackground = if (isRight) {
            viewDataBinding.flowHelper.addView(viewDataBinding.categoryRecyclerView)
            viewDataBinding.flowHelper.addView(viewDataBinding.recyclerView)
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            layoutParams.endToEnd = viewDataBinding.recyclerView.id
            R.drawable.rouned_btn_left_half_radius
        } else {
            viewDataBinding.flowHelper.addView(viewDataBinding.recyclerView)
            viewDataBinding.flowHelper.addView(viewDataBinding.categoryRecyclerView)
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = viewDataBinding.recyclerView.id
            R.drawable.rouned_btn_right_half_radius
        }
        viewDataBinding.LobbyBtn.background = ContextCompat.getDrawable(requireContext(), lobbyBackground)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
