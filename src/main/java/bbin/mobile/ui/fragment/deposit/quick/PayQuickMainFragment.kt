/*
 * Hosts a three-tab quick-deposit screen whose tabs are deposit, history and guide child fragments
 * in a ViewPager linked to a tab layout. onCreate reads the main tab key from the arguments and
 * builds the pager adapter, and onViewCreated then fills the pager, sets the toolbar from that key
 * and binds the feedback helper. A page listener reacts to tab changes. Selecting the history tab
 * while loggedIn is false sends the user to the default destination, and selecting the deposit tab
 * refreshes it.
 */
package bbin.mobile.ui.fragment.deposit.quick

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.core.util.ArgumentKey
import app.core.util.MainTab
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import app.ui.deposit.hilt.TabPagerAdapter
import app.ui.base.BaseActivityFragment
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.deposit.PayQuickMainViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentPayQuickMainBinding

/**
 * 快速支付主页面Fragment
 *
 * - 整合快速入款、入款记录、帮助三个子Fragment
 * - 未登入用户访问入款记录时弹出登入提示
 */
class PayQuickMainFragment : BaseActivityFragment<FragmentPayQuickMainBinding, PayQuickMainViewModel>() {

    /**
     * Built in onCreate on childFragmentManager, so it exists before setupViewPager uses it and
     * the tab fragments are children of this fragment.
     */
    lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Stays null when the fragment is not created through newInstance, which makes setupToolBar
     * take its else branch.
     */
    var mainTabKey: String? = null

    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    private var viewCache: HashMap<Int, View>? = null

    private val tabTitles: MutableList<String> = ArrayList()

    private val tabFragments: MutableList<Fragment> = ArrayList()

    companion object {
        // Stores the tab's value string under the MainTabKey name so that onCreate can read it
        // back.
        fun newInstance(mainTabKey: MainTab) = PayQuickMainFragment().apply {
            arguments = Bundle().apply {
                putString(ArgumentKey.MainTabKey.name, mainTabKey.value)
            }
        }
    }

    override val viewModelClass: Class<PayQuickMainViewModel> = PayQuickMainViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_pay_quick_main

    override fun getBindingVariable(): Int = 78

    fun onInitToolBar() {
        setupToolBar()
    }

    fun setupToolBar() {
        // Only MainTab.Payfast gets a title-only toolbar, and any other key, null included, gets
        // the member back-to-home toolbar in member style.
        when (mainTabKey) {
            MainTab.Payfast.value -> {
                setToolBarConfig(
                    ToolBarConfig(
                        title = getString(R.string.pay_quick_system),
                        type = ToolBarType.ONLY_TITLE
                    )
                )
            }
            else -> {
                setToolBarConfig(
                    ToolBarConfig(
                        title = getString(R.string.pay_quick_system),
                        type = ToolBarType.MEMBER_BACK_HOME,
                        style = ToolBarStyle.MEMBER
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument leaves mainTabKey as it was instead of overwriting it with null.
        arguments?.getString(ArgumentKey.MainTabKey.name)?.let {
            mainTabKey = it
        }

        pagerAdapter = TabPagerAdapter(childFragmentManager)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 版本判断：仅 v4 版本强制横屏
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // 设置Tabs + ViewPager
        setupViewPager()
        onInitToolBar()
        // Bound to viewLifecycleOwner so the feedback binding follows the view's lifetime, and its
        // callback navigates to the feedback screen.
        feedBack.bind(viewLifecycleOwner, requireBinding().clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }

    }
    fun setupViewPager() {
        // With three pages, a limit of 2 keeps all of them created whichever page is shown.
        requireBinding().viewPager.offscreenPageLimit = 2
        requireBinding().viewPager.adapter = pagerAdapter
        requireBinding().tabLayout.setupWithViewPager(requireBinding().viewPager)

        // Clearing first keeps each list at exactly three entries when the view is re-created and
        // this runs again.
        tabTitles.clear()
        tabFragments.clear()

        tabTitles.apply {
            add(getString(R.string.pay_quick_deposit))
            add(getString(R.string.pay_quick_history))
            add(getString(R.string.pay_quick_guide))
        }

        // The order must match tabTitles and the positions checked in the page listener: 0 is
        // deposit, 1 is history and 2 is guide.
        tabFragments.apply {
            add(PayQuickDepositFragment.newInstance())
            add(PayQuickHistoryFragment.newInstance())
            add(PayQuickGuideFragment.newInstance())
        }

        pagerAdapter.setFragmentsAndTitles(tabFragments, tabTitles)
        pagerAdapter.notifyDataSetChanged()

        addPageChangeListener()
    }

    fun addPageChangeListener() {
        requireBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Position 1 is the history tab, and comparing with false means a loggedIn value
                // that is still null does not navigate.
                if (position == 1) {
                    if (viewModel.loggedIn.value == false) {
                        // 用户未登录时，显示登录页面
                        mainViewModel.navigateDefault()
                    }
                } else if (position == 0) {
                    (tabFragments[0] as PayQuickDepositFragment).refreshDeposit()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
    }

    /**
     * 清理视图缓存
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
