/*
 * Lists the user's replies, tells the shared message view model whether all of them are read, and
 * opens the detail screen for a tapped reply. The parent passes that view model in through
 * setMessageViewModel. Without it, the read and loading updates are skipped, but the list still
 * shows. Tapping a row passes the reply id, title and the view model's close message to the detail
 * screen under the argument keys that screen reads.
 */
package bbin.mobile.ui.fragment.member.message

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.core.util.ArgumentKey
import app.core.common.util.isFlagSet
import app.core.ui.base.fragment.page.BaseFragment
import app.core.ui.base.fragment.page.ReplyAdapter
import app.binding.OnItemClickListener
import app.databinding.layouts.FragmentMyReplyBinding
import bbin.mobile.data.api.message.PersonalAskResponse
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.member.message.MessageMainViewModel
import bbin.mobile.viewmodel.member.message.MyReplyViewModel
import com.game6.`in`.r1.R

class MyReplyFragment : BaseFragment<FragmentMyReplyBinding, MyReplyViewModel>() {

    companion object {
        fun newInstance() = MyReplyFragment()
    }

    /**
     * Null until setMessageViewModel is called. Every use goes through a safe call, so nothing is
     * posted while it is null.
     */
    private var messageViewModel: MessageMainViewModel? = null

    fun setMessageViewModel(messageMainViewModel: MessageMainViewModel) = apply { messageViewModel = messageMainViewModel }

    override fun layoutId() = R.layout.fragment_my_reply

    override fun variableId() = 65

    override fun viewModelClass() = MyReplyViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadReplies()
        observeData()
    }

    private fun observeData() {
        viewModel.repliesLive().observe(viewLifecycleOwner) { list ->
            val isNotRead = list?.find { !isFlagSet(it.read) }
            messageViewModel?.myReplyHasRead?.postValue(isNotRead == null)
            showReplies(list)
        }

        // When the view model reports no permission, the parent's loading indicator is switched
        // off.
        viewModel.noPermissionLive().observe(viewLifecycleOwner) { noPermission ->
            if (noPermission) messageViewModel?.loadingLive()?.postValue(false)
        }
    }

    private fun showReplies(replies: List<PersonalAskResponse.ReplyData>) {
        val llManager = FixedLinearLayoutManager(context)
        viewDataBinding.rvReply.layoutManager = llManager
        viewDataBinding.rvReply.itemAnimator = null
        val adapter = ReplyAdapter()
        viewDataBinding.rvReply.adapter = adapter
        // The adapter is rebuilt on each emission, and a row click reads the reply from the
        // clicked view's tag.
        adapter.setItemClickListener(OnItemClickListener { v ->
            v?.tag.let {
                val data = it as PersonalAskResponse.ReplyData
                mainViewModel.navigate(
                    R.id.myReplyDetailFragment,
                    bundleOf(
                        ArgumentKey.MyReplyId.name to data.id.toString(),
                        ArgumentKey.MyReplyTitle.name to data.title,
                        ArgumentKey.MyReplyCloseMsg.name to viewModel.closeMsg(),
                    )
                )
            }
        })
        adapter.setData(replies)
    }

}
