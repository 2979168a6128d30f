package com.obverio.aio6.v6.ui.fragment.login

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.client.main.generated.layout.binding.LoginMainBinding
import app.client.main.ui.base.fragment.login.BaseLoginFragment
import app.ui.login.LoginFragment
import app.ui.login.PatternLockFailFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.analytics.AnalyticsTracker
import app.analytics.LoginMethod
import app.ui.adapter.FragmentListAdapter

class LoginMainFragment : BaseLoginFragment() {

    class TabTitleStrategy(private val titles: List<String>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = titles[position]
        }
    }

    override fun setupPages(showGesture: Boolean) {
        // listOfNotNull drops the gesture entry when showGesture is false. The password page is
        // then at index 1 with the gesture page and at index 0 without it.
        val pages = listOfNotNull(
            if (showGesture)
                Pair(getString(R.string.login_gesture), PatternLockFailFragment.newInstance()) else null,
            Pair(getString(R.string.login_password), LoginFragment.newInstance()),
            Pair(getString(R.string.login_qrcode), LoginQRScanFragment.create())
        )

        val titles = pages.map { it.first }
        val fragments = pages.map { it.second }
        val adapter = FragmentListAdapter(this.childFragmentManager, this.lifecycle, fragments)

        with(viewDataBinding as LoginMainBinding) {
            // A limit of 3 keeps every page (at most three) alive off screen.
            loginViewPager.offscreenPageLimit = 3
            // Swiping is off, so pages change only through the tabs or code.
            loginViewPager.isUserInputEnabled = false
            loginViewPager.adapter = adapter

            loginViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectPage(position)

                    // The method is taken from the fragment type, not the position, because
                    // positions shift with showGesture.
                    val loginMethod = when(fragments[position]) {
                        is PatternLockFailFragment -> LoginMethod.Gesture
                        is LoginFragment -> LoginMethod.Password
                        is LoginQRScanFragment -> LoginMethod.QrCode
                        else -> LoginMethod.Password
                    }
                    AnalyticsTracker.trackLoginMethod(loginMethod)
                }
            })

            // Titles come from the same list as the fragments, so tab i always labels page i.
            TabLayoutMediator(tabLayout, loginViewPager, TabTitleStrategy(titles)).attach()

            if (
                loginType?.equals("pwd") == true || loginType?.equals("register") == true
            ) {
                // Open the password page directly for the "pwd" and "register" login types.
                if (showGesture) {
                    // The gesture page occupies index 0 here, so the password page is at index 1.
                    loginViewPager.currentItem = 1
                } else {
                    loginViewPager.currentItem = 0
                }
            } else {
                loginViewPager.currentItem = initialPage
            }


            // This uses initialPage even when currentItem was set above. initialPage must be a
            // valid index into fragments, or this throws.
            val loginMethod = when(fragments[initialPage]) {
                is PatternLockFailFragment -> LoginMethod.Gesture
                is LoginFragment -> LoginMethod.Password
                is LoginQRScanFragment -> LoginMethod.QrCode
                else -> LoginMethod.Password
            }
            AnalyticsTracker.trackLoginMethod(loginMethod)

            // Navigation to registration happens after the pager is set up and the password page
            // selected.
            if (loginType?.equals("register") == true) {
                mainViewModel.navigate(R.id.action_loginFragment_to_registerFragment)
            }
        }
    }

    override fun onViewReady(view: View) {
    }
}
