/*
 * Seeds the platform's message store with a question the member asked earlier, plus an answer to
 * it. It then logs in and opens the personal-messages shortcut. The test follows the question from
 * the list into its detail page and checks that a blank reply keeps the send button disabled.
 * Finally it sends a real reply and reads it back from the platform's conversation.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.message.MyReplyDetailFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The member's questions in the message centre: an answered one is opened and replied to; a blank reply is not sent. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessageAskTest {

    @Test
    fun anAnsweredQuestionGetsAReply() {
        val messages = AppRun.platform.messages
        AppRun.platform.addUser("messagesask1", "secret1")
        val id = messages.askedEarlier("messagesask1", "Withdrawal limit", "What is my daily limit?")
        messages.answer("messagesask1", id, "It is 50000 a day.")
        val activity = AppRun.loginToMainTab("messagesask1", "secret1")
        AppRun.mainViewModel(activity).openShortcut("my_personal_msg", null, null, null)
        val list = { activity.findViewById<RecyclerView>(R.id.rvReply) }
        // Each poll advances a frame so the RecyclerView lays out its row before childCount is
        // read.
        AppRun.waitUntil { AppRun.nextFrame(activity); list()?.isShown == true && list().childCount == 1 }
        val row = list().getChildAt(0)
        assertEquals("Withdrawal limit", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The answered question's row must show its dot before it is opened.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivDot).visibility)

        row.performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MyReplyDetailFragment &&
            "It is 50000 a day." in AppRun.visibleTexts(activity) }
        val send = activity.findViewById<View>(R.id.btnSend)
        // Two spaces count as blank, so the send button stays disabled.
        activity.findViewById<EditText>(R.id.etAsk).setText("  ")
        assertFalse(send.isEnabled)

        activity.findViewById<EditText>(R.id.etAsk).setText("And the weekly one?")
        send.performClick()
        // The wait ends as soon as the detail page is left, whatever screen follows.
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) !is MyReplyDetailFragment }
        // single() also proves the reply joined the existing question's conversation rather than
        // opening a second question.
        assertEquals("And the weekly one?", messages.asksOf("messagesask1").single().conversation.last().content)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
