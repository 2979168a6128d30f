package com.client.mobile.ui.base.fragment.tab

import androidx.fragment.app.Fragment
import app.core.util.MainTab
import app.core.util.ShortcutKey
import app.ui.maintab.ChildFragmentFactory
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.deposit.quick.PayQuickMainFragment
import bbin.mobile.ui.fragment.member.feedback.FeedBackFragment
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import bbin.mobile.ui.fragment.member.news.NewsFragment
import bbin.mobile.ui.fragment.member.personal.PersonalFragment
import bbin.mobile.ui.fragment.member.trans.TransFragment
import bbin.mobile.ui.fragment.withdrawal.WithdrawalFragment
import com.game6.`in`.r1.R
import ui.fragment.home.HomeFragment
import ui.webgame.WebGameFragment

/**
 * Builds the fragment of a main tab; position is the tab's menu item id (a MainTab ordinal).
 * A tab whose key opens a web page gets the web page of its route (its web key), which loads
 * that route's page and sets its toolbar; any other tab gets the screen its key's shortcut opens.
 */
class MainTabNavigator : ChildFragmentFactory {
    override fun createFragment(position: Int, isLoggedIn: Boolean?): Fragment {
        val key = MainTab.values().getOrNull(position)?.value.orEmpty()
        if (ShortcutKey.helper.getOpenMode(key) == ShortcutKey.OpenMode.WEBVIEW.toString()) {
            return WebGameFragment.newInstance(ShortcutKey.helper.getTabName(key))
        }
        return when (ShortcutKey.helper.getFragmentId(key)) {
            R.id.depositMainFragment -> DepositMainFragment()
            R.id.transFragment -> TransFragment.newInstance(key)
            R.id.withdrawalFragment -> WithdrawalFragment.create(MainTab.Withdrawal)
            R.id.payQuickMainFragment -> PayQuickMainFragment.newInstance(MainTab.Payfast)
            R.id.newsFragment -> NewsFragment.newInstance(key)
            R.id.messageMainFragment -> MessageMainFragment.newInstance(key)
            R.id.feedBackFragment -> FeedBackFragment.newInstance(key)
            R.id.personalFragment -> PersonalFragment()
            else -> HomeFragment.newInstance()
        }
    }
}
