/*
 * Runs the casino lobby screen. It ties a search box, a horizontal carousel, a four-column product
 * grid, three tab rows (lobby categories, all-filters and activity names), a draggable lobby
 * button and a swipe-away push banner to CasinoViewModel and the main view model. onCreate reads
 * gameKind and the starting category from the arguments and starts the order and activity
 * requests. onViewCreated installs observers whose LiveData updates merge into the tab rows and
 * reselect the kept category. Subclasses supply the search and tab listeners, the carousel adapter
 * and the hooks for empty lobbies and category changes. onResume re-arms the touch handlers and a
 * six-second push poll, and onPause stops the poll and clears the selected category so that the
 * next resume reselects it.
 */
package app.casino.lobby

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.CasinoOrderResponse
import bbin.mobile.data.api.push.PushStopRequest
import bbin.mobile.extension.AutoRelease
import bbin.mobile.extension.utils.FixedGridLayoutManager
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.casino.CasinoViewModel

import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout

import app.ui.dialog2.GoldenEggHelper
import app.casino.lobby.carousel.CarouselAdapterBase
import app.casino.lobby.category.CategoryAdapter
import app.casino.lobby.category.CategoryClickListener
import app.casino.lobby.product.ProductAdapter
import app.core.CoroutineHelper
import app.core.util.ArgumentKey
import app.core.util.Event
import app.core.util.EventObserver
import app.core.util.ResUtils
import app.core.util.ShortcutKey
import app.core.util.progress.ProgressCallback
import app.databinding.layouts.CasinoLobbyBaseBinding
import app.ui.base.BaseActivityFragment
import app.usecase.push.PushInnerData

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

abstract class BaseCasinoFragment : BaseActivityFragment<CasinoLobbyBaseBinding, CasinoViewModel>() {
    companion object
    /**
     * Resolves the binding through requireBinding on every read, so it may only be read while the
     * view exists. The touch and click lambdas below read it when the event fires.
     */
    val viewDataBinding get() = requireBinding()
    override fun getLayoutId() = R.layout.fragment_casino
    override fun getBindingVariable() = 14
    override val viewModelClass = CasinoViewModel::class.java

    /**
     * Horizontal gap between the banner's x and the finger's raw x at ACTION_DOWN. Adding it back
     * on each move keeps the grab point under the finger instead of jumping the banner's left edge
     * to the touch.
     */
    private var dragOffsetX = 0F
    /**
     * dragStartX and dragStartY belong to the lobby button. dragStartX is its x at press, held
     * fixed while dragging. dragStartY is its y minus the raw touch y, and it is added back to
     * later raw y values.
     */
    private var dragStartX = 0F
    private var dragStartY = 0F
    /**
     * Resting x of the push banner, centered in clCasinor1 by showPush. The touch handler snaps
     * back to it, falls back to it when the view is null, and compares against it to choose the
     * fly-out side.
     */
    private var pushHomeX = 0F
    /**
     * Set once a swipe passes the threshold, so that later move or up events neither drag the
     * banner nor snap it home. showPush clears it for each new message.
     */
    private var pushDismissed = false
    /**
     * Copied from the push data's isLoop flag. When true, both closing and swiping the banner send
     * a stop request.
     */
    private var pushStopRequired = false

