/*
 * Turns feedback on in the member's site settings, logs in and opens the message centre by
 * shortcut. It then waits until the floating button is visible and taps it with a raw touch down
 * and up, expecting the feedback screen.
 */
package com.obverio.aio6.v6

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.ui.fragment.member.feedback.FeedBackFragment
import bbin.mobile.ui.fragment.member.message.MessageMainFragment
import com.game6.`in`.r1.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Where the site turns feedback on, the message centre shows the floating feedback button; a tap opens feedback. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeedbackButtonTest {

    @Test
    fun theFloatingButtonOpensFeedback() {
        AppRun.platform.addUser("messagesbutton1", "secret1")
        // Set before login, so the site settings the app loads have feedback on.
        AppRun.platform.member.state("messagesbutton1").site = CommonInfoResponse.Site("N", "N", "N", "N", feedback = "Y")
        val activity = AppRun.loginToMainTab("messagesbutton1", "secret1")
        AppRun.mainViewModel(activity).openShortcut("user_msg", null, null, null)
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is MessageMainFragment }
        val page = activity.findViewById<ViewGroup>(R.id.clMember)
        // A lambda, so each poll looks the button up again instead of keeping a view found too
        // early.
        val button = { AppRun.feedbackButton(page) }
        AppRun.waitUntil { AppRun.nextFrame(activity); button()?.visibility == View.VISIBLE }

        val down = SystemClock.uptimeMillis()
        // A down and an up 40 ms apart at one point, dispatched straight to the button so its own
        // touch handling decides the tap.
        button()!!.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        button()!!.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 10f, 10f, 0))
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is FeedBackFragment }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
