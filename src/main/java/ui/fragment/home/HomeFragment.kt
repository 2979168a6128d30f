/*
 * Builds the home screen: a banner carousel, a strip of middle-menu shortcuts and a column of
 * category tabs (a RadioGroup) kept in step with a ViewPager of per-category list pages. Each part
 * is driven by view-model LiveData. Banner data feeds the carousel adapter. The middle-menu list
 * feeds HomeMiddleMenuObserver, which rebuilds its text buttons. The category list rebuilds the
 * tabs and, only while the shared HomePagerAdapter is still empty, adds one page per tab in the
 * same order. Each tab carries a HomeTabTag(index, category): checking a tab moves the pager to
 * that index, and selecting a page checks the tab at that position. When loggedOutState holds
 * true, the header views are hidden and the PROMOTE tab is dropped.
 */
package ui.fragment.home

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.core.CoroutineHelper
import app.analytics.AnalyticsTracker
import app.analytics.EventRoute
import app.banner.BannerImageLoader
import app.core.util.CategoryType
import app.core.util.EventObserver
import app.core.util.ResUtils
import app.core.util.ShortcutKey
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.login.getEllipsisForLongWords
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.extension.utils.AppCtrlUtils
import app.ui.home.BaseHomeFragment
import app.ui.home.HomeTabTag
import bbin.mobile.ui.view.verticalviewpager.VerticalPagerFragmentAdapter
import bbin.mobile.ui.view.verticalviewpager.adapter.HomePagerAdapter
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import com.game6.`in`.r1.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.ui.home.lobbylist.HomeCardListAdapter
import app.ui.home.lobbylist.HomeCardListFragment
import app.ui.home.lobbylist.HomeGridFragment
import app.ui.home.lobbylist.HomePanelListAdapter
import app.ui.home.lobbylist.HomePanelListFragment

class HomeFragment : BaseHomeFragment() {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Created once in onCreateView and kept while the fragment lives, so its pages outlive a
     * destroyed view. Later category emissions rebuild only the tab buttons and reuse the pages
     * already added.
     */
    private var pagerAdapter: HomePagerAdapter? = null

    /**
     * Throws if read before onCreateView has created the adapter. Callers here run only after the
     * view exists.
     */
    val requirePagerAdapter: HomePagerAdapter
        get() = pagerAdapter!!
    /**
     * Holds the delayed header-hiding coroutine started in onVisible, so that onInvisible can
     * cancel it before it runs.
     */
    private var autoPlayJob: Job? = null

    // The announcement is not filled while the header views are hidden (API hall group).
    override val isAnnounceSuppressed: Boolean
        get() = homeViewModel.loggedOutState.value?.peekContent() == true

