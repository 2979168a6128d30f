package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.pushnotification.PushNotificationFragment
import bbin.mobile.ui.fragment.member.pushnotification.PushNotificationSettingFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The pushes the member was sent (new ones marked) and the member's push settings, kept by the platform. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushBannerHistoryTest {

    private fun openHistory(account: String): MainActivity {
        val activity = AppRun.loginToMainTab(account, "secret1")
        // The shortcut key push_notify with no further arguments leads to the history screen.
        AppRun.mainViewModel(activity).openShortcut("push_notify", null, null, null)
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is PushNotificationFragment }
        return activity
    }

    @Test
    fun theHistoryListsThePushesAndMarksTheNewOnes() {
        AppRun.platform.addUser("messagespush1", "secret1")
        // Sent now: the history marks as new what came since the start of yesterday (by the device's calendar).
        val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Calendar.getInstance().time)
        // Sent before the history opens, so the list is loaded with it; its only text is the en
        // entry, which the row must show.
        AppRun.platform.push.sendPush("messagespush1", "2", "3", now, mapOf("en" to "Double bonus today"))
        val activity = openHistory("messagespush1")
        val list = activity.findViewById<RecyclerView>(R.id.rvMsg)
        // Exactly one row, since this account was sent only this push.
        AppRun.waitUntil { AppRun.nextFrame(activity); list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Double bonus today", row.findViewById<TextView>(R.id.tvMsgContent).text.toString())
        // The title comes from the string push_offer_notice_tisub, not from the push.
        assertEquals(activity.getString(R.string.push_offer_notice_tisub), row.findViewById<TextView>(R.id.tvMsgTitle).text.toString())
        // imgDeco visible is the new-mark, since the push was sent now.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imgDeco).visibility)
    }

    @Test
    fun aSettingTurnedOffIsKeptByThePlatform() {
        AppRun.platform.addUser("messagespush2", "secret1")
        val activity = openHistory("messagespush2")
        activity.findViewById<View>(R.id.settingButton).performClick()
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is PushNotificationSettingFragment }
        val offer = activity.findViewById<SwitchCompat>(R.id.swPushOffer)
        // The offer switch starts checked once the settings are loaded; it is waited for before
        // the click.
        AppRun.waitUntil { AppRun.nextFrame(activity); offer.isChecked }

        offer.performClick()
        val user = AppRun.platform.user("messagespush2")!!
        AppRun.waitUntil { AppRun.platform.push.setting(user.id).offer == 1 }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
