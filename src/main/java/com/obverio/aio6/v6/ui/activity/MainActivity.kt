/*
 * Adapts the shared main screen of BaseMainActivity to theme "6" by driving the toolbar, both
 * drawers and full-screen mode from view-model LiveData. Each toolBarConfig emission in initViews
 * first hides all children of tlMain and resets shared sizes, then shows the views the ToolBarType
 * needs, then applies ToolBarStyle colours, and finally adjusts balance and logout visibility by
 * login state. A second observer, started in onCreate, moves the logo and title when the API-right
 * block appears or hides. initListeners wires toolbar and drawer buttons to navigation and
 * view-model calls. setLoading, applyDomain and updateTotalBalance switch the transfer buttons,
 * rename the "money_switch" side-menu item and copy account and balance text into the toolbar.
 */
package com.obverio.aio6.v6.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import app.analytics.AnalyticsTracker
import app.core.util.MainTab
import app.core.util.ResUtils
import app.core.util.ShortcutKey
import app.di.AppConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.member.trans.TransFragment
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import com.game6.`in`.r1.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point, so injection into this activity happens before the BaseMainActivity setup that
 * reads viewModel and viewDataBinding.
 */
@AndroidEntryPoint
class MainActivity : BaseMainActivity() {

    override val themeName: String = "6"