    override fun setupBanner() {
        // The filter keeps only banners with at least one non-empty image URL, so the loop below
        // adds exactly one image per kept banner. The images list therefore stays index-aligned
        // with banners, and the click and page callbacks can read banners[position] directly.
        homeViewModel.banners.observe(viewLifecycleOwner) { allBanners ->
            val banners = allBanners.filter { b ->
                !b.imgUrlCn.isNullOrEmpty() || !b.imgUrlTw.isNullOrEmpty() || !b.imgUrlUs.isNullOrEmpty()
            }
            val images = mutableListOf<String>()
            banners.forEach {
                // The URL is chosen by app language: "zh-tw" uses the Tw URL, "en" uses the Us URL
                // and any other language uses the Cn URL.
                val image = when (AppCtrlUtils.appCtrlGetLanguage()) {
                    "zh-tw" -> {
                        it.imgUrlTw
                    }
                    "en" -> {
                        it.imgUrlUs
                    }
                    else -> {
                        it.imgUrlCn
                    }
                }
                when {
                    // If the language's URL is empty, the first non-empty URL in the order Cn, Tw,
                    // Us is used. For example, with language "en", imgUrlUs null and imgUrlCn "a",
                    // the image added is "a".
                    !image.isNullOrEmpty() -> {
                        images.add(image.toString())
                    }
                    !it.imgUrlCn.isNullOrEmpty() -> {
                        images.add(it.imgUrlCn!!)
                    }
                    !it.imgUrlTw.isNullOrEmpty() -> {
                        images.add(it.imgUrlTw!!)
                    }
                    !it.imgUrlUs.isNullOrEmpty() -> {
                        images.add(it.imgUrlUs!!)
                    }
                }
            }
            // With no usable banners, a single placeholder page is shown. The callbacks below
            // check banners.isEmpty() first, so that page neither navigates nor tracks anything.
            if (images.isEmpty()) {
                images.add("about:blank")
            }
            // The adapter and listeners are replaced on every banner emission, and the callbacks
            // capture that emission's banners list.
            viewDataBinding.banner.setAdapter(BannerImageLoader(images))
                .setOnBannerListener { _, position ->
                    if (banners.isEmpty()) return@setOnBannerListener
                    val banner = banners[position]
                    // A link containing "/promotion/" also sends a PROMOTION route event before
                    // the normal tracking and navigation run.
                    if (banner.openLink?.contains("/promotion/") == true) {
                        EventRoute.send(requireContext(), EventRoute.Type.PROMOTION)
                    }
                    AnalyticsTracker.trackHomePromotionClick(position, banner.title, banner.path, banner.imgUrlCn)
                    // The third argument is true only when openType is exactly "blank".
                    mainViewModel.navigate(
                        banner.path,
                        banner.openLink,
                        banner.openType == "blank",
                        banner.title
                    )
                }
                .addOnPageChangeListener(object : com.youth.banner.listener.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        if (banners.isEmpty()) return
                        // The banner's delay string is read as whole seconds for the loop time.
                        // For example, "3" gives 3000 ms, while a null or non-numeric value such
                        // as "3.5" falls back to 5, giving 5000 ms.
                        val delay = banners[position].delay?.toIntOrNull() ?: 5
                        viewDataBinding.banner.setLoopTime(delay * 1000L)
                    }

                    override fun onPageSelected(position: Int) {
                        // Impressions are tracked only for real banners and only while this
                        // fragment is visible.
                        if (banners.size <= position || !isVisible) return
                        val banner = banners[position]
                        AnalyticsTracker.trackHomePromotion(
                            position,
                            banner.title,
                            banner.path,
                            banner.imgUrlCn
                        )
                    }

                    override fun onPageScrollStateChanged(state: Int) = Unit
                })
            if (images.isNotEmpty()) {
                viewDataBinding.banner.start()
            }
        }
    }

    override fun setupHeader() {
        // The observer rebuilds the middle menu on each emission. See HomeMiddleMenuObserver.
        homeViewModel.middleMenuList.observe(viewLifecycleOwner, HomeMiddleMenuObserver())
    }

    override fun initViews() {
        super.initViews()
        // A logged-in user opens the news screen. Anyone else is sent to login.
        viewDataBinding.btnNews.setOnClickListener {
            if (mainViewModel.isLoginEvent.value == true) {
                mainViewModel.navigate(R.id.newsFragment)
            } else {
                mainViewModel.navigate(R.id.action_mainTabFragment_to_loginFragment)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only a true event hides the header. A false event leaves the views as they are.
        homeViewModel.loggedOutState.observe(viewLifecycleOwner, EventObserver<Boolean> {
            if (it) {
                hideHeaderViews()
            }
        })
        // Moves the tab column and the pager to the order chosen by the emitted flag. See
        // reorderTabAndPager.
        mainViewModel.handSelectedLive.observe(viewLifecycleOwner) { isRight ->
            reorderTabAndPager(isRight)
        }
    }

    override fun setupToolbar() {
        setToolBarConfig(ToolBarConfig(type = ToolBarType.MAIN))
    }

    /**
     * Finds the tab whose tag index equals selectedIndex. It sets cashLoading to true only if that
     * tab is CASINO, and to false when no tab matches. The cashLoading observer then passes the
     * value on to the parent's drawer visibility.
     */
    fun updateCasinoSelection() {
        val activeTag = viewDataBinding.radioGroup.children.firstOrNull {
            (it.tag as HomeTabTag).index == selectedIndex
        }
        mainViewModel.cashLoading.value =
            if (activeTag == null) false else (activeTag.tag as HomeTabTag).category == CategoryType.CASINO.name
    }

    fun observeCategories() {
        // Maps a shortcut key to a tab category, with any unrecognised key mapping to PROMOTE.
        // Checking the matching tab fires the group listener from initTabListeners, which moves
        // the pager. If no tab has that category, for example PROMOTE after filtering, nothing
        // changes.
        mainViewModel.balanceStateLive.observe(viewLifecycleOwner, EventObserver<String> { str ->
            val category = when (str) {
                ShortcutKey.CategoryCasino.key -> CategoryType.CASINO.name
                ShortcutKey.CategoryBall.key -> CategoryType.SPORT.name
                ShortcutKey.CategoryLive.key -> CategoryType.VIDEO.name
                ShortcutKey.CategoryLottery.key -> CategoryType.LOTTERY.name
                ShortcutKey.CategoryCard.key -> CategoryType.CHESS.name
                else -> CategoryType.PROMOTE.name
            }
            // Tagged as `HomeTabTag(index, category)`
            val activeTag = viewDataBinding.radioGroup.children.firstOrNull {
                (it.tag as HomeTabTag).category == category
            }
            if (activeTag != null) {
                viewDataBinding.radioGroup.findViewWithTag<RadioButton>(activeTag.tag as HomeTabTag)?.isChecked = true
            }
        })
        // A null list is ignored. Otherwise the whole tab column is rebuilt from the list, in its
        // order.
        homeViewModel.casinoCategories.observe(viewLifecycleOwner) { list ->
            list?.let {
                viewDataBinding.radioGroup.removeAllViews()
                // This is read before any page is added in this pass. Pages are therefore created
                // only on the first non-empty build, in the same order as the tabs, so a tab's
                // index matches its page position.
                val isPagerAdapterEmpty = requirePagerAdapter.fragmentAdapter.count <= 0
                // For an API hall group member (loggedOutState true), the PROMOTE tab is filtered out before indexing, so the
                // remaining tab indexes stay contiguous from 0.
                val filteredList = if (homeViewModel.loggedOutState.value?.peekContent() == true) {
                    it.filter { category -> category != CategoryType.PROMOTE.name }
                } else {
                    it
                }
                // The index comes from the filtered list, so tab indexes run 0..n-1 without gaps.
                filteredList.forEachIndexed { index, category ->
                    val radioButton = RadioButton(context)
                    // Each tab fills the group width, has a fixed height with weight 1, and has a
                    // 5 dp bottom gap.
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ResUtils.getDimen(R.dimen.home_category_item_height),
                        1f
                    ).apply {
                        setMargins(0, 0, 0, ResUtils.getDimen(R.dimen.dp_5))
                    }
                    radioButton.apply {
                        background = ResUtils.getDrawable(R.drawable.home_tab_background)
                        // Removes the radio circle, so only the background, icon and text show.
                        setButtonDrawable(null)
                        gravity = Gravity.CENTER
                        this.layoutParams = layoutParams
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        // A label too long for its tab (seven tabs at 360 dp) takes a smaller size on one line, not a break inside a word.
                        maxLines = 1
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP)
                        setPadding(
                            ResUtils.getDimen(R.dimen.dp_5),
                            ResUtils.getDimen(R.dimen.dp_5),
                            ResUtils.getDimen(R.dimen.dp_5),
                            ResUtils.getDimen(R.dimen.dp_5)
                        )
                        setTextColor(ResUtils.getColor(R.color.white))
                        // Lookups elsewhere in this class build a fresh HomeTabTag and pass it to
                        // findViewWithTag. They find this button only if HomeTabTag compares by
                        // value.
                        tag = HomeTabTag(index, category)

                        when (category) {
                            // PROMOTE gets a panel-list page, FISHING gets a grid page, and the
                            // other categories get card-list pages. Each page receives the
                            // category's enum ordinal.
                            CategoryType.PROMOTE.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_hot_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_top)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomePanelListFragment.newInstance(CategoryType.PROMOTE.ordinal))
                                }
                            }
                            CategoryType.FISHING.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_fishing_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_fishing)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeGridFragment.newInstance(CategoryType.FISHING.ordinal))
                                }
                            }
                            CategoryType.CASINO.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_casino_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_casino)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeCardListFragment.newInstance(CategoryType.CASINO.ordinal))
                                }
                            }
                            CategoryType.VIDEO.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_live_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_live)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeCardListFragment.newInstance(CategoryType.VIDEO.ordinal))
                                }
                            }
                            CategoryType.LOTTERY.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_lottery_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_lottery)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeCardListFragment.newInstance(CategoryType.LOTTERY.ordinal))
                                }
                            }
                            CategoryType.SPORT.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_sport_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_sport)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeCardListFragment.newInstance(CategoryType.SPORT.ordinal))
                                }
                            }
                            CategoryType.CHESS.name -> {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_home_tab_card_h,
                                    0,
                                    0,
                                    0
                                )
                                text = getString(R.string.home_nav_tab_card)
                                if (isPagerAdapterEmpty) {
                                    requirePagerAdapter.addFragment(HomeCardListFragment.newInstance(CategoryType.CHESS.ordinal))
                                }
                            }
                        }
                    }
                    viewDataBinding.radioGroup.addView(radioButton)
                }
                // Called after every button exists, so the saved selectedIndex can be checked
                // again on the rebuilt tabs.
                initTabListeners()
                viewDataBinding.vpGame.apply {
                    // Keeping as many offscreen pages as there are tabs keeps each page alive, so
                    // scrollFragmentToEdge can reach its neighbours' recycler views.
                    offscreenPageLimit = viewDataBinding.radioGroup.childCount
                    adapter = requirePagerAdapter.fragmentAdapter
                    // setOnPageChangeListener replaces any earlier listener, so each rebuild
                    // leaves only one active.
                    setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        private var scrollState = 0
                        // Fixed at the tab count when this listener is created, that is, at this
                        // emission.
                        private val pageCount = viewDataBinding.radioGroup.childCount

                        override fun onPageScrollStateChanged(state: Int) {
                            scrollState = state
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            // Dragging past the last page selects the first tab again
                            if (position == pageCount - 1 && positionOffset == 0f && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                                val firstTab = viewDataBinding.radioGroup.children.firstOrNull()
                                val category = if (firstTab == null) CategoryType.PROMOTE.name else (firstTab.tag as HomeTabTag).category
                                viewDataBinding.radioGroup.findViewWithTag<RadioButton>(HomeTabTag(0, category))?.isChecked = true
                            }
                        }

                        // If the tab at this position is already checked, the change came from a
                        // tab tap, so the current page is also scrolled to its top. After a swipe,
                        // only the neighbours are moved. Checking the tab afterwards fires the
                        // group listener, which updates cashLoading and analytics for swipes too.
                        override fun onPageSelected(position: Int) {
                            selectedIndex = position
                            val radioGroup = viewDataBinding.radioGroup
                            if (!(radioGroup.getChildAt(position) as RadioButton).isChecked) {
                                scrollFragmentToEdge(position, false)
                            } else {
                                scrollFragmentToEdge(position, true)
                            }
                            (radioGroup.getChildAt(position) as RadioButton).isChecked = true
                            radioGroup.requestLayout()
                        }
                    })
                }
                // In SIMPLE width mode, the tabs are narrowed and relabelled after every rebuild.
                if (homeViewModel.widthMode == CustomMenuResponse.WidthModeEnum.SIMPLE.mode)
                    adjustTabLayout()
            }
        }
        // Requires this fragment's parent to be MainTabFragment. Any other parent makes the cast
        // throw.
        mainViewModel.cashLoading.observe(viewLifecycleOwner) {
            (parentFragment as MainTabFragment).updateDrawerVisibility(it)
        }
    }

    /**
     * The group listener moves the pager to the checked tab's index, sets cashLoading to whether
     * that tab is CASINO, and records the selection.
     */
    fun initTabListeners() {
        viewDataBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedTab = group.findViewById<RadioButton>(checkedId)
            viewDataBinding.vpGame.currentItem = (selectedTab.tag as HomeTabTag).index
            mainViewModel.cashLoading.value = (selectedTab.tag as HomeTabTag).category == CategoryType.CASINO.name
            AnalyticsTracker.selectCategory((selectedTab.tag as HomeTabTag).index, (selectedTab.tag as HomeTabTag).category)
        }
        // Restores the selection by finding the tab whose index equals selectedIndex, falling back
        // to (0, PROMOTE). For example, if selectedIndex is 4 but only 3 tabs exist, the fallback
        // is used. If PROMOTE was filtered out, nothing matches and no tab is checked.
        val activeIndex = viewDataBinding.radioGroup.children.firstOrNull {
            (it.tag as HomeTabTag).index == selectedIndex
        }?.tag as? HomeTabTag
        val selectedCategory = HomeTabTag(activeIndex?.index ?: 0, activeIndex?.category ?: CategoryType.PROMOTE.name)
        viewDataBinding.radioGroup.findViewWithTag<RadioButton>(selectedCategory)?.isChecked = true
    }

    /**
     * Gives the tab column 18% and the pager 80% of the parent width, then passes 4 to the grid
     * pages' refresh.
     */
    fun adjustTabLayout() {
        (viewDataBinding.radioGroup.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentWidth = 0.18f
        }
        (viewDataBinding.vpGame.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentWidth = 0.8f
        }
        viewDataBinding.radioGroup.requestLayout()
        viewDataBinding.vpGame.requestLayout()
        updateChildFragments(4)
        // 調整文字顯示與圖示位置
        viewDataBinding.radioGroup.children.forEach { child ->
            (child as? RadioButton)?.apply {
                // compoundDrawables[0] is the left icon set when the tab was built. Passing it as
                // the top drawable moves it above the text.
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    compoundDrawables[0],
                    null,
                    null
                ) // 調整圖示位置到文字的上方
                val isEN = AppCtrlUtils.appCtrlGetLanguage() == "en"
                // English labels get a 15 dp top padding instead of 5 dp. The other sides stay at
                // 5 dp.
                setPadding(ResUtils.getDimen(R.dimen.dp_5), ResUtils.getDimen(if (isEN) R.dimen.dp_15 else R.dimen.dp_5), ResUtils.getDimen(R.dimen.dp_5), ResUtils.getDimen(R.dimen.dp_5))
                val category = (tag as HomeTabTag).category
                // Uses the short label for the tag's category. A category with no short label gets
                // empty text.
                text = getShortTitle(category)
                requestLayout() // Force a layout pass to update the view
            }
        }
    }

    /**
     * Hides the banner, account/balance row, middle menu and announcement, then stretches the
     * pager to fill the scroll area.
     */
    fun hideHeaderViews() {
        viewDataBinding.apply {
            homeViewModel.config
            banner.visibility = View.GONE // banner
            llAccountNBalance.visibility = View.GONE
            llMiddleView.visibility = View.GONE
            layoutAnnounce.visibility = View.GONE // 公告
            // ViewPager fills the scroll view minus the top margins of the lower area and itself
            with(viewDataBinding) {
                // The height is read from svAll's current layout. For example, 1200 px with a 40
                // px clLower top margin and a 10 px pager top margin gives 1150 px. Before svAll
                // has been measured, its height reads as 0.
                vpGame.layoutParams?.let { params ->
                    params.height = svAll.height - ((clLower.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((vpGame.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (pagerAdapter == null) {
            // Created before super builds the view, because observeCategories in onViewCreated
            // reads requirePagerAdapter. Uses childFragmentManager, so the pages belong to this
            // fragment.
            pagerAdapter = HomePagerAdapter(childFragmentManager)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        viewDataBinding.banner.addOnPageChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each new view, so the category observers are bound to that view's lifecycle
        // owner.
        observeCategories()
    }

    override fun onInvisible() {
        // Cancels any pending header hide and stops banner auto-play while the screen is not
        // shown.
        autoPlayJob?.cancel()
        viewDataBinding.banner.stop()
        super.onInvisible()
    }

    override fun onVisible() {
        super.onVisible()
        // The header views are hidden again after a short delay each time an API hall group member
        // returns to this screen.
        viewDataBinding.banner.start()
        // In the logged-out state, the header is hidden again 200 ms later on the main thread. The
        // job is kept so that onInvisible can cancel it.
        if (homeViewModel.loggedOutState.value?.peekContent() == true) {
            autoPlayJob = CoroutineHelper.launchMain {
                delay(200)
                hideHeaderViews()
            }
        }
        // Brings cashLoading, and through it the drawer, back in line with the tab that was
        // selected before the screen was hidden.
        updateCasinoSelection()
    }

    fun isLoggedIn(): Boolean {
        return homeViewModel.isLogin.value == true
    }

    /**
     * Short labels are used in the narrow SIMPLE-mode tabs. Any category not listed here gives an
     * empty string.
     */
    fun getShortTitle(category: String): String {
        return when (category) {
            CategoryType.PROMOTE.name -> {
                getString(R.string.home_short_top)
            }
            CategoryType.FISHING.name -> {
                getString(R.string.home_short_fishing)
            }
            CategoryType.CASINO.name -> {
                getString(R.string.home_short_casino)
            }
            CategoryType.VIDEO.name -> {
                getString(R.string.home_short_live)
            }
            CategoryType.LOTTERY.name -> {
                getString(R.string.home_short_lottery)
            }
            CategoryType.SPORT.name -> {
                getString(R.string.home_short_sport)
            }
            CategoryType.CHESS.name -> {
                getString(R.string.home_short_card)
            }
            else -> ""
        }
    }

    /**
     * Prepares the pages on either side of the current one, wrapping around the ends. The previous
     * page is scrolled to its bottom and the next to its top. For example, with 5 tabs and
     * position 0, left = (0+4)%5 = 4 and right = 1. With one tab, both are 0.
     */
    fun scrollFragmentToEdge(position: Int, moveToHead: Boolean) {
        val totalVisible = viewDataBinding.radioGroup.children.count()
        // A page position without a matching tab is ignored, which keeps the wrap-around indexes
        // inside the list.
        if (position >= totalVisible) return
        val left = (position + totalVisible - 1) % totalVisible
        val right = (position + totalVisible + 1) % totalVisible

        val list = mutableListOf<Fragment>()
        for (index in 0 until totalVisible) {
            // The pager adapter must be a VerticalPagerFragmentAdapter, or the cast throws.
            list.add((viewDataBinding.vpGame.adapter as VerticalPagerFragmentAdapter).getItem(index))
        }
        scrollFragmentRecycler(list, left, toTop = false)
        scrollFragmentRecycler(list, right, toTop = true)
        if (moveToHead) {
            // trigger scrollFragmentRecycler head
            scrollFragmentRecycler(list, position, true)
        }
    }

    /**
     * Asks every page to redo its layout. Only grid pages receive the type value, and other page
     * types are skipped.
     */
    fun updateChildFragments(type: Int) {
        viewDataBinding.vpGame.adapter!!.let {
            for (position in 0 until it.count) {
                val fragment = (viewDataBinding.vpGame.adapter as? VerticalPagerFragmentAdapter)?.getItem(position)
                when (fragment) {
                    is HomeGridFragment -> {
                        fragment.refreshLayout(type)
                    }
                    is HomePanelListFragment -> {
                        fragment.refreshLayout()
                    }
                    is HomeCardListFragment -> {
                        fragment.refreshLayout()
                    }
                }
            }
        }
    }

    /**
     * Both views are detached and added back to clContent, so the flag decides which of the two is
     * added first. True adds the tab column before the pager, and false adds the pager first.
     */
    fun reorderTabAndPager(isVideoPlaying: Boolean) {
        viewDataBinding.clContent.removeView(viewDataBinding.radioGroup)
        viewDataBinding.clContent.removeView(viewDataBinding.vpGame)

        if (isVideoPlaying) {
            viewDataBinding.clContent.addView(viewDataBinding.radioGroup)
            viewDataBinding.clContent.addView(viewDataBinding.vpGame)
        } else {
            viewDataBinding.clContent.addView(viewDataBinding.vpGame)
            viewDataBinding.clContent.addView(viewDataBinding.radioGroup)
        }
    }

    /**
     * The bottom target is the last item index. An empty list gives -1, which is clamped to 0. A
     * grid page whose recycler has no adapter is not scrolled at all.
     */
    fun scrollFragmentRecycler(fragments: List<Fragment>, position: Int, toTop: Boolean) {
        fragments[position].let {
            when (it) {
                is HomePanelListFragment -> {
                    val recyclerView = it.viewDataBinding.recyclerView
                    if (toTop) {
                        recyclerView.smoothScrollToPosition(0)
                    } else {
                        val last = (recyclerView.adapter as HomePanelListAdapter).run {
                            items.size - 1
                        }
                        recyclerView.smoothScrollToPosition(if (last >= 0) last else 0)
                    }
                }
                is HomeGridFragment -> {
                    val recyclerView = it.viewDataBinding.recyclerView
                    if (toTop) {
                        recyclerView.smoothScrollToPosition(0)
                    } else {
                        val last = recyclerView.adapter?.run {
                            (itemCount - 1)
                        }
                        if (last != null) {
                            recyclerView.smoothScrollToPosition(if (last >= 0) last else 0)
                        }
                    }
                }
                is HomeCardListFragment -> {
                    val recyclerView = it.viewDataBinding.recyclerView
                    if (toTop) {
                        recyclerView.smoothScrollToPosition(0)
                    } else {
                        val last = (recyclerView.adapter as HomeCardListAdapter).run {
                            // The card-list item count comes from defaultDataList, which must be
                            // non-null here.
                            defaultDataList!!.size - 1
                        }
                        recyclerView.smoothScrollToPosition(if (last >= 0) last else 0)
                    }
                }
            }
        }
    }

    /**
     * Navigates with the entry's item, link and title, passing null for the third argument. The
     * tracked index is the position of the first equal entry in the list shown, or -1 if there is
     * none.
     */
    inner class MiddleMenuClickListener(private val entity: MiddleMenuEntity, private val list: List<MiddleMenuEntity>) : View.OnClickListener {
        override fun onClick(v: View) {
            mainViewModel.navigate(entity.item, entity.link, null, entity.title)
            AnalyticsTracker.trackMiddleMenu(list.indexOf(entity), entity)
        }
    }


    /**
     * Rebuilds the middle menu from scratch on each emission. A null list counts as empty, and an
     * empty list hides the strip.
     */
    inner class HomeMiddleMenuObserver : Observer<List<MiddleMenuEntity>> {
        override fun onChanged(t: List<MiddleMenuEntity>?) {
            // For an API hall group member (loggedOutState true), the middle menu stays hidden whatever the list holds.
            if (homeViewModel.loggedOutState.value?.peekContent() == true) {
                viewDataBinding.llMiddleView.visibility = View.GONE
                return
            }
            val menus = t ?: emptyList()
            if (menus.isNotEmpty()) {
                viewDataBinding.llMiddleView.visibility = View.VISIBLE
                viewDataBinding.llMiddleView.removeAllViews()
                menus.forEach {
                    val middleMenuName = when {
                        // Both money-switch keys take their label from transferMode. A mode of -1
                        // keeps the entry's own title, 1 uses the recycle-balance text, and any
                        // other value, including null, uses the transfer text.
                        it.item == ShortcutKey.MoneySwitch.key || it.item == ShortcutKey.MoneySwitch2.key -> {
                            when (mainViewModel.transferMode.value) {
                                -1 -> {
                                    it.title
                                }
                                1 -> {
                                    getString(R.string.recycle_balance)
                                }
                                else -> {
                                    getString(R.string.trans)
                                }
                            }
                        }
                        else -> {
                            it.title
                        }
                    }
                    val ellipsizedText = middleMenuName.getEllipsisForLongWords(4)

                    val textView = TextView(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Weight 1 on every item spreads the row's spare width evenly across the
                        // menu entries.
                        weight = 1f
                        gravity = Gravity.CENTER
                    }
                    textView.apply {
                        gravity = Gravity.CENTER
                        this.layoutParams = layoutParams
                        text = ellipsizedText // 使用處理過的文字
                        isClickable = true
                        isFocusable = true
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(ResUtils.getColorStateList(R.drawable.selector_middle_tab_text_color))
                    }

                    // Each listener keeps its own entry and the full menu list, for navigation and
                    // for the tracked position.
                    textView.setOnClickListener(MiddleMenuClickListener(entity = it, list = menus))
                    viewDataBinding.llMiddleView.addView(textView)

                }
            } else {
                viewDataBinding.llMiddleView.visibility = View.GONE
            }
        }
    }
}
