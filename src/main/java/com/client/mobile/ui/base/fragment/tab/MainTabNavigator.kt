package com.client.mobile.ui.base.fragment.tab

import app.core.util.MainTab
import app.ui.base.BaseActivityFragment
import app.ui.maintab.ChildFragmentFactory
import bbin.mobile.ui.fragment.deposit.DepositMainFragment
import bbin.mobile.ui.fragment.member.trans.TransFragment

/**
 * Builds the fragment of a main tab; position is the tab's menu item id (a MainTab ordinal).
 */
class MainTabNavigator : ChildFragmentFactory {
    override fun createFragment(position: Int, isLoggedIn: Boolean?): BaseActivityFragment<*, *> {
        return when (position) {
            MainTab.Deposit.ordinal -> DepositMainFragment()
            MainTab.MoneySwitch.ordinal -> TransFragment.newInstance(MainTab.MoneySwitch.value)
            else -> throw IllegalArgumentException("No fragment for main tab $position")
        }
    }
}