    /**
     * Sets the starting layout with the API-right block hidden: the logo gets a fixed dp_133 by
     * dp_41 box centred in the toolbar and the title is centred. This matches the not-visible
     * branch of observeApiRightVisibility, except that the logo gravity there is CENTER_HORIZONTAL
     * instead of CENTER.
     */
    override fun configureToolbar() {
        viewDataBinding.toolbar.apply {
            viewDataBinding.toolbar.apiRight.visibility = View.GONE
            val params = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT
            )
            params.width = ResUtils.getDimen(R.dimen.dp_133)
            params.height = ResUtils.getDimen(R.dimen.dp_41)
            params.gravity = Gravity.CENTER
            viewDataBinding.toolbar.ivLogo.layoutParams = params
            viewDataBinding.toolbar.tvTitle.gravity = Gravity.CENTER
        }
    }

    /**
     * Only onDrawerClosed acts, so closing either drawer calls reapplyCurrentTab after the
     * trackSideBarScreen or trackBalanceScreen calls made when the drawers open. Each call of this
     * method registers one more listener, so a second call would mean two reapplyCurrentTab calls
     * per close.
     */
    fun setupDrawerListener() {
        viewDataBinding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {
                AnalyticsTracker.reapplyCurrentTab()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * The observer is bound to this activity's lifecycle, so LiveData delivers values only while
     * the activity is started. A new LayoutParams is built on each emission and holds the same
     * dp_133 by dp_41 size as configureToolbar; only gravity differs by branch.
     */
    fun observeApiRightVisibility() {
        viewModel.apiRightVisibleLive().observe(this) { visible ->
            viewDataBinding.toolbar.apply {
                // tvBalance is hidden on every emission of either branch. initViews also sets
                // tvBalance visibility on each toolbar config, so whichever observer fires last
                // decides whether the balance shows.
                viewDataBinding.toolbar.tvBalance.visibility = View.GONE
                val params = Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT
                )
                params.width = ResUtils.getDimen(R.dimen.dp_133)
                params.height = ResUtils.getDimen(R.dimen.dp_41)
                params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                if (visible) {
                    viewDataBinding.toolbar.apiRight.visibility = View.VISIBLE
                    viewDataBinding.toolbar.tvTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    viewDataBinding.toolbar.ivLogo.layoutParams = params
                } else {
                    // Replaces the START | CENTER_VERTICAL gravity set above. A hidden API-right
                    // block therefore gives a horizontally centred logo, and a shown one gives a
                    // start-aligned logo.
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    viewDataBinding.toolbar.apiRight.visibility = View.GONE
                    viewDataBinding.toolbar.tvTitle.gravity = Gravity.CENTER
                    viewDataBinding.toolbar.ivLogo.layoutParams = params
                }
            }
        }
    }

    /**
     * A true value in balanceAmountLive means the balance is hidden. For example, true gives GONE,
     * while false or no value yet gives VISIBLE, so the balance shows by default until the flag is
     * set.
     */
    fun getBalanceVisibility(): Int {
        val balanceHidden = viewModel.balanceAmountLive.value?.peekContent() ?: false
        return if (balanceHidden) View.GONE else View.VISIBLE
    }

    override fun initListeners() {
        // Cache size and give-back visibility are refreshed before openDrawer, so the left drawer
        // already holds current values while it slides in.
        viewDataBinding.toolbar.btnLeftDrawer.setOnClickListener {
            showCacheSize()
            updateGiveBackVisibility()
            viewDataBinding.drawerLayout.openDrawer(findViewById<View>(R.id.drawerLeft))
            AnalyticsTracker.trackSideBarScreen()
        }
        viewDataBinding.toolbar.btnToolbarBack.setOnClickListener {
            // takeBackClick returns an optional action. If it returns one, that action runs and
            // the click returns at once, which skips popBackStack. Only a null result falls
            // through to the normal one-step pop.
            viewModel.takeBackClick()?.let { return@setOnClickListener it() }
            findNavController(R.id.nav_host_fragment).popBackStack()
        }
        viewDataBinding.toolbar.btnToolbarClose.setOnClickListener {
            // Pops one entry like the back button but never asks takeBackClick, so a screen's
            // custom back action does not run for the close button.
            findNavController(R.id.nav_host_fragment).popBackStack()
        }
        viewDataBinding.toolbar.btnToolbarHome.setOnClickListener {
            // Passing false keeps mainTabFragment itself on the stack and removes only the entries
            // above it. selectTab then moves the tab selection to Home by its enum ordinal.
            findNavController(R.id.nav_host_fragment).popBackStack(R.id.mainTabFragment, false)
            viewModel.selectTab(MainTab.Home.ordinal)
        }
        viewDataBinding.toolbar.tvBalance.setOnClickListener {
            viewDataBinding.drawerLayout.openDrawer(findViewById<View>(R.id.drawerRight))
            AnalyticsTracker.trackBalanceScreen()
        }
        viewDataBinding.toolbar.tvFullScreen.setOnClickListener {
            // The full-screen button and the close-full-screen button pass the same second
            // argument and differ only in the first. The BACK_TITLE_FULLSCREEN config in initViews
            // calls the one-argument form instead.
            setFullScreenView(true, true)
        }
        viewDataBinding.btnCloseFullScreen.setOnClickListener {
            setFullScreenView(false, true)
        }
        viewDataBinding.drawerLeft.btnCloseLeft.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
        }
        viewDataBinding.drawerRight.btnCloseRight.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
        }
        viewDataBinding.drawerRight.btnDeposit.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
            // Deposit opens only when it is not already on screen. A GameFragment whose url equals
            // the "online_deposite" route and any DepositMainFragment are left alone. A
            // GameFragment showing any other url, or any other fragment, gets the Deposit shortcut
            // with all optional arguments null.
            val currentFragment = getCurrentFragment()
            if (currentFragment is GameFragment) {
                if (currentFragment.url != viewModel.getRouteFor("online_deposite")) {
                    viewModel.openShortcut(ShortcutKey.Deposit.key, null, null, null)
                }
            } else if (currentFragment !is DepositMainFragment) {
                viewModel.openShortcut(ShortcutKey.Deposit.key, null, null, null)
            }
        }
        viewDataBinding.drawerRight.btnRefresh.setOnClickListener {
            // The progress bar is shown before refreshBalance is called, so it is already visible
            // when the request starts. Nothing in this listener hides it again.
            viewDataBinding.drawerRight.progressBar.visibility = View.VISIBLE
            viewModel.refreshBalance()
        }
        viewDataBinding.drawerRight.btnTrans.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
            // Both transfer buttons lead to transFragment, and setLoading decides which one is
            // visible. The type check stops a second TransFragment from being pushed on top of one
            // that is already showing.
            if (getCurrentFragment() !is TransFragment) {
                findNavController(R.id.nav_host_fragment).navigate(R.id.transFragment)
            }
        }
        viewDataBinding.drawerRight.btnFreeTrans.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
            if (getCurrentFragment() !is TransFragment) {
                findNavController(R.id.nav_host_fragment).navigate(R.id.transFragment)
            }
        }
        viewDataBinding.drawerLeft.btnLogout.setOnClickListener {
            viewDataBinding.drawerLayout.closeDrawers()
            // Logout tracking and the logout call go through addDrawerCloseAction instead of
            // running directly, and are handed over after closeDrawers has started closing the
            // drawer.
            addDrawerCloseAction { 
                AnalyticsTracker.trackLogout("click_logout")
                viewModel.logout()
            }
        }
        // setupDrawerListener runs once here; calling it anywhere else would add a duplicate close
        // listener.
        setupDrawerListener()
        setupBalanceList(viewDataBinding)
        setupSideMenu(viewDataBinding)
    }

    /**
     * Each config emission rebuilds the toolbar from a reset state. Because tlMain's children are
     * all hidden first, a case needs only to turn on the views it uses, and views a case does not
     * mention stay hidden.
     */
    @SuppressLint("SetTextI18n", "WrongConstant")
    override fun initViews() {
        viewModel.toolBarConfig().observe(this) { config ->
            viewDataBinding.toolbar.apply {
                configureToolbarStyle(config)

                (0 until viewDataBinding.toolbar.tlMain.childCount).forEach {
                    viewDataBinding.toolbar.tlMain.getChildAt(it).visibility = View.GONE
                }
                viewDataBinding.toolbar.appbar.visibility = View.VISIBLE
                // The title width is set back to dp_150 on every emission because ONLY_BACK widens
                // the same LayoutParams object in place to dp_250. Without this reset, the wider
                // title would carry over into every later config.
                viewDataBinding.toolbar.tvTitle.layoutParams.width = ResUtils.getDimen(R.dimen.dp_150)
                // The close-full-screen button is hidden for every config. Full-screen state is
                // changed again only by the BACK_TITLE_FULLSCREEN case and by the two full-screen
                // buttons.
                viewDataBinding.btnCloseFullScreen.visibility = View.GONE

                // Types not listed fall to the empty else branch, which keeps only the reset above
                // plus the style and login steps below.
                when (config.type) {
                    ToolBarType.MAIN -> {
                        viewDataBinding.toolbar.ivLogo.visibility = View.GONE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        // The main screen shows the app name as text and hides the logo image.
                        viewDataBinding.toolbar.tvTitle.text = getString(R.string.app_name)
                        viewDataBinding.toolbar.btnLeftDrawer.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.btnLeftDrawer.setBackgroundResource(R.drawable.ic_btn_navbar_function_n)
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.normal_text_v1
                            )
                        )

                        // 檢查並設置返回時的顯示模式
                        if (viewModel.balanceAmountLive.value?.peekContent() ?: false) {
                            // This runs only when balanceAmountLive holds true, the same flag that
                            // makes getBalanceVisibility return GONE. MAIN and LEAVE pass true,
                            // while ONLY_LEAVE and MEMBER_CENTER pass false. When the flag is
                            // false or unset, no case calls setBackPressPending, and the earlier
                            // pending state stays.
                            setBackPressPending(true)
                        }
                    }

                    ToolBarType.BACK -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_chevron_left_black_24dp)
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )
                    }

                    ToolBarType.GONE -> {
                        // Hides the whole app bar. The balance text colour is still set, so it is
                        // already white if a later config shows the bar again.
                        viewDataBinding.toolbar.appbar.visibility = View.GONE
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )
                    }

                    ToolBarType.ONLY_BACK -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_chevron_left_black_24dp)
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        // ONLY_BACK is the only type that widens the title, to dp_250; the reset
                        // at the top of the observer narrows it again on the next config.
                        viewDataBinding.toolbar.tvTitle.layoutParams.width = ResUtils.getDimen(R.dimen.dp_250)
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )
                    }

                    ToolBarType.ONLY_TITLE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.GONE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = View.GONE
                    }

                    ToolBarType.LEAVE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_leave)
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )

                        // 檢查並設置返回時的顯示模式
                        if (viewModel.balanceAmountLive.value?.peekContent() ?: false) {
                            setBackPressPending(true)
                        }
                    }

                    ToolBarType.ONLY_LEAVE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_leave)
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = View.GONE
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )

                        // 檢查並設置返回時的顯示模式
                        if (viewModel.balanceAmountLive.value?.peekContent() ?: false) {
                            // Same balance check as MAIN, but the pending flag is cleared instead
                            // of set.
                            setBackPressPending(false)
                        }
                    }

                    ToolBarType.MEMBER_CENTER -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.GONE
                        viewDataBinding.toolbar.btnToolbarHome.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )

                        // 檢查並設置返回時的顯示模式
                        if (viewModel.balanceAmountLive.value?.peekContent() ?: false) {
                            setBackPressPending(false)
                        }
                    }

                    ToolBarType.MEMBER_BACK_HOME -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarHome.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = View.GONE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_chevron_left_black_24dp)
                        // This status bar colour holds only if the config's style is neither
                        // COMMON nor MEMBER, because the style block below runs afterwards and
                        // sets its own status bar colour.
                        window.statusBarColor =
                            ContextCompat.getColor(this@MainActivity, R.color.colorWhite)
                    }

                    ToolBarType.MEMBER_BACK_HOME_BALANCE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarHome.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_chevron_left_black_24dp)

                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )
                    }

                    ToolBarType.ONLY_CLOSE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.GONE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )

                        // Shows the close button wired in initListeners, which pops one back-stack
                        // entry without consulting takeBackClick.
                        viewDataBinding.toolbar.btnToolbarClose.visibility = View.VISIBLE
                    }

                    ToolBarType.TITLE_BALANCE -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.GONE
                        viewDataBinding.toolbar.btnToolbarHome.visibility = View.GONE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = getBalanceVisibility()
                        viewDataBinding.toolbar.tvBalance.setTextColor(
                            ContextCompat.getColor(
                                this@MainActivity, R.color.colorWhite
                            )
                        )
                    }

                    ToolBarType.BACK_TITLE_FULLSCREEN -> {
                        viewDataBinding.toolbar.btnToolbarBack.visibility = View.VISIBLE
                        viewDataBinding.toolbar.btnToolbarBack.setBackgroundResource(R.drawable.ic_chevron_left_black_24dp)
                        viewDataBinding.toolbar.btnToolbarHome.visibility = View.GONE
                        viewDataBinding.toolbar.tvTitle.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvTitle.text = config.title
                        viewDataBinding.toolbar.tvBalance.visibility = View.GONE
                        viewDataBinding.toolbar.tvFullScreen.visibility = View.VISIBLE
                        viewDataBinding.toolbar.tvFullScreen.setTextColor(
                            ContextCompat.getColor(this@MainActivity, R.color.colorWhite)
                        )

                        // Like the status bar colour on the next line, this app bar background is
                        // replaced by the style block below when the style is COMMON or MEMBER.
                        viewDataBinding.toolbar.appbar.setBackgroundResource(R.drawable.color_bar_main)
                        window.statusBarColor =
                            ContextCompat.getColor(this@MainActivity, R.color.blue_theme)
                        
                        // Only the first argument is given here, taken from the config, unlike the
                        // two-argument calls from the full-screen buttons.
                        setFullScreenView(config.isFullScreen)
                    }

                    else -> {}
                }
                // Runs after the type block, so for COMMON and MEMBER the app bar background and
                // status bar colour come from the style, whatever the type set.
                when (config.style) {
                    ToolBarStyle.COMMON -> {
                        viewDataBinding.toolbar.appbar.setBackgroundResource(R.color.red_theme_toolbar)
                        // On API 23 and later, clearing FLAG_TRANSLUCENT_STATUS and adding
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar
                        // itself, which statusBarColor needs to take effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.statusBarColor = ContextCompat.getColor(
                                this@MainActivity, R.color.red_theme_toolbar
                            )
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        } else {
                            window.statusBarColor = ContextCompat.getColor(
                                this@MainActivity, R.color.red_theme_toolbar
                            )
                        }
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }

                    ToolBarStyle.MEMBER -> {
                        viewDataBinding.toolbar.appbar.setBackgroundResource(R.color.member_center_toolbar)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.statusBarColor = ContextCompat.getColor(
                                this@MainActivity, R.color.member_center_toolbar
                            )
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        } else {
                            window.statusBarColor = ContextCompat.getColor(
                                this@MainActivity, R.color.member_center_toolbar
                            )
                        }
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }

                    else -> {}
                }
                // Runs last, so it overrides the balance visibility chosen by the type. A null
                // login event changes nothing. False hides balance and logout with INVISIBLE,
                // which keeps their space in the layout. True shows logout and leaves the balance
                // as the type set it.
                if (viewModel.isLoginEvent.value != null) {
                    if (viewModel.isLoginEvent.value == false) {
                        viewDataBinding.toolbar.tvBalance.visibility = View.INVISIBLE
                        viewDataBinding.drawerLeft.btnLogout.visibility = View.INVISIBLE
                    } else {
                        viewDataBinding.drawerLeft.btnLogout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The API-right observer is registered after super.onCreate, once per activity creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 6 專用：處理 API 右側圖標顯示
        observeApiRightVisibility()
    }

    // 6 專用：切換免轉與轉帳的顯示
    override fun setLoading(freeTransfer: Boolean) {

        // An empty or missing menu value becomes a fresh empty list, and the mapping below then
        // sends an empty list to updateSideMenuItems. The menu is copied, so the shown list
        // changes only through updateSideMenuItems.
        val list = if (viewModel.sideMenuItems.value.isNullOrEmpty()) {
            mutableListOf<SideMenuEntity>()
        } else {
            viewModel.sideMenuItems.value!!.toMutableList()
        }

        if (freeTransfer) {
            // postValue hands the value to the main thread later, so reading transferMode right
            // after this call can still return the old value. Free transfer posts 1 and normal
            // transfer posts 0.
            viewModel.transferMode.postValue(1)
            viewDataBinding.drawerRight.btnFreeTrans.visibility = View.VISIBLE
            viewDataBinding.drawerRight.btnTrans.visibility = View.GONE

            // mapIndexed walks the copy and list.set replaces a matched entry in the copy, so
            // list[index] returns the new entity for that index. For example, [a, money_switch, b]
            // becomes [a, new money_switch entity titled recycle_balance, b]. Every matched entry
            // gets id and domainCode from markerToken and keeps its isCustom, item and link.
            val updatedList = list.mapIndexed { index, item ->
                if (item.item == "money_switch") {
                    list.set(
                        index, SideMenuEntity(
                            id = AppConfig.markerToken,
                            domainCode = AppConfig.markerToken,
                            isCustom = item.isCustom,
                            item = item.item,
                            link = item.link,
                            title = getString(R.string.recycle_balance)
                        )
                    )
                }
                list[index]
            }
            viewModel.updateSideMenuItems(updatedList)

        } else {
            viewModel.transferMode.postValue(0)
            viewDataBinding.drawerRight.btnFreeTrans.visibility = View.GONE
            viewDataBinding.drawerRight.btnTrans.visibility = View.VISIBLE

            // Same replacement as the free-transfer branch, except that the matched "money_switch"
            // entry is titled with R.string.trans.
            val updatedList = list.mapIndexed { index, item ->
                if (item.item == "money_switch") {
                    list.set(
                        index, SideMenuEntity(
                            id = AppConfig.markerToken,
                            domainCode = AppConfig.markerToken,
                            isCustom = item.isCustom,
                            item = item.item,
                            link = item.link,
                            title = getString(R.string.trans)
                        )
                    )
                }
                list[index]
            }
            viewModel.updateSideMenuItems(updatedList)
        }
    }

    // 6 專用：顯示域名帳號
    override fun applyDomain(account: String) {
        // Builds the label as the account, "@" and the marker token; for example, account "user1"
        // with token "T" gives "user1@T". The same text goes to both the left drawer and the
        // toolbar.
        val domain = "$account@${AppConfig.markerToken}"
        viewDataBinding.drawerLeft.tvDrawerAccount.text = domain
        viewDataBinding.toolbar.tvApiAccount.text = domain
    }

    override fun updateTotalBalance(balance: Double) {
        super.updateTotalBalance(balance)
        // Runs after super.updateTotalBalance, so the toolbar copies the text the right drawer's
        // total holds after that call, not a new formatting of balance. Copying before super would
        // pick up the drawer's previous text.
        viewDataBinding.toolbar.tvApiBalance.text = viewDataBinding.drawerRight.tvTotalBalanceContent.text
    }
}
