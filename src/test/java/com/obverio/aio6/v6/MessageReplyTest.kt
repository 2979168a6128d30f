/*
 * Sends one replyable message to a member, opens the message list through the user_msg shortcut,
 * and follows the single row to its page and on to the reply form. The form's subject is the
 * message's own subject prefixed with "RE：". A blank answer keeps confirm disabled. A sent answer
 * returns to the message list and appears on the platform as a new question, titled with that
 * subject, whose conversation holds only the answer.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import bbin.mobile.ui.fragment.member.message.MessageReplyFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** A message that takes an answer is answered from its page: the answer opens a question under its subject. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessageReplyTest {

    @Test
    fun aMessageIsAnsweredAsAQuestion() {
        val messages = AppRun.platform.messages
        AppRun.platform.addUser("messagesreply1", "secret1")
        messages.sendMessage("messagesreply1", "Account review", "Please tell us your city.", canReply = "Y")
        val activity = AppRun.loginToMainTab("messagesreply1", "secret1")
        AppRun.mainViewModel(activity).openShortcut("user_msg", null, null, null)
        val list = { activity.findViewById<RecyclerView>(R.id.rvMsg) }
        AppRun.waitUntil { AppRun.nextFrame(activity); list()?.childCount == 1 }
        list().getChildAt(0).performClick()
        // The reply button is used only once it is shown, since the detail page appears a frame or
        // more after the row is clicked.
        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<View>(R.id.btnReply)?.isShown == true }
        activity.findViewById<View>(R.id.btnReply).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageReplyFragment }
        // The prefix uses a full-width colon, so the expected text must match it exactly.
        assertEquals("RE：Account review", activity.findViewById<TextView>(R.id.tvSubject).text.toString())

        val confirm = activity.findViewById<View>(R.id.btnConfirm)
        // A single space counts as blank, so confirm stays disabled.
        activity.findViewById<EditText>(R.id.etContent).setText(" ")
        assertFalse(confirm.isEnabled)
        activity.findViewById<EditText>(R.id.etContent).setText("Shanghai")
        confirm.performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageMainFragment }
        // single() fails unless the answer created exactly one question for the member.
        val ask = messages.asksOf("messagesreply1").single()
        assertEquals("RE：Account review", ask.title)
        assertEquals("Shanghai", ask.conversation.single().content)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
