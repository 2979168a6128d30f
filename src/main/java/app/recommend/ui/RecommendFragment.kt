/*
 * Builds a TabLayout with one tab per RecommendTabType and, on each selection, swaps the matching
 * page fragment into the page container. Tabs are added unselected and the listener is attached
 * before the start tab is selected, so that selection is what shows the first page.
 */
package app.recommend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.util.ArgumentKey
import app.core.util.RecommendTabType
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout

/**
 * The recommend screen: a tab for each RecommendTabType (recommended games, all activities,
 * announced activities), each showing its page; the RecommendTab argument picks the first one.
 */
class RecommendFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recommend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.recommendTabs)
        val titles = listOf(R.string.lobby_tab_recommend, R.string.recommend_tab_all_activity, R.string.recommend_tab_pre_activity)
        // Titles are indexed by enum ordinal, so titles needs one entry for each RecommendTabType
        // value.
        RecommendTabType.values().forEachIndexed { i, _ -> tabs.addTab(tabs.newTab().setText(titles[i]), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(RecommendTabType.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A missing or non-Int argument gives 0; an out-of-range one is clamped, e.g. 5 becomes 2
        // and -1 becomes 0.
        val first = (arguments?.get(ArgumentKey.RecommendTab.name) as? Int)?.coerceIn(0, titles.size - 1) ?: 0
        tabs.getTabAt(first)?.select()
    }

    private fun showPage(type: RecommendTabType) {
        val page = if (type == RecommendTabType.PreActivity) PreActivityFragment.newInstance(type.name)
        else RecommendTabFragment.newInstance(type.name)
        // replace drops the previous page, so going back to a tab builds a fresh fragment.
        childFragmentManager.beginTransaction().replace(R.id.recommendPage, page).commit()
    }
}
