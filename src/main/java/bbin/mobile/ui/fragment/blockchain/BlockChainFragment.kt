/*
 * Shows a blockchain game lobby made of a language-specific banner, a row of main category tabs, a
 * row of sub-category tabs, optional game-class chips in a Flow, a two-span game grid and a
 * maintenance notice. Data arrives from the view model's blockChains stream into setCategories,
 * which selects a main tab; onSubCategorySelected then builds the sub tabs and chips, and
 * onCategorySelected and onSubCategoryClick each end in refreshGames. The fields selectedGameKind,
 * selectedSubCategory and selectedGameClass hold the current selection, and each lookup re-finds
 * the entity in viewModel.currentBlockChains by selectedGameKind. For an entity with a game map,
 * refreshGames shows nothing until selectedGameClass is set, which happens when the chips are
 * built.
 */
package bbin.mobile.ui.fragment.blockchain

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.OnItemClickListener
import app.core.CoroutineHelper
import app.banner.BannerImageLoader
import app.core.util.ArgumentKey
import app.core.util.ResUtils
import app.core.ext.onSingleClick
import app.core.util.ShortcutKey
import app.databinding.layouts.FragmentBlockChainBinding
import app.di.AppConfig
import app.ui.base.BaseFragment
import app.ui.base.common.BlockChainGridListAdapter
import app.shared.ui.model.casino.CategoryKind
import app.shared.ui.model.casino.GameClass
import app.ui.base.common.ItemType
import app.ui.base.common.ListItem
import bbin.mobile.data.api.home.banner.BannerRotate
import bbin.mobile.data.api.lobby.BlockChainEntity
import bbin.mobile.data.api.lobby.BlockChainResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.casino.BlockChainViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class BlockChainFragment : BaseFragment<FragmentBlockChainBinding, BlockChainViewModel>() {

    override val viewModelClass = BlockChainViewModel::class.java

    override fun getBindingVariable() = 13

    override fun getLayoutId() = R.layout.fragment_block_chain

    /**
     * Reads the binding on each access, so it is only usable while the view exists, between
     * onViewCreated and onDestroyView.
     */
    private val viewDataBinding get() = requireBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mapping runs before any tabs exist, so it only seeds the preferred main category.
        // selectFirstCategoryTab falls back to the first tab if no tab carries that code, and any
        // other argument value leaves it blank.
        selectedGameKind = when (arguments?.getString(ArgumentKey.GameKind.name).orEmpty()) {
            "3_1" -> CategoryKind.LIVE.code()
            "12_1" -> CategoryKind.LOTTERY.code()
            else -> ""
        }
    }

    /** BlockChain 子項 RV ( [BlockChainGridListAdapter] ) */
    private val gridListAdapter: BlockChainGridListAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BlockChainGridListAdapter(requireContext()) }

    /**
     * Id of the chosen main-category entity, matched against BlockChainEntity.id. A blank value
     * means the first tab is taken.
     */
    private var selectedGameKind = ""
    /**
     * gameKind of the chosen sub tab. It is empty right after a main-tab change, and no sub-kind
     * filtering happens while it is empty.
     */
    private var selectedSubCategory = ""
    private var expanded = false
    /**
     * Chosen chip's gameClass tag. While it is empty, refreshGames does nothing for entities that
     * have a game map.
     */
    private var selectedGameClass = ""
    /**
     * Kept index-aligned with the tabs in tlMain: entry i holds the category id of tab i. tabs and
     * list are inserted at the same position in setCategories.
     */
    private var categoryTabs: MutableList<Pair<String, TabLayout.Tab>> = ArrayList()
    private var subCategoryTabs: MutableList<Pair<String, TabLayout.Tab>> = ArrayList()
    /**
     * The single pending scroll-into-view job from an item click. It is cancelled before each new
     * one and when the view is destroyed.
     */
    private var loadJob: Job? = null

    override fun onDestroyView() {
        // The adapter is a fragment-level lazy field that outlives the view, so the banner
        // listener, pending job and RecyclerView link are dropped here before the view goes away.
        viewDataBinding.banner.addOnPageChangeListener(null)
        loadJob?.cancel()
        gridListAdapter.clear()
        viewDataBinding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarAndButtons()
        setupRecyclerView()
        observeEntities()
        setupSubAllToggle()
        setupBanner()
        view.findViewById<ViewGroup>(R.id.clAll)
        // Results come back through viewModel.blockChains, which observeEntities has already
        // subscribed to, and from there into setCategories.
        viewModel.loadBlockChains(getString(R.string.lobby_all_tab_all))
    }

    /**
     * 廣播 Banner
     */
    private fun setupBanner() {
        // banner跟著lang change
        val images = when (AppCtrlUtils.appCtrlGetLanguage()) {
            "zh-tw" -> {
                // Six drawables are kept per language. Any language other than zh-tw or en gets
                // the third set.
                listOf(
                    R.drawable.block_chain_live_tw_01,
                    R.drawable.block_chain_live_tw_02,
                    R.drawable.block_chain_live_tw_03,
                    R.drawable.block_chain_live_tw_04,
                    R.drawable.block_chain_lottery_tw,
                    R.drawable.block_chain_card_tw
                )
            }
            "en" -> {
                listOf(
                    R.drawable.block_chain_live_us_01,
                    R.drawable.block_chain_live_us_02,
                    R.drawable.block_chain_live_us_03,
                    R.drawable.block_chain_live_us_04,
                    R.drawable.block_chain_lottery_us,
                    R.drawable.block_chain_card_us
                )
            }
            else -> {
                listOf(
                    R.drawable.block_chain_live_cn_01,
                    R.drawable.block_chain_live_cn_02,
                    R.drawable.block_chain_live_cn_03,
                    R.drawable.block_chain_live_cn_04,
                    R.drawable.block_chain_lottery_cn,
                    R.drawable.block_chain_card_cn
                )
            }
        }

        viewDataBinding.banner.setAdapter(BannerImageLoader(images))
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Re-applies the 5000 ms loop interval on every scroll callback, not just once
                    // at setup.
                    viewDataBinding.banner.setLoopTime(5000)
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {}
            })
        viewDataBinding.banner.start()
    }

    /** 以 [BlockChainEntity] 清單建立/更新主分類 Tabs */
    private fun setCategories(list: List<BlockChainEntity>) {
        // 清空或建立 Tabs
        if (viewDataBinding.tlMain.tabCount == 0) {
            // A TabLayout with no tabs means any cached pairs are stale, so the index alignment
            // with categoryTabs has to restart from empty.
            categoryTabs.clear()
        }

        // Merges by id. An existing tab only gets its title refreshed, and a new id is inserted at
        // its list position i in both the TabLayout and categoryTabs. For example, if the list is
        // [ALL, LIVE] and only ALL exists, LIVE is added at index 1.
        list.forEachIndexed { i, it ->
            var found = false

            // 1、尋找是否存在;存在修改顯示文字即可
            run outer@ {
                categoryTabs.forEachIndexed { innerI, innerIt ->
                    if (innerIt.first == it.id) {
                        // A match only counts when the TabLayout still has a tab at that index.
                        // Otherwise found stays false and a new tab is added.
                        viewDataBinding.tlMain.getTabAt(innerI)?.let { tabView ->
                            tabView.text = localizedTabTitle(it.id)
                            categoryTabs[innerI] = Pair(it.id, tabView)
                            found = true
                            return@outer
                        }
                    }
                }
            }

            // 2、不存在;新增
            if (!found) {
                viewDataBinding.tlMain.newTab().apply {
                    text = localizedTabTitle(it.id)
                    viewDataBinding.tlMain.addTab(this, i, false)
                    categoryTabs.add(i, Pair(it.id, this))
                }
            }
        }

        if (categoryTabs.isNotEmpty()) {
            // With exactly one category the row is hidden, but that tab is still selected below,
            // so its games still load.
            if (categoryTabs.size > 1) {
                viewDataBinding.tlMain.visibility = View.VISIBLE
            } else {
                // 如果只有 1 個遊戲分類時，把分類 Tab 隱藏起來
                viewDataBinding.tlMain.visibility = View.GONE
            }

            // Each update replaces the listener, so a selection is handled once.
            viewDataBinding.tlMain.clearOnTabSelectedListeners()
            // The first thing a selection does is scroll the outer scroll view back to the top,
            // before rebuilding the sub tabs and grid.
            viewDataBinding.tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    viewDataBinding.sv.smoothScrollTo(0, 0)
                    onSubCategorySelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // Runs on every data update, so each refresh re-selects either the preferred category
            // or the first one.
            selectFirstCategoryTab()
        } else {
            // 沒有分類時把所有 Tab 與 subListExpand 隱藏
            viewDataBinding.tlMain.visibility = View.GONE
            // Hides the sub rows as well, because none of them has data without a category.
            viewDataBinding.tlSub.visibility = View.GONE
            viewDataBinding.clSubCategory.visibility = View.GONE
        }
    }

    /** 依分類 code 取得本地化標題 */
    private fun localizedTabTitle(categoryCode: String): String {
        // Known category codes map to string resources. An unknown code is shown as the raw code
        // itself.
        return when (categoryCode) {
            CategoryKind.ALL.code() -> getString(R.string.lobby_all_tab_all)
            CategoryKind.LIVE.code() -> getString(R.string.v1_nav_tab_live)
            CategoryKind.LOTTERY.code() -> getString(R.string.v1_nav_tab_lottery)
            CategoryKind.CARD.code() -> getString(R.string.v1_nav_tab_card)
            else -> categoryCode
        }
    }

    /** 設定子分類展開/收合 */
    private fun setSubAllExpanded(isExpanded: Boolean) {
        // Stores the flag used by the clSubAll toggle and mirrors it into the toggle's selected
        // state, which drives its look.
        expanded = isExpanded
        viewDataBinding.clSubAll.isSelected = expanded
        if (expanded) {
            viewDataBinding.clSubCategory.visibility = View.VISIBLE
        } else {
            viewDataBinding.clSubCategory.visibility = View.GONE
        }
    }

    /** 遊戲項目點擊處理 */
    private inner class ItemClickListener : OnItemClickListener {
        /**
         * Game views sit inside a parent that carries the BlockChainResponse.Game as its tag.
         * Clicks without a game, or with an empty gameType, are ignored.
         */
        override fun onItemClick(view: View?) {
            view ?: return
            val v = view.parent as View
            val game = v.tag as? BlockChainResponse.Game ?: return
            if (game.gameType.isNullOrEmpty()) return

            // Clicking the already selected game rebuilds the list with restoreOffset false
            // instead of opening anything.
            if (gridListAdapter.selectedGameType() == game.gameType) { // 點擊已選項目;重新整理清單
                refreshGames(false)
                return
            }

            // Rebuilds the list the same way as the sub-kind step of refreshGames. The game-class
            // filter is not applied here.
            val entity = viewModel.currentBlockChains.firstOrNull { it.id == selectedGameKind }
            var filterList = entity?.entity?.games ?: emptyList()
            if (selectedSubCategory.isNotEmpty()) {
                filterList = filterList.filter { it.gameKind == selectedSubCategory || selectedSubCategory == CategoryKind.ALL.code() }
            }

            // Only kinds "3" and "75" may expand inside the grid through findPosition. Every other
            // kind gets -1 and is opened directly.
            val innerIndex = if (game.gameKind == "3" || game.gameKind == "75") {
                gridListAdapter.findPosition(game.gameType, filterList)
            } else {
                -1
            }

            // With -1, the game is looked up again in the filtered list by gameType. If it is not
            // there, nothing happens.
            if (innerIndex == -1) {
                // 無可展開的項目時，依遊戲種類直接開啟
                val foundGame = filterList.firstOrNull { it.gameType == game.gameType } ?: return
                // Clears the chip selection, so the next refreshGames for a game-map entity
                // returns early until a chip sets it again.
                selectedGameClass = ""
                when (foundGame.gameKind) {
                    "3" -> {
                        var subGameId = ""
                        // A sub game id is passed only when there is exactly one table. Otherwise
                        // it is the empty string.
                        if (game.tableList.size == 1)
                            subGameId = game.tableList[0].id
                        mainViewModel.navigate("m_live1440", null, null, null, BannerRotate.SubGameId(subGameId, foundGame.gameType))
                    }
                    "75" -> {
                        // Kind "75" opens only when there is exactly one table and that table has
                        // a non-empty link. The table is handed to the activity before openGame.
                        if (game.tableList.size == 1 && game.tableList[0].link.isNotEmpty()) {
                            (activity as BaseMainActivity).setDataPassed(game.tableList[0])
                            mainViewModel.openGame("75")
                        }
                    }
                    "12", "66", "73" -> {
                        // Kinds 12, 66 and 73 open through openLink with the kind and gameType,
                        // paired with the game's link. Any other kind does nothing.
                        val categoryForOpen = BannerRotate.SubGameId(foundGame.gameKind, foundGame.gameType)
                        mainViewModel.openLink(foundGame.gameKind, 0, categoryForOpen to foundGame.link)
                    }
                }
                return
            }

            // 由於使用 findPosition，所以滾動位置
            loadJob?.cancel()
            loadJob = CoroutineHelper.launch {
                // The short wait lets the grid lay out after findPosition before the item view is
                // looked up. If the view at innerIndex is still missing, the job ends without
                // scrolling.
                delay(100)
                val itemView = viewDataBinding.recyclerView.layoutManager?.findViewByPosition(innerIndex) ?: return@launch
                // Converts the item's bottom edge into scroll-view coordinates. For example, with
                // the RecyclerView top at 400, the item top at 900 and a height of 300, the bottom
                // is 1600. With scrollY 200 and a height of 1000, the visible end is 1200, so the
                // view scrolls to 600.
                val itemTop = viewDataBinding.recyclerView.top + itemView.top
                val itemBottom = itemTop + itemView.height
                val screenEndY = (viewDataBinding.sv.scrollY + viewDataBinding.sv.height)

                // Only scrolls down, when the item's bottom is below the visible area. An item
                // above or inside the view is left as it is.
                if (itemBottom > screenEndY) {
                    viewDataBinding.sv.scrollTo(viewDataBinding.sv.scrollX, itemBottom - viewDataBinding.sv.height)
                }
            }
            return
        }
    }

    /**
     * 設定返回、說明按鈕與工具列
     */
    private fun setupToolbarAndButtons() {
        viewDataBinding.ivBack.onSingleClick {
            findNavController().popBackStack()
        }

        viewDataBinding.btnWhatIsBlock.onSingleClick {
            // Opens the info page under AppConfig.webUrl and uses the button's current label as
            // the page title.
            mainViewModel.openWebPage(
                "${AppConfig.webUrl}/web/#/element/info/blockchain",
                viewDataBinding.btnWhatIsBlock.text.toString()
            )
        }

        // Sets the toolbar title from the BlockChain shortcut key and uses ToolBarType.GONE, since
        // this layout has its own back button.
        mainViewModel.setToolBarConfig(ToolBarConfig(mainViewModel.resolveTitle(ShortcutKey.BlockChain.key), ToolBarType.GONE))
    }

    /** RecyclerView & GridLayoutManager */
    private fun setupRecyclerView() {
        // The scroll view has its height only once laid out, so the grid takes it then.
        viewDataBinding.sv.post {
            // Sizes the RecyclerView to exactly one viewport of the outer scroll view.
            viewDataBinding.recyclerView.layoutParams.height = viewDataBinding.sv.height
            viewDataBinding.recyclerView.requestLayout()
        }

        val gridLayoutManager = BlockChainGridLayoutManager(requireContext(), 2, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // TABLE rows take two spans, so they get a full row of their own, and every other
                // item takes one span.
                return if (gridListAdapter.getItemViewType(position) == ItemType.TABLE.ordinal) {
                    2
                } else {
                    1
                }
            }
        }
        viewDataBinding.recyclerView.setItemAnimator(null)
        viewDataBinding.recyclerView.layoutManager = gridLayoutManager
        viewDataBinding.recyclerView.adapter = gridListAdapter
        // The adapter asks the outer scroll view to scroll back to the top through this callback.
        gridListAdapter.setScrollToTop { viewDataBinding.sv.smoothScrollTo(0, 0) }

        gridListAdapter.setItemClickListener(ItemClickListener())
        gridListAdapter.setTableItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?) {
                view?.let {
                    // The table item's parent carries the Table as its tag. A null table still
                    // continues, and an empty id is used for kind 3.
                    val parent = it.parent as View
                    val table = parent.tag as? BlockChainResponse.Table
                    val blockchainEntity = viewModel.currentBlockChains
                        .firstOrNull { entity -> entity.id == selectedGameKind }

                    // Finds the game currently selected in the adapter among all of the current
                    // entity's games, without sub-kind filtering. If no game matches, the click
                    // does nothing.
                    val game = blockchainEntity?.entity?.games?.firstOrNull { game ->
                        game.gameType == gridListAdapter.selectedGameType()
                    }

                    if (game != null) {
                        // Kind "3" opens through navigation with the table id. Every other kind
                        // hands the table to the activity and opens game 75.
                        if (game.gameKind == "3") {
                            val subGameId = table?.id ?: ""
                            val categoryForOpen = game.gameType
                            mainViewModel.navigate("m_live1440", null, null, null, BannerRotate.SubGameId(subGameId, categoryForOpen))
                        } else {
                            (activity as BaseMainActivity).setDataPassed(table)
                            mainViewModel.openGame("75")
                        }
                    }
                }
            }
        })
    }

    /** 設定子分類展開/收合 */
    private fun setupSubAllToggle() {
        // The 300 argument to onSingleClick is passed with the toggle. Each click flips the
        // collapsed or expanded state of the chip area.
        viewDataBinding.clSubAll.onSingleClick(300) {
            setSubAllExpanded(!expanded)
        }
    }

    /** 取得 BlockChain 資料並更新分類 */
    private fun observeEntities() {
        viewModel.blockChains.observe(viewLifecycleOwner) {
            setCategories(it)
        }
    }

    /** 選擇第一個分類並呼叫一次，讓各個分類遊戲資訊可以顯示 */
    private fun selectFirstCategoryTab() {
        // Index 0 is the default. When a preferred kind is set, the index is that kind's position,
        // and -1 means it is missing.
        var index = 0
        if (selectedGameKind.isNotBlank()) {
            index = categoryTabs.indexOfFirst { it.first == selectedGameKind }
        }

        // An unknown preferred kind is cleared so that later updates also fall back to the first
        // tab.
        if (index < 0) {
            selectedGameKind = ""
            index = 0
        }
        categoryTabs[index].second.select()
        // Called directly as well as through select(). Selecting a tab that is already selected
        // fires only onTabReselected, which the listener ignores.
        onSubCategorySelected(categoryTabs[index].second)
    }

    /** 選擇第一個分類並呼叫一次，讓各個分類遊戲資訊可以顯示 */
    private fun selectFirstSubTab() {
        // A category without sub tabs still has to show its games, so the list is refreshed
        // straight away.
        if (subCategoryTabs.size == 0) {
            refreshGames()
            return
        }

        var index = 0
        // After a main-tab change selectedSubCategory is empty, so the first sub tab is taken. An
        // unknown value gives -1 and nothing is selected.
        if (selectedSubCategory.isNotBlank())
            index = subCategoryTabs.indexOfFirst { it.first == selectedSubCategory }

        if (index >= 0) {
            subCategoryTabs[index].second.select()
            // Called explicitly for the same reason as onSubCategorySelected in
            // selectFirstCategoryTab: a tab that is already selected does not fire onTabSelected.
            onCategorySelected(subCategoryTabs[index].second)
        }
    }

    /** 設定子分類選單、選擇第一個 Tab 並同步 UI。 */
    private fun setSubCategories(blockChainEntity: BlockChainEntity) {
        val menu = blockChainEntity.entity.menu
        // onSubCategorySelected removes all sub tabs just before this call, so in that path the
        // cached pairs are always reset here.
        if (viewDataBinding.tlSub.tabCount == 0) {
            subCategoryTabs.clear()
        }

        // Uses the same merge-by-key scheme as setCategories, but keyed by menu gameKind. The ALL
        // kind gets the localized "all" label and other kinds get their menu title.
        menu.forEachIndexed { i, it ->
            var found = false

            // 1、尋找是否存在;存在修改顯示文字即可
            run outer@ {

                subCategoryTabs.forEachIndexed { innerI, innerIt ->
                    if (innerIt.first == it.gameKind) {
                        viewDataBinding.tlSub.getTabAt(innerI)?.let { tabView ->
                            tabView.text = if (it.gameKind == CategoryKind.ALL.code()) getString(R.string.lobby_all_tab_all) else it.title
                            subCategoryTabs[innerI] = Pair(it.gameKind, tabView)
                            found = true
                            return@outer
                        }
                    }
                }
            }

            // 2、不存在;新增
            if (!found) {
                viewDataBinding.tlSub.newTab().apply {
                    text = if (it.gameKind == CategoryKind.ALL.code()) getString(R.string.lobby_all_tab_all) else it.title
                    viewDataBinding.tlSub.addTab(this, i, false)
                    subCategoryTabs.add(i, Pair(it.gameKind, this))
                }
            }

        }

        // Replaces the listener so that a sub-tab selection runs onCategorySelected once.
        if (subCategoryTabs.isNotEmpty()) {
            // Each update replaces the listener, so a selection is handled once.
            viewDataBinding.tlSub.clearOnTabSelectedListeners()
            viewDataBinding.tlSub.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    onCategorySelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        // This leads to refreshGames. For a game-map entity that call returns early, because the
        // chips and selectedGameClass are only set up afterwards in onSubCategorySelected.
        selectFirstSubTab()
    }

    /** 動態建立子分類為 TextView (Flow 佈局) */
    private fun setupSubCategoryFlow() {
        // Builds the chips only for an entity that has a game map. Otherwise the existing chip
        // views are left untouched.
        val currentBlockChain = viewModel.currentBlockChains
            .firstOrNull { it.id == selectedGameKind && it.entity.hasGameMap }

        currentBlockChain?.let { bc ->
            viewDataBinding.clSubCategory.removeAllViews()

            // The Flow helper wraps the chip TextViews into aligned rows inside the
            // ConstraintLayout, which has just been emptied. The helper is added first and the
            // chips are referenced afterwards.
            Flow(requireContext()).apply {
                setOrientation(Flow.HORIZONTAL)
                setHorizontalGap(ResUtils.getDimenPx(R.dimen.dp_40))
                setHorizontalStyle(Flow.CHAIN_PACKED)
                setHorizontalBias(0.1f)
                setVerticalGap(ResUtils.getDimenPx(R.dimen.dp_10))
                setVerticalStyle(Flow.CHAIN_SPREAD_INSIDE)
                setWrapMode(Flow.WRAP_ALIGNED)
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }.also { viewDataBinding.clSubCategory.addView(it) }.run {
                // Works on a copy, so inserting the synthetic ALL entry does not change the view
                // model's data.
                val gameMap = bc.entity.gameMap?.toMutableList() ?: mutableListOf()
                val hasAll = gameMap.any { it.gameClass == GameClass.ALL.code() }
                // The injected ALL entry has an empty gameData list. In refreshGames an ALL class
                // with no codes keeps every game that passed the sub-kind filter.
                if (!hasAll) {
                    val allGameMap = BlockChainResponse.GameMap(
                        GameClass.ALL.code(),
                        getString(R.string.lobby_all_tab_all),
                        listOf()
                    )
                    gameMap.add(0, allGameMap)
                }

                gameMap.forEach {
                    TextView(context).apply {
                        text = it.gameName
                        id = View.generateViewId()
                        // The gameClass tag is what onSubCategoryClick reads and compares to mark
                        // the selected chip.
                        tag = it.gameClass
                        setTextColor(ResUtils.getColor(R.color.selector_block_chain_sub_category))
                        gravity = Gravity.CENTER
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResUtils.getDimenPx(R.dimen.dp_30), 1f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        onSingleClick { onSubCategoryClick(it) }
                    }.run {
                        viewDataBinding.clSubCategory.addView(this)
                        // Each chip is added as a child of clSubCategory and also registered with
                        // the Flow, so the helper positions it.
                        addView(this)
                    }
                }

                // Without a view, onSubCategoryClick keeps the current class, or ALL when none is
                // set, and then shows the games.
                onSubCategoryClick(null)
            }
        }
    }

    private fun onCategorySelected(tab: TabLayout.Tab?) {
        // Maps the tab's position back to its gameKind through subCategoryTabs. The tab must be
        // non-null and its position must lie within the list.
        selectedSubCategory = subCategoryTabs[tab!!.position].first
        viewModel.onTabSelected(selectedSubCategory)
        refreshGames()
    }

    /** 主分類 Tab 選取處理 */
    private fun onSubCategorySelected(tab: TabLayout.Tab?) {
        // True when the same main category is chosen again. In that case a chip class chosen
        // earlier is kept instead of reset.
        val isReselected = selectedGameKind == categoryTabs[tab!!.position].first

        selectedGameKind = categoryTabs[tab.position].first
        viewModel.onTabSelected(selectedGameKind)
        // Clearing the sub kind makes selectFirstSubTab pick the first sub tab of the new
        // category.
        selectedSubCategory = ""

        // Chips and the expand toggle start hidden and collapsed. They only reappear below for
        // entities with a game map.
        viewDataBinding.clSubCategory.visibility = View.GONE
        viewDataBinding.clSubAll.visibility = View.GONE
        setSubAllExpanded(false)

        if (selectedGameKind != CategoryKind.ALL.code()) {
            viewDataBinding.tlSub.visibility = View.VISIBLE
            // Emptying the sub tabs makes setSubCategories rebuild subCategoryTabs from scratch
            // for this category.
            viewDataBinding.tlSub.removeAllTabs()
            val blockchainEntity = viewModel.currentBlockChains
                .firstOrNull { it.id == selectedGameKind }
                ?: run {
                    selectedGameClass = ""
                    // If no entity matches the category, the sub row stays visible but empty and
                    // the grid is not refreshed.
                    return
                }

            setSubCategories(blockchainEntity)

            if (blockchainEntity.entity.hasGameMap) {
                // Runs after setSubCategories, whose refresh returned early because of the empty
                // class. setupSubCategoryFlow then sets the class and triggers the real refresh.
                if (!isReselected) selectedGameClass = ""
                viewDataBinding.clSubAll.visibility = View.VISIBLE
                setupSubCategoryFlow()
            } else {
                selectedGameClass = ""
            }
        } else {
            viewDataBinding.tlSub.visibility = View.GONE
            selectedGameClass = ""
            // The ALL category hides the sub row, because it has no sub tabs of its own.
            refreshGames() // 選擇全部時獨立呼叫一次 (因為他不隷屬於任何子分類，selectFirstSubTab 不會呼叫)
        }
    }

    /** 設定選中的子分類 Game Class Tag */
    private fun onSubCategoryClick(view: View? = null) {
        // A clicked chip's tag wins. Without a view the current class is kept, and an empty class
        // becomes GameClass.ALL.
        selectedGameClass = view?.tag?.toString() ?: selectedGameClass.ifEmpty {
            GameClass.ALL.code()
        }

        // Marks as selected only the child whose tag equals the class. The Flow helper has no tag
        // and is never marked.
        viewDataBinding.clSubCategory.children.forEach {
            it.isSelected = it.tag == selectedGameClass
        }

        refreshGames()
    }

    /** 依據選取狀態刷新遊戲清單與維護資訊。 */
    private fun refreshGames(restoreOffset: Boolean = true) {
        val currentBlockChain = viewModel.currentBlockChains
            .firstOrNull { it.id == selectedGameKind }

        // A game-map entity with no chip chosen yet is skipped, so games are not shown unfiltered
        // before the chips exist.
        if (currentBlockChain?.entity?.hasGameMap == true && selectedGameClass.isEmpty()) {
            return
        }

        var resultGames = currentBlockChain?.entity?.games ?: emptyList()
        if (selectedSubCategory.isNotEmpty()) {
            // The sub-kind filter keeps games of the selected kind, or all of them when the ALL
            // kind is selected. The game-class filter below applies only when a sub kind is set.
            resultGames = resultGames.filter { it.gameKind == selectedSubCategory || selectedSubCategory == CategoryKind.ALL.code() }

            if (selectedGameClass.isNotEmpty()) {
                // Collects the gameCode lists of every gameData entry in the matching game-map
                // class. A class missing from the entity's map gives an empty list.
                val gameMapDatas = currentBlockChain?.entity?.gameMap?.firstOrNull {
                    it.gameClass == selectedGameClass
                }?.gameData
                val gameCodes = arrayListOf<String>()
                gameMapDatas?.forEach  {
                    gameCodes.addAll(it.gameCode)
                }
                resultGames = resultGames.filter {
                    // Keeps games whose gameType is in the collected codes. When the list is
                    // empty, games are kept only for the ALL class, so any other class with no
                    // codes leaves the list empty.
                    return@filter gameCodes.contains(it.gameType) || (gameCodes.isEmpty() && selectedGameClass == GameClass.ALL.code())
                }
            }
        }
        // The ALL category is passed to the adapter as ListItem.ALL. Every other category is
        // passed as NO_CATEGORY.
        val listItem = if (selectedGameKind == CategoryKind.ALL.code())
            ListItem.ALL
        else
            ListItem.NO_CATEGORY

        // Forwards restoreOffset, which is false only when the already selected game is clicked
        // again.
        gridListAdapter.submitGames(resultGames, listItem, restoreOffset)
        updateMaintenance(resultGames.isNotEmpty())
    }

    /** 更新維護提示與清單顯示。 */
    private fun updateMaintenance(isItemsExists: Boolean) {
        // Maintenance is looked up by the selected sub kind. With no sub kind selected, as in the
        // ALL category, a match needs a maintain entry whose gameKind is empty.
        val maintain = viewModel.currentBlockChains
            .firstOrNull { it.id == selectedGameKind }
            ?.entity?.maintain
            ?.firstOrNull { it.gameKind == selectedSubCategory }

        maintain?.let {
            val title = viewModel.currentBlockChains
                .firstOrNull { entity -> entity.id == selectedGameKind }
                ?.entity?.menu?.firstOrNull { i -> i.gameKind == selectedSubCategory }?.title.orEmpty()

            viewDataBinding.tvMaintain.text = "$title ${getString(R.string.maintaining)}"
            // Converts literal backslash-n sequences in the message into real line breaks.
            viewDataBinding.tvMaintainDetail.text = maintain.msg.replace("\\n","\n")
            viewDataBinding.clMaintain.visibility = View.VISIBLE
            viewDataBinding.recyclerView.visibility = View.GONE
            viewDataBinding.tvError.visibility = View.GONE
        } ?: run {
            // Outside maintenance, exactly one of the grid and the error text is visible,
            // depending on whether any games are left.
            viewDataBinding.clMaintain.visibility = View.GONE
            viewDataBinding.recyclerView.visibility = if (isItemsExists) View.VISIBLE else View.GONE
            viewDataBinding.tvError.visibility = if (!isItemsExists) View.VISIBLE else View.GONE
        }
    }

    companion object
}
