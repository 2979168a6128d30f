/*
 * Exercises feedback reached three ways. The first test opens it from the left drawer, shows that
 * blank content keeps confirm disabled, then sends a full one and finds it listed and on the
 * platform. The second seeds a thread the platform already answered, opens it from my feedback and
 * sends a reply. The third swaps in two footer tabs and two side-menu entries and visits the
 * withdraw tab and two drawer pages by finger taps. It then checks that the inbox's floating
 * button lies within the screen and opens feedback. The third test restores the menus in finally,
 * because they are shared with later tests.
 */
package com.obverio.aio6.v6

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.MainTab
import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.ui.fragment.member.feedback.FeedBackFragment
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import bbin.mobile.ui.fragment.member.personal.PersonalFragment
import bbin.mobile.ui.fragment.withdrawal.WithdrawalFragment
import com.game6.`in`.r1.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        // The drawer slides open over frames, so the entry must be shown with its text before the
        // tap.
        AppRun.waitUntil { AppRun.nextFrame(activity); giveBack.isShown && giveBack.text == activity.getString(R.string.give_back) }
        giveBack.performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is FeedBackFragment }

        val topics = activity.findViewById<Spinner>(R.id.spTopicType)
        AppRun.waitUntil { topics.adapter?.count == 4 }
        // Index 1 of the topics is recorded as "Deposit".
        topics.setSelection(1)
        activity.findViewById<EditText>(R.id.etSubTitle).setText("Late deposit")
        // Spaces alone count as blank, so confirm stays disabled.
        activity.findViewById<EditText>(R.id.etContent).setText("   ")
        val confirm = activity.findViewById<View>(R.id.btnConfirm)
        // The condition is always true: one frame passes before confirm is read.
        AppRun.waitUntil { AppRun.nextFrame(activity); true }
        assertFalse(confirm.isEnabled)

        activity.findViewById<EditText>(R.id.etContent).setText("My deposit of 100 is not credited.")
        AppRun.waitUntil { AppRun.nextFrame(activity); confirm.isEnabled }
        confirm.performClick()

        val list = activity.findViewById<RecyclerView>(R.id.rvFeedBack)
        // One row for the one feedback sent, shown once the send returns to the list.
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
        // Seeded straight on the platform; the returned id names the thread the answer goes into.
        val id = messages.sentFeedback("messagesfeedback2", "Deposit", "Late deposit", "Where is my money?")
        messages.answerFeedback("messagesfeedback2", id, "Please send the receipt.")
        val activity = AppRun.loginToMainTab("messagesfeedback2", "secret2")
        AppRun.mainViewModel(activity).openShortcut("my_feedback", null, null, null)
        // Looked up on each call, since the list exists only once the my-feedback screen is up.
        val list = { activity.findViewById<RecyclerView>(R.id.rvFeedBack) }
        AppRun.waitUntil { AppRun.nextFrame(activity); list()?.isShown == true && list().childCount == 1 }
        // Row 0 is the seeded thread; its answer must show before the reply is typed.
        list().getChildAt(0).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); "Please send the receipt." in AppRun.visibleTexts(activity) }

        activity.findViewById<EditText>(R.id.etContent).setText("Here it is.")
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // The reply is appended as the thread's last message.
        AppRun.waitUntil { messages.feedbackOf("messagesfeedback2").single().ask.conversation.last().content == "Here it is." }
    }

    @Test
    fun theFloatingButtonStaysOnScreenAfterTheWithdrawTabWasHidden() {
        val menus = AppRun.platform.menus
        // A copy, so finally can put the footer back as it was.
        val footer = menus.footerMenu.toList()
        // Two footer tabs, home and withdraw; the wait for a menu of 2 below confirms that the app
        // took them.
        menus.footerMenu.apply { clear(); addAll(listOf("home" to "Home", "withdraw" to "Withdraw").map { (item, title) -> CustomMenuResponse.FooterMenu("", "default", "", "N", item, "", title) }) }
        // The titles "My profile" and "Inbox" are what drawerPage matches rows by.
        menus.sideMenu.addAll(listOf(CustomMenuResponse.SideMenu("N", "mcenter", "", "My profile"), CustomMenuResponse.SideMenu("N", "user_msg", "", "Inbox")))
        try {
            AppRun.platform.addUser("messagesfeedback3", "secret3")
            AppRun.platform.member.state("messagesfeedback3").site = CommonInfoResponse.Site("N", "N", "N", "N", feedback = "Y")
            val activity = AppRun.loginToMainTab("messagesfeedback3", "secret3")
            val main = AppRun.currentScreen(activity) as MainTabFragment
            val tabs = activity.findViewById<BottomNavigationView>(R.id.navView)
            AppRun.waitUntil { AppRun.nextFrame(activity); tabs.menu.size() == 2 }
            // Tab items are found by MainTab.ordinal used as the view id.
            AppRun.fingerTap(activity, tabs.findViewById(MainTab.Withdrawal.ordinal))
            // The withdraw page is the WithdrawalFragment child that is not hidden.
            val withdraw = { main.childFragmentManager.fragments.firstOrNull { it is WithdrawalFragment && !it.isHidden }?.view as ViewGroup? }
            AppRun.waitUntil { AppRun.nextFrame(activity); withdraw()?.let { AppRun.feedbackButton(it) }?.isShown == true }
            // Going home hides the withdraw tab, whose page also showed a feedback button.
            AppRun.fingerTap(activity, tabs.findViewById(MainTab.Home.ordinal))

            // A left drawer's page by finger; the next tap waits until the drawer has slid fully out again.
            fun drawerPage(title: String) {
                AppRun.fingerTap(activity, activity.findViewById(R.id.btnLeftDrawer))
                val menu = activity.findViewById<RecyclerView>(R.id.rvSideMenuContent)
                val row = { (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text == title } }
                // left >= 0 means the drawer has slid fully in, so the row sits where the finger
                // taps.
                AppRun.waitUntil { AppRun.nextFrame(activity); row() != null && AppRun.windowBounds(menu).left >= 0 }
                AppRun.fingerTap(activity, row()!!)
                // right <= 0 means the drawer has slid fully out again.
                AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.windowBounds(menu).right <= 0 }
            }
            drawerPage("My profile")
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is PersonalFragment }
            AppRun.fingerTap(activity, activity.findViewById(R.id.btnToolbarBack))
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MainTabFragment }
            drawerPage("Inbox")
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageMainFragment }

            val inbox = { AppRun.feedbackButton(activity.findViewById(R.id.clMember)) }
            AppRun.waitUntil { AppRun.nextFrame(activity); inbox()?.visibility == View.VISIBLE }
            val screen = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
            // The button must have a visible area, and its window bounds must lie inside the decor
            // view.
            assertTrue(inbox()!!.getGlobalVisibleRect(Rect()) && screen.contains(AppRun.windowBounds(inbox()!!)))
            AppRun.fingerTap(activity, inbox()!!)
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is FeedBackFragment }
        } finally {
            menus.footerMenu.apply { clear(); addAll(footer) }
            // Removes only the two side entries added above.
            menus.sideMenu.removeIf { it.item == "mcenter" || it.item == "user_msg" }
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
