package bbin.mobile.ui.fragment.member.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import app.databinding.layouts.FragmentMessageMainBinding
import app.databinding.layouts.ItemMessageTabBinding
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.MainTab
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.viewmodel.member.message.MessageMainViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout

/**
 * 訊息主頁面
 *
 */
class MessageMainFragment : BaseFragment<FragmentMessageMainBinding, MessageMainViewModel>() {
    private var tabKey = ""
    private var selectedTab = 0
    /**
     * The floating feedback button, bound in onViewCreated.
     */
    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    companion object {
        fun newInstance(tabKey: String?): MessageMainFragment {
            return MessageMainFragment().apply {
                arguments = Bundle().apply {
                    putString(ArgumentKey.MainTabKey.name, tabKey)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_message_main

    override fun getPageId() = 59

    override fun getViewModelClass(): Class<MessageMainViewModel> {
        return MessageMainViewModel::class.java
    }

    private fun observeViewModels() {
        viewModel.msgHasRead.observe(viewLifecycleOwner, Observer { hasRead ->
            viewDataBinding.tlMessage.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.ivDot)?.visibility =
                if (hasRead) View.GONE else View.VISIBLE
        })

        viewModel.myReplyHasRead.observe(viewLifecycleOwner, Observer { hasRead ->
            viewDataBinding.tlMessage.getTabAt(1)?.customView?.findViewById<ImageView>(R.id.ivDot)?.visibility =
                if (hasRead) View.GONE else View.VISIBLE
        })
        // Without push messages only page 0 is usable. Tab 0 is selected before paging is disabled
        // and the strip is hidden, so the pager cannot stay on page 1.
        viewModel.isPushMessage.observe(viewLifecycleOwner, Observer { hasMyAsk ->
            if(hasMyAsk){
                viewDataBinding.viewPager.setPagingEnabled(true)
                viewDataBinding.tlMessage.visibility = View.VISIBLE
            } else{
                viewDataBinding.tlMessage.getTabAt(0)?.select()
                viewDataBinding.viewPager.setPagingEnabled(false)
                viewDataBinding.tlMessage.visibility = View.GONE
            }
        })
        getMainViewModel().canReplyEvent().observe(viewLifecycleOwner, EventObserver { isGame ->
            if(isGame){
                viewDataBinding.tlMessage.getTabAt(1)?.select()
            }
        })
    }

    private fun setupTabs() {
        viewDataBinding.tlMessage.newTab()
        viewDataBinding.tlMessage.newTab()

        viewDataBinding.viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return 2
                }

                override fun getItem(position: Int): Fragment {
                    return when (position) {
                        0 -> MessageFragment.newInstance().setMainViewModel(viewModel)
                        else -> MyReplyFragment.newInstance().setMessageViewModel(viewModel)
                    }
                }
            }
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom title views must be
        // set after it.
        viewDataBinding.tlMessage.setupWithViewPager(viewDataBinding.viewPager)

        val tlMessage = viewDataBinding.tlMessage.getTabAt(0)
        val tlAwait = viewDataBinding.tlMessage.getTabAt(1)
        setTabTitle(tlMessage, getString(R.string.message))
        setTabTitle(tlAwait, getString(R.string.personal_ask))

        // A selectedTab outside 0..1 makes getTabAt return null, and nothing is selected.
        viewDataBinding.tlMessage.getTabAt(selectedTab)?.select()
    }

    private fun setTabTitle(tab: TabLayout.Tab?, title: String) {
        tab?.let {
            val binding = ItemMessageTabBinding.inflate(LayoutInflater.from(context), null, false)
            binding.tvTab.text = title
            it.customView = binding.root
        }
    }

    private fun updateToolbar() {
        // Opened as the UserMsg main tab, the toolbar shows only the title. Opened from anywhere
        // else, it gets a back button.
        if (tabKey == MainTab.UserMsg.key) {
            setToolBarConfig(
                ToolBarConfig(
                    title = getString(R.string.message),
                    type = ToolBarType.ONLY_TITLE
                )
            )
        } else {
            setToolBarConfig(
                ToolBarConfig(
                    title = getString(R.string.message),
                    type = ToolBarType.ONLY_BACK,
                    style = ToolBarStyle.MEMBER
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tabKey = arguments?.getString(ArgumentKey.MainTabKey.name) ?: ""
        // getInt yields 0 when the key is absent. newInstance never puts SelectedTab, so it
        // defaults to the first tab.
        selectedTab = arguments?.getInt(ArgumentKey.SelectedTab.name) ?: 0
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        observeViewModels()
        feedBack.bind(
            viewLifecycleOwner,
            parent = viewDataBinding.clMember,
            onClick = {
                getMainViewModel().navigate(R.id.feedBackFragment)
            }
        )
    }

    override fun onResumeTrack() {
        super.onResumeTrack()
        // The toolbar and the message pointer are refreshed on every resume track, not only on
        // first creation.
        updateToolbar()
        viewModel.getMsgPointer()
    }
}
