package bbin.mobile.ui.fragment.member.message

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.layouts.FragmentMessageBinding
import app.analytics.AnalyticsTracker
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.ShortcutKey
import bbin.mobile.core.util.isFalse
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.viewmodel.member.message.MessageMainViewModel
import bbin.mobile.viewmodel.member.message.MessageViewModel
import com.game6.`in`.r1.R

/**
 * Message list shown as the first page of MessageMainFragment. mainViewModel is supplied through
 * setMainViewModel and may be null, so every use of it is a safe call.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding, MessageViewModel>() {
    private var mainViewModel: MessageMainViewModel? = null

    companion object {
        fun newInstance(tabKey: String? = null): MessageFragment {
            return MessageFragment().apply {
                arguments = Bundle().apply {
                    putString(ArgumentKey.MainTabKey.name, tabKey)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_message

    override fun getPageId() = 61

    override fun getViewModelClass(): Class<MessageViewModel> {
        return MessageViewModel::class.java
    }

    private fun observeViewModels() {
        viewModel.messages.observe(viewLifecycleOwner, Observer<List<UserMsgEntity>> {
            refreshList()
        })

        viewModel.error.observe(viewLifecycleOwner, EventObserver {
            getMainViewModel().showMessageDialog(it, null, null)
        })

        viewModel.updateMsgStatusFinished.observe(viewLifecycleOwner, EventObserver {
            refreshList()
        })
        // Without push messages, the filter is unchecked before refreshing, so the full list is
        // shown and the read dot is recomputed from it. Only then is the checkbox hidden.
        mainViewModel?.isPushMessage?.observe(viewLifecycleOwner, Observer { hasMyAsk ->
            if (hasMyAsk) {
                viewDataBinding.cbFilter.visibility = View.VISIBLE
            } else {
                viewDataBinding.cbFilter.isChecked = false
                refreshList()
                viewDataBinding.cbFilter.visibility = View.GONE
            }
        })
    }

    private fun setupRecyclerView() {
        viewDataBinding.rvMsg.layoutManager = LinearLayoutManager(context)
        viewDataBinding.rvMsg.adapter = UserMsgListAdapter(viewModel) {
            getMainViewModel().navigate(R.id.messageDetailFragment, it)
        }
    }

    private fun refreshList() {
        val userMsgListAdapter = (viewDataBinding.rvMsg.adapter as UserMsgListAdapter)

        // The filter keeps only messages whose canReply is false. A null message list becomes an
        // empty list here.
        val newList = if (viewDataBinding.cbFilter.isChecked) {
            val originalList = viewModel.messages.value
            originalList?.filter { it.canReply.isFalse() } ?: emptyList()
        } else {
            viewModel.messages.value
        }

        // allRead is true when no message is unread (readStatus false). An empty or null list
        // also gives true, which hides the parent's tab 0 dot.
        val allRead = viewModel.messages.value?.firstOrNull { it.readStatus.isFalse() } == null
        mainViewModel?.msgHasRead?.postValue(allRead)

        userMsgListAdapter.submitList(newList)
    }

    /**
     * Returns this so it can chain after newInstance. The view model is not stored in arguments,
     * so a fragment recreated by the framework comes back with it null.
     */
    fun setMainViewModel(messageMainViewModel: MessageMainViewModel):MessageFragment{
        this.mainViewModel = messageMainViewModel
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.getString(ArgumentKey.MainTabKey.name)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // refreshList casts rvMsg.adapter, so the adapter is set before getMessages triggers any
        // list refresh.
        observeViewModels()
        setupRecyclerView()
        viewModel.getMessages()
    }

    override fun onResumeTrack() {
        super.onResumeTrack()
        AnalyticsTracker.logEvent(ShortcutKey.UserMsg.key)
    }
}
