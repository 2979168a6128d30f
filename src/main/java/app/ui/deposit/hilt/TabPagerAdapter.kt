/*
 * Pager over tab pages. setFragmentsAndTitles stores the fragment list in titles and the label
 * list in fragments, so the count and pages come from titles and the tab labels from fragments.
 */
package app.ui.deposit.hilt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.adapter.BaseFragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager) : BaseFragmentPagerAdapter(fragmentManager) {
    private var  fragments: List<String> = ArrayList()
    private var titles: List<Fragment> = ArrayList()

    fun setFragmentsAndTitles(fragment: List<Fragment>, titles: List<String>) {
        this.titles = fragment
        this.fragments = titles
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return titles[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragments[position]
    }

    /**
     * Reporting POSITION_NONE for every page makes the pager drop and re-create all pages on each
     * data-set change, so new lists take effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
