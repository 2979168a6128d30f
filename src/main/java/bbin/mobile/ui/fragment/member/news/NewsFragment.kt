/*
 * Shows news in a two-tab pager (current news and history) and sets the toolbar according to which
 * main tab opened it. newInstance stores the main-tab value in the arguments, onCreateView reads
 * it back into mainTab, and setupToolbar, run from onEnter, picks the toolbar from it.
 * onViewCreated builds the tabs and pager before asking the view model to load data. Every tab
 * selection and every onEnter logs an analytics event.
 */
package bbin.mobile.ui.fragment.member.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.core.util.ArgumentKey
import app.core.util.MainTab
import app.core.util.ShortcutKey
import app.core.ui.fragment.member.news.BaseNewsFragment
import app.core.ui.fragment.member.news.NewsPagerAdapter
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.news.NewsViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import app.databinding.layouts.FragmentNewsBinding

class NewsFragment : BaseNewsFragment<NewsViewModel, FragmentNewsBinding>() {

    private var viewCache: HashMap<Any, Any>? = null
    private var mainTab: String? = null

    companion object {
        /**
         * Puts mainTab into the arguments under the MainTabKey name, so it is kept when the
         * fragment is recreated and is read again in onCreateView; a null value is stored as is.
         */
        fun newInstance(mainTab: String?): NewsFragment {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putString(ArgumentKey.MainTabKey.name, mainTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun addTabListener() {
        binding.tlMessage.addOnTabSelectedListener(TabSelectListener())
    }

    fun setupTabs() {
        val newTab = binding.tlMessage.newTab().apply { text = getString(R.string.news) }
        val historyTab = binding.tlMessage.newTab().apply {
            text = getString(R.string.history_news)
        }
        binding.tlMessage.addTab(newTab)
        binding.tlMessage.addTab(historyTab)
        val adapter = NewsPagerAdapter(childFragmentManager, 1)
        binding.messageViewPager.adapter = adapter
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the two labels
        // are set again just below, and the selection listener is added after that.
        binding.tlMessage.setupWithViewPager(binding.messageViewPager)
        binding.tlMessage.getTabAt(0)?.text = getString(R.string.news)
        binding.tlMessage.getTabAt(1)?.text = getString(R.string.history_news)
        addTabListener()
    }

    override fun getLayoutId() = R.layout.fragment_news

    override fun getPageId(): Int = 98

    override fun getViewModelClass(): Class<NewsViewModel> {
        return NewsViewModel::class.java
    }

    fun initViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { bundle ->
            mainTab = bundle.getString(ArgumentKey.MainTabKey.name)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupTabs()
        viewModel.loadData()
    }

    override fun onEnter() {
        super.onEnter()
        setupToolbar()
        AnalyticsTracker.logEvent(ShortcutKey.News.key)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    /*****************  Toolbar settings ****************/
    fun setupToolbar() {
        // A mainTab equal to the News main-tab value gives a title-only toolbar labelled
        // label_news; any other value gives a back-button toolbar titled news.
        if (mainTab == MainTab.News.value) {
            setToolbarConfig(ToolBarConfig(getString(R.string.label_news), ToolBarType.ONLY_TITLE, ToolBarStyle.MEMBER))
        } else {
            setToolbarConfig(ToolBarConfig(getString(R.string.news), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    class TabSelectListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab has a null position, so it falls to the else branch and logs the history
            // event, as any tab after the first does.
            if (tab?.position == 0) {
                AnalyticsTracker.logEvent(ShortcutKey.News.key)
            } else {
                AnalyticsTracker.logEvent("news_history_notice")
            }
        }
    }
}
