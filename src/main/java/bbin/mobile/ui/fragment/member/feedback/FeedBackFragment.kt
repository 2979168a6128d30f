/*
 * Hosts the feedback page as two tabs, a send form at position 0 and the member's own feedback
 * list at position 1. Both child pages get this fragment's FeedBackViewModel, so they share one
 * state. selectedTabLive links the ViewPager and the TabLayout: page changes post the position,
 * and its observer selects the matching tab. maintainLive replaces the whole page with a
 * maintenance notice and a dialog.
 */
package bbin.mobile.ui.fragment.member.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.MainTab
import app.ui.dialog.MessageDialog
import app.ui.maintab.MainTabFragmentBase
import app.core.ui.page.shared.fragment.BaseVisibilityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.feedback.FeedBackViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import app.databinding.layouts.FragmentFeedbackBinding
import app.databinding.layouts.ItemMessageTabBinding

class FeedBackFragment : BaseVisibilityFragment<FragmentFeedbackBinding, FeedBackViewModel>() {

    /**
     * Set only by newInstance; when it matches the Feedback main tab, the toolbar shows a title
     * only.
     */
    private var tabKey: String? = null

    override fun getLayoutId() = R.layout.fragment_feedback

    override fun getViewModelClass() = FeedBackViewModel::class.java

    override fun getBindingVariable() = 27

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) tabKey = arguments?.getString(ArgumentKey.MainTabKey.name)
        // newInstance puts no SelectedTab value, and Bundle.getInt then returns 0, so pages built
        // through it open on the send tab.
        viewModel.selectedTabLive.postValue(arguments?.getInt(ArgumentKey.SelectedTab.name) ?: 0)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        observeViewModel()
    }

    override fun onVisible() {
        super.onVisible()
        // The toolbar is set on each visibility change, because the host toolbar may have been
        // configured by another page in the meantime.
        updateToolBar()
    }

    private fun observeViewModel() {
        viewModel.feedBackReadLive.observe(viewLifecycleOwner) {
            // The dot on the "mine" tab shows while the read flag is false and hides once it
            // becomes true.
            viewDataBinding.tlFeedBack.getTabAt(1)?.customView?.findViewById<ImageView>(R.id.ivDot)?.visibility =
                if (it) View.GONE else View.VISIBLE
        }
        viewModel.selectedTabLive.observe(viewLifecycleOwner) { position ->
            viewDataBinding.tlFeedBack.getTabAt(position)?.select()
        }
        viewModel.maintainLive.observe(viewLifecycleOwner, EventObserver { hasFeedBackPermission ->
            viewDataBinding.viewPager.visibility = View.GONE
            viewDataBinding.tlFeedBack.visibility = View.GONE
            viewDataBinding.tvMaintain.visibility = View.VISIBLE
            MessageDialog(requireActivity()).apply {
                setTitle(getString(R.string.SystemMsg))
                setMessage(hasFeedBackPermission)
                setOnDismiss {
                    // Inside MainTabFragmentBase the page stays in place and shows the maintenance
                    // text.
                    if (parentFragment !is MainTabFragmentBase) {
                        findNavController().popBackStack() // 返回上層
                    }
                }
            }.show()
        })
    }

    private fun setupViewPager() {
        viewDataBinding.tlFeedBack.newTab()
        viewDataBinding.tlFeedBack.newTab()
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the other page stays started.
        val feedBackPagerAdapter = object : FragmentPagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    FeedBackSendFragment.newInstance().also { feedBackSendFragment ->
                        feedBackSendFragment.withFeedBackViewModel(viewModel)
                    }
                } else {
                    MyFeedBackFragment.newInstance().also { feedBackMessageFragment ->
                        feedBackMessageFragment.withFeedBackViewModel(viewModel)
                    }
                }
            }

            override fun getCount() = 2
        }
        viewDataBinding.viewPager.adapter = feedBackPagerAdapter
        // setupWithViewPager builds the tabs from the adapter, so the custom titles below must be
        // set after it or they would be replaced.
        viewDataBinding.tlFeedBack.setupWithViewPager(viewDataBinding.viewPager)
        setTabTitle(viewDataBinding.tlFeedBack.getTabAt(0), getString(R.string.feedback_title))
        setTabTitle(viewDataBinding.tlFeedBack.getTabAt(1), getString(R.string.feedback_mine))
        // Listeners are cleared before one is added, so a recreated view does not post the
        // position twice.
        viewDataBinding.viewPager.clearOnPageChangeListeners()
        viewDataBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // postValue delivers asynchronously, and the observer then selects the same tab;
                // reselecting the current tab does not change the page again.
                viewModel.selectedTabLive.postValue(position)
            }
        })
    }

    private fun updateToolBar() {
        if (tabKey == MainTab.Feedback.value) { // MainTab
            setToolBarConfig(
                ToolBarConfig(
                    title = getString(R.string.feedback_title),
                    type = ToolBarType.ONLY_TITLE
                )
            )
        } else {
            setToolBarConfig(
                ToolBarConfig(
                    title = getString(R.string.feedback_title),
                    type = ToolBarType.ONLY_BACK,
                    style = ToolBarStyle.MEMBER
                )
            )
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab?, title: String) {
        // A null tab is ignored. Otherwise the tab gets an inflated custom view that carries the
        // title and the unread dot that the read observer toggles.
        tab?.let {
            val itemMessageTabLayout =
                ItemMessageTabBinding.inflate(
                    LayoutInflater.from(context),
                    null,
                    false
                )
            itemMessageTabLayout.tvTab.text = title
            it.customView = itemMessageTabLayout.root
        }
    }

    companion object {
        /**
         * Only the main-tab key is stored. When the fragment is not opened as the Feedback main
         * tab, it shows a back toolbar and leaves the screen after the maintenance dialog.
         */
        fun newInstance(mainTabKey: String?) = FeedBackFragment().apply {
            arguments = Bundle().apply {
                putString(ArgumentKey.MainTabKey.name, mainTabKey)
            }
        }
    }
}
