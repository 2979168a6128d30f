package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.feedback.FeedBackFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Feedback from the left drawer: a blank text is not sent, a full one is and shows in "my feedback". */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeedbackTest {

    @Test
    fun aFeedbackIsSentOnlyWithTextAndThenListed() {
        AppRun.platform.addUser("messagesfeedback1", "secret1")
        val activity = AppRun.loginToMainTab("messagesfeedback1", "secret1")
        activity.findViewById<View>(R.id.btnLeftDrawer).performClick()
        val giveBack = activity.findViewById<TextView>(R.id.imGiveBack)
        AppRun.waitUntil { AppRun.nextFrame(activity); giveBack.isShown && giveBack.text == activity.getString(R.string.give_back) }
        giveBack.performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is FeedBackFragment }

        val topics = activity.findViewById<Spinner>(R.id.spTopicType)
        AppRun.waitUntil { topics.adapter?.count == 4 }
        topics.setSelection(1)
        activity.findViewById<EditText>(R.id.etSubTitle).setText("Late deposit")
        activity.findViewById<EditText>(R.id.etContent).setText("   ")
        val confirm = activity.findViewById<View>(R.id.btnConfirm)
        AppRun.waitUntil { AppRun.nextFrame(activity); true }
        assertFalse(confirm.isEnabled)

        activity.findViewById<EditText>(R.id.etContent).setText("My deposit of 100 is not credited.")
        AppRun.waitUntil { AppRun.nextFrame(activity); confirm.isEnabled }
        confirm.performClick()

        val list = activity.findViewById<RecyclerView>(R.id.rvFeedBack)
        AppRun.waitUntil { AppRun.nextFrame(activity); list.isShown && list.childCount == 1 }
        assertEquals("Late deposit", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        val sent = AppRun.platform.messages.feedbackOf("messagesfeedback1").single()
        assertEquals("Deposit", sent.topic)
        assertEquals("My deposit of 100 is not credited.", sent.ask.conversation.single().content)
    }

    @Test
    fun theMemberRepliesInAnAnsweredThread() {
        val messages = AppRun.platform.messages
        AppRun.platform.addUser("messagesfeedback2", "secret2")
        val id = messages.sentFeedback("messagesfeedback2", "Deposit", "Late deposit", "Where is my money?")
        messages.answerFeedback("messagesfeedback2", id, "Please send the receipt.")
        val activity = AppRun.loginToMainTab("messagesfeedback2", "secret2")
        AppRun.mainViewModel(activity).openShortcut("my_feedback", null, null, null)
        val list = { activity.findViewById<RecyclerView>(R.id.rvFeedBack) }
        AppRun.waitUntil { AppRun.nextFrame(activity); list()?.isShown == true && list().childCount == 1 }
        list().getChildAt(0).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); "Please send the receipt." in AppRun.visibleTexts(activity) }

        activity.findViewById<EditText>(R.id.etContent).setText("Here it is.")
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.waitUntil { messages.feedbackOf("messagesfeedback2").single().ask.conversation.last().content == "Here it is." }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
