/*
 * Lists messages in a ListAdapter whose Diff matches rows by msgId and redraws a row only when its
 * entity is not equal to the old one. A tap calls the view model's markRead first and then passes
 * a Bundle keyed by the companion constants to onOpen. The detail page reads the same keys back,
 * so renaming a constant changes both sides.
 */
package bbin.mobile.ui.fragment.member.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemMessageBinding
import bbin.mobile.core.util.isFalse
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.viewmodel.member.message.MessageViewModel

/**
 * The message centre's list: subject, time and an unread dot. Opening a message marks it read and
 * hands the message (its fields under their names) to onOpen.
 */
class UserMsgListAdapter(
    private val viewModel: MessageViewModel,
    private val onOpen: (Bundle) -> Unit
) : ListAdapter<UserMsgEntity, UserMsgListAdapter.Holder>(Diff) {

    class Holder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = getItem(position)
        holder.binding.tvSubject.text = message.subject
        holder.binding.tvTime.text = message.startTime
        /**
         * The dot is set on every bind, so a recycled holder does not keep another message's dot.
         */
        holder.binding.ivDot.visibility = if (message.readStatus.isFalse()) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            viewModel.markRead(message)
            // msgId goes in as an Int, so the reader must use getInt; the other fields are read
            // back with getString.
            onOpen(bundleOf(
                MSG_ID to message.msgId, MSG_TYPE to message.msgType, SUBJECT to message.subject,
                CONTENT to message.content, TIME to message.startTime, CAN_REPLY to message.canReply
            ))
        }
    }

    private object Diff : DiffUtil.ItemCallback<UserMsgEntity>() {
        override fun areItemsTheSame(oldItem: UserMsgEntity, newItem: UserMsgEntity) = oldItem.msgId == newItem.msgId
        override fun areContentsTheSame(oldItem: UserMsgEntity, newItem: UserMsgEntity) = oldItem == newItem
    }

    companion object {
        const val MSG_ID = "msg_id"
        const val MSG_TYPE = "msg_type"
        const val SUBJECT = "subject"
        const val CONTENT = "content"
        const val TIME = "time"
        const val CAN_REPLY = "canReply"
    }
}
