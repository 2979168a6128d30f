package bbin.mobile.ui.view.verticalviewpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bbin.mobile.ui.view.verticalviewpager.VerticalPagerFragmentAdapter

/**
 * Holds the Home category pages in the order they are added; fragmentAdapter shows them in the
 * pager.
 */
class HomePagerAdapter(fragmentManager: FragmentManager) {
    private val fragments = mutableListOf<Fragment>()

    val fragmentAdapter = VerticalPagerFragmentAdapter(fragmentManager, fragments)

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        fragmentAdapter.notifyDataSetChanged()
    }
}