    lateinit var goldenEgg: GoldenEggHelper
    private var pushTimerJob: Job? = null
    /**
     * Delegated to AutoRelease with this fragment. They are assigned in onViewCreated, which runs
     * before onResume installs the drag handler that reads them.
     */
    private var parentViewGroup: ViewGroup by AutoRelease(this)
    private var parentViewGroupLobbyBtn: ViewGroup by AutoRelease(this)
    /**
     * Selects whose orders, activities and products are requested. It is set from the arguments
     * and replaced when a kind in the side list is clicked.
     */
    var gameKind = ""
    /**
     * Id of the all-tab that selectAllTab picks; blank picks the first tab.
     */
    var activityTabKey = ""
    var searchQuery = ""
    /**
     * Id of the chosen lobby tab. It survives tab rebuilds, so selectCategoryTab can find the tab
     * again by id; blank means the first tab.
     */
    var categoryTabId = ""
    private var activityTabId = 0
    /**
     * Set from the view model's visibility events and reset by resetLobby. carouselVisibility
     * holds what the carousel observer last computed.
     */
    var activityTabVisibility = View.GONE
    var allTabVisibility = View.GONE
    var categoryTabVisibility = View.GONE
    var carouselVisibility = View.GONE
    /**
     * Each list mirrors one TabLayout position for position, pairing an id with its tab, so a
     * tab's position indexes the list. The update methods insert at the same index in both the
     * list and the row.
     */
    val lobbyTabs: MutableList<Pair<String, TabLayout.Tab>> = ArrayList()
    val allTabs: MutableList<Pair<String, TabLayout.Tab>> = ArrayList()
    val activityTabs: MutableList<Pair<Int, TabLayout.Tab>> = ArrayList()
    /**
     * No-op listener used as the starting value, so the first removeOnTabSelectedListener call has
     * a listener to remove.
     */
    private val defaultTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(ignored: TabLayout.Tab?) {}
        override fun onTabSelected(ignored: TabLayout.Tab) {}
        override fun onTabUnselected(ignored: TabLayout.Tab?) {}
    }
    /**
     * Each holds the listener currently attached to its row. The old one is removed before a new
     * one is added on every update; without that, listeners would pile up and fire once per
     * update.
     */
    private var lobbyTabListener: TabLayout.OnTabSelectedListener = defaultTabListener
    private var allTabListener: TabLayout.OnTabSelectedListener = defaultTabListener
    private var activityTabListener: TabLayout.OnTabSelectedListener = defaultTabListener
    private var refreshJob: Job? = null
    /**
     * setProgress drives the banner's progress bar and hide closes the banner. showPush calls show
     * once the banner is laid out, and onDestroyView calls release.
     */
    private val pushListener = object : ProgressCallback() {
        override fun setProgress(value: Int) {
            viewDataBinding.progressBar.progress = value
        }
        override fun hide() {
            viewDataBinding.clPushInner.visibility = View.GONE
        }
    }
    /**
     * Nullable because resetLobby swaps in a new adapter and onDestroyView unregisters the current
     * one.
     */
    private var productAdapter: ProductAdapter? = null

    /**
     * The tab listener factories are called on each rebuild of their row. onTabSelectedHook runs
     * after selectAllTab selects a tab. showEmptyLobby runs when the lobby orders leave no tabs,
     * onCategoryChanged runs after a new category reaches the view model, and reloadLobby runs on
     * resume and reset.
     */
    abstract fun createSearchListener(): SearchView.OnQueryTextListener
    abstract fun createAllTabListener(): TabLayout.OnTabSelectedListener
    abstract fun createLobbyTabListener(): TabLayout.OnTabSelectedListener
    abstract fun createRecommendAdapter(): CarouselAdapterBase
    abstract fun onTabSelectedHook(tab: TabLayout.Tab?)
    abstract fun showEmptyLobby()
    abstract fun onCategoryChanged()
    abstract fun reloadLobby()

    /**
     * Below Android N, looks up the platform search text field by its resource name and aligns its
     * text to the bottom. From N on the layout is left as is.
     */
    private fun setupSearch() {
        viewDataBinding.svCasinoFilter.setOnQueryTextListener(createSearchListener())
        val searchPlate: SearchView = viewDataBinding.svCasinoFilter
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val searchTextId = searchPlate.context
                    .resources
                    .getIdentifier("android:id/search_src_text", null, null)
            val searchTextContent = searchPlate.findViewById<AutoCompleteTextView>(searchTextId)
            searchTextContent.gravity = Gravity.BOTTOM
        }
    }

    private fun setupCarousel() {
        val layoutManager = FixedLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, swapping the dataset redraws without change animations.
        viewDataBinding.rvCasinoCarousel.itemAnimator = null
        viewDataBinding.rvCasinoCarousel.layoutManager = layoutManager
        viewDataBinding.rvCasinoCarousel.adapter = createRecommendAdapter()

        // The adapter is cast back on each update so a subclass adapter from
        // createRecommendAdapter receives the list. carouselVisibility is stored on every update,
        // even while the activity tab keeps the view hidden.
        viewModel.recommendList.observe(viewLifecycleOwner) {
            (viewDataBinding.rvCasinoCarousel.adapter as? CarouselAdapterBase)?.updateDataSet(it)
            // The carousel shows while it has games, except on the activity tab.
            carouselVisibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (categoryTabId != "activity") viewDataBinding.rvCasinoCarousel.visibility = carouselVisibility
        }
    }

    /**
     * Builds the grid with a fresh ProductAdapter whose first-load callback scrolls to the top. It
     * then observes products and activities to fill the grid.
     */
    private fun setupProductGrid() {
        val manager = FixedGridLayoutManager(context, 4)
        productAdapter = ProductAdapter(mainViewModel, viewModel)
        productAdapter?.setFirstLoad {
            viewDataBinding.recyclerView.scrollToPosition(0)
        }
        viewDataBinding.recyclerView.itemAnimator = null
        viewDataBinding.recyclerView.layoutManager = manager
        viewDataBinding.recyclerView.adapter = productAdapter

        // Each product update refreshes the grid and hides the loading overlay once at least one
        // item arrives; an empty list leaves the loading state alone. It also colors the search
        // text red for an empty result and black otherwise.
        viewModel.productList.observe(viewLifecycleOwner) {
            productAdapter?.updateDataSet(it)
            if (it.isNotEmpty()) {
                viewModel.loadingEvent.postValue(Event(false))
            }
            val searchPlate: SearchView = viewDataBinding.svCasinoFilter
            // The search text view is looked up by its platform resource id on each update. The
            // safe cast leaves the color unchanged if the view is missing or is not a TextView.
            val searchTextId = searchPlate.context
                    .resources
                    .getIdentifier("android:id/search_src_text", null, null)
            val queryText = viewDataBinding.svCasinoFilter.findViewById<View>(searchTextId) as? TextView
            val resColor = if (it.isEmpty()) R.color.red else R.color.black
            queryText?.setTextColor(ResUtils.getColor(resColor))
        }
        // A null or empty list removes the activity rows and restores one column per item.
        // Otherwise the activities are wrapped with no callback and passed to the adapter along
        // with a span lookup built from them.
        viewModel.activityList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                productAdapter?.setActivityDataSet(null)
                manager.spanSizeLookup = DefaultSpanSizeLookup()
            } else {
                val activityData = it.map { data ->
                    ActivityListResponse.ActivityEntityWithCallback(data, null)
                }
                // Only for gameKind "66", each activity gets an action that switches to the lobby
                // tab with id "99" when that tab exists and is not already chosen.
                // selectCategoryTab then selects it and runs onCategoryTabSelected.
                if (gameKind == "66") {
                    activityData.forEach { data ->
                        data.setFunActivity {
                            val index = lobbyTabs.indexOfFirst { (key) ->
                                key == "99"
                            }
                            if (index >= 0 && categoryTabId != "99") {
                                categoryTabId = "99"
                                selectCategoryTab()
                            }
                        }
                    }
                }
                productAdapter?.setActivityDataSet(activityData)
                manager.spanSizeLookup = ActivitySpanSizeLookup(it)
            }
        }
    }

    /**
     * Called from every onResume, so each call replaces both listeners instead of adding more.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPushListeners() {
        // Hides the banner and, for looping pushes, sends the same stop request that a swipe
        // dismissal sends.
        viewDataBinding.btnPushInnerClose.setOnClickListener {
            viewDataBinding.clPushInner.visibility = View.GONE
            if (pushStopRequired) {
                mainViewModel.stopPush(PushStopRequest("mypromotion", 60))
            }
        }

        // A drag moves the banner horizontally with the finger. Once its absolute x goes past 200
        // or below -200, it is marked dismissed, a stop is sent for looping pushes, and it slides
        // out. Example: x = 230 dismisses, x = -150 does not. Any action other than down or move
        // snaps an undismissed banner back to pushHomeX. Returning false leaves the event
        // unconsumed.
        viewDataBinding.clPushInner.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                val action = motionEvent?.action
                when {
                    motionEvent != null && action == MotionEvent.ACTION_DOWN -> {
                        dragOffsetX = (view?.x ?: pushHomeX) - motionEvent.rawX
                    }
                    motionEvent != null && action == MotionEvent.ACTION_MOVE -> {
                        if (!pushDismissed) {
                            view?.animate()
                                    ?.x(motionEvent.rawX + dragOffsetX)
                                    ?.setDuration(0)
                                    ?.start()
                            if ((view?.x ?: pushHomeX) > 200 || (view?.x ?: pushHomeX) < -200) {
                                pushDismissed = true
                                if (pushStopRequired) {
                                    mainViewModel.stopPush(PushStopRequest("mypromotion", 60))
                                }
                                // Animate off screen
                                if (view != null) {
                                    // Flies to x = 10000 or -10000 over 500 ms, on whichever side
                                    // of pushHomeX the banner was released.
                                    val flipDirection = if (view.x > pushHomeX) 1 else -1
                                    view.animate()
                                            ?.x(flipDirection * 10000F)
                                            ?.setDuration(500)
                                            ?.start()
                                }
                            }
                        }
                    }
                    else -> {
                        if (!pushDismissed) {
                            // Back to home position
                            view?.x = pushHomeX
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * origHeight is read once, when onResume installs the handler, so it is the button container's
     * measured height at that moment, or 0 if it has not been measured.
     */
    private fun setupLobbyButtonDrag() {
        val origHeight = parentViewGroupLobbyBtn.measuredHeight
        viewDataBinding.LobbyBtn.setOnTouchListener(object : View.OnTouchListener {
            // The button moves only vertically, with x pinned to its value at press. Example: with
            // button height 100 and container y 200, a raw y of 350 gives 350 - 200 = 150 < 200,
            // so y snaps to origHeight. Near the bottom of clCasinor1, y snaps to 1.3 button
            // heights above the container's bottom.
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                val parentY = parentViewGroupLobbyBtn.y
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dragStartX = view.x
                        // Stored as an offset so that y = rawY + offset keeps the finger on the
                        // same spot of the button.
                        dragStartY = view.y - motionEvent.rawY
                        viewDataBinding.LobbyBtn.text = ">"
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var yPos = motionEvent.rawY + dragStartY
                        view.x = dragStartX
                        if (motionEvent.rawY - view.height * 2 < parentY) {
                            yPos = origHeight.toFloat()
                        } else if (motionEvent.rawY - parentViewGroup.bottom + view.height > parentY) {
                            yPos = (parentViewGroupLobbyBtn.height - view.height * 1.3).toFloat()
                        }
                        view.y = yPos
                    }
                    // Applies the same clamp as ACTION_MOVE, then restores the button's label.
                    MotionEvent.ACTION_UP -> {
                        var yPos = motionEvent.rawY + dragStartY
                        if (motionEvent.rawY - view.height * 2 < parentY) {
                            yPos = origHeight.toFloat()
                        } else if (motionEvent.rawY - parentViewGroup.bottom + view.height > parentY) {
                            yPos = (parentViewGroupLobbyBtn.height - view.height * 1.3).toFloat()
                        }
                        view.y = yPos
                        viewDataBinding.LobbyBtn.text = getString(R.string.enter_lobby)
                        // A release within 90 ms of the down event is the only click path. It
                        // passes requireLogin one lambda that enters the lobby held in gameToLobby
                        // and one that navigates to the login screen.
                        if (motionEvent.eventTime - motionEvent.downTime < 90) { // a short press counts as a click
                            mainViewModel.requireLogin({
                                mainViewModel.enterLobby(viewModel.gameToLobby.value!!)
                            }, {
                                mainViewModel.navigate(R.id.action_casinoFragment_to_loginFragment)
                            })
                        }
                    }
                    else -> viewDataBinding.LobbyBtn.text = getString(R.string.enter_lobby)
                }
                // Returning true consumes every event, so the button's own click handling never
                // runs.
                return true
            }
        })
    }

    private fun observeOrders() {
        // The activity tabs come first: as the view is rebuilt, the lobby tabs select the kept
        // category, which may be the activity tab.
        viewModel.activityNames.observe(viewLifecycleOwner) {
            updateActivityTabNames(it)
        }
        // lobbyOrders rebuilds the category row and reselects categoryTabId; allOrders rebuilds
        // the all-filter row.
        viewModel.lobbyOrders.observe(viewLifecycleOwner) {
            updateLobbyTabs(it)
        }
        viewModel.allOrders.observe(viewLifecycleOwner) {
            updateAllTabs(it)
        }
    }

    /**
     * Merges the ordered list into the row. An id already in lobbyTabs gets its tab's label
     * refreshed in place; a new id gets a tab inserted at the order's index in both the row and
     * the list. Tabs whose id is absent from the new orders stay. When the row is empty (tabCount
     * 0), lobbyTabs is cleared first so that old pairs cannot point at removed tabs.
     */
    private fun updateLobbyTabs(orders: List<CasinoOrderResponse.CasinoOrderEntity>) {
        val tabLayout = viewDataBinding.lobbyFilterTab
        if (tabLayout.tabCount == 0) lobbyTabs.clear()
        for ((index, order) in orders.withIndex()) {
            var found = false
            for ((updateIndex, pair) in lobbyTabs.withIndex()) {
                if (pair.first == order.id) {
                    // updateIndex is used as both the list index and the row position, which
                    // relies on the two being kept in the same order.
                    val updateTab = viewDataBinding.lobbyFilterTab.getTabAt(updateIndex)
                    if (updateTab != null) {
                        updateTab.text = resolveTabLabel(order.id, order.categoryName)
                        lobbyTabs[updateIndex] = Pair(order.id, updateTab)
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                val tab = viewDataBinding.lobbyFilterTab.newTab()
                tab.text = resolveTabLabel(order.id, order.categoryName)
                // Added with selected false, so inserting does not fire the listener; selection
                // happens once, in selectCategoryTab.
                viewDataBinding.lobbyFilterTab.addTab(tab, index, false)
                lobbyTabs.add(index, Pair(order.id, tab))
            }
        }

        // A single tab hides the row and more than one shows it. After each merge the listener
        // from createLobbyTabListener replaces the previous one, and the kept categoryTabId is
        // selected again.
        if (lobbyTabs.isNotEmpty()) {
            viewDataBinding.lobbyFilterTab.visibility = if (lobbyTabs.size <= 1) View.GONE else View.VISIBLE
            startRefreshJob()

            viewDataBinding.lobbyFilterTab.removeOnTabSelectedListener(lobbyTabListener)
            lobbyTabListener = createLobbyTabListener()
            viewDataBinding.lobbyFilterTab.addOnTabSelectedListener(lobbyTabListener)
            selectCategoryTab()
        } else showEmptyLobby()
    }

    /**
     * Applies the same merge as updateLobbyTabs to the all-filter row, except that id "84" gets
     * the lobby_all_tab_all label. With no tabs the row is hidden, and a tab is selected only
     * while the row is visible.
     */
    private fun updateAllTabs(orders: List<CasinoOrderResponse.CasinoOrderEntity>) {
        val tabLayout = viewDataBinding.lobbyAllFilterTab
        if (tabLayout.tabCount == 0) allTabs.clear()
        for ((index, order) in orders.withIndex()) {
            var found = false
            for ((updateIndex, pair) in allTabs.withIndex()) {
                if (pair.first == order.id) {
                    val updateTab = viewDataBinding.lobbyAllFilterTab.getTabAt(updateIndex)
                    if (updateTab != null) {
                        val resLabel = if (order.id == "84") getString(R.string.lobby_all_tab_all)
                        else resolveTabLabel(order.id, order.categoryName)
                        updateTab.text = resLabel
                        allTabs[updateIndex] = Pair(order.id, updateTab)
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                val tab = viewDataBinding.lobbyAllFilterTab.newTab()
                val resLabel = if (order.id == "84") getString(R.string.lobby_all_tab_all)
                else resolveTabLabel(order.id, order.categoryName)
                tab.text = resLabel
                viewDataBinding.lobbyAllFilterTab.addTab(tab, index, false)
                allTabs.add(index, Pair(order.id, tab))
            }
        }
        if (allTabs.isNotEmpty()) {
            viewDataBinding.lobbyAllFilterTab.removeOnTabSelectedListener(allTabListener)
            allTabListener = createAllTabListener()
            viewDataBinding.lobbyAllFilterTab.addOnTabSelectedListener(allTabListener)
            if (viewDataBinding.lobbyAllFilterTab.visibility == View.VISIBLE) selectAllTab()
        } else viewDataBinding.lobbyAllFilterTab.visibility = View.GONE
    }

    /**
     * Maps fixed tab ids to string resources. Any other id returns the second argument, which both
     * callers fill with the order's categoryName.
     */
    private fun resolveTabLabel(tabId: String, categoryId: String): String {
        return when (tabId) {
            "93" -> getString(R.string.lobby_tab_recommend)
            "84" -> getString(R.string.lobby_tab_all)
            "activity" -> getString(R.string.lobby_tab_activity)
            "91" -> getString(R.string.lobby_tab_fishing)
            "96" -> getString(R.string.lobby_tab_card)
            "97" -> getString(R.string.lobby_tab_casino)
            "98" -> getString(R.string.lobby_tab_mahjong)
            "1" -> getString(R.string.lobby_tab_new)
            "2" -> getString(R.string.lobby_tab_hot)
            else -> categoryId
        }
    }

    /**
     * With no all-tabs, requests products for the current kind and category directly. Otherwise it
     * selects the tab matching activityTabKey (the first when blank) and calls onTabSelectedHook
     * itself, so the hook runs even when select only reselects. An unknown key gives index -1, and
     * nothing is selected.
     */
    private fun selectAllTab() {
        if (allTabs.size == 0) {
            viewModel.requestProducts(gameKind, categoryTabId)
            return
        }
        val selectIndex = if (activityTabKey.isBlank()) 0
        else allTabs.indexOfFirst { it.first == activityTabKey }
        if (selectIndex >= 0) {
            allTabs[selectIndex].second.select()
            onTabSelectedHook(allTabs[selectIndex].second)
        }
    }

    private fun startRefreshJob() {
        refreshJob?.cancel()
        refreshJob = CoroutineHelper.launch {
        }
    }

    /**
     * The tab must be non-null; its position indexes lobbyTabs. The early return stops reselection
     * from rebuilds, resumes and listener callbacks from reloading the same category. On a real
     * change, the all row, if visible, jumps back to its first tab.
     */
    protected fun onCategoryTabSelected(tab: TabLayout.Tab?) {
        categoryTabId = lobbyTabs[tab!!.position].first
        if (viewModel.selectedCategory == categoryTabId) return
        viewModel.selectCategory(categoryTabId)
        onCategoryChanged()
        if (viewDataBinding.lobbyAllFilterTab.visibility == View.VISIBLE) {
            viewDataBinding.lobbyAllFilterTab.getTabAt(0)?.select()
        }
    }

    /**
     * Activity tabs are keyed by position: name i updates or creates the tab at index i, and the
     * inner loop only checks whether a pair for i exists. Example: names [a, b] with one existing
     * tab renames tab 0 and inserts tab 1. The new listener scrolls the grid to the top before
     * selecting the activity.
     */
    private fun updateActivityTabNames(names: List<String>) {
        val tabLayout = viewDataBinding.lobbyActivityFilterTab
        if (tabLayout.tabCount == 0) activityTabs.clear()
        for ((index, name) in names.withIndex()) {
            var found = false
            for (pair in activityTabs) {
                if (pair.first == index) {
                    val updateTab = viewDataBinding.lobbyActivityFilterTab.getTabAt(index)
                    if (updateTab != null) {
                        updateTab.text = name
                        activityTabs[index] = Pair(index, updateTab)
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                val tab = viewDataBinding.lobbyActivityFilterTab.newTab()
                tab.text = name
                viewDataBinding.lobbyActivityFilterTab.addTab(tab, index, false)
                activityTabs.add(index, Pair(index, tab))
            }
        }
        if (activityTabs.isNotEmpty()) {
            viewDataBinding.lobbyActivityFilterTab.removeOnTabSelectedListener(activityTabListener)
            activityTabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(ignored: TabLayout.Tab?) {}
                override fun onTabUnselected(ignored: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    viewDataBinding.recyclerView.scrollToPosition(0)
                    onActivityTabSelected(tab)
                }
            }
            viewDataBinding.lobbyActivityFilterTab.addOnTabSelectedListener(activityTabListener)
        } else viewDataBinding.lobbyActivityFilterTab.visibility = View.GONE
    }

    /**
     * A blank categoryTabId gives index 0. Any other id gives the index of its pair, or -1 when no
     * tab has that id, which leaves the selection unchanged. onCategoryTabSelected is called
     * directly, so the category is applied even if the tab was already selected.
     */
    private fun selectCategoryTab() {
        val selectIndex = if (categoryTabId.isBlank()) 0
        else lobbyTabs.indexOfFirst { it.first == categoryTabId }
        if (selectIndex >= 0) {
            lobbyTabs[selectIndex].second.select()
            onCategoryTabSelected(lobbyTabs[selectIndex].second)
        }
    }

    /**
     * Activity ids equal tab positions, so the id read here is the tab's index.
     */
    private fun onActivityTabSelected(tab: TabLayout.Tab?) {
        activityTabId = activityTabs[tab!!.position].first
        viewModel.selectActivity(activityTabId)
    }

    /**
     * activityTabId 0 picks the first tab. Because ids are positions, this gives the same result
     * as looking up id 0.
     */
    fun selectActivityTab() {
        val selectIndex = if (activityTabId == 0) 0
        else activityTabs.indexOfFirst { it.first == activityTabId }
        if (selectIndex >= 0) {
            activityTabs[selectIndex].second.select()
            onActivityTabSelected(activityTabs[selectIndex].second)
        }
    }

    private fun observeViewModel() {
        // The lobby button is shown only for game kinds "49" and "66", and only while gameToLobby
        // holds a value.
        viewModel.gameToLobby.observe(viewLifecycleOwner) {
            viewDataBinding.LobbyBtn.visibility = if (
                    (gameKind == "49" || gameKind == "66") && it != null)
                View.VISIBLE else View.GONE
        }
        // These three observers only store the latest visibility in the fields; they do not change
        // any view here.
        viewModel.activityTabVisibilityEvent.observe(
                viewLifecycleOwner,
                EventObserver { activityTabVisibility = it }
        )
        viewModel.allTabVisibilityEvent.observe(
                viewLifecycleOwner,
                EventObserver { allTabVisibility = it }
        )
        viewModel.categoryTabVisibilityEvent.observe(
                viewLifecycleOwner,
                EventObserver { categoryTabVisibility = it }
        )
        // Each config update rebuilds the side kind list for the current gameKind, replacing its
        // adapter and layout manager, then scrolls to gameKind's entry.
        viewModel.orderConfig.observe(viewLifecycleOwner) { order ->
            val orderList = viewModel.getKindOrder(gameKind, order) ?: listOf()
            val adapter = CategoryAdapter(orderList, mainViewModel, gameKind)

            val layoutManager = FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter.setItemClickListener(object : CategoryClickListener {
                // Clicking the current kind does nothing, and "recommend" pops this screen and
                // opens the recommend screen. Any other kind shows the loading overlay, is mapped
                // ("48" becomes "95", "23" becomes "82") and stored in gameKind. It is then reset
                // together with the current config, so clicking "48" loads kind "95".
                override fun onCategoryClick(kind: String) {
                    if (kind == gameKind) return // do nothing if user clicks same one
                    if (kind == "recommend") {
                        findNavController().popBackStack()
                        mainViewModel.navigate(R.id.recommendFragment)
                    } else {
                        viewDataBinding.clLoading.visibility = View.VISIBLE
                        val targetKind = when (kind) {
                            "48" -> "95"
                            "23" -> "82"
                            else -> kind
                        }
                        gameKind = targetKind
                        resetLobby(order)
                    }
                }
            })
            viewDataBinding.rvLobbyCategory.visibility = View.VISIBLE
            viewDataBinding.rvLobbyCategory.setHasFixedSize(true)
            viewDataBinding.rvLobbyCategory.layoutManager = layoutManager
            viewDataBinding.rvLobbyCategory.itemAnimator = null
            viewDataBinding.rvLobbyCategory.adapter = adapter
            layoutManager.scrollToPosition(orderList.indexOf(gameKind))
        }
        // The overlay follows each loading event; the product observer posts false once items
        // arrive.
        viewModel.loadingEvent.observe(
                viewLifecycleOwner,
                EventObserver { viewDataBinding.clLoading.visibility = if (it) View.VISIBLE else View.GONE }
        )

        // Each open-game event from the main view model fills and shows the push banner.
        mainViewModel.openGameEventLive.observe(
                viewLifecycleOwner,
                EventObserver { showPush(innerData = it) }
        )
    }

    /**
     * onCreate calls this before the view exists. Because LiveData hands the latest value to new
     * observers, the results still reach the observers set up in onViewCreated.
     */
    private fun requestLobbyData() {
        viewModel.requestOrder(gameKind)
        viewModel.requestActivity(gameKind)
    }

    fun clearSearch() {
        searchQuery = ""
        // Submit is false, so the text is cleared without submitting the query.
        viewDataBinding.svCasinoFilter.setQuery("", false)
        viewDataBinding.svCasinoFilter.clearFocus()
    }

    /**
     * Centers the banner in clCasinor1 once it has a width, and uses 0 before its first layout.
     * Example: a container of 1080 and a banner of 1000 give pushHomeX 40.
     */
    private fun showPush(innerData: PushInnerData) {
        viewDataBinding.clPushInner.run {
            pushHomeX = if (width == 0) {
                0f
            } else {
                (viewDataBinding.clCasinor1.width - this.width) / 2F
            }
        }
        viewDataBinding.clPushInner.x = pushHomeX

        // Resets the drag state for each message, so a banner dismissed earlier can be dragged
        // again.
        pushStopRequired = innerData.isLoop
        pushDismissed = false
        // Default accent color for types that set none (loan_expire, account_notify, loan_overdue
        // and unlisted types). Unlisted types also keep the previous icon and title.
        var pushColor = "#FF8C1A"
        when (innerData.type) {
            "promotion_notify" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ctn_mes_n)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_get_bonus_notice)
                pushColor = "#E6A800"
            }
            "loan_expire" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_loan_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_loan_expire_notice)
            }
            "login_notify" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.red_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_login_notice)
                pushColor = "#E54141"
            }
            "personal_msg" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.purple_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_person_notice)
                pushColor = "#8A71FA"
            }
            "offer_notify" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.pink_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_offer_notice)
                pushColor = "#FF4C88"
            }
            "account_notify" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_acc_notice)
            }
            "loan_overdue" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_loan_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_loan_overdue_notice)
            }
        }

        // Set Color Here
        viewDataBinding.ivPushInnerBottom.backgroundTintList = ColorStateList.valueOf(Color.parseColor(pushColor))
        // progress bar
        viewDataBinding.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(pushColor))
        viewDataBinding.tvPushInnerTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(pushColor)))

        // Picks what the bottom bar opens. A member-data push opens the login-password shortcut,
        // and a promotion with no subCode opens nothing. Any other promotion opens "m_aio_event"
        // with its subCode, and every other push opens its own funcCode. An empty result hides the
        // bar.
        var funcCode = ""
        var subCode: String? = null
        when {
            innerData.funcCode == "memberdata" ||
                    innerData.funcCode == ShortcutKey.MemberData.key -> {
                funcCode = ShortcutKey.LoginPwd.key
            }
            innerData.type == "promotion_notify" && innerData.subCode.isEmpty() -> { /* NO OP */ }
            innerData.type == "promotion_notify" -> {
                funcCode = "m_aio_event"
                subCode = innerData.subCode
            }
            else -> funcCode = innerData.funcCode
        }
        if (funcCode.isEmpty()) viewDataBinding.clPushInnerBottom.visibility = View.GONE
        else {
            viewDataBinding.clPushInnerBottom.visibility = View.VISIBLE
            viewDataBinding.clPushInnerBottom.setOnClickListener {
                mainViewModel.openShortcut(funcCode, subCode, null, null)
            }
        }
        // The message is wrapped in a gray font tag and parsed as HTML, so markup inside msg is
        // rendered too.
        viewDataBinding.tvPushInnerMsg.text = HtmlCompat.fromHtml("<font color=\"#808080\">" + innerData.msg + "</font>", 4)
        val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_down_push_inner)
        viewDataBinding.clPushInner.visibility = View.VISIBLE
        viewDataBinding.clPushInner.startAnimation(animation)
        // Called after the banner is made visible; pushListener's hide closes it again.
        pushListener.show()
    }

    /**
     * Asks for pushes every 6000 ms while the user is logged in, for as long as the job is active.
     * The previous job is cancelled first, so repeated onResume calls leave only one loop running;
     * onPause and onDestroyView cancel it.
     */
    private fun startPushTimer() {
        pushTimerJob?.cancel()
        pushTimerJob = CoroutineHelper.launch {
            while (isActive) {
                if (mainViewModel.isLoginEvent.value == true) {
                    mainViewModel.requestPush()
                }
                delay(6000)
            }
        }
    }

    private fun cancelPushTimer() {
        pushTimerJob?.cancel()
    }

    /**
     * Clears the view model's data, every selection key, tab list and tab row, and installs a
     * fresh product adapter. Tab merging therefore starts from empty rows and no old pairs
     * survive. Only then are the new kind's data requested and the lobby reloaded.
     */
    private fun resetLobby(order: ConfigData.Order?) {
        viewModel.clearData()
        categoryTabId = ""
        activityTabKey = ""
        activityTabId = 0
        lobbyTabs.clear()
        allTabs.clear()
        activityTabs.clear()
        activityTabVisibility = View.GONE
        allTabVisibility = View.GONE
        categoryTabVisibility = View.GONE
        viewDataBinding.lobbyFilterTab.removeAllTabs()
        viewDataBinding.lobbyAllFilterTab.removeAllTabs()
        viewDataBinding.lobbyActivityFilterTab.removeAllTabs()
        viewModel.clearProducts()
        productAdapter = ProductAdapter(mainViewModel, viewModel)
        productAdapter?.setFirstLoad {
            viewDataBinding.recyclerView.scrollToPosition(0)
        }
        viewDataBinding.recyclerView.adapter = productAdapter
        requestLobbyData()
        reloadLobby()
        viewModel.getKindOrder(gameKind, order)
        viewModel.loadKind(gameKind)
    }

    /**
     * Reads gameKind and the starting category from the arguments, blank when absent, and starts
     * the data requests before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameKind = arguments?.getString(ArgumentKey.GameKind.name) ?: ""
        categoryTabId = arguments?.getString(ArgumentKey.CasinoCategoryTab.name) ?: ""
        requestLobbyData()
    }

    /**
     * Detaches both adapters, unregisters the product adapter, stops the poll and the refresh job,
     * and empties the tab lists. All of this runs before super.onDestroyView.
     */
    override fun onDestroyView() {
        cancelPushTimer()
        pushListener.release()
        viewDataBinding.rvCasinoCarousel.adapter = null
        viewDataBinding.recyclerView.adapter = null
        productAdapter?.unregisterFromLiveData()
        refreshJob?.cancel()
        lobbyTabs.clear()
        allTabs.clear()
        activityTabs.clear()
        super.onDestroyView()
    }

    /**
     * Clearing selectedCategory makes onResume's check pass, so returning to the screen reselects
     * categoryTabId and runs onCategoryChanged again.
     */
    override fun onPause() {
        cancelPushTimer()
        viewModel.selectCategory("")
        super.onPause()
    }

    /**
     * Reinstalls both touch handlers and restarts the push poll on every resume. The category is
     * reselected only when onPause cleared it and tabs already exist.
     */
    override fun onResume() {
        super.onResume()
        reloadLobby()
        setupLobbyButtonDrag()
        setupPushListeners()
        startPushTimer()
        if (viewModel.selectedCategory == "" && lobbyTabs.isNotEmpty()) {
            selectCategoryTab()
        }
    }

    /**
     * The adapters are created before the observers that write into them. The parent view groups
     * are assigned here, before onResume installs the drag handler that reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearch()
        setupCarousel()
        setupProductGrid()
        observeOrders()
        observeViewModel()
        viewModel.loadKind(gameKind)
        parentViewGroup = viewDataBinding.clCasinor1
        parentViewGroupLobbyBtn = viewDataBinding.clLobbyBtn
        // The lobby's own golden egg, as the main tab has one.
        goldenEgg = app.di.provider.ProviderLocator.graph.goldenEgg()
        // The golden egg is bound only when the main view model does not report it hidden; its
        // award callback forwards to showAwardAdv.
        if (!mainViewModel.isGoldenEggHidden()) goldenEgg.bindGoldenEgg(
            viewLifecycleOwner,
            viewDataBinding.clCasinor1,
            mainViewModel
        ) { awardAdvList, trafficAPId ->
            mainViewModel.showAwardAdv(awardAdvList, trafficAPId)
        }
    }

    /**
     * One column per item, installed when there are no activities.
     */
    private class DefaultSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = 1
    }

    /**
     * Installed when activities exist; getSpanSize returns 1 for every position.
     */
    private class ActivitySpanSizeLookup(
        private val activityList: List<ActivityListResponse.ActivityEntity>
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position < activityList.size) return 1
            return 1
        }
    }
}
