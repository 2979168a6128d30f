/*
 * Builds the login tab pager: an optional gesture page, then password and QR code pages, with
 * titles from string resources, and reports each shown page to AnalyticsTracker. The base-class
 * fields selectTab and currentTab pick the opening page. A "register" selection also navigates on
 * to the register screen once the pager is set up.
 */
package com.obverio.aio6.v6.ui.fragment.login

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.login.select.LoginMainFragmentBase
import app.ui.login.LoginFragment
import app.ui.login.PatternLockFailFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.LoginMethod
import app.ui.adapter.FragmentListAdapter

class LoginMainFragment : LoginMainFragmentBase() {

    /**
     * Gives each tab the title at the same index, so the titles list needs one entry per pager
     * page or the lookup throws.
     */
    class TabTitleStrategy(private val titles: List<String>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = titles[position]
        }
    }

    override fun setLoginVisible(showGesture: Boolean) {
        // listOfNotNull drops the gesture entry when showGesture is false, which shifts every
        // index: with gesture, password is 1 and QR is 2; without it, password is 0 and QR is 1.
        val pages = listOfNotNull(
            if (showGesture)
                Pair(getString(R.string.login_gesture), PatternLockFailFragment.create()) else null,
            Pair(getString(R.string.login_password), LoginFragment.create()),
            Pair(getString(R.string.login_qrcode), LoginQRScanFragment.create())
        )

        val titles = pages.map { it.first }
        val fragments = pages.map { it.second }
        val adapter = FragmentListAdapter(this.childFragmentManager, this.lifecycle, fragments)

        with(requireBinding()) {
            // With at most three pages, a limit of 3 keeps all of them created while another is
            // shown.
            loginViewPager.offscreenPageLimit = 3
            // Swiping is turned off, so the page changes only through the tabs or by setting
            // currentItem in code.
            loginViewPager.isUserInputEnabled = false
            loginViewPager.adapter = adapter

            loginViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Storing the position in currentTab lets a later call of this method reopen
                    // the same page.
                    currentTab = position

                    // The page's fragment type picks the analytics method, and any other type
                    // falls back to Password.
                    val loginMethod = when(fragments[position]) {
                        is PatternLockFailFragment -> LoginMethod.Gesture
                        is LoginFragment -> LoginMethod.Password
                        is LoginQRScanFragment -> LoginMethod.QrCode
                        else -> LoginMethod.Password
                    }
                    AnalyticsTracker.trackLoginScreen(loginMethod)
                }
            })

            TabLayoutMediator(tabLayout, loginViewPager, TabTitleStrategy(titles)).attach()

            // Both "pwd" and "register" open the password page, whose index depends on whether the
            // gesture page is first: 1 with it, 0 without it.
            if (
                selectTab.equals("pwd") == true || selectTab.equals("register") == true
            ) {
                // Open the password page directly for the "pwd" and "register" login types.
                if (showGesture) {
                    loginViewPager.currentItem = 1
                } else {
                    loginViewPager.currentItem = 0
                }
            } else {
                // currentTab is used as stored and must be below fragments.size for the lookup
                // further down.
                loginViewPager.currentItem = currentTab
            }


            // This uses currentTab even when currentItem was set above. currentTab must be a
            // valid index into fragments, or this throws.
            val loginMethod = when(fragments[currentTab]) {
                is PatternLockFailFragment -> LoginMethod.Gesture
                is LoginFragment -> LoginMethod.Password
                is LoginQRScanFragment -> LoginMethod.QrCode
                else -> LoginMethod.Password
            }
            AnalyticsTracker.trackLoginScreen(loginMethod)

            // For "register" the password page is selected first, and then the view model
            // navigates to the register screen.
            if (selectTab.equals("register") == true) {
                mainViewModel.navigate(R.id.action_loginFragment_to_registerFragment)
            }
        }
    }

    override fun bindToolbar(toolbarView: View?) {
    }
}
