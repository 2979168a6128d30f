package com.client.mobile.ui.base.fragment.tab

import app.core.util.MainTab
import app.core.util.ShortcutKey
import app.ui.base.BaseActivityFragment
import app.ui.maintab.ChildFragmentFactory
import bbin.mobile.ui.fragment.blank.BlankFragment
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.member.trans.TransFragment
import ui.fragment.home.HomeFragment
import ui.webgame.WebGameFragment

/**
 * Builds the fragment of a main tab; position is the tab's menu item id (a MainTab ordinal).
 * A tab whose key opens a web page gets the web page of its route (its web key), which loads
 * that route's page and sets its toolbar.
 */
class MainTabNavigator : ChildFragmentFactory {
    override fun createFragment(position: Int, isLoggedIn: Boolean?): BaseActivityFragment<*, *> {
        val key = MainTab.values().getOrNull(position)?.value.orEmpty()
        if (ShortcutKey.helper.getOpenMode(key) == ShortcutKey.OpenMode.WEBVIEW.toString()) {
            return WebGameFragment.newInstance(ShortcutKey.helper.getTabName(key))
        }
        return when (position) {
            MainTab.Deposit.ordinal -> DepositMainFragment()
            MainTab.MoneySwitch.ordinal -> TransFragment.newInstance(MainTab.MoneySwitch.value)
            MainTab.Home.ordinal -> HomeFragment.newInstance()
            // The screens of the member centre, news, messages, withdrawal and feedback are not in
            // this build yet: the blank page under the home title stands in for them.
            else -> BlankFragment.newInstance(ShortcutKey.helper.getTabName(key))
        }
    }
}
