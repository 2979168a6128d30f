/*
 * Builds the main screen's bottom navigation from a footer-menu list and routes each tap to a
 * child tab, a login check, a URL or another screen, while a bottom drawer shows casino lobby
 * tabs. observeViewModel passes view-model data into the drawer and the menu. Each non-empty
 * footer-menu emission goes through renderFooterMenu, which rebuilds the menu, installs the
 * selection listener and then restores a tab. Known items get MainTab ordinals as ids and others
 * get title hash codes, and menuItemIds maps each menu position to its id for navigateToTab. When
 * isApiHallGroup() is true the drawer is hidden, and for Home and Mcenter clApiBottom takes
 * navView's place.
 */
package com.obverio.aio6.v6.ui.fragment.main

import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.core.view.children
import androidx.core.view.size
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.api.login.getEllipsisForLongWords
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.viewmodel.main.MainTabViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import app.databinding.layouts.FragmentMainTabBinding
import app.ui.base.BaseActivityFragment
import com.client.mobile.ui.base.fragment.tab.MainTabNavigator
import com.game6.`in`.r1.R
import app.analytics.AnalyticsTracker
import app.core.util.EventObserver
import app.core.util.MainTab
import app.core.util.ShortcutKey
import app.ui.maintab.ChildFragmentFactory
import app.ui.maintab.MainTabFragmentBase

/**
 * Tab selections are reported to AnalyticsTracker when tapped, and the kept item is reported again
 * on each resume.
 */
class MainTabFragment : MainTabFragmentBase() {

    /**
     * Goes through requireBinding() on every access instead of holding a reference, so listeners
     * and Glide callbacks read the binding when they run.
     */
    private val binding get() = requireBinding()
    /**
     * Last item the user stays on, which onResume re-reports. Service taps never replace it, and
     * taps on external links put the previous value back.
     */
    private var selectedMenuItem: MenuItem? = null
    /**
     * Ids of the current nav menu in position order. renderFooterMenu gives each item order 0, 1,
     * 2…, so an item's order indexes this list; for footer [Home, Deposit, custom "X"] it holds
     * [Home.ordinal, Deposit.ordinal, "X".hashCode()].
     */
    private val menuItemIds = ArrayList<Int>()
    /**
     * Ensures the selectedTab observer is attached once per view even though footerMenu can emit
     * many times; onDestroyView resets it so the next view attaches again.
     */
    private var selectedTabObserved = false

    override fun setupViews() {
        // The game kinds' default data and lobby images, which the lobbies and Home read.
        mainViewModel.loadDefaultData()
        // The drawer gets the shared view model and starts closed.
        binding.bottomDrawer.setViewModel(mainViewModel)
        binding.bottomDrawer.closeDrawer()

        // When isApiHallGroup() is true the drawer is hidden from the start; renderFooterMenu
        // hides it again after each rebuild.
        if (viewModel.isApiHallGroup())
            binding.bottomDrawer.visibility = View.GONE
    }

