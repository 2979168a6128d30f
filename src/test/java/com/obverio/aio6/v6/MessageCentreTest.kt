/*
 * Seeds two messages for one member, only the second replyable. It adds an Inbox entry to the
 * platform's side menu for the login, then reaches the message centre from the left drawer. The
 * list order, the no-reply filter, the read flag set by opening a message, and deletion are each
 * checked on screen or in the platform's message store. rows and subjects read the RecyclerView's
 * laid-out children, so each wait that uses them also advances a frame.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.ui.fragment.member.message.MessageDetailFragment
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The message centre from the left drawer: the list with its filter and dots, a message opened (read) and deleted. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessageCentreTest {

    /**
     * Returns only the children currently laid out, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun subjects(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tvSubject).text.toString() }

    @Test
    fun aMessageIsListedOpenedReadAndDeleted() {
        val messages = AppRun.platform.messages
        AppRun.platform.addUser("messagescentre1", "secret1")
        messages.sendMessage("messagescentre1", "Bonus credited", "Your bonus is in your wallet.")
        messages.sendMessage("messagescentre1", "Account review", "Please tell us your city.", canReply = "Y")
        val side = AppRun.platform.menus.sideMenu
        // The entry's item key is user_msg, the same key the finally block removes it by.
        side.add(CustomMenuResponse.SideMenu("N", "user_msg", "", "Inbox"))
        // The side menu lives on the platform every test class reads through AppRun.platform. So
        // the entry is removed in finally, whether or not the login and tap succeed.
        val activity = try {
            AppRun.loginToMainTab("messagescentre1", "secret1").also { activity ->
                activity.findViewById<View>(R.id.btnLeftDrawer).performClick()
                val menu = activity.findViewById<RecyclerView>(R.id.rvSideMenuContent)
                // The wait needs both the Inbox row laid out and the drawer reported open at the
                // start side.
                AppRun.waitUntil { AppRun.nextFrame(activity); rows(menu).any { it.findViewById<TextView>(R.id.tvTitle).text == "Inbox" } &&
                    activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START) }
                rows(menu).first { it.findViewById<TextView>(R.id.tvTitle).text == "Inbox" }.performClick()
            }
        } finally { side.removeIf { it.item == "user_msg" } }
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageMainFragment }
        val list = activity.findViewById<RecyclerView>(R.id.rvMsg)
        // The expected order is the reverse of the order the two messages were sent in.
        AppRun.waitUntil { AppRun.nextFrame(activity); subjects(list) == listOf("Account review", "Bonus credited") }
        // Neither message has been opened yet, so both rows show the dot.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), rows(list).map { it.findViewById<View>(R.id.ivDot).visibility })

        // The no-reply filter leaves the message that takes no answer.
        activity.findViewById<CheckBox>(R.id.cbFilter).performClick()
        // Account review was sent with canReply = "Y", so checking the filter drops it and leaves
        // Bonus credited alone.
        AppRun.waitUntil { AppRun.nextFrame(activity); subjects(list) == listOf("Bonus credited") }

        rows(list).first().performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageDetailFragment }
        AppRun.waitUntil { "Your bonus is in your wallet." in AppRun.visibleTexts(activity) }
        // Marking as read is checked on the platform in its own wait, since it may land after the
        // text is already shown.
        AppRun.waitUntil { messages.messagesOf("messagescentre1").first { it.subject == "Bonus credited" }.readStatus == "Y" }

        activity.findViewById<View>(R.id.btnDelete).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageMainFragment }
        // Deletion is checked on the platform: only the message that was not opened remains.
        assertEquals(listOf("Account review"), messages.messagesOf("messagescentre1").map { it.subject })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
