package bbin.mobile.ui.fragment.member.message

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.isYes
import app.databinding.layouts.FragmentMessageDetailBinding
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.viewmodel.member.message.MessageViewModel
import com.game6.`in`.r1.R

/**
 * One message of the message centre, opened from its list (UserMsgListAdapter hands over the
 * message's fields): its subject, time and text; a message that takes an answer can be answered;
 * delete removes it and returns to the list.
 */
class MessageDetailFragment : BaseFragment<FragmentMessageDetailBinding, MessageViewModel>() {

    override fun getLayoutId() = R.layout.fragment_message_detail

    // The layout declares no variables.
    override fun getPageId() = 0

    override fun getViewModelClass() = MessageViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        viewDataBinding.tvSubject.text = args.getString(UserMsgListAdapter.SUBJECT)
        viewDataBinding.tvTime.text = args.getString(UserMsgListAdapter.TIME)
        viewDataBinding.tvContent.text = args.getString(UserMsgListAdapter.CONTENT)
        // A message that takes an answer is answered as a personal ask under its subject.
        if (args.getString(UserMsgListAdapter.CAN_REPLY).isYes()) viewDataBinding.btnReply.visibility = View.VISIBLE
        viewDataBinding.btnReply.setOnClickListener {
            getMainViewModel().navigate(R.id.messageReplyFragment, bundleOf(
                ArgumentKey.MyReplyTitle.name to args.getString(UserMsgListAdapter.SUBJECT),
                ArgumentKey.MyReplyId.name to args.getInt(UserMsgListAdapter.MSG_ID).toString()))
        }
        viewDataBinding.btnDelete.setOnClickListener {
            viewModel.delete(listOf(UserMsgEntity(args.getInt(UserMsgListAdapter.MSG_ID), args.getString(UserMsgListAdapter.MSG_TYPE).orEmpty(),
                0, args.getString(UserMsgListAdapter.TIME).orEmpty(), "", args.getString(UserMsgListAdapter.SUBJECT).orEmpty(),
                args.getString(UserMsgListAdapter.CONTENT).orEmpty(), "", "", args.getString(UserMsgListAdapter.CAN_REPLY).orEmpty())))
        }
        viewModel.deleteFinished.observe(viewLifecycleOwner, EventObserver { findNavController().popBackStack() })
        viewModel.error.observe(viewLifecycleOwner, EventObserver { getMainViewModel().showMessageDialog(it, null, null) })
    }

    override fun onResumeTrack() {
        setToolBarConfig(ToolBarConfig(title = getString(R.string.message), type = ToolBarType.ONLY_BACK, style = ToolBarStyle.MEMBER))
    }
}