    override fun observeViewModel() {
        // The base observers are registered before this screen's own.
        super.observeViewModel()
        // Account name and side-menu items only pass through to mainViewModel.
        viewModel.accountName.observe(viewLifecycleOwner) {
            mainViewModel.setUserAccount(it)
        }
        viewModel.sideMenu.observe(viewLifecycleOwner) {
            mainViewModel.updateSideMenuItems(it)
        }

        // Every emission resets navigation first. A null or empty list leaves the current menu as
        // it is, and only a non-empty list rebuilds it.
        viewModel.footerMenu.observe(viewLifecycleOwner) { footerMenu ->
            mainViewModel.resetNavigation()
            if (footerMenu != null && footerMenu.isNotEmpty())
                renderFooterMenu(footerMenu)
            // The selectedTab observer is attached after the first render, so a pending event is
            // matched against a built menu.
            if (selectedTabObserved) return@observe
            selectedTabObserved = true
            mainViewModel.selectedTab.observe(viewLifecycleOwner, EventObserver { menuId ->
                val count = binding.navView.menu.children.filter { it.itemId == menuId }.count()
                if (count > 0) {
                    binding.navView.selectedItemId = menuId
                } else if (menuId == MainTab.Mcenter.ordinal) {
                    if (viewModel.isLoggedIn.value == true) {
                        findNavController().navigate(R.id.action_mainTabFragment_to_memberFragment)
                    } else {
                        mainViewModel.navigateDefault()
                    }
                } else {
                    mainViewModel.navigateDefault()
                }
            })
        }

        // Each non-null config passes its casino order list to observeDrawerItems.
        viewModel.config.observe(viewLifecycleOwner) {
            if (it != null) {
                observeDrawerItems(it.configData.order.CASINO.order)
            }
        }

        // A true progress event opens the profile shortcut through openGame with the other three
        // arguments null.
        viewModel.progress.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                mainViewModel.openGame(ShortcutKey.Profile.key, null, null, null)
            }
        })
        // Only states 0 and 1 relabel the MoneySwitch item: 1 gives recycle_balance and 0 gives
        // trans, both shortened by getEllipsisForLongWords(4). Other values and a missing item
        // change nothing.
        mainViewModel.transferMode.observe(viewLifecycleOwner) { state ->
            if (state == 0 || state == 1) {
                val menu = binding.navView.menu
                val size = menu.size
                (0..<size).forEach { index ->
                    val item = menu.getItem(index)
                    if (item.itemId == MainTab.MoneySwitch.ordinal) {
                        val title = if (state != 1) getString(R.string.trans) else getString(R.string.recycle_balance)
                        item.title = title.getEllipsisForLongWords(4)
                    }
                }
            }
        }

    }

    /**
     * MAIN is the default toolbar; the selection listener replaces it with per-tab configs.
     */
    override fun setupToolbar() {
        val config = ToolBarConfig(type = ToolBarType.MAIN)
        setToolBarConfig(config)
    }

    /**
     * Per-view state and the analytics category are cleared before the base class tears down the
     * view.
     */
    override fun onDestroyView() {
        selectedMenuItem = null
        selectedTabObserved = false
        AnalyticsTracker.clearCurrentCategory()
        super.onDestroyView()
    }

    /**
     * The drawer is closed on every resume, and the kept item is reported with a false last
     * argument, unlike the tap report, which uses the default.
     */
    override fun onResume() {
        super.onResume()
        binding.bottomDrawer.closeDrawer()
        selectedMenuItem?.let {
            AnalyticsTracker.addNavItem(it.order, it.itemId, it.title.toString(), false)
        }
    }

    /**
     * Child fragments for the tabs come from MainTabNavigator.
     */
    override fun createNavigator(): ChildFragmentFactory {
        return MainTabNavigator()
    }

    /**
     * Runs the selection listener for Home; nothing happens if the menu has no Home item.
     */
    fun selectHomeTab() {
        binding.navView.selectedItemId = MainTab.Home.ordinal
    }

    /**
     * The drawer appears only when asked for and the last tab status is Home; in every other case
     * it is GONE.
     */
    fun updateDrawerVisibility(isVisible: Boolean) {
        binding.bottomDrawer.visibility =
            if (isVisible && viewModel.lastStatus == MainTab.Home.ordinal) View.VISIBLE else View.GONE
    }

    /**
     * The drawer's tab strip is shown only when the order list contains "5" and isApiHallGroup()
     * is false.
     */
    private fun observeDrawerItems(tabs: List<String>) {
        val isBottomTabVisible = tabs.contains("5") && !viewModel.isApiHallGroup()
        // Every emission of the merged lobby data resets the drawer's tabs.
        viewModel.mergeCasinoLobbyData(tabs).observe(viewLifecycleOwner) {
            binding.bottomDrawer.setTabs(it, isBottomTabVisible)
        }
    }

    /**
     * Does nothing for a null or empty list, not even clearing the menu. Otherwise it rebuilds
     * items, refreshes menuItemIds, installs the listener and then selects a tab.
     */
    fun renderFooterMenu(footerMenu: List<FooterMenuEntity>?) {
        if (footerMenu != null && footerMenu.isNotEmpty()) {
            binding.navView.menu.clear() // 清除現有菜單
            // Incremented once per entry in both branches, so each item's order equals its index
            // in footerMenu and in menuItemIds.
            var number = 0;

            // 动态添加底部导航栏按钮
            for (index in footerMenu.indices) {
                val menuItem = footerMenu[index]
                // Only the displayed title is shortened; ids below are hashed from the full title.
                val title = menuItem.title.getEllipsisForLongWords(4)
                val nativeIsCustom = menuItem.isCustom
                // For "Y" entries the id is the full title's hashCode and the icon comes from
                // iconUrl; every other value takes the built-in icon and id tables.
                if (nativeIsCustom == "Y") {
                    // The item is added without an icon, and the Glide callbacks later find it by
                    // the same hash id.
                    binding.navView.menu.add(0, menuItem.title.hashCode(), number, title)
                    val glideOptions =
                        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    // Glide.with(this) ties the request to this fragment's lifecycle, and the
                    // cross-fade is enabled on the factory.
                    Glide.with(this)
                        .load(menuItem.iconUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(glideOptions))
                        .placeholder(R.drawable.selector_nav_empty)
                        .error(R.drawable.selector_nav_empty)
                        .into(object : CustomTarget<Drawable>() {
                            // Nothing is reset when the load is cleared, so the item keeps
                            // whatever icon it last received.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            // On failure the empty selector is set explicitly; findItem returns
                            // null if the menu was rebuilt without this item, and ?. then skips
                            // it.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                binding.navView.menu.findItem(menuItem.title.hashCode())
                                    ?.setIcon(R.drawable.selector_nav_empty)
                            }

                            // The loaded drawable becomes the item's icon, looked up by the same
                            // title hash used when adding it.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                binding.navView.menu.findItem(menuItem.title.hashCode())
                                    ?.setIcon(resource)
                            }

                        })
                } else {
                    // Set icon based on item
                    val iconId: Int = when {
                        (menuItem.item == MainTab.Home.value) -> R.drawable.selector_ic_home
                        (menuItem.item == MainTab.Promotion.value) ->
                            R.drawable.selector_ic_promotion

                        (menuItem.item == MainTab.Service.value) ->
                            R.drawable.selector_ic_service

                        (menuItem.item == MainTab.Mcenter.value) ->
                            R.drawable.selector_ic_login

                        (menuItem.item == MainTab.Deposit.value) ->
                            R.drawable.selector_ic_deposit

                        (menuItem.item == MainTab.Withdrawal.value) ->
                            R.drawable.selector_ic_withdraw

                        (menuItem.item == MainTab.Payfast.value) ->
                            R.drawable.selector_ic_payfast

                        (menuItem.item == MainTab.MyRakeback.value) ->
                            R.drawable.selector_ic_rakeback

                        (menuItem.item == MainTab.Offer.value) ->
                            R.drawable.selector_ic_welfare

                        (menuItem.item == MainTab.Interest.value) ->
                            R.drawable.selector_ic_inwallet

                        (menuItem.item == MainTab.MoneySwitch.value) ->
                            R.drawable.selector_ic_trans_money

                        (menuItem.item == MainTab.BetRecord.value) ->
                            R.drawable.selector_ic_bet_list

                        (menuItem.item == MainTab.CashRecord.value) ->
                            R.drawable.selector_ic_dealing_list

                        (menuItem.item == MainTab.News.value) ->
                            R.drawable.selector_ic_news

                        (menuItem.item == MainTab.UserMsg.value) ->
                            R.drawable.selector_ic_message

                        (menuItem.item == MainTab.Login.value) ->
                            R.drawable.selector_ic_login

                        (menuItem.item == MainTab.Logout.value) ->
                            R.drawable.selector_ic_login

                        (menuItem.item == MainTab.Join.value) ->
                            R.drawable.selector_ic_join

                        (menuItem.item == MainTab.Loan.value) ->
                            R.drawable.selector_nav_loan

                        // Mcenter, Login and Logout share the login selector; any item value not
                        // listed gets the empty selector.
                        menuItem.item == MainTab.Feedback.value -> {
                            R.drawable.selector_ic_feedback
                        }

                        else -> R.drawable.selector_nav_empty // Default icon
                    }

                    // Set unique ID based on item
                    val id: Int = when {
                        (menuItem.item == MainTab.Home.value) -> MainTab.Home.ordinal
                        (menuItem.item == MainTab.Promotion.value) -> MainTab.Promotion.ordinal
                        (menuItem.item == MainTab.Service.value) -> MainTab.Service.ordinal
                        (menuItem.item == MainTab.Mcenter.value) -> MainTab.Mcenter.ordinal
                        (menuItem.item == MainTab.Deposit.value) -> MainTab.Deposit.ordinal
                        (menuItem.item == MainTab.Withdrawal.value) -> MainTab.Withdrawal.ordinal
                        (menuItem.item == MainTab.Payfast.value) -> MainTab.Payfast.ordinal
                        (menuItem.item == MainTab.MyRakeback.value) -> MainTab.MyRakeback.ordinal
                        (menuItem.item == MainTab.Offer.value) -> MainTab.Offer.ordinal
                        (menuItem.item == MainTab.Interest.value) -> MainTab.Interest.ordinal
                        (menuItem.item == MainTab.MoneySwitch.value) -> MainTab.MoneySwitch.ordinal
                        (menuItem.item == MainTab.BetRecord.value) -> MainTab.BetRecord.ordinal
                        (menuItem.item == MainTab.CashRecord.value) -> MainTab.CashRecord.ordinal
                        (menuItem.item == MainTab.News.value) -> MainTab.News.ordinal
                        (menuItem.item == MainTab.UserMsg.value) -> MainTab.UserMsg.ordinal
                        (menuItem.item == MainTab.Login.value) -> MainTab.Login.ordinal
                        (menuItem.item == MainTab.Logout.value) -> MainTab.Logout.ordinal
                        (menuItem.item == MainTab.Join.value) -> MainTab.Join.ordinal
                        (menuItem.item == MainTab.Loan.value) -> MainTab.Loan.ordinal
                        // Known items use their MainTab ordinal, which the selection listener
                        // switches on. Any other value falls back to the full title's hashCode and
                        // reaches the listener's else branches.
                        menuItem.item == MainTab.Feedback.value -> {
                            MainTab.Feedback.ordinal
                        }

                        else -> menuItem.title.hashCode()
                    }


                    // Add menu item
                    binding.navView.menu.add(0, id, number, title)?.setIcon(iconId)
                }
                // Applies to both branches, keeping order and list index in step.
                number++
            }

            // The ids are re-read from the rebuilt menu on every render, so positions refer to this
            // menu and not an older one. When lastFlag is true, tabFragments is reset as well.
            if (binding.navView.menu.size > 0) {
                menuItemIds.clear()
                if (viewModel.lastFlag == true) fragmentsByTab.clear()
                val menu = binding.navView.menu
                for (index in 0..<menu.size) {
                    val item = menu.getItem(index)
                    menuItemIds.add(item.itemId)
                }
            }

            // Runs for taps and for programmatic selectedItemId changes. Returning true keeps the
            // tapped item checked, while false leaves the previous item highlighted.
            binding.navView.setOnNavigationItemSelectedListener { menuItem ->

                selectTab(menuItem.itemId)
                // selectTab has already run for every id. This first when only sets visibility and
                // the toolbar; Home and Mcenter leave the toolbar unchanged.
                when (menuItem.itemId) {
                    MainTab.Home.ordinal -> {
                        binding.navView.visibility = View.VISIBLE
                        // Home with isApiHallGroup() shows clApiBottom and makes navView
                        // INVISIBLE, so the bar keeps its space; Mcenter below uses GONE for both.
                        if (viewModel.isApiHallGroup()) {
                            binding.clApiBottom.visibility = View.VISIBLE
                            binding.navView.visibility = View.INVISIBLE
                        }
                    }

                    MainTab.Promotion.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_event), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.Service.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(
                            ToolBarConfig(
                                getString(R.string.label_norranex),
                                ToolBarType.ONLY_TITLE
                            )
                        )
                    }

                    MainTab.Offer.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_offer), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.Mcenter.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        if (viewModel.isApiHallGroup()) {
                            binding.clApiBottom.visibility = View.GONE
                            binding.navView.visibility = View.GONE
                        }
                    }

                    MainTab.Deposit.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.online_deposite), ToolBarType.TITLE_BALANCE))
                    }

                    MainTab.Withdrawal.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig (ToolBarConfig(getString(R.string.withdraw), ToolBarType.MEMBER_CENTER))
                    }

                    MainTab.Payfast.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_payfast), ToolBarType.TITLE_BALANCE))
                    }

                    MainTab.MyRakeback.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.rakeback), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.Offer.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_offer), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.Interest.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_interest), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.MoneySwitch.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        // A transferMode of 1 gives the autoWallet title; 0, other values or null
                        // give label_trans.
                        val balanceStatus = mainViewModel.transferMode.value
                        if (balanceStatus == 1) {
                            setToolBarConfig(ToolBarConfig(getString(R.string.label_autoWallet), ToolBarType.TITLE_BALANCE))
                        } else {
                            setToolBarConfig(ToolBarConfig(getString(R.string.label_trans), ToolBarType.TITLE_BALANCE))
                        }
                    }

                    MainTab.BetRecord.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_betRecord), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.CashRecord.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_cashRecord), ToolBarType.ONLY_TITLE))
                    }

                    MainTab.News.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_news), ToolBarType.TITLE_BALANCE))
                    }

                    MainTab.UserMsg.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        // UserMsg and Feedback set their titles but use the GONE toolbar type.
                        setToolBarConfig(ToolBarConfig(getString(R.string.label_userMsg), ToolBarType.GONE))
                    }

                    MainTab.Feedback.ordinal -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        setToolBarConfig(ToolBarConfig(getString(R.string.feedback_title), ToolBarType.GONE))
                    }

                    else -> {
                        binding.bottomDrawer.visibility = View.GONE
                        binding.navView.visibility = View.VISIBLE
                        // Reached by custom entries and by Login, Logout, Join and Loan, which get
                        // a title-only toolbar showing the shortened menu title.
                        setToolBarConfig(ToolBarConfig(menuItem.title.toString(), ToolBarType.ONLY_TITLE))
                    }
                }

                // Service and external links only open a URL and are not kept selected, so they
                // are not stored. onResume then reports the tab the user actually stays on.
                val previousMenuItem = selectedMenuItem
                if (menuItem.itemId != MainTab.Service.ordinal)
                    selectedMenuItem = menuItem
                // Every tap is reported, including Service and link taps that are not kept
                // selected.
                AnalyticsTracker.addNavItem(
                    menuItem.order,
                    menuItem.itemId,
                    menuItem.title.toString()
                )
                when (menuItem.itemId) {
                    MainTab.Home.ordinal, MainTab.Promotion.ordinal, MainTab.Payfast.ordinal -> {
                        // The id is looked up by position; because menuItemIds was read from this
                        // same menu, Promotion at order 1 resolves to menuItemIds[1], which is
                        // Promotion.ordinal.
                        navigateToTab(menuItemIds[menuItem.order])
                    }

                    MainTab.Service.ordinal -> {
                        // The online service URL opens, and returning false keeps the previous tab
                        // highlighted.
                        openUrl(viewModel.onlineServiceUrl.value)
                        return@setOnNavigationItemSelectedListener false
                    }

                    MainTab.Offer.ordinal, MainTab.Interest.ordinal, MainTab.MoneySwitch.ordinal,
                    MainTab.BetRecord.ordinal, MainTab.CashRecord.ordinal, MainTab.News.ordinal, MainTab.UserMsg.ordinal,
                    MainTab.Mcenter.ordinal, MainTab.Deposit.ordinal, MainTab.Withdrawal.ordinal, MainTab.MyRakeback.ordinal,
                    MainTab.Loan.ordinal, MainTab.Feedback.ordinal -> {
                        // The first lambda opens the tab; the second sends the user to the login
                        // screen instead.
                        mainViewModel.requireLogin({
                            navigateToTab(menuItemIds[menuItem.order])
                        }, {
                            mainViewModel.navigate(R.id.action_mainTabFragment_to_loginFragment)
                        })
                    }

                    MainTab.Login.ordinal -> {
                        // Login and Logout both take the default navigation and stay checked.
                        mainViewModel.navigateDefault()
                    }

                    MainTab.Logout.ordinal -> {
                        mainViewModel.navigateDefault()
                    }

                    MainTab.Join.ordinal -> {
                        // Join opens through mainViewModel and stays checked.
                        mainViewModel.openJoin()
                    }

                    else -> {
                        // 使用用戶填寫的連結
                        // 查找匹配的 FooterMenuEntity
                        val matchedMenuItem = footerMenu.firstOrNull { menuItem.title == it.title }
                        // The first entity whose title equals the menu title supplies the link;
                        // with no match the listener falls through and returns true.
                        matchedMenuItem?.let {
                            // 如果链接是以 http:// 或 https:// 开头，直接跳转
                            if (it.link.startsWith("http://") || it.link.startsWith("https://")) {
                                openUrl(it.link)
                            } else {
                                // 构造完整的 URL
                                val link = "http://${it.link}"
                                openUrl(link)
                            }
                            // Returning false keeps the previous item highlighted, matching the
                            // restored selectedMenuItem.
                            selectedMenuItem = previousMenuItem
                            return@setOnNavigationItemSelectedListener false
                        }
                    }
                }
                true
            }
            // After the listener is installed, the last tab status is re-selected if it exists in
            // the menu, and the Home or Mcenter visibility is set in the same way the listener
            // sets it.
            if (viewModel.isApiHallGroup()) {
                binding.bottomDrawer.visibility = View.GONE
                val count =
                    binding.navView.menu.children.filter { it.itemId == viewModel.lastStatus }.count()
                if (count > 0) {
                    // A count above zero means lastStatus equaled an item id, so it is non-null
                    // here.
                    binding.navView.selectedItemId = viewModel.lastStatus!!
                }
                when (viewModel.lastStatus) {
                    MainTab.Home.ordinal -> {
                        binding.clApiBottom.visibility = View.VISIBLE
                        binding.navView.visibility = View.INVISIBLE
                    }

                    MainTab.Mcenter.ordinal -> {
                        binding.clApiBottom.visibility = View.GONE
                        binding.navView.visibility = View.GONE
                    }
                }

            }
            // lastFlag is consumed once and forces Home. Otherwise the last status is restored,
            // unless it is -1 or an unhandled selectedTab event is still pending for the observer.
            if (viewModel.lastFlag == true) {
                viewModel.lastFlag = false
                selectHomeTab()
            } else {
                val pendingEvent = mainViewModel.selectedTab.value
                if (pendingEvent == null || pendingEvent.handled) {
                    viewModel.lastStatus?.let { lastStatus ->
                        if (lastStatus != -1) selectNavItem(lastStatus)
                    }
                }
            }
        }
    }

    fun selectNavItem(itemId: Int) {
        // Runs the listener as a tap would; an id that is not in the menu leaves the selection
        // unchanged.
        binding.navView.selectedItemId = itemId
    }
}
