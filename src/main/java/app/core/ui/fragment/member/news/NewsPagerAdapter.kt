package app.core.ui.fragment.member.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The news screen's two pages: the latest news (0) and the history news (1). */
class NewsPagerAdapter(fragmentManager: FragmentManager, behavior: Int) : FragmentPagerAdapter(fragmentManager, behavior) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = NewsListFragment.newInstance(history = position == 1)
}
